/*
 * Anchor choices passed to ReceiptRenderer.writeRaw.
 */
package document.print.page;

public enum TextAnchor {
	None,
	Begin;
}
