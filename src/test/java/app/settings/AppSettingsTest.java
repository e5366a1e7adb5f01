/*
 * Runs LicenceSettings over a plain map that stands for the platform's preferences: restoreSetting
 * reads a setting's value by its key, and storeSetting writes the value back under that key. The
 * tests check that a flag written through putFlag is read back by isSet and lands in the map as a
 * string. They also check that the developer mode set through its handler survives into a new
 * settings object over the same map.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import app.layout.handler.BooleanHandler;

public class AppSettingsTest {

	/** Settings kept in a map, as the platform keeps them in its preferences. */
	private static LicenceSettings settingsIn(final Map<String, String> store) {
		return new LicenceSettings() {
			@Override
			public void restoreSetting(Setting setting) {
				// A key missing from the map restores a null value.
				setting.setValue(store.get(setting.getKey()));
			}

			@Override
			public void storeSetting(Setting setting) {
				store.put(setting.getKey(), setting.getValue());
			}
		};
	}

	@Test
	public void flagsAreStoredInTheGivenScopeAndReadBackByKey() {
		Map<String, String> store = new HashMap<>();
		AppSettings settings = settingsIn(store);

		assertFalse(settings.isSet("page_breaks"));
		settings.putFlag(settings, "page_breaks", true);
		assertTrue(settings.isSet("page_breaks"));
		// The flag reaches the map as the string "true".
		assertEquals("true", store.get("page_breaks"));
		settings.putFlag(settings, "page_breaks", false);
		assertFalse(settings.isSet("page_breaks"));
	}

	@Test
	public void developerModeSetThroughTheHandlerIsStored() {
		Map<String, String> store = new HashMap<>();
		AppSettings settings = settingsIn(store);

		BooleanHandler devMode = settings.getDevMode();
		assertFalse(devMode.getValue());
		devMode.setValue(true);
		// A fresh settings object over the same map sees the change, so setValue went through
		// storeSetting.
		assertTrue(settingsIn(store).getDevMode().getValue());
	}
}
