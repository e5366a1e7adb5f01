package app.core;

/**
 * The weather at the device's place.
 */
public interface WeatherSource {

	/** The temperature in degrees Celsius, or null when unknown. */
	Float getTemperature(Language language);
}
