package app.core;

import app.text.phrase.Text;

/**
 * A right with the text that describes it to the user.
 */
public interface Described extends Right, Text {
}
