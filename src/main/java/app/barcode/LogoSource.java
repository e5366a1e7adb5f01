/*
 * Holds a logo as either a pixel grid or a text; each constructor sets one of them and leaves the
 * other null.
 */
package app.barcode;

import app.text.phrase.Text;

public class LogoSource {

	private final PixelGrid grid;
	private final Text source;
	
	public LogoSource(PixelGrid grid) {
		this.grid = grid;
		this.source = null;
	}
	
	public Text getSource() {
		return source;
	}
	
	public PixelGrid getGrid() {
		return grid;
	}
	
	public LogoSource(Text text) {
		this.grid = null;
		this.source = text;
	}
	
}
