package app.base.core;

import app.core.Holder;
import app.core.Insertion;
import app.core.Language;
import app.core.source.Insertable;
import app.layout.handler.ValueBinding;
import geo.GeoPoint;
import geo.MarkerInfo;

import java.util.List;

/**
 * The platform's maps, places and environment sensors: finding an address and a place, the
 * device's position, showing places on a map, and pictures of a map for picture fields. The
 * names callers give these are defaults reaching the platform's methods.
 */
public interface MapProvider extends Insertion {

	/** The address of place, or null. */
	String getAddress(GeoPoint place);

	/** The place query stands for, or null. */
	GeoPoint searchPlace(String query);

	/** Fills placeHolder with the device's position once it is known. */
	void locate(Holder<GeoPoint> placeHolder);

	/** Shows place in the device's map application. */
	void openInMaps(GeoPoint place);

	/**
	 * Shows places on a map with focus (or none) first; the place the user picks goes to
	 * placeHolder when there is one. Returns the marker picked, or null.
	 */
	MarkerInfo showPlaces(List<MarkerInfo> places, MarkerInfo focus, Holder<GeoPoint> placeHolder);

	/** Puts a picture of the map of kind (null: the saved kind) around focus into pictureField. */
	void showPicture(MarkerInfo focus, ValueBinding pictureField, MapKind kind);

	/** The saved kind of map. */
	MapKind getMapType();

	Iterable<MapKind> getMapTypes();

	/** The ambient temperature in degrees Celsius, or null when unknown. */
	Float getPrimaryReading();

	/** The relative humidity in percent, or null when unknown. */
	Float getSecondaryReading();

	String getDefaultText();

	Float getDefaultTextFor(String tag);

	default GeoPoint geocode(String address) { return searchPlace(address); }

	default String reverseGeocode(GeoPoint place) { return getAddress(place); }

	default String resolve(GeoPoint place) { return getAddress(place); }

	default void requestCurrentLocation(Holder<GeoPoint> placeHolder) { locate(placeHolder); }

	default void requestLocation(Holder<GeoPoint> placeHolder) { locate(placeHolder); }

	default void showDirections(GeoPoint place) { openInMaps(place); }

	default MarkerInfo pickLocation(List<MarkerInfo> places, MarkerInfo focus, Holder<GeoPoint> placeHolder) {
		return showPlaces(places, focus, placeHolder);
	}

	default MarkerInfo pick(List<MarkerInfo> places, MarkerInfo focus, Holder<GeoPoint> placeHolder) {
		return showPlaces(places, focus, placeHolder);
	}

	default MarkerInfo findNext(List<MarkerInfo> places, MarkerInfo focus, Holder<GeoPoint> placeHolder) {
		return showPlaces(places, focus, placeHolder);
	}

	default Float getTemperature() { return getPrimaryReading(); }

	default Float getHumidity() { return getSecondaryReading(); }

	/** The kind of map offered first for pictures. */
	default MapKind getDefault() { return getMapType(); }

	default Iterable<MapKind> getAll() { return getMapTypes(); }

	/** A picture of the map around marker into target, of the kind source names. */
	@Override
	default void insert(MarkerInfo marker, ValueBinding target, Insertion.Callback source) {
		showPicture(marker, target, source instanceof MapKind ? (MapKind) source : null);
	}

	/** A kind of map (plain, satellite ...), which is also a source of pictures to insert. */
	interface MapKind extends Insertable {
		/** The map type code of the map library. */
		int getGoogleCode();

		String getLabel(Language language);

		@Override
		default String render(Language language) { return getLabel(language); }
	}
}
