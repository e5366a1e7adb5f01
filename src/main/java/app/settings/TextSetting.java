/*
 * Adds nothing to StringSetting; it is the type the licence category helpers take for their stored
 * text.
 */
package app.settings;

public class TextSetting extends StringSetting
{
	public TextSetting(String key)
	{
		super(key);
	}
}
