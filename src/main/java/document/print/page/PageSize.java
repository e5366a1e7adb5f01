/*
 * Lists fixed paper sizes as width and height in points, each with a plain text label that
 * rendering hands the language to.
 */
package document.print.page;

import app.core.Language;
import app.text.phrase.PlainText;
import app.text.phrase.Text;

/**
 * Similar to {@link java.awt.print.Paper} but based on constants.
 */
public enum PageSize implements PageDimensions {
	A4(595, 842, new PlainText("A4")), 
	LETTER(612, 792, new PlainText("Letter")), 
	A0(2384, 3371, new PlainText("A0")), 
	A1(1685, 2384, new PlainText("A1")), 
	A2(1190, 1684, new PlainText("A2")), 
	A3(842, 1190, new PlainText("A3")), 
	A5(420, 595, new PlainText("A5")), 
	A6(298, 420, new PlainText("A6")), 
	A7(210, 298, new PlainText("A7")), 
	A8(147, 210, new PlainText("A8")), 
	A9(105, 147, new PlainText("A9")), 
	A10(74, 105, new PlainText("A10")), 
	B0(2836, 4008, new PlainText("B0")), 
	B1(2004, 2835, new PlainText("B1")), 
	B2(1417, 2004, new PlainText("B2")), 
	B3(1001, 1417, new PlainText("B3")), 
	B4(709, 1001, new PlainText("B4")), 
	B5(499, 709, new PlainText("B5")), 
	B6(354, 499, new PlainText("B6")), 
	B7(249, 354, new PlainText("B7")), 
	B8(176, 249, new PlainText("B8")), 
	B9(125, 176, new PlainText("B9")), 
	B10(88, 125, new PlainText("B10")), 
	TABLOID(792, 1224, new PlainText("Tabloid")), 
	/**
	 * LEDGER swaps TABLOID's numbers, 1224 wide by 792 high, making it the only constant wider
	 * than tall.
	 */
	LEDGER(1224, 792, new PlainText("Ledger")), 
	LEGAL(612, 1008, new PlainText("Legal")), 
	STATEMENT(396, 612, new PlainText("Statement")), 
	EXECUTIVE(540, 720, new PlainText("Executive")), 
	FOLIO(612, 936, new PlainText("Folio")), 
	QUARTO(610, 780, new PlainText("Quarto"));

	/**
	 * PageSetup's size menu offers only widths from 250 to 1500 beside the current size, which
	 * leaves out A0, A1, A7 to A10, B0, B1 and B7 to B10.
	 */
	private final int width;
	private final int height;
	private final Text label;

	private PageSize(int width, int height, Text label) {
		this.width = width;
		this.height = height;
		this.label = label;
	}

	@Override
	public int getHeight() {
		return height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public String render(Language language) {
		// A null label gives null rather than an exception.
		return label == null ? null : label.render(language);
	}
}
