/*
 * Keeps an ordered list of columns compared by id. Hidden columns stay stored, but the active
 * views and first-active lookups skip them. Equality and hashing look only at the id of the first
 * active column, so two lists that share it are equal even when the rest differs.
 */
package app.enumeration.field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public final class ColumnList extends ArrayList<Column> implements Comparator<Column> {

	public static final ColumnList EMPTY = new ColumnList();

	public ColumnList() {
		super(1);
	}

	/**
	 * A list with no active column sorts before any list that has one; two such lists compare
	 * equal.
	 */
	public static int compareFirstIds(ColumnList field, ColumnList field2) {
		Long id = field.getFirstActiveId();
		Long id2 = field2.getFirstActiveId();
		if (id == null) {
			if (id2 == null)
				return 0;
			else
				return -1;
		} else {
			if (id2 == null)
				return 1;
			else
				return compareIds(id, id2);
		}
	}

	public void removeColumn(Column field) {
		super.remove(field);
	}

	public void setColumn(int index, Column field) {
		set(index, field);
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof ColumnList))
			return false;
		return compareFirstIds(this, (ColumnList) object) == 0;
	}

	@Override
	public int hashCode() {
		Long id = getFirstActiveId();
		return id == null ? 0 : id.hashCode();
	}

	public void addSorted(Column option) {
		super.add(option);
		// Re-sorts the whole list by ascending id after each add, with the list itself as
		// comparator.
		Collections.sort(this, this);
	}

	@Override
	public int compare(Column o1, Column o2) {
		return compareIds(o1.getId(), o2.getId());
	}

	/**
	 * Hidden columns are ignored, so a removed column with the given id is not found.
	 */
	public boolean containsId(long projectItem) {
		for (Column column : getActiveColumns()) {
			if (column.getId() == projectItem)
				return true;
		}
		return false;
	}

	public boolean containsColumn(Column field) {
		return contains(field);
	}

	public Iterable<Column> getActiveColumns() {
		return new ColumnFilter(this) {

			@Override
			protected boolean accept(Column field) {
				return !field.isHidden2();
			}

		};
	}

	public Column firstActive() {
		for (Column field : this) {
			if (!field.isHidden2())
				return field;
		}
		return null;
	}

	public Long getFirstActiveId() {
		Column first = firstActive();
		if (first == null)
			return null;
		else
			return first.getId();
	}

	/**
	 * Unlike getFirstActiveId, this counts hidden columns too.
	 */
	public Long getFirstId() {
		if (isEmpty())
			return null;
		else
			return get(0).getId();
	}

	public static int compareIds(long id, long id2) {
		if (id < id2)
			return -1;
		else if (id > id2)
			return 1;
		else
			return 0;
	}

	public Iterable<Column> asIterable() {
		return this;
	}
}
