/*
 * A ColumnItem for one sort group, created by createGroupAction with the group passed as both the
 * sort model and ownerModel. It differs from ColumnItem by offering a RemoveColumn step as its
 * item action, a fixed publisher footer, and the sort-order label as its command.
 */
package app.sort.column;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.sort.SortModel;
import app.text.phrase.Text;
import app.ui.labels.PublisherLabel;
import app.ui.labels.SortOrderLabels;
import ui.layout.step.Step;

class ColumnCopy extends ColumnItem {
   final ColumnItem outer;
   /**
    * This is the group that RemoveColumn takes out of the table's sort groups and clears as the
    * current group.
    */
   final SortModel ownerModel;

   ColumnCopy(ColumnItem outer, Step parent, Project table, ValueField valueField, boolean sortable, SortModel sortModel, SortModel ownerModel) {
      super(parent, table, valueField, sortable, sortModel);
      this.outer = outer;
      this.ownerModel = ownerModel;
   }

   @Override
   protected Step createItemAction(Step parent) {
      return new RemoveColumn(this, parent);
   }

   @Override
   protected Text getFooter(Context2 context) {
      return PublisherLabel.instance;
   }

   @Override
   protected Text computeCommand() {
      return SortOrderLabels.INSTANCE;
   }
}
