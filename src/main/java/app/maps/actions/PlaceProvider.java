/*
 * Defines the GPS position field calculation. It parses typed coordinates into GeoPoints, creates
 * a new PlaceLayer whenever one is asked for, registers the here-location and open-location-code
 * tools, and offers the PlaceFilter constants as extra items. The selection filter built in the
 * constructor matches form elements through placeOf, which accepts only primitive views owned by
 * this same instance.
 */
package app.maps.actions;

import app.core.Context2;
import app.core.Identifier;
import app.data.field.FieldType;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.PatternElement;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.location.tool.HereLocationTool;
import app.location.tool.OpenLocationCodeTool;
import app.query.plan.OperatorProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text2.CollectionUtils2;
import app.ui.labels.GpsPositionText;
import app.ui.menu.MenuNode;
import geo.GeoPoint;

import java.util.ArrayList;

public final class PlaceProvider
extends
AbstractFieldCalculation<GeoPoint> {

	public static final Noun kind = FieldDefinitions.gpsPosition;

	public static final GeoPoint parseLocation(Context2 context, String text) {

		// Every character other than digits, dots, commas, spaces and minus signs is dropped
		// first, so units or letters do not block parsing.
		text = text.replaceAll("[^0-9., \\-]+", "");

		// A comma split is tried first and a space split second. For example, "48,1 11,5" gives
		// three comma parts and is rejected, then splits on the space into "48,1" and "11,5".
		String[] pair = splitPair(text, ",");
		if (pair == null) {

			pair = splitPair(text, " ");
			if (pair == null) return null;

		}

		final GeoPoint point = new GeoPoint();

		final Double lat = parseCoordinate(context, pair[0]);
		if (lat == null) return null;

		point.setLatitude(lat);

		final Double lng = parseCoordinate(context, pair[1]);
		if (lng == null) return null;

		point.setLongitude(lng);

		return point;
	}

	protected static final Double parseCoordinate(
			final Context2 context,
			final String text) {

		// A dot marks the text as English-style, so it is parsed as en_US. Text without a dot,
		// such as "48,1", is parsed with the context's locale code.
		if (text.contains(".")) {
			return context.getNumberParser().parseDouble("en_US", text, null);
		}

		return context.getNumberParser().parseDouble(context.getLocaleCode(), text, null);
	}

	protected static final String[] splitPair(
			final String text,
			final String separator) {
		if (text == null) return null;
		final String[] list = text.split(separator);
		if (list == null) return null;
		// Only exactly two parts are accepted. String.split drops trailing empty parts, so "48.1,"
		// yields one part and fails.
		if (list.length != 2) return null;
		return list;
	}

	private final EntityFilter<PlaceLayer> matcher;

	/**
	 * @category constructor
	 */
	public PlaceProvider(final EntityManager newOwner) {
		super(newOwner, new Identifier("place"), kind, true,
				GpsPositionText.INSTANCE);

		// Matches any form element whose primitive view belongs to this provider.
		this.matcher = new EntityFilter<PlaceLayer>(newOwner) {

			@Override
			public boolean test(final FormElement sample) {
				return placeOf(sample) != null;
			}
		};

	}

	@Override
	protected void onInit() {

		// Each pattern element builds a new tool per page context. The here tool is primary, and
		// the open location code tool is a secondary conversion.
		addElement(new PatternElement(HereLocationTool.HERE_NAME,
				HereLocationTool.TAG,
				ElementCategory.PRIMARY) {

			@Override
			public AbstractNode createNode(final PageContext context) {
				return new HereLocationTool(context);

			}
		});

		addElement(new PatternElement(OpenLocationCodeTool.TITLE,
				OpenLocationCodeTool.TAG,
				ElementCategory.SECONDARY_CONVERSION) {

			@Override
			public AbstractNode createNode(final PageContext context) {
				return new OpenLocationCodeTool(context);
			}
		});
	}

	@Override
	protected void onRefresh(final MenuNode out) {

		out.addText(HelpTips.tipMaxPrecision);
		out.addText(HelpTips.tipGpxExport);
	}

	@Override
	public int compareValues(
			final Context2 context,
			final GeoPoint a,
			final GeoPoint b) {
		return a.compareTo(b);
	}

	@Override
	public PlaceLayer getOwnerPage() {
		// Each call returns a new layer, and createLayer simply forwards to this method.
		return new PlaceLayer(this);
	}

	public PlaceLayer createLayer() {
		return getOwnerPage();
	}

	@Override
	public FieldType getFieldType() {
		return FieldType.PLACE;
	}

	@Override
	public EntityFilter<PlaceLayer> getSelectionFilter() {
		return this.matcher;
	}

	@Override
	public IconCode getRenderer() {
		return Icon2.GPS;
	}

	@Override
	public Iterable<OperatorProvider> getExtraItems() {
		// A new list holding all PlaceFilter constants is built on every call.
		final ArrayList<OperatorProvider> items = new ArrayList<>();
		CollectionUtils2.addAll(items, PlaceFilter.values());
		return items;
	}

	@Override
	public void onSave(
			final Context2 context,
			final TrackedStep output,
			final Object value) {

		// The value must be a GeoPoint; any other type fails the cast.
		output.recordValue(context, (GeoPoint) value);
	}

	public PlaceLayer placeOf(final FormElement x) {

		if (x == null) return null;

		final AbstractPrimitiveView view = x.asPrimitive();
		if (view == null) return null;

		// This is an identity check, so views from any other calculation are rejected, even ones
		// of the same kind.
		if (view.getOwner() != this) return null;

		return (PlaceLayer) view;
	}
}
