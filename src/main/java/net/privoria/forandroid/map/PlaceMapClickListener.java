/*
 * In picking mode, records each map tap as MapField.focusLatLng and shows it with a single marker:
 * the first tap creates the marker with the shared icon, and later taps move it. If the focus
 * place already had a marker, PlaceMapReadyCallback stored it as focusMarker, so taps move that
 * marker instead of adding one.
 */
package net.privoria.forandroid.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

class PlaceMapClickListener implements GoogleMap.OnMapClickListener {

	final PlaceMapReadyCallback readyCallback;
	final BitmapDescriptor markerIcon;
	final GoogleMap googleMap;

	PlaceMapClickListener(final PlaceMapReadyCallback readyCallback, final BitmapDescriptor markerIcon, final GoogleMap googleMap) {
		this.readyCallback = readyCallback;
		this.markerIcon = markerIcon;
		this.googleMap = googleMap;
	}

	@Override
	public void onMapClick(final LatLng focusLatLng) {
		this.readyCallback.placeRunnable.mapField.focusLatLng = focusLatLng;
		if (this.readyCallback.placeRunnable.mapField.focusMarker == null) {
			final MarkerOptions options = new MarkerOptions();
			options.position(focusLatLng);
			options.icon(this.markerIcon);
			this.readyCallback.placeRunnable.mapField.focusMarker = this.googleMap.addMarker(options);
		}
		else {
			this.readyCallback.placeRunnable.mapField.focusMarker.setPosition(focusLatLng);
		}
	}

}
