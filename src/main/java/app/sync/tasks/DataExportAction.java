/*
 * Builds the export page for an exporter's projects: a chooser among CSV, XML and JSON unless
 * singleFile is set, then one export link per accessible project with its element count, then
 * extra links for linked value fields. collectEntries finds those fields through the projects'
 * form elements and works out which elements each one exports; sendEntries turns the result into
 * links in one of three layouts. The format field is shared between the chooser links and the
 * per-project link choice, so picking a format changes the links rendered on the next pass.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.export.CsvExport;
import app.export.LinkExporter;
import app.export.ModelExporter;
import app.favorite.FormElement;
import h.b.d.io.FileFormat;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils2;
import app.ui.labels.ExportData;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class DataExportAction extends WrappedStep {
    private final AbstractExporter attachment;
    /**
     * When true, no format chooser is shown and every project gets a labelled CSV link.
     */
    private final boolean singleFile;
    /**
     * Starts as CSV and is changed only by the chooser links, which offer CSV, XML and JSON.
     */
    private FileFormat format;

    public DataExportAction(Step parent, AbstractExporter attachment, boolean singleFile) {
        super(parent);
        this.attachment = attachment;
        this.singleFile = singleFile;
        this.format = FileFormat.CSV;
    }

    /**
     * The layout follows two flags: sequence without singleFile gives a title, a link and a CSV
     * format mark; sequence with singleFile gives a labelled link; no sequence gives a row with
     * the caption as its label.
     */
    public static void sendEntries(Context2 context, Step parent, boolean sequence, ReportModel file, boolean singleFile, Project finalProject, ExportList entry) {
        for (Entry item : collectEntries(context, file, finalProject, entry)) {
            // Caption reads as the field's owner, a plus sign, then the field itself.
            final TextSequence caption = new TextSequence(item.item.getOwner2(), new PlainText('+'), item.item);
            if (sequence) {
                if (!singleFile) {
                    context.layout().addTitle(caption);
                    context.layout().addLink(new LinkExporter(parent, context.getStorage(), item.attachment, item.item, item.values));
                    // Each link in this layout is marked with CSV, whatever format is chosen on
                    // the page.
                    FileFormat.CSV.attachTo(context);
                    continue;
                }
                context.layout().addLabeledLink(new LinkExporter(parent, context.getStorage(), item.attachment, item.item, item.values), caption);
                continue;
            }
            context.layout().addRow(new LinkExporter(parent, context.getStorage(), item.attachment, item.item, item.values)).addLabel(caption);
        }
    }

    public static Iterable<Entry> collectEntries(Context2 context, ReportModel file, Project finalProject, ExportList entry) {
        // Two passes: the first gathers linked value fields from the chosen projects, the second
        // builds an Entry with the elements to export for each field that still has any.
        final List<Entry> result = new ArrayList<>();
        // Linked value fields of the exported projects, each pair of linked fields only once
        final Set<ValueField> values = new LinkedHashSet<>();
        for (Project attachment : EntityManager.filterAccessible(file.getEntityView(), context)) {
            // The comparison is by identity, so with a project given only that same instance
            // passes.
            if (finalProject != null) {
                if (attachment != finalProject) {
                    continue;
                }
            }
            // A given list is used for every project; otherwise each project's own pages are
            // copied from the report model.
            List<Element> items = entry;
            if (items == null) {
                items = new ExportList();
                CollectionUtils2.addAll(items, file.copyElementPages(attachment));
            }
            // Projects with nothing to export contribute no fields.
            if (items.isEmpty()) {
                continue;
            }
            for (FormElement reference : attachment.getFormElements(context)) {
                final ValueField item = reference.getValueField();
                if (item == null) {
                    continue;
                }
                if (values.contains(item)) {
                    continue;
                }
                if (values.contains(item.getOwner2())) {
                    continue;
                }
                values.add(item);
            }
        }
        for (ValueField item : values) {
            // Fields that are removed, or whose owner is removed, yield no Entry.
            if (item.isRemoved()) {
                continue;
            }
            if (item.getOwner2().isRemoved()) {
                continue;
            }
            // The Entry's project is the owner's context, while without a list the pages are
            // copied for the field's own context.
            final Project attachment = item.getOwner2().getContext();
            final ExportList supplement = new ExportList();
            if (entry == null) {
                CollectionUtils2.addAll(supplement, file.copyElementPages(item.getContext()));
            } else {
                // With a list given, the exported elements are the union of the field's value
                // subsets over each listed element, kept in first-seen order without duplicates.
                for (Element layout : entry) {
                    for (Element s : item.getValueSubset(context, layout)) {
                        if (supplement.contains(s)) {
                            continue;
                        }
                        supplement.add(s);
                    }
                }
            }
            // A field with nothing to export is left out of the result.
            if (supplement.isEmpty()) {
                continue;
            }
            final Entry element = new Entry();
            element.attachment = attachment;
            element.item = item;
            element.values = supplement;
            result.add(element);
        }
        return result;
    }

    @Override
    protected void renderBody(Context2 context) {
        if (!singleFile) {
            // Every FileFormat value other than CSV, XML and JSON is skipped, so only those three
            // get chooser rows.
            for (final FileFormat format : FileFormat.values()) {
                boolean skip;
                switch (format) {
                    case CSV:
                    case XML:
                    case JSON:
                        skip = false;
                        break;
                    default:
                        skip = true;
                        break;
                }
                if (skip) {
                    continue;
                }
                // The current format gets a selected mark; the others get links that set the
                // format field.
                if (format == this.format) {
                    context.layout().addSelectedMark();
                } else {
                    context.layout().addLink(new ChainStep(this) {
                        @Override
                        protected void perform(Context2 context) {
                            DataExportAction.this.format = format;
                        }
                    });
                }
                format.attachTo(context);
            }
            context.layout().addSeparator();
        }

        final Step parent = getParent();
        final Set<ValueField> values = new HashSet<>();
        // Each accessible project gets its own element list; an empty list shows a zero count
        // instead of a link.
        for (Project file : EntityManager.filterAccessible(getAttachment().getRegistry(), context)) {
            final ExportList entry = new ExportList();
            CollectionUtils2.addAll(entry, getAttachment().copyElementPages(file));
            if (!singleFile) {
                if (entry.isEmpty()) {
                    context.layout().addEmptyRow().addLabel(Phrases.zeroCount(file.getUnitName()));
                    continue;
                }
                // The link type follows the chosen format: CSV gets a CSV export, XML and JSON get
                // a model export with that format.
                switch (format) {
                    case CSV:
                        context.layout().addLink(new CsvExport(parent, context.getStorage(), file, entry));
                        break;
                    case XML:
                        context.layout().addLink(new ModelExporter(parent, context.getStorage(), FileFormat.XML, file, entry));
                        break;
                    case JSON:
                        context.layout().addLink(new ModelExporter(parent, context.getStorage(), FileFormat.JSON, file, entry));
                        break;
                }
                context.layout().addLabel(Phrases.countOfList(entry, file.getUnitName()));
            } else {
                if (entry.isEmpty()) {
                    context.layout().addEmptyText(Phrases.zeroCount(file.getUnitName()));
                    continue;
                }
                // In single-file mode the link is always a CSV export, labelled with the element
                // count.
                context.layout().addLabeledLink(new CsvExport(parent, context.getStorage(), file, entry), Phrases.countOfList(entry, file.getUnitName()));
            }
            for (FormElement reference : file.getFormElements(context)) {
                final ValueField item = reference.getValueField();
                if (item == null) {
                    continue;
                }
                if (values.contains(item)) {
                    continue;
                }
                if (values.contains(item.getOwner2())) {
                    continue;
                }
                values.add(item);
            }
        }
        // Linked field exports follow, in the sequence layout, over all projects and with each
        // project's own pages, since both project and list are passed as null.
        sendEntries(context, parent, true, getAttachment(), singleFile, null, null);
    }

    protected AbstractExporter getAttachment() {
        return attachment;
    }

    @Override
    public IconCode getIconCode() {
        return Icon2.UPLOAD;
    }

    @Override
    protected Text computeCommand() {
        return ExportData.instance;
    }

    /**
     * One linked value field, the project that owns it, and the elements to export for it.
     */
    static class Entry {
        Project attachment;
        ValueField item;
        ExportList values;
    }
}
