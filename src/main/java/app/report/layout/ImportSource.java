/*
 * Enumerates import sources, each carrying a display label. The label is either a LocalizedText
 * built from an English and a French string, or a shared phrase from Phrases for the named cloud
 * services and protocols.
 */
package app.report.layout;

import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;

public enum ImportSource {
	CAMERA(new LocalizedText("camera", "appareil photo")),

	EXTERNAL_FOLDER(new LocalizedText("folders access", "accès aux dossiers")),

	// known cloud services
	GOOGLE_DRIVE(Phrases.GOOGLE_DRIVE), DROPBOX(Phrases.DROPBOX),
	ONEDRIVE(Phrases.ONE_DRIVE), NEXTCLOUD(Phrases.NEXT_CLOUD), CIFS(Phrases.CIFS_SMB),

	FTP(Phrases.FTP),

	CONTACTS(new LocalizedText("contacts", "contacts")),
	MAP(new LocalizedText("map", "cartographie")), CALENDAR(new LocalizedText("calendar", "calendrier"));

	private final Text label;

	private ImportSource(Text localizedText) {
		this.label = localizedText;
	}
}
