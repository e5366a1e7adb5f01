/*
 * Runs on the UI thread, posted by MapField.showPicture. It shows a PictureDialog without dimming
 * the screen behind it and makes sure the Maps SDK is initialised. It then creates and resumes the
 * dialog's map view and requests the map asynchronously, leaving the rest of the setup to
 * PictureMapReadyCallback.
 */
package net.privoria.forandroid.map;

import android.view.WindowManager;

import com.google.android.gms.maps.MapView;

import app.base.core.MapProvider;
import geo.MarkerInfo;
import app.ui.labels.ConfirmLabels;
import app.layout.handler.ValueBinding;

import java.util.HashMap;

class PictureMapRunnable implements Runnable {

	final MapField mapField;
	final ValueBinding pictureField;
	final MapProvider.MapKind mapType;
	final MarkerInfo focusPlace;

	PictureMapRunnable(final MapField mapField, final ValueBinding pictureField, final MapProvider.MapKind mapType, final MarkerInfo focusPlace) {
		super();
		this.mapField = mapField;
		this.pictureField = pictureField;
		this.mapType = mapType;
		this.focusPlace = focusPlace;
	}

	@Override
	public void run() {
		// Marker-to-place map shared with the ready callback.
		final HashMap markers = new HashMap();
		final PictureDialog dialog = new PictureDialog(this, mapField.getTerminal(), ConfirmLabels.INSTANCE);
		dialog.show();
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		mapField.initMaps();
		final MapView mapView = dialog.getMapView();
		mapView.onCreate(dialog.onSaveInstanceState());
		mapView.onResume();
		mapView.getMapAsync(new PictureMapReadyCallback(this, markers, mapView));
	}

}
