package app.util;

public interface StringComparator
{
	public String extractPart(String localeKey, String text);


	public boolean hasMatch(String localeKey, String text, String pattern);


	public boolean isEqual(String localeKey, String left, String right);


	/**
	 * VersionComparator may pass null for either or both prefixes when a side has no non-digit
	 * run.
	 */
	int compareSegments(String localeKey, String left, String right);


	public Integer findMatch(String localeKey, String text, String pattern);


	public String normalize(String text);


	default String normalize(String localeKey, String text)
	{
		return normalize(text);
	}


	/**
	 * The first argument of compareSegments, findMatch, hasMatch and isEqual is the locale key
	 * their texts are compared in; these are the names callers also use.
	 */
	default int compare(String localeKey, String left, String right)
	{
		return compareSegments(localeKey, left, right);
	}


	default int compareWith(String localeKey, String left, String right)
	{
		return compareSegments(localeKey, left, right);
	}


	default boolean matches(String localeKey, String text, String pattern)
	{
		return hasMatch(localeKey, text, pattern);
	}


	default boolean areEqual(String localeKey, String left, String right)
	{
		return isEqual(localeKey, left, right);
	}


	/**
	 * The text in Base64 of its UTF-8 bytes.
	 */
	default String encode(String text)
	{
		return java.util.Base64.getEncoder().encodeToString(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}
}
