/*
 * Stores a whole number as decimal text written with String.valueOf. getLongValue gives null for
 * unset text, while get and getLongOrZero turn that null into 0. set, setLong and setLongValue all
 * store through setLongValue, where a null value clears the text.
 */
package app.settings;

import app.text2.Numbers;

public class LongSetting extends StringSetting
{
	public LongSetting(String key)
	{
		super(key);
	}


	protected Long parseLong(String value)
	{
		return Numbers.parseLong(value);
	}


	protected String formatLong(Long value)
	{
		return String.valueOf(value);
	}


	public Long getLongValue()
	{
		if (getValue() == null)
		{
			return null;
		}

		return parseLong(getValue());
	}


	public long get()
	{
		return getLongOrZero();
	}

	public void set(long value)
	{
		setLongValue(value);
	}

	public Long getLong()
	{
		return getLongValue();
	}

	public void setLong(long value)
	{
		setLongValue(value);
	}

	public long getLongOrZero()
	{
		Long value = getLongValue();
		
		if (value == null)
		{
			return 0;
		}
		
		return value;
	}


	public void setLongValue(Long value)
	{
		if (value == null)
		{
			setValue(null);
		}
		else
		{
			setValue(formatLong(value));
		}
	}
}
