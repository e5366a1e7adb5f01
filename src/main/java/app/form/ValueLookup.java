/*
 * Supplies a raw field value by name; FormTree.fillValues treats null or empty as absent.
 */
package app.form;

public interface ValueLookup {
	public String lookup( String fieldName );
}
