/*
 * Enumerates the four map kinds, each pairing a localized label with a fixed integer code exposed
 * through getGoogleCode; getLabel renders that label for the language passed in.
 */
package net.privoria.forandroid.map;

import app.base.core.MapProvider.MapKind;
import app.core.Language;
import app.text.phrase.LocalizedText;

public enum MapType implements MapKind {
	
	NORMAL(new LocalizedText("normal", "normal"), 1), //$NON-NLS-1p$
	SATELLITE(new LocalizedText("satellite", "satellite"), 2), //$NON-NLS-1p$
	TERRAIN(new LocalizedText("terrain", "terrain"), 3), //$NON-NLS-1p$
	HYBRID(new LocalizedText("hybrid", "hybride"), 4); //$NON-NLS-1p$
	
	private MapType(LocalizedText name, int googleCode) { 
		this.label = name;
		this.googleCode = googleCode;
	}
	
	private final LocalizedText label;
	/**
	 * Fixed per constant, running from 1 for NORMAL to 4 for HYBRID.
	 */
	private final int googleCode;

	@Override
	public int getGoogleCode() {
		return this.googleCode;
	}

	@Override
	public String getLabel(Language localization) {
		return this.label.render(localization);
	}

}
