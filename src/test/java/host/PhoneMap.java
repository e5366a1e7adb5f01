package host;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Google Play services' map on the phone, a plain stand-in (Robolectric shadows of the served play-services-maps
 * classes the app calls; the phone has no Play services to render or fetch a map). A MapView hands its map to the
 * app's ready callback; the map keeps its markers (title, snippet, position, alpha), its camera (the last update the
 * app moved it by) and the app's click listeners, which the run plays ({@link #tap}, {@link #tapMarker},
 * {@link #tapInfoWindow}); a snapshot answers a plain bitmap of the map view's size. It draws no map. Installed as
 * Config shadows View, Map, Pin, Camera, Pins and Initializer, with instrumentedPackages "com.google.android.gms.maps".
 */
public final class PhoneMap {
	private static final String[] TYPES = {"no", "normal", "satellite", "terrain", "hybrid"};
	/** The colour of the blank map. */
	private static final int PLAIN = Color.rgb(0xe8, 0xe4, 0xd8);

	/** The map the app was handed last (shown while its view is on screen). */
	private static Map shown;

	private PhoneMap() {
	}

	/** What the map shows: its type and size, its camera, its markers (title, snippet, position), or that none is shown. */
	public static String describe() {
		if (shown == null || !shown.view.isAttachedToWindow())
			return "no map";
		StringBuilder s = new StringBuilder(TYPES[shown.type] + " map " + shown.view.getWidth() + "x" + shown.view.getHeight() + ", camera " + (shown.target == null ? "not moved"
				: "at " + format(shown.target) + ", zoom " + shown.zoom) + (shown.infoWindow != null ? ", info window of marker " + shown.infoWindow : "") + "\n");
		for (int i = 0; i < shown.markers.size(); i++) {
			MarkerOptions m = ((Pin) Shadow.extract(shown.markers.get(i))).options;
			s.append("marker ").append(i + 1).append(m.getTitle() != null ? " \"" + m.getTitle() + "\"" : "")
					.append(m.getSnippet() != null ? " \"" + m.getSnippet() + "\"" : "").append(" at ").append(format(m.getPosition()))
					.append(m.getAlpha() < 1 ? " (faded)" : "").append('\n');
		}
		return s.toString().trim();
	}

	/** A tap on the map at that point: the app's map click listener hears it. */
	public static void tap(double latitude, double longitude) {
		if (map().onMapClick != null)
			map().onMapClick.onMapClick(new LatLng(latitude, longitude));
	}

	/** A tap on marker N (from 1): the app's marker listener hears it; unless it takes the tap, its info window opens. */
	public static void tapMarker(int n) {
		Marker marker = map().markers.get(n - 1);
		if (map().onMarkerClick == null || !map().onMarkerClick.onMarkerClick(marker)) {
			map().target = marker.getPosition();
			map().infoWindow = n;
		}
	}

	/** A tap on marker N's info window: the app's info window listener hears it. */
	public static void tapInfoWindow(int n) {
		if (map().onInfoWindowClick != null)
			map().onInfoWindowClick.onInfoWindowClick(map().markers.get(n - 1));
	}

	private static Map map() {
		if (shown == null || !shown.view.isAttachedToWindow())
			throw new IllegalStateException("no map is shown");
		return shown;
	}

	private static String format(LatLng p) {
		return String.format(Locale.ROOT, "%.6f,%.6f", p.latitude, p.longitude);
	}

	/** A delegate that answers nothing: the shadows below answer the calls the app makes. */
	private static <T> T nothing(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> null));
	}

	@Implements(value = MapView.class, isInAndroidSdk = false)
	public static class View extends org.robolectric.shadows.ShadowViewGroup {
		@RealObject
		private MapView view;
		private GoogleMap map;

		/** A blank view where the renderer's surface would be: it takes the space the view is given, as that does. */
		@Implementation
		protected void onCreate(Bundle state) {
			if (view.getChildCount() == 0) {
				android.view.View surface = new android.view.View(view.getContext());
				surface.setBackgroundColor(PLAIN);
				view.addView(surface);
			}
		}

		@Implementation
		protected void onStart() {
		}

		@Implementation
		protected void onResume() {
		}

		@Implementation
		protected void onPause() {
		}

		@Implementation
		protected void onStop() {
		}

		@Implementation
		protected void onDestroy() {
		}

		@Implementation
		protected void onSaveInstanceState(Bundle state) {
		}

		/** The map is ready once the view is laid out: the callback runs on the main thread. */
		@Implementation
		protected void getMapAsync(OnMapReadyCallback callback) {
			if (map == null) {
				map = new GoogleMap(nothing(IGoogleMapDelegate.class));
				((Map) Shadow.extract(map)).view = view;
			}
			new Handler(Looper.getMainLooper()).post(() -> {
				shown = Shadow.extract(map);
				callback.onMapReady(map);
			});
		}
	}

	@Implements(value = GoogleMap.class, isInAndroidSdk = false)
	public static class Map {
		private MapView view;
		private final List<Marker> markers = new ArrayList<>();
		private LatLng target;
		private String zoom;
		private Integer infoWindow;
		private int type = GoogleMap.MAP_TYPE_NORMAL;
		private GoogleMap.OnMapClickListener onMapClick;
		private GoogleMap.OnMarkerClickListener onMarkerClick;
		private GoogleMap.OnInfoWindowClickListener onInfoWindowClick;

		@Implementation
		protected UiSettings getUiSettings() {
			return ReflectionHelpers.callConstructor(UiSettings.class, ClassParameter.from(IUiSettingsDelegate.class, nothing(IUiSettingsDelegate.class)));
		}

		@Implementation
		protected void setMapType(int type) {
			this.type = type;
		}

		@Implementation
		protected void setMyLocationEnabled(boolean enabled) {
		}

		@Implementation
		protected Marker addMarker(MarkerOptions options) {
			Marker marker = Shadow.newInstanceOf(Marker.class);
			((Pin) Shadow.extract(marker)).options = options;
			markers.add(marker);
			return marker;
		}

		@Implementation
		protected void moveCamera(CameraUpdate update) {
			Camera move = Camera.updates.get(update);
			target = move.target;
			zoom = move.zoom != null ? move.zoom : zoom;
		}

		@Implementation
		protected void setOnMapClickListener(GoogleMap.OnMapClickListener listener) {
			onMapClick = listener;
		}

		@Implementation
		protected void setOnMarkerClickListener(GoogleMap.OnMarkerClickListener listener) {
			onMarkerClick = listener;
		}

		@Implementation
		protected void setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener listener) {
			onInfoWindowClick = listener;
		}

		/** A plain picture of the map view's size (no map is drawn), handed over on the main thread. */
		@Implementation
		protected void snapshot(GoogleMap.SnapshotReadyCallback callback) {
			Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
			bitmap.eraseColor(PLAIN);
			new Handler(Looper.getMainLooper()).post(() -> callback.onSnapshotReady(bitmap));
		}
	}

	/** A marker: the options it was added with, its position moved by setPosition. */
	@Implements(value = Marker.class, isInAndroidSdk = false)
	public static class Pin {
		@RealObject
		private Marker marker;
		private MarkerOptions options;

		@Implementation
		protected LatLng getPosition() {
			return options.getPosition();
		}

		@Implementation
		protected void setPosition(LatLng position) {
			options.position(position);
		}

		@Implementation
		protected String getTitle() {
			return options.getTitle();
		}

		@Implementation
		protected String getSnippet() {
			return options.getSnippet();
		}

		@Implementation
		protected float getAlpha() {
			return options.getAlpha();
		}

		@Implementation
		public boolean equals(Object other) {
			return other == marker;
		}

		@Implementation
		public int hashCode() {
			return System.identityHashCode(marker);
		}
	}

	/** Camera updates, as the map reads them back: where the camera goes, and how near (null: as near as it was). */
	@Implements(value = CameraUpdateFactory.class, isInAndroidSdk = false)
	public static class Camera {
		private static final java.util.Map<CameraUpdate, Camera> updates = new WeakHashMap<>();
		private LatLng target;
		private String zoom;

		private static CameraUpdate update(LatLng target, String zoom) {
			Camera move = new Camera();
			move.target = target;
			move.zoom = zoom;
			CameraUpdate update = ReflectionHelpers.callConstructor(CameraUpdate.class,
					ClassParameter.from(com.google.android.gms.dynamic.IObjectWrapper.class, ObjectWrapper.wrap(move)));
			updates.put(update, move);
			return update;
		}

		@Implementation
		protected static CameraUpdate newLatLng(LatLng target) {
			return update(target, null);
		}

		@Implementation
		protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
			return update(target, String.valueOf(zoom));
		}

		@Implementation
		protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
			return update(bounds.getCenter(), "to fit " + format(bounds.southwest) + " to " + format(bounds.northeast));
		}
	}

	/** The markers' icons: a default marker keeps its hue. */
	@Implements(value = BitmapDescriptorFactory.class, isInAndroidSdk = false)
	public static class Pins {
		@Implementation
		protected static BitmapDescriptor defaultMarker(float hue) {
			return new BitmapDescriptor(ObjectWrapper.wrap(hue));
		}
	}

	/** The maps renderer is there at once. */
	@Implements(value = MapsInitializer.class, isInAndroidSdk = false)
	public static class Initializer {
		@Implementation
		protected static int initialize(Context context, MapsInitializer.Renderer renderer, OnMapsSdkInitializedCallback callback) {
			if (callback != null)
				callback.onMapsSdkInitialized(MapsInitializer.Renderer.LATEST);
			return 0;
		}
	}
}
