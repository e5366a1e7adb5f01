package net.privoria.forandroid;

import app.barcode.BarcodeFormat;
import app.barcode.LogoSource;
import app.barcode.PixelGrid;
import app.core.Context2;
import app.report.layout.ArgbColor;
import app.layout.handler.StringHandler;
import app.sync.tasks.StoreCheckPage;
import android.app.Activity;
import android.content.Intent;
import org.robolectric.shadows.ShadowActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.EnumMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Barcodes: the screen's barcode service draws a code value with ZXing into a PixelGrid that ZXing reads back, and
 * asks the scanner for a code, which it hands to the field that asked.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeTest {

	private static Context2.Barcodes barcodes() {
		return DisplayScreenTest.open(new StoreCheckPage(null, false)).getTerminal().getBarcodes();
	}

	/** Reads the grid back as the given ZXing format; pads it with a white margin as a printed label has. */
	static String decode(PixelGrid grid, com.google.zxing.BarcodeFormat format) throws Exception {
		int margin = 20;
		int width = grid.getWidth() + 2 * margin;
		int height = grid.getHeight() + 2 * margin;
		int[] pixels = new int[width * height];
		java.util.Arrays.fill(pixels, 0xFFFFFFFF);
		ArgbColor color = new ArgbColor();
		for (int y = 0; y < grid.getHeight(); y++)
			for (int x = 0; x < grid.getWidth(); x++) {
				grid.getPixel(x, y, color);
				pixels[(y + margin) * width + x + margin] = 0xFF000000 | (color.red & 0xFF) << 16 | (color.green & 0xFF) << 8 | (color.blue & 0xFF);
			}
		Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, java.util.Collections.singletonList(format));
		hints.put(DecodeHintType.PURE_BARCODE, format == com.google.zxing.BarcodeFormat.QR_CODE);
		Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		assertEquals(format, result.getBarcodeFormat());
		return result.getText();
	}

	@Test
	public void aCodeValueGivesAnImageThatReadsBack() throws Exception {
		Context2.Barcodes barcodes = barcodes();
		LogoSource qr = barcodes.createBarcode(BarcodeFormat.QRCODE, "https://example.org/r/42");
		assertEquals(BarcodeFormat.QRCODE.getWidth(), qr.getGrid().getWidth());
		assertEquals("https://example.org/r/42", decode(qr.getGrid(), com.google.zxing.BarcodeFormat.QR_CODE));
		assertEquals("SHELF-7/B", decode(barcodes.createBarcode(BarcodeFormat.CODE128, "SHELF-7/B").getGrid(), com.google.zxing.BarcodeFormat.CODE_128));
	}

	/** EAN-13: twelve digits get their check digit, a wrong check digit or a letter gives the reason instead of an image. */
	@Test
	public void ean13ChecksItsDigitsAndRefusesWrongOnes() throws Exception {
		Context2.Barcodes barcodes = barcodes();
		assertEquals("4006381333931", decode(barcodes.createBarcode(BarcodeFormat.EAN13, "400638133393").getGrid(), com.google.zxing.BarcodeFormat.EAN_13));
		assertEquals("4006381333931", decode(barcodes.createBarcode(BarcodeFormat.EAN13, "4006381333931").getGrid(), com.google.zxing.BarcodeFormat.EAN_13));
		for (String wrong : new String[] {"4006381333932", "40063813339X"}) {
			LogoSource refused = barcodes.createBarcode(BarcodeFormat.EAN13, wrong);
			assertNull(wrong, refused.getGrid());
			assertNotNull(wrong, refused.getSource());
		}
	}

	/** Every format names a ZXing format; one ZXing cannot draw gives a reason, not a fault. */
	@Test
	public void everyFormatNamesALibraryFormat() {
		for (BarcodeFormat format : BarcodeFormat.values())
			com.google.zxing.BarcodeFormat.valueOf(format.getLibraryName());
		LogoSource maxiCode = barcodes().createBarcode(BarcodeFormat.MAXICODE, "12345670");
		assertNull(maxiCode.getGrid());
		assertNotNull(maxiCode.getSource());
	}

	/** A scan: the scanner is asked for a code; what it read goes to the field that asked. */
	@Test
	public void aScannedCodeGoesToTheFieldThatAsked() throws Exception {
		DisplayScreenTest.PageActivity activity = DisplayScreenTest.open(new StoreCheckPage(null, false));
		final java.util.List<String> read = new java.util.concurrent.CopyOnWriteArrayList<>();
		activity.getTerminal().getBarcodes().addHandler(new StringHandler() {
			@Override
			public void setValue(String s) {
				read.add(s);
			}

			@Override
			public String getString() {
				return null;
			}
		});
		ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
		Intent answer = new Intent().putExtra("SCAN_RESULT", "4006381333931").putExtra("SCAN_RESULT_FORMAT", "EAN_13");
		shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, answer);
		for (int i = 0; i < 100 && read.isEmpty(); i++)
			Thread.sleep(20);
		assertEquals(java.util.Collections.singletonList("4006381333931"), read);
	}
}
