/*
 * Locks one element through the summary node that AbstractItemNode.getSummary returns for it. The
 * step is enabled only when the element's model does not skip processing, the model's
 * configuration is not in read-only mode, and the element is not already locked.
 */
package app.editor.selection;

import app.core.Context2;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.LockedLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

/**
 * Locks an entity
 */
public class LockItemAction
   extends ChainStep
   {
   private final Element item;

   public LockItemAction(Step parent, final Element item)
      {
      super(parent);
      this.item = item;
      }

   @Override
   protected void perform(Context2 context)
      {
      AbstractItemNode.getSummary(getItem()).lockEntity(context, getItem());
      }

   protected Element getItem()
      {
      return item;
      }

   @Override
   public boolean isEnabled(final Context2 context)
      {
      if (getItem().getModel().shouldSkipProcessing(context))
         {
         return false;
         }
      if (getItem().getModel().getConfiguration().isReadOnlyMode())
         {
         return false;
         }
      // Checking the lock state last means an item that is already locked hides the action even
      // when the model allows editing.
      return !getItem().isLocked(context);
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.LOCK;
      }

   @Override
   public Text computeCommand()
      {
      return LockedLabel.INSTANCE;
      }
   }
