/*
 * Removes the sort group held by a ColumnCopy. It offers a composite delete command for sort
 * orders. When selected, it removes the copy's ownerModel from the table's sort groups and clears
 * the table's current group if that was the removed group. It then returns the step above the
 * ColumnCopy as the target.
 */
package app.sort.column;

import app.core.Context2;
import app.sort.SortRuleGroup;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.SortOrderLabels;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

class RemoveColumn extends SelectStep {
   final ColumnCopy copy;

   RemoveColumn(ColumnCopy copy, Step parent) {
      super(parent);
      this.copy = copy;
   }

   @Override
   public void collectItems(Context2 context, CommandList commands) {
      commands.addComposite(DeleteLabel2.instance, SortOrderLabels.INSTANCE);
   }

   @Override
   protected Step selectTarget(Context2 context) {
      this.copy.getTableItem().getSortGroups().remove(this.copy.ownerModel);
      SortRuleGroup current = this.copy.getTableItem().getCurrentGroup();
      // Resetting the current group stops the table from pointing at a group it no longer lists.
      if(current == this.copy.ownerModel) {
         this.copy.getTableItem().setCurrentGroup(null);
      }

      return this.getParent().getParent();
   }

   @Override
   protected IconCode computeState() {
      return Icon2.DELETE;
   }

   @Override
   protected Text computeCommand() {
      return DeleteLabel2.instance;
   }
}
