/*
 * Lists the recycle bin: each ready item of the visible projects that matches the filter and is
 * not in the CLEANED state. Each DELETED item gets a redirect that restores it to CREATED and
 * opens it, while other items open as ordinary pages. A confirm step added at render start
 * restores every listed item at once. lastSource holds the project of the last rendered entry, so
 * a new title is set only when the project changes. addEntries resets it so each rebuild starts
 * with a fresh title.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityState;
import app.entities.Timestamped;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.ui.labels.LabelRestore;
import app.ui.labels.RecycleBinLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

import java.util.Iterator;

public class RestoreItemAction
   extends FilterableListAction
   {
   /**
    * A single menu node shared by all instances, holding only the empty-recycle-bin help tip.
    */
   private static final MenuNode DEFAULT_ICON = new MenuNode()
      {
      @Override
      protected void build()
         {
         addText(HelpTips.tipEmptyRecycleBin);
         }
      };

   protected Project                 lastSource = null;

   public RestoreItemAction(Step parent, AbstractExporter source)
      {
      super(parent, source, false, false);
      }

   @Override
   public MenuNode getMenuNode()
      {
      return DEFAULT_ICON;
      }

   @Override
   protected void onRenderStart(final Context2 context, final ExportList items)
      {
      final ConfirmStep step = new ConfirmStep(getParent())
         {
         @Override
         protected void collectItems(Context2 context, CommandList commands)
            {
            commands.addIfNonZero(LabelRestore.INSTANCE, items.size(), AbstractItemNode.defaultStyle);
            }

         @Override
         protected void handleSelect(Context2 context)
            {
            // Every listed item is set to CREATED whatever its current state; the raw iterator is
            // why the cast is needed.
            Iterator iterator = items.iterator();
            while (iterator.hasNext())
               {
               ((Element) iterator.next()).setState(context, EntityState.CREATED);
               }
            }

         @Override
         public boolean isEnabled(final Context2 context)
            {
            // This checks the outer action's source, so the confirm step follows the same enable
            // rule as the list itself.
            return !RestoreItemAction.this.getSource().shouldSkipProcessing(context);
            }

         @Override
         public IconCode computeState()
            {
            return Icon2.UNDO;
            }

         @Override
         protected Text computeCommand()
            {
            return LabelRestore.INSTANCE;
            }
         };
      context.getMenu().beginSection().addStep(step);
      }

   @Override
   protected void renderEntry(final Context2 context, final Element element, ElementStack path, ExportList list)
      {
      // The comparison is by reference: a title is set whenever an entry's project differs from
      // that of the entry rendered before it.
      if (AbstractItemNode.dataSourceOf(element) != lastSource)
         {
         lastSource = AbstractItemNode.dataSourceOf(element);
         context.getMenu().setTitle(Project.of(lastSource).getTitle());
         }

      if (element.getState() == EntityState.DELETED)
         {
         RedirectStep step = new RedirectStep(this)
            {
            @Override
            protected Step resolveRedirect(Context2 context)
               {
               // The item is restored first, and then the list is marked stale so it is rebuilt on
               // return.
               element.setState(context, EntityState.CREATED);
               RestoreItemAction.this.markStale();

               // A ready item opens on its own page; otherwise the redirect goes back to this
               // step's parent.
               if (element.isReady())
                  {
                  return new PageNode(getParent(), element);
                  }

               return getParent();
               }
            };
         context.getMenu().addRedirect(step);
         }
      else
         {
         context.getMenu().addPage(new PageNode(this, element));
         }

      AbstractItemNode.renderAll(context, element);

      // show the item's date, to the minute
      final Timestamped stamp = element.getRuleSet(context);
      // getRuleSet may return null, and in that case the status bar is left unchanged.
      if (stamp != null)
         {
         String text = AbstractDateTimeFormatter
               .formatDate(context.getDateFormatter(), context.getLanguage(), DateField2.MINUTE, stamp.getDate());
         context.getMenu().getStatusBar().setText(text);
         }
      }

   @Override
   protected void addEntries(final Context2 context)
      {
      for (Project source : getVisibleEntries(context))
         {
         for (Element item : getSource().getElementPages(source))
            {
            // Unready items are skipped, which also lets the redirect above rely on restored
            // entries normally being ready.
            if (!item.isReady())
               {
               continue;
               }

            if (item.getState() == EntityState.CLEANED)
               {
               continue;
               }

            if (!matchesFilter(context, item))
               {
               continue;
               }

            // Every entry uses key 0, and the return value is ignored, so this loop never stops
            // early, unlike the error check.
            insertSorted(item, 0);
            }
         }
      // Clearing lastSource makes the first rendered entry always set a title, even if its project
      // matches the last one from an earlier render.
      lastSource = null;
      }

   @Override
   public boolean isEnabled(final Context2 context)
      {
      return !getSource().shouldSkipProcessing(context);
      }

   @Override
   protected Text computeCommand()
      {
      return RecycleBinLabel.INSTANCE;
      }

   @Override
   protected void addCountMarker(Context2 context)
      {
      // intentionally empty
      }
   }
