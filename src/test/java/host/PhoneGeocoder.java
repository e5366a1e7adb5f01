package host;

import android.location.Address;
import android.location.Geocoder;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's geocoding service, answered by the run: every Geocoder the app makes answers both ways (an address
 * name, a place) with the addresses given to {@link #answer}, the first maxResults of them. Robolectric's own
 * geocoder shadow keeps its answers per Geocoder, and the app makes a new one for each question.
 */
@Implements(Geocoder.class)
public class PhoneGeocoder {
	private static final List<Address> answers = new ArrayList<>();

	public static void answer(List<Address> addresses) {
		answers.clear();
		answers.addAll(addresses);
	}

	@Implementation
	protected static boolean isPresent() {
		return true;
	}

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		return new ArrayList<>(answers.subList(0, Math.min(maxResults, answers.size())));
	}

	@Implementation
	protected List<Address> getFromLocationName(String locationName, int maxResults) {
		return new ArrayList<>(answers.subList(0, Math.min(maxResults, answers.size())));
	}
}
