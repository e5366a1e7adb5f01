package app.filter.core;

import app.barcode.PixelGrid;
import app.calendar.PrecisionDate;
import app.core.Context2;
import app.enumeration.field.ColumnList;
import app.favorite.PageContext;
import app.layout.filter.Element;
import app.text.phrase.LocalizedText;
import geo.GeoPoint;

/**
 * An operand: a condition whose last recorded value, of whatever type, is kept for the node that
 * owns it.
 */
public class ValueSlot extends ResultQuery {

	private Object stored;

	public ValueSlot(PageContext context) {
		super(context);
	}

	@Override
	protected void resetState() {
		stored = null;
	}

	@Override
	protected void onNumber(double value) {
		stored = value;
	}

	@Override
	protected void onString(String value) {
		stored = value;
	}

	@Override
	protected void onEntity(Context2 context, Element entity) {
		stored = entity;
	}

	@Override
	protected void onLabel(PrecisionDate date) {
		stored = date;
	}

	@Override
	protected void onValue(GeoPoint value) {
		stored = value;
	}

	@Override
	protected void onStyle(PixelGrid style) {
		stored = style;
	}

	@Override
	protected void onFilter(LocalizedText filter) {
		stored = filter;
	}

	@Override
	protected void onRange(ColumnList range) {
		stored = range;
	}

	@Override
	protected void onFlag(boolean flag) {
		stored = flag;
	}

	/**
	 * The last value recorded since the slot was cleared, or null.
	 */
	public Object getStored() {
		return stored;
	}

	@Override
	public Object fetchValue() {
		return stored;
	}

	public boolean hasEntries() {
		return hasCount();
	}
}
