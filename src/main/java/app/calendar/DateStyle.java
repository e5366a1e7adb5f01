package app.calendar;

import java.util.Locale;

/**
 * An enum of the date styles that dates can be shown in.
 */


public enum DateStyle {

	/**
	 * Null patterns mark the ISO style, so callers of both pattern getters must handle null.
	 */
	ISO("iso", null, null),
	JEFF("slash", "yyyy/MM/dd", "HH:mm:ss"),
	EXCEL("excel", "dd-MM-yyyy", "HH:mm:ss"),
	ELISABETH("dot", "dd.MM.yyyy", "HH:mm:ss"),
	SIMON("spelled", "dd MMM yyyy", "HH:mm:ss"),
	CRAIG("us", "MM-dd-yyyy", "HH:mma");
	
	/**
	 * Not a real language. The Locale only carries the style's short name, which fromLanguage and
	 * fromLocale match against.
	 */
	private final Locale locale;
	private final String datePattern, timePattern;

	private DateStyle(String language, String datePattern, String timePattern) {
		this.locale = new Locale(language);
		this.datePattern = datePattern;
		this.timePattern = timePattern;
	}

	/**
	 * Returns either a pattern suitable for sending to a SimpleDateFormat to format the date,
	 * or null if an ISO date should be used.
	 * @return a pattern suitable for sending to a SimpleDateFormat
	 */
	
	public String getDatePattern() { return this.datePattern; }

	/**
	 * Returns the dummy Locale holding the name of this date style.
	 * @return the dummy Locale holding the name of this date style
	 */
	
	public Locale getLocale() { return this.locale; }

	/**
	 * Returns either a pattern suitable for sending to a SimpleDateFormat to format the time,
	 * or null if ISO 8601 date should be used.
	 * @return a pattern suitable for sending to a SimpleDateFormat
	 */
	
	public String getTimePattern() { return this.timePattern; }
	
	/**
	 * Maps a position in declaration order to a style, so reordering or inserting constants
	 * changes what a stored index means. A negative or too large index gives null.
	 */
	public static DateStyle fromIndex(int i) {
		if(i<0) return null;
		DateStyle[] values = DateStyle.values();
		int j = 0;
		for(DateStyle candidate : values) {
			if (i == j) return candidate;
			j++;
		}
		
		return null;
	}
	
	/**
	 * Matching is exact and case sensitive against the lowercase names above. For example "dot"
	 * gives ELISABETH, "DOT" gives null.
	 */
	public static DateStyle fromLanguage(String name) {
		for(DateStyle style : DateStyle.values()) {
			if (style.getLocale().getLanguage().equals(name)) return style;
		}
		return null;
	}
	
	/**
	 * Locale.equals compares every part, so a locale with a country or variant never matches.
	 */
	public static DateStyle fromLocale(Locale locale) {
		for(DateStyle style : DateStyle.values()) {
			if (style.getLocale().equals(locale)) return style;
		}
		return null;
	}
	
}
