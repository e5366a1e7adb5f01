/*
 * Geocoding in both directions through the MapProvider that DisplayScreen offers. Each test opens
 * a StoreCheckPage page to reach the terminal's locations, then loads the PhoneGeocoder shadow
 * with its list of Address answers before making a call. geocode turns a query into a GeoPoint
 * taken from an answer's latitude and longitude, and reverseGeocode turns a point back into that
 * answer's address lines.
 */
package net.privoria.forandroid.map;

import android.location.Address;

import app.base.core.MapProvider;
import app.sync.tasks.StoreCheckPage;
import host.PhoneGeocoder;
import geo.GeoPoint;
import java.util.Locale;
import net.privoria.forandroid.DisplayScreenTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Geocoding both ways through the phone's Geocoder (answered by the run's geocoder): an address becomes a
 * place, a place its address lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneGeocoder.class)
public class GeocodingTest {

	private static void geocoderAnswers(Address... addresses) {
		PhoneGeocoder.answer(java.util.Arrays.asList(addresses));
	}

	@Test
	public void anAddressBecomesAPlaceAndAPlaceItsAddress() {
		// The page is opened only to reach the terminal and its locations provider.
		MapProvider places = DisplayScreenTest.open(new StoreCheckPage(null, false)).getTerminal().getLocations();
		Address museum = new Address(Locale.FRANCE);
		museum.setAddressLine(0, "Rue de Rivoli");
		museum.setAddressLine(1, "75001 Paris");
		museum.setLatitude(48.86061);
		museum.setLongitude(2.33764);
		geocoderAnswers(museum);

		GeoPoint place = places.geocode("Louvre, Paris");
		// The tiny tolerance checks that the coordinates pass through unchanged.
		assertEquals(48.86061, place.getLatitude(), 1e-9);
		assertEquals(2.33764, place.getLongitude(), 1e-9);
		assertEquals("Rue de Rivoli\n75001 Paris", places.reverseGeocode(place));
	}

	@Test
	public void nothingFoundGivesNoPlaceAndNoAddress() {
		MapProvider places = DisplayScreenTest.open(new StoreCheckPage(null, false)).getTerminal().getLocations();
		// An empty answer list makes both directions return null.
		geocoderAnswers();
		assertNull(places.geocode("nowhere"));
		assertNull(places.reverseGeocode(new GeoPoint(0, 0)));
	}
}
