/*
 * Runs on the UI thread, posted by MapField.showPlaces. It shows a PlaceDialog with a confirm
 * button when picking into a holder, or a close button when browsing, without dimming the screen
 * behind it, and initialises the Maps SDK once. It then creates, resumes and asynchronously loads
 * the dialog's map view, leaving the rest of the setup to PlaceMapReadyCallback.
 */
package net.privoria.forandroid.map;

import android.view.WindowManager;

import com.google.android.gms.maps.MapView;

import app.core.Holder;
import geo.MarkerInfo;
import app.ui.labels.CloseLabel;
import app.ui.labels.ConfirmLabels;

import java.util.HashMap;
import java.util.List;

class PlaceMapRunnable implements Runnable {

	final MapField mapField;
	final Holder placeHolder;
	final List placeInformations;
	final MarkerInfo focusPlace;

	PlaceMapRunnable(final MapField mapField, final Holder placeHolder, final List placeInformations, final MarkerInfo focusPlace) {
		this.mapField = mapField;
		this.placeHolder = placeHolder;
		this.placeInformations = placeInformations;
		this.focusPlace = focusPlace;
	}

	@Override
	public void run() {
		final HashMap markers = new HashMap();
		final PlaceDialog dialog = new PlaceDialog(this, mapField.getTerminal(), placeHolder != null ? ConfirmLabels.INSTANCE : CloseLabel.instance);
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mapField.initMaps();
		final MapView mapView = dialog.getMapView();
		mapView.onCreate(dialog.onSaveInstanceState());
		mapView.onResume();
		mapView.getMapAsync(new PlaceMapReadyCallback(this, markers, dialog, mapView));
	}

}
