/*
 * Erases entities as a paged selection action. A candidate item qualifies only when it is unlocked
 * and EraserAction.findAffected returns a non-empty collection for it. Each chosen item is then
 * passed to EraserAction.erase with the same entity configuration. The dialog message and the
 * command text both use the delete label, and the action shows the eraser icon.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.LocalizedText;
import app.ui.labels.DeleteLabel;
import ui.layout.step.Step;

public abstract class AbstractEraseAction
   extends PagedSelectionAction
   {

   public AbstractEraseAction(Step parent, ReportModel source, ValueField entityConfig)
      {
      // The trailing true goes to the superclass; the remove action passes false in the same
      // position.
      super(parent, source, entityConfig, true);
      }

   @Override
   protected boolean isApplicable(Context2 context, final Element item)
      {
      // Locked items are rejected before the affected-entity lookup runs, so that lookup only ever
      // sees unlocked items.
      if (item.isLocked(context))
         {
         return false;
         }
      return !CollectionUtils.isEmpty(EraserAction.findAffected(context, item, getEntityConfig()));
      }

   @Override
   protected LocalizedText getDialogMessage()
      {
      return DeleteLabel.INSTANCE;
      }

   @Override
   protected void applyToEntity(Context2 context, final Element item)
      {
      EraserAction.erase(context, item, getEntityConfig());
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.ERASER;
      }

   @Override
   protected Text computeCommand()
      {
      return DeleteLabel.INSTANCE;
      }
   }
