package host;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Google Play services' fused location provider on the phone, a plain stand-in (a Robolectric shadow of the served
 * play-services-location's LocationServices; the phone has no Play services). Its client answers a request for
 * updates from the phone's own position, Robolectric's LocationManager, which {@link #fix} sets: the GPS fix it
 * knows, handed to the callback on the looper given, or, with no fix known, a location availability that is false.
 */
@Implements(value = LocationServices.class, isInAndroidSdk = false)
public class PhoneLocation {
	/** The phone's position from now on: this GPS fix, or with null, none known. */
	public static void fix(Double latitude, Double longitude) {
		LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
		Location fix = null;
		if (latitude != null) {
			fix = new Location(LocationManager.GPS_PROVIDER);
			fix.setLatitude(latitude);
			fix.setLongitude(longitude);
			fix.setAccuracy(5);
			fix.setTime(System.currentTimeMillis());
		}
		Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
	}

	@Implementation
	protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
		return client();
	}

	@Implementation
	protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		return client();
	}

	/** A client that answers requestLocationUpdates(request, callback, looper); its other calls do nothing. */
	private static FusedLocationProviderClient client() {
		return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
				new Class<?>[] {FusedLocationProviderClient.class}, (proxy, method, args) -> {
					if (method.getName().equals("requestLocationUpdates") && args.length == 3 && args[1] instanceof LocationCallback) {
						LocationCallback callback = (LocationCallback) args[1];
						LocationManager manager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
						Location fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
						LocationAvailability none = fix == null ? unavailable() : null;
						new Handler((Looper) args[2]).post(() -> {
							if (fix != null)
								callback.onLocationResult(LocationResult.create(Collections.singletonList(new Location(fix))));
							else
								callback.onLocationAvailability(none);
						});
					}
					return method.getReturnType().isAssignableFrom(com.google.android.gms.tasks.Task.class) ? Tasks.forResult(null) : null;
				});
	}

	/** The library's own "location unavailable" answer (one of its constants). */
	private static LocationAvailability unavailable() throws IllegalAccessException {
		for (Field f : LocationAvailability.class.getFields())
			if (f.getType() == LocationAvailability.class && !((LocationAvailability) f.get(null)).isLocationAvailable())
				return (LocationAvailability) f.get(null);
		throw new IllegalStateException("no unavailable LocationAvailability");
	}
}
