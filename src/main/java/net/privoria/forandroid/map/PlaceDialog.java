/*
 * Map dialog for places. In picking mode, when the runnable has a holder, confirming stores the
 * last tapped point as MapField's last position and in the holder; without a tap nothing changes.
 * Stopping the dialog tells MapField.placesClosed whether it was browsing.
 */
package net.privoria.forandroid.map;

import app.text.phrase.Text;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.ui.MapPanel;

class PlaceDialog extends MapPanel {

	final PlaceMapRunnable placeRunnable;

	PlaceDialog(final PlaceMapRunnable placeRunnable, DisplayScreen terminal,	Text validateButtonText) {
		super(terminal, validateButtonText);
		this.placeRunnable = placeRunnable;
	}

	@Override
	protected boolean onValidate() {
		if (placeRunnable.placeHolder != null) {
			if (placeRunnable.mapField.focusLatLng != null) {
				placeRunnable.mapField.setLastLatLng(placeRunnable.mapField.focusLatLng);
				MapField.updatePlace(placeRunnable.placeHolder, placeRunnable.mapField.focusLatLng.latitude, placeRunnable.mapField.focusLatLng.longitude);
			}
		}
		return true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		placeRunnable.mapField.placesClosed(placeRunnable.placeHolder == null);
	}

}
