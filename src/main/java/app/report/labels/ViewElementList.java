/*
 * Holds view elements in order and reports whether the sum of their widths, measured with caption
 * set, fits the renderer for that element count.
 */
package app.report.labels;

import app.core.Context2;
import document.print.page.ReceiptRenderer;

import java.util.ArrayList;

public class ViewElementList extends ArrayList<ViewElement> {

   public boolean measureAndFit(Context2 context, ReceiptRenderer renderer) {
      int width = 0;
      for (ViewElement element : this) {
         width += element.measure(context, true);
      }
      return renderer.fitsWidth(width, size());
   }
}
