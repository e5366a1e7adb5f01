/*
 * Holds a value computed on demand by a subclass: ensureLoaded computes it once isAvailable is
 * true, and getValue returns null until then.
 */
package net.privoria.forandroid;

import android.app.Activity;

public abstract class PermissionGatedValue<T> {
	
	private final Activity activity;
	
	private final String[] requiredPermissions;
	
	public PermissionGatedValue(
			Activity activity,
			String... requiredPermissions) {
		this.activity = activity;
		this.requiredPermissions = requiredPermissions;
	}
	
	private T value;
	
	public abstract boolean isAvailable();
	
	protected abstract T computeValue();
	
	public void ensureLoaded() {
		
		// A null computeValue result is not kept, so the next call tries again.
		if (value != null) {
			return;
		}
		
		if (!isAvailable()) {
			return;
		}
		
		value = computeValue();
	}
	
	public T getValue() {
		return value;
	}
	
	public boolean isLoaded() {
		return value != null;
	}
	
	public final static int serial = AndroidCompat.nextIdValue();
}
