package app.barcode;

/**
 * One corner of a logo cell. The steps lead to the neighbour across the corner's edges: x grows to
 * the right and y grows downwards, as in PixelLogo's cells.
 */
public enum CornerPosition {
	LEFT_TOP(-1, -1),
	RIGHT_TOP(1, -1),
	LEFT_BOTTOM(-1, 1),
	RIGHT_BOTTOM(1, 1);

	private final int horizontalStep;
	private final int verticalStep;

	CornerPosition(int horizontalStep, int verticalStep) {
		this.horizontalStep = horizontalStep;
		this.verticalStep = verticalStep;
	}

	public int horizontalStep() {
		return horizontalStep;
	}

	public int verticalStep() {
		return verticalStep;
	}

	public boolean isLeft() {
		return horizontalStep < 0;
	}

	public boolean isRight() {
		return horizontalStep > 0;
	}

	public boolean isTop() {
		return verticalStep < 0;
	}

	public boolean isBottom() {
		return verticalStep > 0;
	}
}
