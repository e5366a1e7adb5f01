/*
 * Stateless key object, equal only to itself.
 */
package ui.layout.step;

public class Marker {
}
