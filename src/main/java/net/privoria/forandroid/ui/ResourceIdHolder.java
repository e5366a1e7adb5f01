package net.privoria.forandroid.ui;

public final class ResourceIdHolder {
	
	/**
	 * A compile-time constant, so callers compile this value in directly.
	 */
	public static final int msalConfig = 2131623937;

	/**
	 * The AppCompat theme attributes and, within them, windowActionBar: a theme that holds it is an
	 * AppCompat theme.
	 */
	public static final int[] themeStyleable = androidx.appcompat.R.styleable.AppCompatTheme;
	public static final int themeAttribute = androidx.appcompat.R.styleable.AppCompatTheme_windowActionBar;

	/**
	 * A compile-time constant, so callers compile this value in directly.
	 */
	public static final int defaultTheme = 2131755269;

}
