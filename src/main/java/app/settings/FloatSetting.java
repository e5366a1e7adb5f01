/*
 * Stores a float as text written with Float.toString. getFloatValue reads a null or empty text as
 * 0, so an unset option and a stored zero look alike to callers.
 */
package app.settings;

import app.text2.StringUtils;

public class FloatSetting extends StringSetting
{
	public FloatSetting(String key)
	{
		super(key);
	}


	protected Float parseValue(String value)
	{
		if (StringUtils.isNullOrEmpty(value))
		{
			return null;
		}

		// Float.parseFloat throws NumberFormatException when the stored text is not a number.
		return Float.parseFloat(value);
	}


	protected String formatValue(Float value)
	{
		if (value == null)
		{
			return null;
		}

		return Float.toString(value);
	}


	public float getFloatValue()
	{
		if (getValue() == null)
		{
			return 0;
		}

		Float value = parseValue(getValue());

		if (value == null)
		{
			return 0;
		}

		return value;
	}


	public void setFloatValue(Float value)
	{
		if (value != null)
		{
			setValue(formatValue(value));
		}
		else
		{
			setValue(null);
		}
	}
}
