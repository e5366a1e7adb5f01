/*
 * Contract exposing a current element and an attach method taking one.
 */
package app.layout.filter;

public interface Attachable {

	Element getCurrent();

	void attach(Element current);

}
