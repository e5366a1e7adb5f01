/*
 * Declares the device and imaging operations the barcode code relies on: making brushes and pens,
 * scaling, encoding and decoding pixel grids, scanning a barcode into a string handler, taking,
 * viewing and editing pictures bound to a value, building a label for a format and value, and
 * reporting enabled, ready, visible, locked and dithered state.
 */
package app.barcode;

import app.layout.handler.StringHandler;
import app.layout.handler.ValueBinding;
import app.report.layout.Insets;
import app.report.layout.PaletteColor;

public interface BarcodeCodec
{
	public Insets createBrush( PaletteColor color );

	public Insets createPen( float width );

	public boolean isDithered();

	public PixelGrid scale( PixelGrid input, float scale );

	public boolean isVisible();

	public boolean isLocked();

	public byte[] encodeImage( PixelGrid pixels, boolean fingerprint, boolean generate );

	public void scanBarcode( StringHandler handler );

	public void takePicture( ValueBinding pictureField );

	public boolean isEnabled();

	public boolean isReady();

	public void viewPicture( PixelGrid picture, boolean drawing );

	public PixelGrid decode( byte[] imageData, int height, int width, int scale );

	public LogoSource createLabel( BarcodeFormat format, String value );

	public void editPicture( ValueBinding pictureField, boolean drawing );
}
