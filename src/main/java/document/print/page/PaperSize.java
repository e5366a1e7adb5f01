/*
 * Fixed paper formats, each pairing a width and a height reported through PageDimensions with a
 * plain-text label used by render.
 */
package document.print.page;

import app.core.Language;
import app.text.phrase.PlainText;
import app.text.phrase.Text;

public enum PaperSize implements PageDimensions {
	/**
	 * The arguments are width, height and label; the label names the physical size, and the two
	 * numbers are what getWidth and getHeight return.
	 */
	W58(165, 1000, new PlainText("58mm x 350mm")),
	W58_140(165, 400, new PlainText("58mm x 140mm")),
	W58_40(165, 113, new PlainText("58mm x 40mm")),
	W80(226, 1000, new PlainText("80mm x 350mm")),
	W80_140(226, 400, new PlainText("80mm x 140mm")),
	W80_40(226, 113, new PlainText("80mm x 40mm")),
	W4I_6I(291, 436, new PlainText("4in x 6in")),
	;
	
	private final int paperWidth;
	private final int paperHeight;
	private final Text label;
	
	private PaperSize(int paperWidth, int paperHeight, Text label) {
		this.paperWidth = paperWidth;
		this.paperHeight = paperHeight;
		this.label = label;
	}
	
	@Override
	public int getWidth() {
		return this.paperWidth;
	}
	
	@Override
	public int getHeight() {
		return this.paperHeight;
	}

	@Override
	public String render(Language language) {
		// Returns null only when the label is null, and every constant here supplies one.
		return this.label == null ? null : this.label.render(language);
	}
}
