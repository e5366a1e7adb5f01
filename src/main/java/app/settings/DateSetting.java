/*
 * Stores a date as the decimal text of its milliseconds since the epoch, so a date 1000 ms after
 * the epoch is stored as "1000". A null text reads back as a null date, and setting a null date
 * clears the text.
 */
package app.settings;

import app.text2.Numbers;

import java.util.Date;

public class DateSetting extends StringSetting
{
	public DateSetting(String key)
	{
		
		super(key);
	}


	protected String formatDate(Date date)
	{
		
		return String.valueOf(date.getTime());
	}


	protected Date parseDate(String value)
	{
		
		return new Date(Numbers.parseLong(value));
	}


	public Date get()
	{
		return getDate();
	}

	public void set(Date value)
	{
		setDate(value);
	}

	public Date getDate()
	{
		if (getValue() == null)
		{
			
			return null;
		}

		return parseDate(getValue());
	}


	public void setDate(Date value)
	{
		if (value == null)
		{
			setValue(null);
		}
		else
		{
			setValue(formatDate(value));
		}
	}
}
