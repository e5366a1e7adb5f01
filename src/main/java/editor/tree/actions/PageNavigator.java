/*
 * Lists a node's entries one page at a time, showing PAGE_SIZE rows from offset and linking each
 * row whose length field names another element to a PageNode for that element. Previous and next
 * buttons move the offset by a whole page, and a pager shows position once there is at least a
 * full page of entries. Entries are re-read from the node on every render and count, so the page
 * bounds follow the node's current list.
 */
package editor.tree.actions;

import app.core.Context2;
import app.editor.selection.FilterableListAction;
import app.editor.selection.PageNode;
import app.filter.core.AbstractNode;
import app.filter.core.LabeledValue;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.NextLabel;
import app.ui.labels.PreviousLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.List;

/** Step that pages through the entries of a node. */
public class PageNavigator extends WrappedStep {
   private static final int PAGE_SIZE = FilterableListAction.maxItems;

   private final AbstractNode node;
   private final Element context;
   /**
    * Index of the first entry shown; starts at 0 and moves only in whole-page steps.
    */
   private int offset = 0;

   /**
    * Creates a step.
    * Arguments
    * parent - the parent step
    * node the owning node, providing the entries
    * context the element providing the id and configuration
    */
   public PageNavigator(final Step parent, final AbstractNode node,
                        final Element context) {
      super(parent);
      this.node = node;
      this.context = context;
   }

   @Override
   protected void renderBody(final Context2 ctx) {
      List<LabeledValue> entries = getNode().getEntries();
      // The loop stops at the page end or the list end, so a last page can be short: if PAGE_SIZE
      // were 10, offset 20 with 25 entries shows entries 20 to 24.
      for (int i = offset; i < entries.size() && i < offset + PAGE_SIZE; ++i) {
         LabeledValue entry = entries.get(i);
         // The length field serves as the target element id; zero or less, or this element's own
         // id, gives a plain row, and clearing the link keeps an earlier row's link from carrying
         // over.
         if (entry.length > 0 && entry.length != getContext().getId()) {
            // Link items which point to another page
            Step next = new PageNode(this, context.getModel().getElementById(entry.length));
            ctx.page().setRowLink(next);
         } else {
            ctx.page().clearRowLink();
         }
         ctx.page().addRow(entry.label);
      }
      if (getItemCount() >= PAGE_SIZE) {
         // The current page is offset over PAGE_SIZE rounded up and the total is the count over
         // PAGE_SIZE rounded up: with PAGE_SIZE 10 and 25 entries that is 3 pages.
         ctx.page().addPager(null, (int) Math.ceil(offset / (double) PAGE_SIZE),
                          (int) Math.ceil(getItemCount() / (double) PAGE_SIZE),
                       false);
      }
      ctx.page().addPagerButton(new ChainStep(this) {
         @Override
         protected void perform(Context2 ctx) {
            offset -= PAGE_SIZE;
         }

         @Override
         public boolean isEnabled(final Context2 ctx) {
            // Paging is enabled only when at least one full page of entries exists.
            return getItemCount() >= PAGE_SIZE;
         }

         @Override
         protected IconCode computeState() {
            return Icon2.PREVIOUS;
         }

         @Override
         protected Text computeCommand() {
            return PreviousLabel.instance;
         }

         @Override
         public boolean isHidden() {
            // Hidden on the first page, so the offset is not moved below zero from here.
            return offset == 0;
         }
      });
      ctx.page().addPagerButton(new ChainStep(this) {
         @Override
         protected void perform(Context2 ctx) {
            offset += PAGE_SIZE;
         }

         @Override
         public boolean isEnabled(final Context2 ctx) {
            return getItemCount() >= PAGE_SIZE;
         }

         @Override
         protected IconCode computeState() {
            return Icon2.NEXT;
         }

         @Override
         protected Text computeCommand() {
            return NextLabel.INSTANCE;
         }

         @Override
         public boolean isHidden() {
            // Hidden once the current page reaches the end: offset 20 plus PAGE_SIZE 10 is 30,
            // which is at least 25 entries.
            return offset + PAGE_SIZE >= getItemCount();
         }
      });
   }

   protected Element getContext() {
      return context;
   }

   protected AbstractNode getNode() {
      return node;
   }

   protected int getItemCount() {
      return getNode().getEntries().size();
   }

   @Override
   public Object getKey() {
      return node;
   }

   @Override
   protected Text computeCommand() {
      Text key = getNode().getSafeKey();
      // With more than one entry the title is the entry count followed by the key.
      if (getNode().getEntries().size() > 1) {
         return new TextSequence(new PlainText(getNode().getEntries().size()), key);
      }
      return key;
   }
}
