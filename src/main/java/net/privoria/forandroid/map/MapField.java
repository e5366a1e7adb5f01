/*
 * Backs the map and location feature: it finds the device position with the fused location client,
 * turns coordinates into addresses and back with Geocoder, reads two optional environment sensors,
 * and opens map dialogs for picking or browsing places and for capturing a map picture. locate,
 * showPlaces and showPicture are called by the step engine. The dialog classes in this package run
 * on the UI thread and write their results back into the package-visible fields here (googleMap,
 * mapViewRef, selectedPlace, focusLatLng, focusMarker). Two stored settings, map type and GPS wait
 * in seconds, drive the map display and the location timeout, and buildPage edits them. onResume
 * and onPause are meant to be called in pairs, to register and release the sensor listeners and
 * location updates.
 */
package net.privoria.forandroid.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Feature;
import app.core.Holder;
import app.base.core.MapProvider;
import app.fields.FieldDefinitions;
import geo.GeoPoint;
import geo.MarkerInfo;
import app.settings.AppSettings;
import app.settings.LongSetting;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.GoToLabel;
import app.ui.labels.LocationDetectionNotice;
import app.ui.labels.LocationErrorLabel;
import app.ui.labels.SecondsLabel;
import app.calendar.DateMath;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.ValueBinding;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text2.CollectionUtils2;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.privoria.forandroid.DisplayScreen;

@SuppressLint("MissingPermission")
public class MapField implements MapProvider, Feature {

	/**
	 * Screen host that supplies the activity, clock, settings, messages and task running; every UI
	 * and settings call here goes through it.
	 */
	private final DisplayScreen terminal;

	public MapField(DisplayScreen terminal) {
		super();
		this.terminal = terminal;
		mapTypeSetting = new LongSetting("mapType");
		delaySetting = new LongSetting("gpsFixMaximumDelay");
	}

	/**
	 * Index into MapType.values(). getMapType reads it with getLongOrZero, and the options built
	 * in buildPage set it.
	 */
	private final LongSetting mapTypeSetting;
	/**
	 * Maximum GPS wait in seconds. Null means the 5-second default used in createLocationRequest
	 * and locate. buildPage stores only values between 1 and 60.
	 */
	private final LongSetting delaySetting;

	private LocationRequest locationRequest;

	/**
	 * Builds the request once and reuses it: updates every 5 s, never faster than 1 s, high
	 * accuracy, and batched delivery capped at the GPS delay. Because the object is cached, a
	 * later change to the delay setting does not change its max wait time, while the timeout in
	 * locate reads the setting on each call.
	 */
	private LocationRequest createLocationRequest() {
		if (locationRequest == null) {
			// init the parameters for the location request
			locationRequest = LocationRequest.create();
			locationRequest.setInterval(5000);
			locationRequest.setFastestInterval(1000);
			locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

		    Long delay = delaySetting.getLongValue();
		    if (delay == null) {
		    	delay = 5L;
		    }
			// Seconds to milliseconds: an unset delay gives 5 * 1000 = 5000 ms.
			locationRequest.setMaxWaitTime(delay * 1000L);
		}
		return locationRequest;
	}

	/**
	 * Writes a new GeoPoint into the holder only when its coordinates differ from the held ones;
	 * equal coordinates leave the holder untouched. If creating or storing the point throws a
	 * RuntimeException, the error is reported and the holder keeps its old value.
	 */
	public static void updatePlace(Holder<GeoPoint> placeHolder, double lat,
			double lng) {
		GeoPoint previousPlace = placeHolder.getValue();
		if (previousPlace != null && previousPlace.getLatitude() == lat
				&& previousPlace.getLongitude() == lng) {
			return;
		}
		try {
			GeoPoint place = new GeoPoint(lat, lng);
			placeHolder.setValue(place);
		} catch (RuntimeException re) {
			ErrorReporter.report();
		}
	}

	private SensorManager sensorManager;
	private Sensor primarySensor;
	private Sensor secondarySensor;
	private boolean sensorsInitialized;

	/**
	 * Looks up the ambient temperature and relative humidity sensors once. sensorsInitialized is
	 * set even when a lookup throws, so a failure is not retried. A device without a sensor gets
	 * null from getDefaultSensor, and that sensor is then never registered.
	 */
	protected void initSensors() {
		if (sensorsInitialized) {
			return;
		}

		try {
			if (sensorManager == null) {
				sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
			}

	        if (primarySensor == null) {
	        	primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_AMBIENT_TEMPERATURE);
	        }
	        if (secondarySensor == null) {
	        	secondarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_RELATIVE_HUMIDITY);
	        }
		}
		catch (Throwable e) {
			// sensors are optional
		}

		sensorsInitialized = true;
	}

	protected Activity getActivity() {
		return terminal.getActivity();
	}

	protected LatLng lastLatLng = null;

	protected LatLng getLastLatLng() {
		return lastLatLng;
	}

	@Override
	public MapType getMapType() {
	    Long mapTypeValue = mapTypeSetting.getLongOrZero();
	    // The stored number is used directly as an enum index, so it must lie between 0 and the
	    // number of MapType constants minus one; 0 picks the first type.
	    return MapType.values()[(int)(long)mapTypeValue];
	}

	protected DisplayScreen getTerminal() {
		return terminal;
	}

	/**
	 * Latest sensor values, null until the first event arrives; the two getters return them as
	 * they are.
	 */
	private Float primaryReading;
	private Float secondaryReading;

	/**
	 * Keeps the first value of each primary sensor event. Events with no values are ignored, so
	 * the last good reading stays.
	 */
	private final SensorEventListener primaryListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			if (values == null) {
				return;
			}
			if (values.length < 1) {
				return;
			}
			primaryReading = values[0];
		}
	};

	/**
	 * Same as primaryListener, for the secondary sensor.
	 */
	private final SensorEventListener secondaryListener = new SensorEventListener() {
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float[] values = event.values;
			if (values == null) {
				return;
			}
			if (values.length < 1) {
				return;
			}
			secondaryReading = values[0];
		}
	};

	private boolean mapsInitialized = false;

	/**
	 * Initialises the Maps SDK with the latest renderer on the first call only; later calls return
	 * at once. Both map runnables call it before creating their MapView.
	 */
	protected void initMaps() {
		if (mapsInitialized) {
			return;
		}
		mapsInitialized = true;

		MapsInitializer.initialize(getActivity(), MapsInitializer.Renderer.LATEST,
				new OnMapsSdkInitializedCallback() {
					@Override
					public void onMapsSdkInitialized(MapsInitializer.Renderer renderer) {}
				});
	}

	/**
	 * A camera update that throws a RuntimeException is dropped, and the camera stays where it
	 * was.
	 */
	protected void moveCamera(GoogleMap googleMap, CameraUpdate update) {
		try {
			googleMap.moveCamera(update);
		}
		catch (RuntimeException re) {
			// ignored
		}
	}

	private FusedLocationProviderClient fusedLocationClient;
	private LocationCallback locationCallback;
	/**
	 * Clock time in ms of the last finished location attempt, and its result (null when it failed
	 * or timed out). locate reuses them for one second.
	 */
	private long lastLocationTime;
	private Location lastLocation;

	/**
	 * Stops the location updates and sensor listeners started by locate and onResume; the map view
	 * itself is not paused here.
	 */
	public void onPause() {
		if (fusedLocationClient != null) {
			if (locationCallback != null) {
				fusedLocationClient.removeLocationUpdates(locationCallback);
			}
		}
		if (sensorManager != null) {
			if (primarySensor != null) {
				sensorManager.unregisterListener(primaryListener);
			}
			if (secondarySensor != null) {
				sensorManager.unregisterListener(secondaryListener);
			}
		}
	}

	/**
	 * Registers a listener for each sensor that was found, and resumes the last shown map view if
	 * the weak reference still holds it.
	 */
	public void onResume() {
		initSensors();
		if (sensorManager != null) {
			if (primarySensor != null) {
				sensorManager.registerListener(primaryListener, primarySensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
			if (secondarySensor != null) {
				sensorManager.registerListener(secondaryListener, secondarySensor, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
		if (mapViewRef != null) {
			MapView mapView = mapViewRef.get();
			if (mapView != null) {
				mapView.onResume();
			}
		}
	}

	protected void setLastLatLng(LatLng latLng) {
		this.lastLatLng = latLng;
	}

	protected void showLocationError() {
		getTerminal().showMessage(LocationErrorLabel.instance);
	}

	private boolean pendingCameraMove;

	/**
	 * Map of the picture dialog. PictureMapReadyCallback sets it, and PictureDialog uses it to
	 * take the snapshot.
	 */
	GoogleMap googleMap;

	/**
	 * Map view of the most recently ready dialog, held weakly. showPlaces and showPicture clear
	 * it, and the ready callbacks set it.
	 */
	WeakReference<MapView> mapViewRef;

	@Override
	public Iterable<MapKind> getMapTypes() {
		// A new list on each call, holding every MapType in declaration order.
		List<MapKind> maps = new ArrayList<>();
		CollectionUtils2.addAll(maps, MapType.values());
		return maps;
	}

	/**
	 * Reverse-geocodes to at most one address and joins its lines with newlines, so two lines give
	 * "line0\nline1". Returns null when the geocoder throws, finds nothing or gives a null entry.
	 * An address with no lines gives an empty string.
	 */
	@Override
	public String getAddress(GeoPoint place) {
		Geocoder geocoder = new Geocoder(getActivity());
        List<Address> addresses;
		try {
			addresses = geocoder.getFromLocation(place.getLatitude(), place.getLongitude(), 1);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
		if (addresses == null) {
			return null;
		}
		if (addresses.isEmpty()) {
			return null;
		}
		Address address = addresses.get(0);
		if (address == null) {
			return null;
		}

        StringBuilder addressBuilder = new StringBuilder();
		int i = 0;
		// getAddressLine returns null past the last index, which ends the loop.
		while (true) {
			String line = address.getAddressLine(i);
			if (line == null) {
				break;
			}
			if (addressBuilder.length() > 0) {
				addressBuilder.append('\n');
			}
			addressBuilder.append(line);
			++i;
		}

		return addressBuilder.toString();
	}

	/**
	 * Finds the current position once and stores it in the holder. It returns without a result if
	 * requestPermissions refuses. A call within one second of the last finished attempt reuses
	 * that result instead of asking again, and does nothing if that attempt failed. Otherwise it
	 * shows a detection notice, requests updates on the main looper and waits up to the GPS delay;
	 * the callback removes itself after the first result or when location becomes unavailable.
	 */
	@Override
	public void locate(final Holder<GeoPoint> placeHolder) {
        if (!getTerminal().requestPermissions(false, true, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
        	return;
        }

        if (fusedLocationClient == null) {
        	fusedLocationClient = LocationServices.getFusedLocationProviderClient(getActivity());
        }
        if (fusedLocationClient == null) {
        	return;
        }

        // For example, an attempt that ended at t=10000 ms makes a call at t=10400 reuse
        // lastLocation, while a call at t=11000 starts a new request.
        if (getTerminal().getClock().now().getTime() - lastLocationTime < DateMath.secondsToMillis(1L)) {
        	if (lastLocation != null) {
        		updatePlace(placeHolder, lastLocation.getLatitude(), lastLocation.getLongitude());
        	}
        	return;
        }

		getTerminal().endLoading();
        getTerminal().showMessage(LocationDetectionNotice.INSTANCE);

		// Results are written to the holder only while this flag is set, that is, only while the
		// wait below is still running (on the UI thread, until a result comes: see below).
		pendingCameraMove = true;
		getTerminal().markRequest();

        // Replaces any earlier callback; onPause removes whichever one was set last.
        locationCallback = new LocationCallback() {

			@Override
			public void onLocationAvailability(LocationAvailability availability) {
				// Unavailable location ends the attempt at once: the error is shown, updates are
				// removed, the failure is cached, and finishSetup runs just as it does after a
				// result.
				if (!availability.isLocationAvailable()) {
					showLocationError();
					fusedLocationClient.removeLocationUpdates(this);
					lastLocationTime = getTerminal().getClock().now().getTime();
					lastLocation = null;
					getTerminal().finishSetup();
				}
			}

			@Override
			public void onLocationResult(LocationResult result) {
				super.onLocationResult(result);
				// A null location only shows an error, but the attempt still ends below with null
				// cached.
				final Location location = result.getLastLocation();
				if (location == null) {
					showLocationError();
				}
				else {
					if (pendingCameraMove) {
			    		getTerminal().runTask(true, new Runnable() {
							@Override
							public void run() {
								updatePlace(placeHolder, location.getLatitude(), location.getLongitude());
							}
						});
					}
				}
				// Removed after the first result, so each locate call gets at most one fix.
				fusedLocationClient.removeLocationUpdates(this);

				lastLocationTime = getTerminal().getClock().now().getTime();
				lastLocation = location;
				getTerminal().finishSetup();
			}
		};

        // The callbacks run on the main looper, whatever thread locate runs on.
        fusedLocationClient.requestLocationUpdates(createLocationRequest(), locationCallback, Looper.getMainLooper());

	    Long delay = delaySetting.getLongValue();
	    if (delay == null) {
	    	delay = 5L;
	    }
		// Waits up to the delay, 5 s by default. When waitForLock returns false the attempt is
		// cached as failed, though a result that arrives later still overwrites that cache.
		if (!getTerminal().waitForLock(delay * 1000L)) {
			lastLocationTime = getTerminal().getClock().now().getTime();
			lastLocation = null;
		}
		// Cleared after the wait, so a result that arrives later no longer changes the holder. On the
		// UI thread, where the engine runs its steps, the wait cannot wait for the callback that this
		// thread runs: it stays set, so the result that comes is stored and the page drawn again.
		pendingCameraMove = Looper.myLooper() == Looper.getMainLooper();
	}

	@Override
	public void openInMaps(GeoPoint place) {
		// Builds a geo: URI from the raw coordinates (48.5 and 2.25 give geo:48.5,2.25) and lets
		// the user choose the app through startChooserSafely.
		String geo = "geo:" + place.getLatitude() + "," + place.getLongitude();
		Intent result = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(geo));
		getTerminal().startChooserSafely(result, GoToLabel.INSTANCE);
	}

	@Override
	public FeatureType getType() {
		return FeatureType.EDITOR;
	}

	@Override
	public GeoPoint searchPlace(String query) {
		// Forward-geocodes the query to at most one match and returns its coordinates. Returns
		// null when the geocoder throws, finds nothing or returns a null entry.
		Geocoder geocoder = new Geocoder(getActivity());
        List<Address> addresses;
		try {
			addresses = geocoder.getFromLocationName(query, 1);
		} catch (IOException | IllegalArgumentException e) {
			return null;
		}
		if (addresses == null) {
			return null;
		}
		if (addresses.isEmpty()) {
			return null;
		}
		Address address = addresses.get(0);

		if (address == null) {
			return null;
		}

		return new GeoPoint(address.getLatitude(), address.getLongitude());
	}

	@Override
	public Float getSecondaryReading() {
		return secondaryReading;
	}

	/**
	 * Place of the marker tapped, or whose info window was clicked, in the browsing dialog;
	 * showPlaces and placesClosed read it.
	 */
	MarkerInfo selectedPlace;
	/**
	 * Last point tapped on the map in picking mode, used by PlaceDialog on confirm.
	 */
	LatLng focusLatLng;
	/**
	 * Marker that follows taps. It is the focus place's marker when there is one; otherwise the
	 * first tap creates it.
	 */
	Marker focusMarker;
	/**
	 * Place picked in a closed browsing dialog, waiting to be returned by the next showPlaces
	 * call.
	 */
	private MarkerInfo pickedPlace;
	/**
	 * Step that opened the place dialog; placesClosed shows it again.
	 */
	private Step askingStep;

	/**
	 * Focus and selection are reset first, so nothing from an earlier dialog leaks in. The return
	 * value is whatever the marker listeners left in selectedPlace by the time releaseResources
	 * returns, or the place picked on the map that closed, which is not shown again.
	 */
	@Override
	public MarkerInfo showPlaces(final List<MarkerInfo> placeInformations, final MarkerInfo focusPlace, final Holder<GeoPoint> placeHolder) {
		// The map that closed on a place answers the step that showed it, drawn again (placesClosed).
		if (pickedPlace != null) {
			MarkerInfo place = pickedPlace;
			pickedPlace = null;
			return place;
		}
		selectedPlace = null;

		focusLatLng = null;
		focusMarker = null;

		askingStep = getTerminal().getRequestedStep();
		getTerminal().endLoading();
		// The dialog is built on the UI thread. Its listeners fill the selection and focus fields
		// later.
		getActivity().runOnUiThread(new PlaceMapRunnable(this, placeHolder, placeInformations, focusPlace));
		getTerminal().releaseResources();
		// Cleared here; PlaceMapReadyCallback sets it again once the new map is ready.
		mapViewRef = null;
		return selectedPlace;
	}

	/**
	 * The place dialog closed. showPlaces does not wait for it (releaseResources returns at once, as
	 * the engine runs its steps on the UI thread that runs the dialog): the page is drawn again with
	 * the place stored, and a place picked while browsing answers the step that showed the map,
	 * drawn again.
	 */
	void placesClosed(boolean browsing) {
		// Only a browsing dialog with a selected marker shows the asking step again. Picking mode,
		// or browsing with nothing selected, only redraws the screen.
		if (browsing && selectedPlace != null) {
			pickedPlace = selectedPlace;
			getTerminal().showStep(askingStep);
		}
		else {
			getTerminal().refreshScreen();
		}
	}

	/**
	 * Opens a map centred on one place so the user can capture it as a picture; a null map kind
	 * falls back to the stored map type. The picture reaches pictureField later, through
	 * PictureDialog, PictureSnapshotCallback and PictureSetRunnable.
	 */
	@Override
	public void showPicture(final MarkerInfo focusPlace, final ValueBinding pictureField, MapKind mapKind) {
		if (mapKind == null) {
			mapKind = getMapType();
		}
		getTerminal().markRequest();
		getTerminal().endLoading();
		getActivity().runOnUiThread(new PictureMapRunnable(this, pictureField, mapKind, focusPlace));
		getTerminal().releaseResources();
		mapViewRef = null;
	}

	@Override
	public void restore(AppSettings settingManager) {
		getTerminal().getSettings().restoreSetting(mapTypeSetting);
		getTerminal().getSettings().restoreSetting(delaySetting);
	}

	@Override
	public Float getPrimaryReading() {
		return primaryReading;
	}

	@Override
	public void buildPage(Context2 session, final Step step) {
		session.getForm().addLabel(new PatternText("GPS $1", "$1 GPS", FieldDefinitions.delay)).setSuffix(SecondsLabel.INSTANCE);
		session.getForm().addNumberField(
				new NullableNumberHandler(0) {
					@Override
					public Double getValue() {
					    Long delay = delaySetting.getLongValue();
					    if (delay == null) {
					    	return null;
					    }
						return (double) delay;
					}
					@Override
					public void setValue(Double value) {
						if (value == null) {
							delaySetting.setLongValue(null);
						}
						else {
							// Values are clamped to 1..60 and truncated: 0.5 becomes 1, 90 becomes
							// 60, and 12.7 becomes 12. Only numbers are written with storeSetting;
							// clearing the field changes the in-memory setting alone.
							Double clamped = value;
							clamped = Math.max(clamped, 1);
							clamped = Math.min(clamped, 60);
							delaySetting.setLongValue(clamped.longValue());
							getTerminal().getSettings().storeSetting(delaySetting);
						}
					}
				},
				String.valueOf(5));

		session.getForm().getSteps().addStep(
				new WrappedStep(step) {
					@Override
					protected void renderBody(Context2 session) {
						// i follows enum order, so it equals each type's index as read by
						// getMapType. The current type is shown as selected, and every other type
						// becomes an option that stores its own index.
						int i = 0;
						for (final MapType mapType : MapType.values()) {
							if (mapTypeSetting.getLongOrZero() == i) {
								session.getForm().addSelectedItem(mapType);
							}
							else {
								final long value = i;
								session.getForm().addOption(
										new ChainStep(step) {
											@Override
											protected void perform(Context2 session) {
												mapTypeSetting.setLongValue(value);
												getTerminal().getSettings().storeSetting(mapTypeSetting);
											}
										},
										mapType);
							}
							++i;
						}
					}

					@Override
					public IconCode computeState() {
						return Icon2.MAP;
					}

					@Override
					protected Text computeCommand() {
						return Phrases.combined(FieldDefinitions.map, FieldDefinitions.type).build();
					}
				});


		session.getForm().setValue(getMapType());
	}

	@Override
	public int getOrder() {
		return 0;
	}

	@Override
	public String getDefaultText() {
		return null;
	}

	@Override
	public Float getDefaultTextFor(String tag) {
		return null;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	/**
	 * Dismisses a dialog in onPostExecute, which runs on the UI thread after the empty background
	 * step. The dialog is held weakly, so if it has already been collected, nothing is done.
	 */
	static class DismissDialogTask extends AsyncTask<Void, Void, Boolean> {

		private WeakReference<Dialog> dialogRef;

		DismissDialogTask(Dialog dialog) {
			super();
			dialogRef = new WeakReference<Dialog>(dialog);
		}

		@Override
		protected void onPostExecute(final Boolean result) {
			Dialog dialog = dialogRef.get();
			if (dialog == null) {
				return;
			}
			dialog.dismiss();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return null;
		}
	}
}
