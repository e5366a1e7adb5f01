/*
 * Removes one target element via an ItemRemover built from the item and settings. Before
 * resolving, it labels the menu with the settings owner's label and renders the item. Its only
 * command combines the remove label with the settings label. Selecting it performs the removal on
 * the target and then moves to the grandparent step.
 */
package app.editor.selection;

import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ItemRemover;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.RemoveLabel;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public final class RemoveItemAction
   extends SelectStep
   {
   private final ItemRemover helper;
   private final Element     item;
   private final ValueField  settings;
   private final Element     target;

   public RemoveItemAction(Step parent, final Element item, final ValueField settings, final Element target)
      {
      super(parent);
      this.helper = new ItemRemover(item, settings);
      this.item = item;
      this.settings = settings;
      this.target = target;
      }

   @Override
   protected void onBeforeResolve(final Context2 context)
      {
      context.getMenu().addLabel(getSettings().getOwner2().getLabel());
      context.getMenu().getTextEntry();
      AbstractItemNode.renderAll(context, getItem());
      }

   @Override
   protected void collectItems(final Context2 context, final CommandList commands)
      {
      // The field variable is used directly here, while the other methods read the settings
      // through getSettings.
      commands.addComposite(RemoveLabel.INSTANCE, settings.getLabel());
      }

   @Override
   protected Step selectTarget(Context2 context)
      {
      helper.perform(context, getTarget());

      // Returning the parent's parent skips the intermediate step once the target has been
      // removed.
      return getParent().getParent();
      }

   protected ValueField getSettings()
      {
      return settings;
      }

   protected Element getItem()
      {
      return item;
      }

   protected Element getTarget()
      {
      return target;
      }

   @Override
   public boolean isEnabled(final Context2 context)
      {
      // The null check on settings comes first because the next two checks call methods on it.
      if (getSettings() == null)
         {
         return false;
         }
      // Settings with the owner flag or marked as a read-only field cannot be removed through this
      // step.
      if (getSettings().hasOwnerFlag())
         {
         return false;
         }
      if (getSettings().isReadOnlyField())
         {
         return false;
         }
      // canRemove asks the helper in general, and isRemovable asks about this particular target;
      // both must pass.
      if (!helper.canRemove(context))
         {
         return false;
         }
      if (!helper.isRemovable(context, getTarget()))
         {
         return false;
         }
      return true;
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.REMOVE;
      }

   @Override
   protected Text computeCommand()
      {
      return RemoveLabel.INSTANCE;
      }
   }
