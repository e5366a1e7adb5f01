/*
 * Hands the map picture to the field through runTask. A non-null picture is bound to pictureField,
 * a RuntimeException while binding is reported, and the screen is redrawn in every case.
 */
package net.privoria.forandroid.map;

import app.core.ErrorReporter;
import app.barcode.PixelGrid;

class PictureSetRunnable implements Runnable {

	final PictureSnapshotCallback callback;
	final PixelGrid picture;

	PictureSetRunnable(final PictureSnapshotCallback callback, final PixelGrid picture) {
		this.callback = callback;
		this.picture = picture;
	}

	@Override
	public void run() {
		try {
			if (this.picture != null) {
				this.callback.dialog.pictureRunnable.pictureField.applyBinding(this.callback.dialog.getTerminal(), this.picture);
			}
		}
		catch (RuntimeException e) {
			ErrorReporter.report();
		}
		this.callback.dialog.getTerminal().refreshScreen();
	}

}
