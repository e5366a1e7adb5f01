package app.filter.core;

import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.favorite.PageContext;
import app.layout.filter.Element;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.barcode.PixelGrid;
import app.enumeration.field.ColumnList;
import app.calendar.PrecisionDate;
import geo.GeoPoint;

/**
 * Base class for query steps that receive typed values.
 *
 * Each record method passes the value to the matching callback,
 * increments the value counter and, for some types, forwards a
 * formatted string to the attached listener.
 */
public abstract class TrackedStep extends QueryStep {
	/**
	 * Counts every record call, whether or not a listener is attached.
	 */
	private long count;
	private AbstractNode listener;

	protected TrackedStep(PageContext f) {
		super(f);
	}

	/**
	 * Resets the subclass state; called by {@link #clear()}.
	 */
	protected abstract void resetState();

	/**
	 * Clears the recorded state, runs this step for the given frame with
	 * itself as recipient of the values and detaches the listener.
	 *
	 * @param context execution context
	 * @param frame current scope frame
	 */
	public final void resetAndApply(Context2 context, ScopeFrame frame) {
		// clear() already drops the listener, so values from execute reach a listener only if one
		// is set during execution.
		clear();
		process(context, frame, this);
		listener = null;
	}

	/**
	 * Returns total number of processed values.
	 */
	public final long getCount() {
		return count;
	}

	/**
	 * Indicates whether any values were processed.
	 */
	public final boolean hasCount() {
		return count > 0;
	}

	// --- Typed callbacks (override as needed) ---

	protected void onNumber(double value) {}

	protected void onString(String value) {}

	protected void onEntity(Context2 context, Element entity) {}

	protected void onLabel(PrecisionDate date) {}

	protected void onValue(GeoPoint value) {}

	protected void onStyle(PixelGrid font) {}

	protected void onFilter(LocalizedText filter) {}

	protected void onRange(ColumnList range) {}

	protected void onFlag(boolean flag) {}

	/**
	 * Sets listener used to forward formatted string outputs.
	 */
	public void setListener(AbstractNode listener) {
		// Attaching a listener discards its earlier entries.
		this.listener = listener;
		if (listener != null) {
			listener.clearEntries();
		}
	}

	/**
	 * Assumes a listener is attached; every caller here checks first.
	 */
	protected void reportString(String value) {
		listener.addEntry(value);
	}
	
	public void notifyValue(long value) {
		if(listener!=null) {
			listener.setLastEntryValue(value);
		}
	}

	// --- Recording methods (final to enforce consistent behavior) ---

	public final void recordString(String value) {
		onString(value);
		count++;
		if (listener != null) {
			reportString(value);
		}
	}

	public final void recordDouble(Context2 context, double value) {
		onNumber(value);
		count++;
		if (listener != null) {
			reportString(context.getNumberFormat().format(context.getLocale(), 10, value, false, true, null));
		}
	}

	public final void recordTime(Context2 context, PrecisionDate date) {
		onLabel(date);
		count++;
		if (listener != null) {
			// Dates are rendered down to seconds.
			reportString(AbstractDateTimeFormatter.formatDate(context.getCalendar(), context.getLocale(), DateField2.SECOND, date));
		}
	}

	/**
	 * The count and listener are reset before resetState, so subclasses see a cleared base.
	 */
	public final void clear() {
		count = 0;
		this.listener = null;
		resetState();
	}

	public final void recordValue(Context2 context, GeoPoint value) {
		onValue(value);
		count++;
		if (listener != null) {
			reportString(value.format(context));
		}
	}

	/**
	 * Entities, styles, filters and ranges are counted but never forwarded to the listener.
	 */
	public final void recordEntity(Context2 context, Element entity) {
		onEntity(context, entity);
		count++;
	}

	public final void recordBoolean(Context2 context, boolean flag) {
		onFlag(flag);
		count++;
		if (listener != null) {
			if (flag) {
				reportString(Labels.TRUE.render(context.getLanguage()));
			} else {
				reportString(Labels.FALSE.render(context.getLanguage()));
			}
		}
	}

	public final void recordStyle(PixelGrid style) {
		onStyle(style);
		count++;
	}

	public final void recordFilter(LocalizedText filter) {
		onFilter(filter);
		count++;
	}

	public final void recordRange(ColumnList range) {
		onRange(range);
		count++;
	}

	/**
	 * Uses the same onNumber callback as recordDouble. Only the listener text differs, rendered as
	 * a duration in seconds.
	 */
	public final void recordScaled(Context2 context, double value) {
		onNumber(value);
		count++;
		if (listener != null) {
			reportString(context.getCalendar().buildFormat(context.getLocale(), context.getNumberFormat(), value,
					DateField2.SECOND, null, false).render(context.getLanguage()));
		}
	}
}
