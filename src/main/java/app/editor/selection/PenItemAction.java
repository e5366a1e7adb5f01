/*
 * Unlocks one element through its summary node, mirroring the lock action. The step is enabled
 * only when the element's model does not skip processing and the element's project returns true
 * from supportsPen. The element must also currently be locked.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ModifyLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class PenItemAction
   extends ChainStep
   {
   private final Element item;

   public PenItemAction(Step parent, final Element item)
      {
      super(parent);
      this.item = item;
      }

   @Override
   protected void perform(Context2 context)
      {
      AbstractItemNode.getSummary(getItem()).unlockEntity(context, getItem());
      }

   protected Project getSource()
      {
      // The project is looked up from the element on each call rather than stored.
      return AbstractItemNode.dataSourceOf(item);
      }

   protected ReportModel getDocument()
      {
      return item.getModel();
      }

   protected Element getItem()
      {
      return item;
      }

   @Override
   public boolean isEnabled(final Context2 context)
      {
      if (getDocument().shouldSkipProcessing(context))
         {
         return false;
         }
      if (!getSource().supportsPen())
         {
         return false;
         }
      // The action only applies to locked items; an unlocked one disables it.
      if (!getItem().isLocked(context))
         {
         return false;
         }
      return true;
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.PEN;
      }

   @Override
   protected Text computeCommand()
      {
      return ModifyLabel.INSTANCE;
      }
   }
