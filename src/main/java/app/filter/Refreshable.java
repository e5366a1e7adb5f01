package app.filter;

/**
 * Told when a filter's settings change, so the list it narrows can be rebuilt.
 */
public interface Refreshable {

	void onChanged();
}
