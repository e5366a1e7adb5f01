/*
 * Defines hasMatch and isEqual in terms of the abstract findMatch and compareSegments. A text
 * matches when findMatch returns any non-null position, and two texts are equal when
 * compareSegments gives zero.
 */
package app.util;

public abstract class AbstractStringComparator implements StringComparator
{
	protected String newestPattern;
	protected String newestFiltered;
	protected String oldestFiltered;
	protected String middlePattern;
	protected String oldestPattern;
	protected String middleFiltered;

	@Override
	public final boolean hasMatch(String localeKey, String text, String pattern)
	{
		return findMatch(localeKey, text, pattern) != null;
	}

	
	@Override
	public final boolean isEqual(String localeKey, String left, String right)
	{
		return compareSegments(localeKey, left, right) == 0;
	}
}
