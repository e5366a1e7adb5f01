package app.demo;

/**
 * The example shop's big product, 160 x 160 pixels (rows of red, green, blue chars): a big parcel filling
 * most of a white picture.
 */
public final class BigObjectPicture {

	public static final String[] DATA = new DemoPicture(160, 160, 0xFFFFFFFF)
			.fill(16, 28, 128, 112, 0xFFC8A06E)
			.fill(16, 28, 128, 24, 0xFFB08858)
			.fill(72, 28, 16, 112, 0xFFE6D2A8)
			.rows();

	private BigObjectPicture() {
	}
}
