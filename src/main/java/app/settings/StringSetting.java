package app.settings;

/**
 * A string setting holds a single, possibly-<code>null</code> string value
 */
public class StringSetting implements Setting
{
	/**
	 * The key is fixed at construction; the value starts null until it is set or restored.
	 */
	private String key, value;

	
	public StringSetting(String key)
	{
		
		this.key = key;
	}


	@Override
	public String getKey()
	{
		
		return this.key;
	}
	
	
	@Override
	public String getValue()
	{
		
		return value;
	}
	
	
	@Override
	public void setValue(String value)
	{
		
		this.value = value;
	}
}
