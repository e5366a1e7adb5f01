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
	public final boolean hasMatch(String text, String searchTerm, String wildcard)
	{
		// Any non-null result from findMatch counts as a match, including 0.
		return findMatch(text, searchTerm, wildcard) != null;
	}

	
	@Override
	public final boolean isEqual(String leftValue, String rightValue, String wildcard)
	{
		return compareSegments(leftValue, rightValue, wildcard) == 0;
	}
}
