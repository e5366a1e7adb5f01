package host;

import java.util.Date;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.calendar.DateMath;
import app.format.DateFormatter;

/**
 * The phone's calendar clock as the app reads it (its date formatter's now): the real time, moved on by the days the
 * host lets pass (start command's `days N`). Robolectric instruments the class for the shadow named in @Config.
 */
@Implements(value = DateFormatter.class, isInAndroidSdk = false)
public class PhoneClock {
	private static long ahead;

	/** N days pass for the phone. */
	public static void later(int days) {
		ahead += DateMath.daysToMillis(days);
	}

	@Implementation
	public Date getNow() {
		return new Date(System.currentTimeMillis() + ahead);
	}

	@org.robolectric.annotation.Resetter
	public static void reset() {
		ahead = 0;
	}
}
