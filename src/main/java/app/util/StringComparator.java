package app.util;

public interface StringComparator
{
	public String extractPart(String text, String wildcard);


	public boolean hasMatch(String text, String searchTerm, String wildcard);


	public boolean isEqual(String text, String searchTerm, String wildcard);


	/**
	 * VersionComparator may pass null for either or both prefixes when a side has no non-digit
	 * run.
	 */
	int compareSegments(String version, String prefix1, String prefix2);


	public Integer findMatch(String text, String searchTerm, String wildcard);


	public String normalize(String ip);
}
