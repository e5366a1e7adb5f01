/*
 * Sets up the place dialog's map once it is ready. Without a holder the map is for browsing:
 * tapping a marker or its info window selects a place. With a holder it is for picking: tapping
 * the map moves a focus marker, and the places other than the focus place are drawn half
 * transparent. Every non-null place becomes a marker recorded in markers. The camera is then
 * fitted to all markers and moved to the focus place, or, when picking, to the last confirmed
 * position. Finally the map view is resumed and stored in MapField.mapViewRef.
 */
package net.privoria.forandroid.map;

import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import geo.MarkerInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import net.privoria.forandroid.ui.MapPanel;

class PlaceMapReadyCallback implements OnMapReadyCallback {

	final PlaceMapRunnable placeRunnable;
	final Map markers;
	final MapPanel dialog;
	final MapView placeInformationMap;

	PlaceMapReadyCallback(final PlaceMapRunnable placeRunnable, final Map markers, final MapPanel dialog, final MapView placeInformationMap) {
		this.placeRunnable = placeRunnable;
		this.markers = markers;
		this.dialog = dialog;
		this.placeInformationMap = placeInformationMap;
	}

	@Override
	public void onMapReady(final GoogleMap googleMap) {
		final BitmapDescriptor markerIcon = BitmapDescriptorFactory.defaultMarker(210.0f);
		final UiSettings uiSettings = googleMap.getUiSettings();
		boolean zoomIn = false;
		uiSettings.setRotateGesturesEnabled(false);
		googleMap.setMapType(placeRunnable.mapField.getMapType().getGoogleCode());
		// The my-location layer is turned on only when either location permission is granted.
		if (ContextCompat.checkSelfPermission(placeRunnable.mapField.getTerminal().getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(placeRunnable.mapField.getTerminal().getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		}
		if (placeRunnable.placeHolder == null) {
			googleMap.setOnMarkerClickListener(new PlaceMarkerClickListener(this));
			googleMap.setOnInfoWindowClickListener(new PlaceInfoWindowClickListener(this));
		}
		else {
			googleMap.setOnMapClickListener(new PlaceMapClickListener(this, markerIcon, googleMap));
			googleMap.setOnInfoWindowClickListener(null);
		}
		final LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
		int size = 0;
		LatLng latLng = null;
		for (final MarkerInfo markerInfo : (List<MarkerInfo>) placeRunnable.placeInformations) {
			if (markerInfo == null) {
				continue;
			}
			final LatLng position = new LatLng(markerInfo.getLatitude(), markerInfo.getLongitude());
			final MarkerOptions options = new MarkerOptions();
			options.position(position);
			if (markerInfo.getName() != null) {
				options.title(markerInfo.getName());
			}
			if (markerInfo.getDescription() != null) {
				options.snippet(markerInfo.getDescription());
			}
			options.icon(markerIcon);
			// In browsing mode every marker is opaque; in picking mode only the focus place is.
			if (placeRunnable.placeHolder == null) {
				if (markerInfo == placeRunnable.focusPlace) {
					latLng = position;
				}
			}
			else if (markerInfo != placeRunnable.focusPlace) {
				options.alpha(0.5f);
			}
			else {
				latLng = position;
			}
			final Marker marker = googleMap.addMarker(options);
			// The focus place's marker becomes focusMarker, so the first tap in picking mode moves
			// it rather than adding a second marker.
			if (markerInfo == placeRunnable.focusPlace) {
				placeRunnable.mapField.focusMarker = marker;
			}
			this.markers.put(marker, markerInfo);
			latLngBounds.include(marker.getPosition());
			++size;
		}
		LatLng boundsCentre = null;
		// With two or more markers, the camera fits them all with a margin of a tenth of the
		// shorter screen side; for example, 1080x2400 gives 108 px. With zero markers
		// LatLngBounds.Builder.build would throw, and one marker has nothing to span, so both
		// cases skip the fit and set zoomIn instead.
		if (size > 1) {
			final DisplayMetrics displayMetrics = placeRunnable.mapField.getActivity().getResources().getDisplayMetrics();
			final int widthPixels = displayMetrics.widthPixels;
			final int heightPixels = displayMetrics.heightPixels;
			final int padding = (int)(Math.min(widthPixels, heightPixels) * 0.1);
			final CameraUpdate update = CameraUpdateFactory.newLatLngBounds(latLngBounds.build(), widthPixels, heightPixels, padding);
			placeRunnable.mapField.moveCamera(googleMap, update);
			final LatLngBounds bounds = latLngBounds.build();
			boundsCentre = bounds.getCenter();
		}
		else {
			zoomIn = true;
		}
		// The camera target is the focus place; failing that, when picking, the last confirmed
		// position; failing that, the bounds centre. The centre is null with fewer than two
		// markers, and the camera then stays put.
		if (latLng == null) {
			if (placeRunnable.placeHolder != null && placeRunnable.mapField.getLastLatLng() != null) {
				latLng = placeRunnable.mapField.getLastLatLng();
			}
			else {
				latLng = boundsCentre;
			}
		}
		if (latLng != null) {
			// After a bounds fit the camera only recentres and keeps the fitted zoom; otherwise it
			// zooms to 13.
			if (zoomIn) {
				placeRunnable.mapField.moveCamera(googleMap, CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
			}
			else {
				placeRunnable.mapField.moveCamera(googleMap, CameraUpdateFactory.newLatLng(latLng));
			}
		}
		placeInformationMap.onResume();
		placeRunnable.mapField.mapViewRef = new WeakReference<MapView>(placeInformationMap);
	}

}
