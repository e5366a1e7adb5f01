/*
 * Prints an agenda of a calendar's projects as a stepped job. createContent first collects the
 * projects worth printing with their page counts, then returns a counter step that prints one
 * project per step. The first step also prints a title block and, when more than one project
 * qualifies and the renderer is ready, a numbered list of those projects. The step's suppress flag
 * carries over between steps and decides whether a section start is preceded by finishSection.
 * drawContent prints nothing here, so all output comes from the step.
 */
package app.report.labels;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.core.ErrorReporter;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.ui.menu.MenuNode;
import document.print.page.ReceiptRenderer;
import ui.layout.step.CounterStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class AgendaView extends BaseCalendarView {

   private final AbstractExporter calendar;

   private final RenderListener layout;

   public AgendaView(Step parent, Storage target, FileFormat targetFormat, AbstractExporter calendar) {
      super(parent, target, targetFormat);
      this.calendar = calendar;
      // Created once per view and passed to every renderNode call, so all steps share the same
      // instance.
      this.layout = new NestingGuard();
   }

   @Override
   protected String formatTitle(Context2 context) {
      return getCalendar().render(context.getTheme());
   }

   @Override
   protected void drawContent(Context2 context, ReceiptRenderer renderer) {}

   @Override
   protected Step createContent(Context2 context, ReceiptRenderer renderer) {
      context.getDocumentBuilder().beginSession();

      final List<Project> projects = new ArrayList<>();
      final Map<Project, Integer> counts = new HashMap<>();
      // A project is skipped when it is not visible, is empty, has a form element whose value
      // field has a set owner, or has no element pages; the rest keep iteration order.
      for (Project project : EntityManager.filterVisible(getCalendar().getRegistry(), context)) {
         if (!project.isVisibleTo(context)) {
            continue;
         }

         if (project.isEmpty()) {
            continue;
         }

         // One such element excludes the whole project, so the scan stops at the first match.
         boolean hasDependencies = false;
         for (FormElement item : project.formElementsOf(context)) {
            ValueField valueField = item.getValueField();
            if (valueField != null && valueField.getOwner2().isSet()) {
               hasDependencies = true;
               break;
            }
         }
         if (hasDependencies) {
            continue;
         }

         Iterable<Element> pages = getCalendar().copyElementPages(project);
         // The page count is taken now, for the list; onStep copies the pages again before
         // printing them.
         int count = CollectionUtils.count(pages);
         if (count == 0) {
            continue;
         }
         counts.put(project, count);
         projects.add(project);
      }

      return new CounterStep(getParent()) {

         // True means the next section start is not preceded by finishSection. Either way the
         // first step ends up with exactly one finishSection before its first page: a
         // single-project header sets it true, so the check below flips it back and the first page
         // finishes the section; a printed list leaves it false, so the check below finishes the
         // section and the first page skips it.
         boolean suppress;

         @Override
         protected int getTotal() {
            return projects.size();
         }

         @Override
         protected void onStep(Context2 context) {
            // Only the first step prints the title block and the project list.
            if (getCount() == 0) {
               renderer.close();

               LocalizedText title = getCalendar().getName();
               renderer.writeHeader(title);
               renderer.writeColumnsLeft();
               renderer.reset();
               renderer.writeLabel(getCalendar().getConfiguration().getTitle());
               renderer.feedPaper();
               renderer.cutPaper();

               renderer.end();

               // The list is skipped for zero or one project or when the renderer is not ready.
               if (projects.size() <= 1) {
                  this.suppress = true;
               } else if (!renderer.isReady()) {
                  this.suppress = true;
               } else {
                  // Print a list of included calendars.
                  boolean alternate = false;
                  int pageNumber = 0;
                  for (Project project : projects) {
                     // On wide styles, rows alternate between no colour and the renderer colour,
                     // starting with none; narrow styles always pass null.
                     PaletteColor color = renderer.getPrintStyle().isWide()
                              ? (alternate ? renderer.getColor() : null)
                              : null;
                     renderer.writeColumnsLeft(0);
                     renderer.addSeparator(null, color);
                     renderer.writeLabel(Phrases.countOf(counts.get(project), project), HeadingLevel.NORMAL,
                              renderer.getColor(), FontVariant.NORMAL);

                     renderer.feedPaper();
                     // Rows get -1, -2, -3 and so on, one per listed project.
                     renderer.printTimestamp(-1 - pageNumber++);
                     renderer.cutPaper();

                     alternate = !alternate;
                  }
               }
            }

            if (!this.suppress) {
               finishSection(renderer);
               this.suppress = true;
            } else {
               this.suppress = false;
            }

            // getCount is used as the index into projects, which stays fixed after createContent.
            Project project = projects.get(getCount());

            ExportList items = new ExportList();
            CollectionUtils2.addAll(items, getCalendar().copyElementPages(project));
            items.applyLayout(context, project);

            boolean firstLoop = true;
            // Shared across every page of this project and rebuilt for each step.
            Stack<Element> path = new Stack<>();
            for (Element page : items) {
               if (!this.suppress) {
                  finishSection(renderer);
               } else {
                  this.suppress = false;
               }

               if (firstLoop) {
                  // Called once per project, before its first page: -1 for the first project, -2
                  // for the second.
                  renderer.printAmount(-1 - getCount());
                  firstLoop = false;
               }

               NodeRenderer.renderNode(context, renderer, page, AbstractItemNode.getWritableItems(page, context), true,
                        AgendaView.this.layout, false, readColumnsCount(context.getSettings()),
                        readAlignment(context.getSettings()), path);
            }

            // The last step prints the header block and, when reporting is enabled, reports if the
            // current folder has no last-modified value for the file name.
            if (getCount() == getTotal() - 1) {
               renderer.printHeaderBlock();

               if (ErrorReporter.enabled) {
                  if (AgendaView.this.getCurrentFolder().getLastModified(AgendaView.this.getFileName()) == null) ErrorReporter.report();
               }
            }
         }

         @Override
         public Text computeCommand() {
            return AgendaView.this.computeCommand();
         }
      };
   }

   @Override
   protected Text getTitle() {
      return getCalendar().getName();
   }

   /**
    * Ends the current section with a page break when page breaks are on, otherwise with a plain
    * end.
    */
   protected void finishSection(ReceiptRenderer renderer) {
      if (isPageBreaks()) {
         renderer.finishPage();
      } else {
         renderer.end();
      }
   }

   @Override
   protected AbstractExporter getCalendar() {
      return this.calendar;
   }

   @Override
   public boolean isEnabled(Context2 context) {
      if (!super.isEnabled(context)) {
         return false;
      }
      // A calendar without pages makes the view unavailable even when the base checks pass.
      if (getCalendar().hasNoPages(context, false)) {
         return false;
      }
      return true;
   }

   @Override
   public final MenuNode getPipeline() {
      return labelMenu;
   }

   @Override
   protected boolean supportsPageBreaks() {
      return true;
   }
}
