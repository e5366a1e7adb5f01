package app.demo;

/**
 * The shop front of the example shop, 150 x 112 pixels (rows of red, green, blue chars): a wall under a
 * striped awning, a shop window and a door.
 */
public final class StorefrontPicture {

	public static final String[] DATA;

	static {
		DemoPicture picture = new DemoPicture(150, 112, 0xFFBFE3F5)
				.fill(0, 20, 150, 92, 0xFFE8D9C0)
				.fill(0, 104, 150, 8, 0xFF8C8C8C);
		for (int x = 0; x < 150; x += 20) {
			picture.fill(x, 20, 10, 18, 0xFFD8393B).fill(x + 10, 20, 10, 18, 0xFFFFFFFF);
		}
		DATA = picture.fill(12, 48, 78, 48, 0xFF5A4632)
				.fill(16, 52, 70, 40, 0xFFA9D3EA)
				.fill(104, 48, 34, 56, 0xFF5A4632)
				.fill(108, 52, 26, 52, 0xFF7A5C3E)
				.fill(128, 76, 3, 4, 0xFFE0C060)
				.rows();
	}

	private StorefrontPicture() {
	}
}
