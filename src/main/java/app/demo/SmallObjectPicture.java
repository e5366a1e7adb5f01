package app.demo;

/**
 * The example shop's small product, 220 x 220 pixels (rows of red, green, blue chars): a small parcel in
 * the middle of a white picture.
 */
public final class SmallObjectPicture {

	public static final String[] DATA = new DemoPicture(220, 220, 0xFFFFFFFF)
			.fill(80, 90, 60, 50, 0xFFC8A06E)
			.fill(80, 90, 60, 12, 0xFFB08858)
			.fill(106, 90, 8, 50, 0xFFE6D2A8)
			.rows();

	private SmallObjectPicture() {
	}
}
