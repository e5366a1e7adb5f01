/*
 * Mutable holder pairing a text label with a long length.
 */
package app.filter.core;

public class LabeledValue {
	public String label;
	public long length;
}
