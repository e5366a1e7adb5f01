package app.entities;

import app.io.RecordCursor;

/**
 * Base for a lazily loaded value with a load state and an access flag.
 */
public abstract class LazyValue implements Element {

	/** The load state of the value. */
	private ValueState valueState = ValueState.UNKNOWN;

	/** The value. */
	private Object value;

	/** Whether the value has been accessed. */
	private boolean accessed;

	/** Creates the value. */
	protected LazyValue() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public final <T> T getValue() {
		// Any read marks the value as accessed.
		accessed = true;
		return (T) value;
	}

	@Override
	public final void setValue(Object value, ValueState thickness) {
		// The pair is stored as given. No combination is checked.
		this.value = value;
		this.valueState = thickness;
	}

	@Override
	public final boolean isReady() {
		// Ready only in REAL with a loaded value.
		switch (valueState) {
		case REAL:
			return value != null;
		default:
			return false;
		}
	}

	@Override
	public final void reset() {
		// Only a loaded REAL value is dropped, moving to NOT_NULL. Other states are untouched.
		switch (valueState) {
		case REAL:
			if (value != null) {
				valueState = ValueState.NOT_NULL;
				value = null;
			}
			break;
		default:
			break;
		}
	}

	/** Whether the value is loaded in memory, as isReady says. */
	public final boolean isLoaded() {
		return isReady();
	}

	/** Whether nothing is stored: a loaded value never is, any other is probed in its record. */
	public final boolean isUnset() {
		if (isReady()) {
			return false;
		}
		RecordCursor stream = getDataCursor();
		stream.open();
		boolean present = stream.hasValue();
		stream.close();
		return !present;
	}

	@Override
	public void setAccessed(boolean newAccessed) {
		this.accessed = newAccessed;
	}

	@Override
	public boolean isAccessed() {
		return accessed;
	}

	@Override
	public boolean isLocked() {
		// True only in SUMMARY with a value.
		switch (valueState) {
		case SUMMARY:
			return value != null;
		default:
			return false;
		}
	}

	@Override
	public final boolean isDirty() {
		// UNKNOWN is resolved once by probing the input. No value gives NOT_NULL and true. A value
		// gives REAL with nothing loaded, and false.
		switch (valueState) {
		case UNKNOWN:
			RecordCursor stream = getDataCursor();
			stream.open();
			boolean value = stream.hasValue();
			stream.close();
			if (!value) {
				valueState = ValueState.NOT_NULL;
				return true;
			}
			valueState = ValueState.REAL;
			this.value = null;
			return false;
		case REAL:
			// REAL with nothing loaded is clean. Loaded REAL, SUMMARY and NOT_NULL report dirty.
			if (this.value == null) {
				return false;
			}
			break;
		case SUMMARY:
			break;
		case NOT_NULL:
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public final boolean isSelected() {
		switch (valueState) {
		case REAL:
			// True in REAL before any value is loaded.
			return value == null;
		default:
			return false;
		}
	}

	@Override
	public abstract Timestamped getStamp();

}
