/*
 * Offers export formats for one element. Single mode shows one redirect step per format and stores
 * the picked extension in the "exportDefaultChoice" setting. Multiple mode shows nothing and
 * resolves straight to the step whose extension matches that stored value. resolveNext builds one
 * candidate per format through addFormat; it adds only PDF and WORDML when an entity type is
 * given, and six formats otherwise.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.entity.EntityType;
import app.export.CsvExport;
import app.export.ModelExporter;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.settings.TextSetting;
import app.report.labels.NodeRenderer;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.ExportLabel;
import app.ui.labels.ReexportText;
import h.b.d.io.FileFormat;
import ui.layout.step.RedirectStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

import static app.layout.filter.AbstractItemNode.dataSourceOf;
import static app.layout.filter.AbstractItemNode.isIndependent;
import static app.report.layout.Icon2.UPLOAD;
import static app.text2.StringUtils.equalsIgnoreCaseNullSafe;
import static app.text2.StringUtils.isNullOrEmpty;
import static h.b.d.io.FileFormat.CSV;
import static h.b.d.io.FileFormat.JSON;
import static h.b.d.io.FileFormat.PDF;
import static h.b.d.io.FileFormat.TXT;
import static h.b.d.io.FileFormat.WORDML;
import static h.b.d.io.FileFormat.XML;

public class ExportAction extends ResolveStep {
    /**
     * Rebuilt on each resolveNext; it is only set in multiple mode.
     */
    private Step chosenAction;
    private final Element item;
    private final boolean multiple;
    private final EntityType settings;
    /**
     * Persisted setting. The single-mode steps store into it, and isEnabled loads it in multiple
     * mode.
     */
    private final TextSetting exportChoice;

    public ExportAction(Step parent, Element item, boolean multiple, EntityType setings) {
        super(parent);
        this.item = item;
        this.multiple = multiple;
        this.settings = setings;
        this.exportChoice = new TextSetting("exportDefaultChoice");
    }

    public ExportAction(Step parent, Element item, boolean multiple) {
        this(parent, item, multiple, null);
    }

    @Override
    public boolean canRepeat() {
        // Only the single-item form can be repeated.
        return !isMultiple();
    }

    @Override
    protected Step resolveNext(Context2 context) {
        chosenAction = null;
        addFormat(context, PDF, new NodeRenderer(getParent(), context.getStorage(), PDF, getItem(), isMultiple(), getEntityType()));
        addFormat(context, WORDML, new NodeRenderer(getParent(), context.getStorage(), WORDML, getItem(), isMultiple(), getEntityType()));
        // Without an entity type, XML, CSV, TXT and JSON are offered as well; with one, only the
        // two rendered formats are offered.
        if (getEntityType() == null) {
            addFormat(context, XML, new ModelExporter(getParent(), context.getStorage(), XML, getItem()));
            // The CSV export receives a new list that holds just this element.
            addFormat(context, CSV, new CsvExport(getParent(), context.getStorage(), dataSourceOf(getItem()), new ExportList().addItem(getItem())));
            addFormat(context, TXT, new ShareEntitiesAction(getParent(), getItem()));
            addFormat(context, JSON, new ModelExporter(getParent(), context.getStorage(), JSON, getItem()));
        }
        // In single mode this returns null, because addFormat only adds panel steps there.
        return chosenAction;
    }

    protected void addFormat(Context2 context, FileFormat format, Step step) {
        if (isMultiple()) {
            // In multiple mode the first format added, PDF, is the fallback. A later format whose
            // extension equals the stored choice, ignoring case, replaces it, and a stored value
            // that matches no format leaves PDF.
            if (chosenAction == null) {
                chosenAction = step;
            } else if (equalsIgnoreCaseNullSafe(exportChoice.getValue(), format.getExtension())) {
                chosenAction = step;
            }
        } else {
            context.getPanel()
                    .addStep(new RedirectStep(getParent()) {
                        @Override
                        public boolean isEnabled(Context2 context) {
                            return step.isEnabled(context);
                        }

                        @Override
                        protected Step resolveRedirect(Context2 context) {
                            // The extension is saved before the redirect, so the next
                            // multiple-mode export picks the same format.
                            exportChoice.setValue(format.getExtension());
                            context.getSettingsStore().store(exportChoice);
                            return step;
                        }
                    });
            format.attachTo(context);
        }
    }

    protected Element getItem() {
        return item;
    }

    protected EntityType getEntityType() {
        return settings;
    }

    protected boolean isMultiple() {
        return multiple;
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // Multiple mode stays disabled until a single-mode export has stored a choice, because an
        // empty setting gives no format to pick.
        if (isMultiple()) {
            context.getSettingsStore().load(exportChoice);
            if (isNullOrEmpty(exportChoice.getValue())) {
                return false;
            }
        }
        // Elements that isIndependent reports are never exportable, in either mode.
        if (isIndependent(context, getItem())) {
            return false;
        }
        return true;
    }

    @Override
    public final IconCode getIcon() {
        return UPLOAD;
    }

    @Override
    public final Text computeCommand() {
        if (isMultiple()) {
            return ReexportText.instance;
        } else {
            return ExportLabel.instance;
        }
    }

}
