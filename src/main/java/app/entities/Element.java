/*
 * Describes an editable element. It covers a typed value set together with a `ValueState`, and
 * flags for access, lock, dirtiness, selection and readiness. It also gives a timestamp, a data
 * cursor, child operations, and record writers opened against a context for a summary, an update
 * or an edit.
 */
package app.entities;

import app.core.Context2;
import app.io.RecordWriter;
import app.io.RecordCursor;

public interface Element {

	public <T> T getValue();
	public void setValue(Object value, ValueState state);

	public RecordWriter openSummary(Context2 context);
	public boolean isReady();
	public void reset();

	public void setAccessed(boolean accessed);
	public boolean isAccessed();
	
	public Timestamped getStamp();

	public RecordCursor getDataCursor();
	public boolean isLocked();
	public boolean isDirty();
  	public Iterable<? extends Operation> getChildren();
	
	public boolean isSelected();

	public RecordWriter beginUpdate(Context2 context);
	public RecordWriter beginEdit(Context2 context);
    
}
