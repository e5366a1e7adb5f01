/*
 * Map dialog used to capture a picture: confirming asks the map stored in MapField.googleMap for a
 * snapshot, and PictureSnapshotCallback dismisses the dialog once the image is ready.
 */
package net.privoria.forandroid.map;

import app.text.phrase.Text;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.ui.MapPanel;

class PictureDialog extends MapPanel {

	final PictureMapRunnable pictureRunnable;

	PictureDialog(final PictureMapRunnable pictureRunnable, DisplayScreen terminal,	Text validateButtonText) {
		super(terminal, validateButtonText);
		this.pictureRunnable = pictureRunnable;
	}

	@Override
	protected boolean onValidate() {
		PictureSnapshotCallback snapshotReadyCallback = new PictureSnapshotCallback(this);
		this.pictureRunnable.mapField.googleMap.snapshot(snapshotReadyCallback);
		return false;
	}

}
