package net.privoria.forandroid.ui;

public final class ResourceIdHolderTwo {
	
	/**
	 * A compile-time constant, so callers compile this value in directly.
	 */
	public static final int defaultTheme = 2131755269;

}
