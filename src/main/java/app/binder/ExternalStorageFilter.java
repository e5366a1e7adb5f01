/*
 * Classifies import sources: accept answers true for eleven listed constants and false for every
 * other, so any new constant is rejected until it is added to the case list.
 */
package app.binder;

import app.report.layout.ColorFilter2;
import app.report.layout.ImportSource;

public class ExternalStorageFilter implements ColorFilter2 {
	@Override
	public boolean accept(ImportSource source) {
		switch(source) {
			case EXTERNAL_FOLDER:
			case CAMERA:
			case GOOGLE_DRIVE:
			case DROPBOX:
			case ONEDRIVE:
			case NEXTCLOUD:
			case CIFS:
			case FTP:
			case MAP:
			case CONTACTS:
			case CALENDAR:
				return true;
			default:
				return false;
		}
	}
}
