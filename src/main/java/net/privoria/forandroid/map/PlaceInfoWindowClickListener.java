/*
 * In browsing mode, clicking a marker's info window selects that marker's place in MapField and
 * closes the dialog through DismissDialogTask. Markers the ready callback did not record are
 * ignored.
 */
package net.privoria.forandroid.map;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import geo.MarkerInfo;

class PlaceInfoWindowClickListener implements GoogleMap.OnInfoWindowClickListener {

	final PlaceMapReadyCallback readyCallback;

	PlaceInfoWindowClickListener(final PlaceMapReadyCallback readyCallback) {
		this.readyCallback = readyCallback;
	}

	@Override
	public void onInfoWindowClick(final Marker clickedMarker) {
		final MarkerInfo markerInfo = (MarkerInfo)this.readyCallback.markers.get(clickedMarker);
		if (markerInfo == null) {
			return;
		}
		this.readyCallback.placeRunnable.mapField.selectedPlace = markerInfo;
		new MapField.DismissDialogTask(this.readyCallback.dialog).execute(new Void[] { null, null, null });
	}

}
