/*
 * Enumerates the barcode symbologies, each with a key, a display name, a library name and a
 * default size. Sizes declared as zero are resolved by the getters to shared fallbacks, so callers
 * always get a positive width and height. render ignores the language and returns the fixed
 * display name.
 */
package app.barcode;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.text.phrase.Text;

public enum BarcodeFormat implements Text, Coded {

	/**
	 * Arguments run key, display name, width, height, library name; QRCODE is 115 wide and 115
	 * high.
	 */
	QRCODE( new Identifier( "qrcode" ), "QR code", 115, 115, "QR_CODE" ), 

	EAN13( new Identifier( "ean13" ), "EAN-13", 113, 98, "EAN_13" ),

	AZTEC( new Identifier( "aztec" ), "Aztec", 115, 115, "AZTEC" ),

	CODABAR( new Identifier( "codabar" ), "Codabar", 0, 0, "CODABAR" ),

	CODE39( new Identifier( "code39" ), "Code 39", 0, 0, "CODE_39" ),

	CODE93( new Identifier( "code93" ), "Code 93", 0, 0, "CODE_93" ),

	CODE128( new Identifier( "code128" ), "Code 128", 0, 0, "CODE_128" ),

	DATAMATRIX( new Identifier( "datamatrix" ), "Data Matrix", 115, 115, "DATA_MATRIX" ),

	EAN8( new Identifier( "ean8" ), "EAN 8", 0, 0, "EAN_8" ),

	ITF( new Identifier( "itf" ), "ITF", 0, 0, "ITF" ),

	MAXICODE( new Identifier( "maxicode" ), "MaxiCode", 115, 115, "MAXICODE" ),

	PDF417( new Identifier( "pdf417" ), "PDF 417", 115, 115, "PDF_417" ), 

	RSS14( new Identifier( "rss14" ), "RSS 14", 0, 0, "RSS_14" ),

	RSSEXPANDED( new Identifier( "rssexpanded" ), "RSS Expanded", 0, 0, "RSS_EXPANDED" ),

	UPCA( new Identifier( "upca" ), "UPC A", 0, 0, "UPC_A" ),

	UPCE( new Identifier( "upce" ), "UPC E", 0, 0, "UPC_E" ),

	UPCEEANEXTENSION( new Identifier( "upceanextension" ), "UPC EAN Extension", 0, 0,
			"UPC_EAN_EXTENSION" );

	/**
	 * Fallback size for formats declared with 0; it equals EAN13's own 113 by 98, so CODE39
	 * reports the same size as EAN13.
	 */
	private static int fallbackHeight = 98;

	private static int fallbackWidth = 113;

	private final String displayName;

	private final int height;

	/**
	 * Upper-case name with underscores, distinct from the lower-case key; getLibraryName returns
	 * it unchanged.
	 */
	private final String libraryName;

	private final Identifier key;

	private final int width;

	private BarcodeFormat( final Identifier key, final String displayName, final int width,
			final int height, final String libraryName ) {
		this.key = key;
		this.displayName = displayName;
		this.width = width;
		this.height = height;
		this.libraryName = libraryName;
	}

	@Override
	public Identifier getKey() {
		return this.key;
	}

	// A width of 0 means the shared fallback width
	public int getWidth() {
		final int width = this.width;
		return width == 0 ? fallbackWidth : width;
	}

	public String getLibraryName() {
		return this.libraryName;
	}

	/**
	 * Zero falls back the same way as width: CODE128 yields 98, while AZTEC keeps its own 115.
	 */
	public int getHeight() {
		final int height = this.height;
		return height == 0 ? fallbackHeight : height;
	}

	@Override
	public String render( final Language language ) {
		return this.displayName;
	}
}
