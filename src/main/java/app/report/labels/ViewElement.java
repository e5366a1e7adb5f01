/*
 * Declares what an element of a printed view provides: visibility, a width measure, rendering,
 * painting, alignment, and optional and expandable flags.
 */
package app.report.labels;

import app.core.Context2;
import app.report.layout.TextAlignment;
import document.print.page.ReceiptRenderer;

public abstract class ViewElement {

   abstract boolean isVisibleFor(Context2 context);

   abstract int measure(Context2 context, boolean caption);

   abstract boolean isExpandable();

   abstract void render(Context2 context, ReceiptRenderer renderer);

   abstract void paint(Context2 context, ReceiptRenderer renderer);

   abstract TextAlignment getAlignment();

   abstract boolean isOptional();

}
