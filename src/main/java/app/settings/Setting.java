package app.settings;

/**
 * Represents a setting for the application. Each setting has a unique keys, which allows application to save
 * and restore application values.
 */
public interface Setting
{
	String getKey();


	String getValue();


	/**
	 * Subclasses pass null here to clear the setting.
	 */
	void setValue(String value);
}
