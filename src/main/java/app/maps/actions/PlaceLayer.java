/*
 * Presents GeoPoint values as a primitive field view. It parses and formats text, converts points
 * to and from binary records and named attributes, measures distances, and paints either a
 * latitude/longitude editor or a place menu. Both storage paths carry two doubles, latitude first
 * and longitude second, so each reader must stay in step with its writer. A point at the origin,
 * or a zero coordinate in the editor, is handled as no value.
 */
package app.maps.actions;

import app.backup.transfer.Toggleable;
import app.core.Context2;
import app.core.Holder;
import app.core.Language;
import app.core.MathUtils;
import document.print.page.ReceiptRenderer;
import app.editor.rules.Project;
import app.favorite.FavoriteKey;
import app.favorite.FormElement;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.fields.AgreementSource;
import app.filter.Filter;
import app.filter.FieldFilter;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.layout.filter.Element;
import app.layout.handler.NullableNumberHandler;
import app.report.layout.DocumentBuilder;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.LatitudeLabel;
import app.ui.labels.LongitudeText;
import geo.GeoPoint;
import ui.layout.step.Step;

public class PlaceLayer
extends
AbstractPrimitiveView<GeoPoint> {

	public static final AgreementSource descriptor = FormElement.withKey(
			PlaceProvider.kind);

	/**
	 * This single instance is what defaultValue returns each time.
	 */
	private static final GeoPoint EMPTY = new GeoPoint();

	/**
	 * Builds two labelled number editors bound to the same holder, with latitude first and
	 * longitude second.
	 */
	protected static final void syncLatLng(
			final Context2 context,
			final Step defs,
			final Holder<GeoPoint> holder,
			final Language language,
			boolean forSync) {

		context.getBuilder().startAndAddText(LatitudeLabel.INSTANCE);

		{
			final NullableNumberHandler latitude;
			// Together with the zero check in getValue, clearing the field stores 0.0, which
			// getValue then reports as null again, so an emptied field reads back as empty.
			latitude = new NullableNumberHandler(6) {

				@Override
				public Double getValue() {

					final GeoPoint point = holder.getValue();
					if (point == null) return null;

					// a zero coordinate counts as unset
					if (point.getLatitude() == 0) return null;
					return point.getLatitude();
				}

				@Override
				public void setValue(Double value) {

					if (value == null) {
						value = 0.0;
					}

					// Edits go to a clone of the held point, or to a new point when nothing is
					// held, and the result is stored back through holder.setValue.
					GeoPoint point = holder.getValue();
					if (point == null) {
						point = new GeoPoint();
					} else {
						point = point.clone();
					}
					point.setLatitude(value);
					holder.setValue(point);
				}

			};

			context.getBuilder().addFormattedItem(
					latitude,
					DocumentBuilder.normalStyle,
					null,
					null,
					true,
					null,
					null,
					false,
					true,
					null,
					11);
		}

		// When syncing with no point held yet, pending builder output is flushed between the
		// latitude and longitude items.
		if (forSync) {
			if (holder.getValue() == null) {
				context.getBuilder().flushPending();
			}
		}

		context.getBuilder().startAndAddText(LongitudeText.INSTANCE);

		{
			final NullableNumberHandler longitude;
			longitude = new NullableNumberHandler(6) {

				@Override
				public Double getValue() {

					final GeoPoint point = holder.getValue();
					if (point == null) return null;

					// a zero coordinate counts as unset
					if (point.getLongitude() == 0) return null;
					return point.getLongitude();
				}

				@Override
				public void setValue(Double value) {

					// The longitude setter follows the same null-to-0.0 rule as the latitude
					// setter.
					if (value == null) {
						value = 0.0;
					}

					GeoPoint point = holder.getValue();
					if (point == null) {
						point = new GeoPoint();
					} else {
						point = point.clone();
					}
					point.setLongitude(value);
					holder.setValue(point);
				}

			};

			context.getBuilder().addFormattedItem(
					longitude,
					DocumentBuilder.normalStyle,
					null,
					null,
					true,
					null,
					null,
					false,
					true,
					null,
					11);

		}

	}

	/**
	 * @category constructor
	 */
	public PlaceLayer(final AbstractFieldCalculation<GeoPoint> owner) {
		super(owner);

		// LOW is registered before HIGH, and createSummaryModel also chooses LOW.
		addSortOrder(SortOrder.LOW);
		addSortOrder(SortOrder.HIGH);
	}

	@Override
	public void addFormatOptions(
			final Context2 context,
			final Step defs,
			final Project data) {}

	@Override
	protected int computeSummaryRaw(
			final Context2 context,
			final ValueDisplayMode mode) {

		final String text;
		// Width is measured on a sample point with minus signs, three integer digits of longitude
		// and six decimals, so the summary fits a long coordinate text.
		text = formatText(context, new GeoPoint(-89.999999, -179.999999),
				true, false, false, null);
		return MathUtils.measureText(text);

	}

	@Override
	protected GeoPoint parseValue(final Context2 context, final String text) {
		return PlaceProvider.parseLocation(context, text);
	}

	@Override
	public String formatValue(final Context2 context, final GeoPoint value) {

		return value.format(context);
	}

	@Override
	public Double computeDistance(
			final Context2 context,
			final Element state,
			final GeoPoint value) {

		// Returns null when the state holds no point; otherwise returns the distance in meters
		// from the stored point to the given one.
		final GeoPoint point = getValue2(context, state);
		if (point == null) return null;

		return GeoPoint.distanceMeters(point, value);
	}

	@Override
	protected GeoPoint filterValue(
			final Context2 context,
			final GeoPoint value,
			final Element state) {

		// A missing point and a point at the origin both count as having no value.
		if (value == null) return null;

		if (value.isOrigin()) return null;

		return value;
	}

	@Override
	protected GeoPoint defaultValue(final Context2 context) {
		return EMPTY;
	}

	@Override
	public String formatText(
			final Context2 context,
			final GeoPoint value,
			final boolean valueOnly,
			final boolean finer,
			final boolean exportNames,
			final RowKind kind) {

		// Item rows get no text. The other flags are not consulted, and every other row kind gets
		// the point's own format.
		if (kind == RowKind.ITEM) return null;

		return value.format(context);
	}

	@Override
	protected GeoPoint readValueFrom(final Context2 context, final RecordCursor src) {

		// Latitude is read before longitude, which matches writeValueTo. If latitude comes back
		// null, the longitude is not read at all.
		final Double lat = src.readDouble();
		if (lat == null) return null;

		final Double lng = src.readDouble();
		if (lng == null) return null;

		final GeoPoint point = new GeoPoint();
		point.setLatitude(lat);
		point.setLongitude(lng);

		return point;
	}

	@Override
	public GeoPoint createFromAttributes(final ValueReader src) {

		// Both attributes are required, and their names must match writeValue.
		final Double lat = src.getDouble("latitude");
		if (lat == null) return null;

		final Double lng = src.getDouble("longitude");
		if (lng == null) return null;

		final GeoPoint point = new GeoPoint();
		point.setLatitude(lat);
		point.setLongitude(lng);

		return point;
	}

	@Override
	protected void writeValueTo(
			final Context2 context,
			final RecordWriter tgt,
			final GeoPoint value) {

		// A null point emits no record fields.
		if (value == null) return;

		tgt.writeDouble(value.getLatitude());
		tgt.writeDouble(value.getLongitude());
	}

	@Override
	public void writeValue(
			final ValueWriter out,
			final GeoPoint value) {

		// A null point sets neither attribute.
		if (value == null) return;

		out.setDouble("latitude", value.getLatitude());
		out.setDouble("longitude", value.getLongitude());
	}

	@Override
	public void readFrom(final ValueReader governor) {
		super.readFrom(governor);
	}

	@Override
	public void paintValue(
			final Context2 context,
			final Step form,
			final Holder<GeoPoint> holder,
			final boolean showEdits,
			final boolean forSync,
			final Toggleable condition,
			final Element state) {

		// Sync mode shows only the two numeric editors and returns before any menu is added.
		if (forSync) {

			final Language language;
			language = context.getLanguage();

			syncLatLng(context, form, holder, language, true);
			return;
		}

		final PlaceMenu menu = new PlaceMenu(
				form,
				getDataBinder().getSession(),
				holder,
				PlaceProvider.kind,
				this,
				state,
				new FavoriteKey(this, state)) {

			@Override
			protected Text computeCommand() {
				// The menu's command text is this layer itself, which is used as the Text the menu
				// shows.
				return PlaceLayer.this;
			}

		};

		context.getBuilder().addOpenableItem(menu);

		// The current value is drawn beneath the menu only when one is set.
		if (holder.getValue() != null) {

			drawPrimitive(
					context,
					context.getBuilder(),
					holder.getValue(),
					0,
					null,
					null,
					null,
					true,
					true,
					false,
					state,
					RowKind.NONE);

		}

	}

	@Override
	public void writeTo(
			final ValueWriter out,
			final boolean attr) {
		super.writeTo(out, attr);
	}

	@Override
	public void writeValue(
			final Context2 context,
			final ReceiptRenderer output) {
	}

	@Override
	protected boolean supportsEstimationRead() {
		return true;
	}

	@Override
	protected boolean supportsPalette() {
		return true;
	}

	@Override
	protected boolean supportsSummary() {
		return true;
	}

	@Override
	protected boolean hasExtras() {
		return true;
	}

	@Override
	protected boolean keepsRecentValues() {
		return true;
	}

	@Override
	public Filter createFilter(final Project data) {
		return new FieldFilter(this);
	}

	@Override
	public app.maps.actions.SortOrder createSummaryModel() {
		return SortOrder.LOW;
	}

	@Override
	public void addChoices(
			final Context2 context,
			final Step form,
			final Element state,
			final boolean showValue,
			final boolean showSum,
			final Toggleable condition) {

		super.addChoices(context, form, state, showValue, showSum, condition);

		// The link action is added in every case.
		context.getBuilder().addHeaderAndAction(
				new LinkAction(form,
						state,
						this));

		// The address-resolve action is built from a summary view and is added only when values
		// are shown.
		if (showValue) {
			context.getBuilder().addHeaderAndAction(
					new AddressResolveAction(form,
							state,
							createSumView(context, state)));
		}

	}

}
