/*
 * Keeps an exporter's own list of statistics specs, lets them be reordered through a step, and
 * saves them as "report" children. Every add, remove and reorder calls the owner's initialize.
 */
package app.backup.transfer;

import app.core.Context2;
import app.fields.FieldDefinitions;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import app.stats.spec.StatisticsSpec;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import ui.layout.step.Step;

public class ReportList implements Persister {
   private final AbstractExporter owner;
   private final List<StatisticsSpec> reports;

   public ReportList(AbstractExporter owner) {
      this.owner = owner;
      this.reports = new ArrayList();
   }

   public void add(StatisticsSpec report) {
      // A report found by identity in the list from the owner's getReports is not appended;
      // notifyChanged runs either way.
      boolean present = false;
      Iterator iterator = this.getOwner().getReports().getReports().iterator();

      while(iterator.hasNext()) {
         if((StatisticsSpec)iterator.next() == report) {
            present = true;
            break;
         }
      }

      if(!present) {
         this.reports.add(report);
      }

      this.notifyChanged();
   }

   protected AbstractExporter getOwner() {
      return this.owner;
   }

   public Step wrapWriter(Context2 context, Step parent) {
      // No step is returned while the owner skips processing or its configuration is locked, so
      // callers must handle null.
      if(this.getOwner().shouldSkipProcessing(context)) {
         return null;
      } else if(this.getOwner().getConfiguration().isLocked()) {
         return null;
      } else {
         // Built from the reports list, and each change it reports triggers notifyChanged.
         SwappableList<StatisticsSpec> list = new SwappableList<StatisticsSpec>(this.reports) {
            @Override
            protected void onChanged() {
               ReportList.this.notifyChanged();
            }
         };
         OrderedView<StatisticsSpec> view = new OrderedView<StatisticsSpec>(list, FieldDefinitions.statistic) {
            @Override
            protected void applyToItem(Context2 itemContext, StatisticsSpec report) {
               // Each spec in the view is rendered by adding it to the item context's renderer.
               itemContext.getRenderer().addSpec(report);
            }
         };
         return view.wrapWithoutKey(parent);
      }
   }

   public Iterable<StatisticsSpec> getReports() {
      return this.reports;
   }

   public void remove(StatisticsSpec report) {
      this.reports.remove(report);
      this.notifyChanged();
   }

   protected void notifyChanged() {
      this.getOwner().initialize();
   }

   @Override
   public void readFrom(ValueReader reader) {
      // Appends to the existing specs; each is read into a fresh StatisticsSpec before being
      // added.
      Iterator iterator = reader.getChildren("report").iterator();

      while(iterator.hasNext()) {
         ConfigNode node = (ConfigNode)iterator.next();
         StatisticsSpec report = new StatisticsSpec();
         report.readFrom(node);
         this.reports.add(report);
      }

   }

   @Override
   public void writeTo(ValueWriter writer, boolean complete) {
      Iterator iterator = this.reports.iterator();

      while(iterator.hasNext()) {
         StatisticsSpec report = (StatisticsSpec)iterator.next();
         // With complete set, only specs that report isComplete are written; otherwise every spec
         // is.
         if(!complete || report.isComplete()) {
            report.writeTo(writer.addChild("report"), complete);
         }
      }

   }
}
