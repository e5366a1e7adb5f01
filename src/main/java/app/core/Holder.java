package app.core;

/**
 * A value that can be read and replaced, such as a field a dialog fills in.
 */
public interface Holder<T> {

	T getValue();

	void setValue(T value);
}
