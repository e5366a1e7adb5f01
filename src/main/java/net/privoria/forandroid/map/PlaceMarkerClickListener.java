/*
 * In browsing mode, a marker tap stores that marker's place in MapField.selectedPlace, or null for
 * a marker the ready callback did not record. Returning false keeps the map's default reaction,
 * which centres on the marker and opens its info window.
 */
package net.privoria.forandroid.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import geo.MarkerInfo;

class PlaceMarkerClickListener implements GoogleMap.OnMarkerClickListener {

	final PlaceMapReadyCallback readyCallback;

	PlaceMarkerClickListener(final PlaceMapReadyCallback readyCallback) {
		this.readyCallback = readyCallback;
	}

	@Override
	public boolean onMarkerClick(Marker clickedMarker) {
		MarkerInfo marker = (MarkerInfo)this.readyCallback.markers.get(clickedMarker);
        if (marker == null) {
        	this.readyCallback.placeRunnable.mapField.selectedPlace = null;
            return false;
        }
        this.readyCallback.placeRunnable.mapField.selectedPlace = marker;
		return false;
	}

}
