package app.core;

import app.tree.ValueWriter;

import java.util.Arrays;
import java.util.List;

/**
 * The set of rights of one kind (the constants of T) that a subject holds, kept as a mask with one
 * bit per right at the right's index. The owners of rules hand out one permission each, locked
 * (begun afresh) on every hand-out, and the rights check fills it in place.
 */
public class Permission<T extends Enum<T> & Tagged> {

	private final List<T> rights;
	private long mask;

	public Permission(Class<T> type) {
		this.rights = Arrays.asList(type.getEnumConstants());
	}

	/** Every right of the kind, held or not, in index order. */
	public Iterable<T> getRights() {
		return rights;
	}

	public boolean has(Tagged right) {
		return (mask & bit(right)) != 0;
	}

	public boolean allows(Tagged right) {
		return has(right);
	}

	public void add(Tagged right) {
		setMask(mask | bit(right));
	}

	public void grant(Tagged right) {
		add(right);
	}

	/** Grants every right of the kind. */
	public void grantAll() {
		long all = 0;
		for (T right : rights) {
			all |= bit(right);
		}
		setMask(all);
	}

	public void remove(Tagged right) {
		setMask(mask & ~bit(right));
	}

	public void clear() {
		setMask(0);
	}

	public boolean isEmpty() {
		return mask == 0;
	}

	public long getMask() {
		return mask;
	}

	public void setMask(long mask) {
		this.mask = mask;
	}

	/** Begins a new computation on the permission: no right of its last use stays held. */
	public void lock() {
		mask = 0;
	}

	/** Ends the building of the permission: only rights of its kind stay held (callers may still add). */
	public void finish() {
		long all = 0;
		for (T right : rights) {
			all |= bit(right);
		}
		mask &= all;
	}

	/** Stores one flag per right under the right's identifier; a right not held leaves no flag. */
	public void writeTo(ValueWriter writer) {
		for (T right : rights) {
			writer.setBoolean(right.getIdentifier().getValue(), has(right) ? Boolean.TRUE : null);
		}
	}

	private static long bit(Tagged right) {
		return right.getIndex() < 64 ? 1L << right.getIndex() : 0;
	}
}
