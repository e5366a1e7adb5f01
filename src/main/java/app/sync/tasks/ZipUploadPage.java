/*
 * Confirmation step that packs the source's data into a zip named by its display name. Before
 * resolving it shows that file name with the zip extension. On confirm it writes one CSV export
 * per accessible project and one link export per collected entry into the zip, then closes it. The
 * step is enabled only when a zip folder of that name can be created.
 */
package app.sync.tasks;

import app.text.phrase.PlainText;
import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.export.CsvExport;
import app.export.LinkExporter;
import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import app.layout.filter.ExportList;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.ui.labels.ExportData;
import app.ui.labels.FileLabel;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public class ZipUploadPage extends ConfirmStep {

    private final AbstractExporter source;

    public ZipUploadPage(Step parent, AbstractExporter source) {
        super(parent);
        this.source = source;
    }

    @Override
    protected void onBeforeResolve(Context2 context) {
        context.getUi().beginSection(FileLabel.INSTANCE);
        context.getUi().beginParagraph().addText(new PlainText(getZipName(context) + FileFormat.ZIP.getDotExtension()));
    }

    @Override
    protected void handleSelect(Context2 context) {

        // The zip is opened once and passed to every exporter below, and it is closed only after
        // all of them have been given it.
        CacheStore zip = context.getStorage().createZipFolder(getZipName(context));

        // Generate CSV
        for (Project project : EntityManager.filterAccessible(getSource().getRegistry(), context)) {
            // Each project gets its own list holding copies of its element pages.
            ExportList list = new ExportList();
            CollectionUtils2.addAll(list, getSource().copyElementPages(project));
            CsvExport exporter = new CsvExport(this, context.getStorage(), project, list);
            exporter.setFolder(context, zip);
        }

        // Entries are collected with null for the last two arguments, and each becomes a link
        // export into the same zip.
        for (DataExportAction.Entry entry : DataExportAction.collectEntries(context, getSource(), null, null)) {
            LinkExporter exporter = new LinkExporter(this, context.getStorage(), entry.attachment, entry.item, entry.values);
            exporter.setFolder(context, zip);
        }

        zip.close();

    }

    protected AbstractExporter getSource() {
        return source;
    }

    protected String getZipName(Context2 context) {
        return getSource().getDisplayName(context);
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // A trial creation decides availability: a null zip disables the step; otherwise the zip
        // is closed at once.
        CacheStore zip = context.getStorage().createZipFolder(getZipName(context));
        if (zip == null) {
            return false;
        }
        zip.close();
        return true;
    }

    @Override
    public IconCode getIcon() {
        return Icon2.UPLOAD;
    }

    @Override
    protected Text getLabel() {
        return ExportData.instance;
    }

}
