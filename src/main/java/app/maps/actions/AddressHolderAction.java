/*
 * Keeps the one geo point a result query reports. resetState clears it to null, each onValue call
 * overwrites it so the last value wins, and fetchValue returns it.
 */
package app.maps.actions;

import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.ResultQuery;
import geo.GeoPoint;

public class AddressHolderAction extends ResultQuery {

	protected GeoPoint address;

	public AddressHolderAction(EntityView entityView) {
		super(new ListingOptions(ValueKind.PRIMITIVE, entityView.getColors(), true, true));
	}

	@Override
	protected void resetState() {
		address = null;
	}

	@Override
	protected void onValue(GeoPoint value) {
		address = value;
	}

	@Override
	public GeoPoint fetchValue() {
		return address;
	}

}
