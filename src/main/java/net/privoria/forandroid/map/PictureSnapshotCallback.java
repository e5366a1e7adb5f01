package net.privoria.forandroid.map;

import android.graphics.Bitmap;

import com.google.android.gms.maps.GoogleMap;

import app.barcode.PixelGrid;
import net.privoria.forandroid.CameraImageField;

class PictureSnapshotCallback implements GoogleMap.SnapshotReadyCallback {

	final PictureDialog dialog;

	PictureSnapshotCallback(final PictureDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * Bitmaps wider than pictureField.getMaxWidth() are scaled down with their aspect kept. For
	 * example, 1080x1920 with a limit of 540 gives a scale of 0.5, so 540x960. The original is
	 * recycled after scaling, and narrower bitmaps are used as they are.
	 */
	@Override
	public void onSnapshotReady(Bitmap bitmap) {
		this.dialog.dismiss();
		if (bitmap.getWidth() > this.dialog.pictureRunnable.pictureField.getMaxWidth()) {
			final float scale = this.dialog.pictureRunnable.pictureField.getMaxWidth() * 1.0f / bitmap.getWidth();
			final Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int)(bitmap.getWidth() * scale), (int)(scale * bitmap.getHeight()), true);
			bitmap.recycle();
			bitmap = scaledBitmap;
		}
		final PixelGrid picture = CameraImageField.toPicture(bitmap, 0, false);
		this.dialog.getTerminal().runTask(true, new PictureSetRunnable(this, picture));
	}

}
