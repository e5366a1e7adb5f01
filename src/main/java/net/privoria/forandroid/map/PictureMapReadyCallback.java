/*
 * Sets up the picture dialog's map once the SDK delivers it. It stores the map in
 * MapField.googleMap so PictureDialog can snapshot it, applies the chosen map type, turns off
 * rotation, and enables the my-location layer when permitted. It then adds one marker for the
 * focus place and zooms to it. Finally it resumes the map view and records it in
 * MapField.mapViewRef so that MapField.onResume can resume it again.
 */
package net.privoria.forandroid.map;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import geo.MarkerInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

class PictureMapReadyCallback implements OnMapReadyCallback {

	final PictureMapRunnable pictureRunnable;
	/**
	 * Receives the added marker mapped to its place; PictureMapRunnable creates it empty.
	 */
	final Map markers;
	final MapView mapView;

	PictureMapReadyCallback(final PictureMapRunnable pictureRunnable, final Map markers, final MapView mapView) {
		super();
		this.pictureRunnable = pictureRunnable;
		this.markers = markers;
		this.mapView = mapView;
	}

	@Override
	public void onMapReady(final GoogleMap googleMap) {
		this.pictureRunnable.mapField.googleMap = googleMap;
		// Azure marker (BitmapDescriptorFactory.HUE_AZURE is 210), the same icon the place map
		// uses.
		final BitmapDescriptor markerIcon = BitmapDescriptorFactory.defaultMarker(210.0f);
		googleMap.getUiSettings().setRotateGesturesEnabled(false);
		googleMap.setMapType(this.pictureRunnable.mapType.getGoogleCode());
		// The my-location layer is turned on only when either location permission is granted.
		if (ContextCompat.checkSelfPermission(this.pictureRunnable.mapField.getTerminal().getActivity(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.pictureRunnable.mapField.getTerminal().getActivity(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
			googleMap.setMyLocationEnabled(true);
			googleMap.getUiSettings().setMyLocationButtonEnabled(true);
		}
		LatLng latLng = null;
		final LatLngBounds.Builder latLngBounds = new LatLngBounds.Builder();
		final MarkerInfo focusPlace = this.pictureRunnable.focusPlace;
		final LatLng position = new LatLng(focusPlace.getLatitude(), focusPlace.getLongitude());
		final MarkerOptions options = new MarkerOptions();
		options.position(position);
		if (focusPlace.getName() != null) {
			options.title(focusPlace.getName());
		}
		if (focusPlace.getDescription() != null) {
			options.snippet(focusPlace.getDescription());
		}
		options.icon(markerIcon);
		if (focusPlace != this.pictureRunnable.focusPlace) {
			options.alpha(0.5f);
		}
		else {
			latLng = position;
		}
		final Marker marker = googleMap.addMarker(options);
		this.markers.put(marker, focusPlace);
		latLngBounds.include(marker.getPosition());
		if (latLng != null) {
			// Zoom level 13 around the focus place.
			this.pictureRunnable.mapField.moveCamera(googleMap, CameraUpdateFactory.newLatLngZoom(latLng, 13.0f));
		}
		this.mapView.onResume();
		// Weak reference, so MapField does not keep the closed dialog's view alive.
		this.pictureRunnable.mapField.mapViewRef = new WeakReference<MapView>(this.mapView);
	}

}
