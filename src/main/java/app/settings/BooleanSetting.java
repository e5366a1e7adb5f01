/*
 * Stores an on/off option as the text "true" or "false" through the inherited string value. It
 * keeps a boolean field in step with that text on every setValue call, so restoring a stored text
 * also updates getEnabled.
 */
package app.settings;

import app.text2.StringUtils;

public class BooleanSetting extends StringSetting
{
	protected boolean enabled;

	
	public BooleanSetting(String key)
	{
		
		super(key);
	}

	
	/**
	 * Other names callers give getEnabled and setEnabled.
	 */
	public boolean get()
	{
		return getEnabled();
	}

	public void set(boolean flag)
	{
		setEnabled(flag);
	}

	public boolean getBoolean()
	{
		return getEnabled();
	}

	public boolean getEnabled()
	{
		
		return enabled;
	}
	
	
	public void setEnabled(Boolean flag)
	{
		if (flag != null)
		{
			if (flag)
			{
				setValue(booleanToString(true));
			}
			else
			{
				setValue(booleanToString(false));
			}
		}
		else
		{
			// A null flag clears the stored text, which setValue then reads as disabled.
			setValue(null);
		}
	}

	
	@Override
	public void setValue(String value)
	{
		super.setValue(value);
		
		// The text is matched ignoring case, so a restored "TRUE" reads as enabled, while null,
		// "false" or any other text reads as disabled.
		if (StringUtils.equalsIgnoreCaseNullSafe(value, booleanToString(true)))
		{
			this.enabled = true;
		}
		else
		{
			this.enabled = false;
		}
	}

	
	/**
	 * Returns a value that represents the boolean flag in a text context
	 */
	protected final String booleanToString(boolean flag)
	{
		
		if (flag)
		{
			return "true";
		}
		
		return "false";
	}
}
