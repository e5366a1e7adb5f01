/*
 * Lists items whose check reports an error or a warning. Errors are inserted with key 0 and
 * warnings with key 1, while any other severity leaves the item out. Only items of visible
 * projects that match the filter are checked. When the filter is built, a DeduplicateAction for
 * the same source is added as a child.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ErrorLabel;
import ui.layout.step.ListStep;
import ui.layout.step.Step;

public class ErrorCheckAction
   extends FilterableListAction
   {
   public ErrorCheckAction(Step parent, AbstractExporter source)
      {
      super(parent, source, false, false);
      }

   @Override
   protected void onFilterBuilt(ListStep context)
      {
      context.addChild(new DeduplicateAction(getParent(), getSource()));
      }

   @Override
   protected void addEntries(final Context2 context)
      {
      // One path stack is created per pass and shared by every item check in that pass.
      final ElementStack path = ElementStack.create();
      for (Project source : getVisibleEntries(context))
         {
         for (Element item : getSource().getElementPages(source))
            {
            if (!matchesFilter(context, item))
               {
               continue;
               }
            Severity severity = item.check(context, path);
            if (severity == Severity.ERROR)
               {
               // When insertSorted returns false, the whole pass stops, so no further items or
               // projects are checked.
               if (!insertSorted(item, 0))
                  {
                  return;
                  }
               }
            else if (severity == Severity.WARNING)
               {
               if (!insertSorted(item, 1))
                  {
                  return;
                  }
               }
            }
         }
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.ERROR;
      }

   @Override
   protected Text computeCommand()
      {
      return ErrorLabel.INSTANCE;
      }
   }
