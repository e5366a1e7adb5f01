package app.core;

import app.layout.handler.ValueBinding;
import app.text.phrase.Text;
import geo.MarkerInfo;

/**
 * Puts a picture taken from a source the user picks (camera, gallery ...) at a marker of a picture
 * field.
 */
public interface Insertion {

	void insert(MarkerInfo marker, ValueBinding target, Callback source);

	/** Where the picture comes from; its text names it in the menu. */
	interface Callback extends Text {
	}
}
