/*
 * Saves an object through ValueWriter and restores it through ValueReader.
 */
package app.tree;

public interface Persister
{
	void writeTo(ValueWriter writer, boolean minimal);

	void readFrom(ValueReader reader);

}
