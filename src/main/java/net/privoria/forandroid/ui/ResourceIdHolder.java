package net.privoria.forandroid.ui;

public final class ResourceIdHolder {
	
	/**
	 * A compile-time constant, so callers compile this value in directly.
	 */
	public static final int id = 2131623937;

}
