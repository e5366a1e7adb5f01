package app.util;

public abstract class AbstractStringComparator implements StringComparator
{
	protected String prefix;
	protected String suffix;
	protected String middleValue;
	protected String infix;
	protected String rightValue;
	protected String leftValue;

	@Override
	public final boolean hasMatch(String localeKey, String text, String pattern)
	{
		// Any non-null result from findMatch counts as a match, including 0.
		return findMatch(localeKey, text, pattern) != null;
	}

	
	@Override
	public final boolean isEqual(String localeKey, String left, String right)
	{
		return compareSegments(localeKey, left, right) == 0;
	}
}
