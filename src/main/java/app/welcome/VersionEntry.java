/*
 * A localized text tied to a major and minor version number. addTo adds a new screen section
 * titled with the version, so 2 and 5 give "2.5", followed by the entry's own text.
 */
package app.welcome;

import app.core.Context2;
import app.text.phrase.LocalizedText;

/**
 * A version history item
 */
public class VersionEntry extends LocalizedText
{
	private final int major, minor;

	public VersionEntry(int major, int minor, String english, String french)
	{
		super(english, french);
		this.major = major;
		this.minor = minor;
	}


	public void addTo(Context2 context)
	{
		context.getScreen().addSection().addTitle(version()).addText(this);
	}


	public String version()
	{
		return major + "." + minor;
	}
}
