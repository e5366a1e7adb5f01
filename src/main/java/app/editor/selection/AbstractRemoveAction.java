/*
 * Removes entities as a paged selection action, through an ItemRemover built from the item and
 * settings given at construction. The helper decides which targets qualify and prepares the
 * removal before the run. It also supplies the dialog message and performs the removal on each
 * target. The action is enabled only when the superclass allows it and both the stored item and
 * settings are non-null.
 */
package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.ItemRemover;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.LocalizedText;
import app.ui.labels.RemoveLabel;
import ui.layout.step.Step;

public abstract class AbstractRemoveAction
   extends PagedSelectionAction
   {
   private final ItemRemover helper;
   private final Element      item;
   private final ValueField   settings;

   public AbstractRemoveAction(Step parent, ReportModel source, Element item, ValueField settings)
      {
      // false is passed to the superclass here, where the erase action passes true; the effect is
      // defined by the superclass.
      super(parent, source, settings, false);

      this.helper = new ItemRemover(item, settings);
      this.item = item;
      this.settings = settings;
      }

   @Override
   protected boolean isApplicable(Context2 context, Element target)
      {
      if (!helper.isRemovable(context, target))
         {
         return false;
         }
      return true;
      }

   @Override
   protected void beforeRun(Context2 context)
      {
      // The helper is given this action along with the context before any target is processed.
      helper.prepareRemoval(context, this);
      }

   @Override
   public boolean isEnabled(final Context2 context)
      {
      // The superclass check comes first, so its conditions are required in addition to the null
      // checks below.
      if (!super.isEnabled(context))
         {
         return false;
         }

      if (getItem() == null)
         {
         return false;
         }

      if (getSettings() == null)
         {
         return false;
         }

      return true;
      }

   @Override
   protected LocalizedText getDialogMessage()
      {
      return helper.getActionMark();
      }

   @Override
   protected void applyToEntity(Context2 context, Element target)
      {
      // Each selected target is removed by the same helper that accepted it in isApplicable.
      helper.perform(context, target);
      }

   protected Element getItem()
      {
      return item;
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.REMOVE;
      }

   protected ValueField getSettings()
      {
      return settings;
      }

   @Override
   protected Text computeCommand()
      {
      return RemoveLabel.INSTANCE;
      }
   }
