/*
 * Turns off a file-path storage folder on Android 10 (API 29) and later. On those versions it
 * reports that it is unavailable and has no write access, and it gives the deprecated-feature
 * notice as both requirement texts. Older versions keep the ExternalStorageFolder behaviour.
 */
package net.privoria.forandroid.storage;

import android.os.Build;

import app.text.phrase.Text;
import app.ui.labels.DeprecatedFeature;

import net.privoria.forandroid.DisplayScreen;

public class ScopedStorageFolder extends ExternalStorageFolder {

	public ScopedStorageFolder(DisplayScreen terminal, String rootPath, boolean external) {
		super(terminal, rootPath, external);
	}

	@Override
	public boolean isAvailable() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return false;
		}
		return super.isAvailable();
	}

	@Override
	public boolean hasWriteAccess() {
		// Each override repeats the same version check, so all four share one cutoff.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return false;
		}
		return super.hasWriteAccess();
	}

	@Override
	public Text getWriteRequirement() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return DeprecatedFeature.instance;
		}
		return super.getWriteRequirement();
	}

	@Override
	public Text getReadRequirement() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			return DeprecatedFeature.instance;
		}
		return super.getReadRequirement();
	}

}
