/*
 * Lists elements in which any document-type text field contains the typed text, ignoring case.
 * onPrepare binds a text input whose setter stores the text and marks the list stale. addEntries
 * then rescans the visible projects, but only projects that have document fields. The scan stops
 * as soon as insertSorted reports false. The action is enabled only when the document filter
 * reports a match.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.layout.filter.Element;
import app.layout.handler.StringHandler;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.FileLabel;
import app.ui.labels.SearchLabel;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

import static app.report.layout.Icon2.FILE_USER;
import static app.text2.CollectionUtils2.addAll;
import static app.text2.StringUtils.isNullOrEmpty;

public class TextFilterAction extends FilterableListAction {
    /**
     * Holds the text from the bound input. It stays null until the user types, and addEntries
     * lists nothing while it is null or empty.
     */
    private String typedText;
    private final AbstractExporter environment;

    public TextFilterAction(Step parent, AbstractExporter configuration) {
        super(parent, configuration, false, true);
        this.environment = configuration;
    }

    @Override
    protected void onPrepare(Context2 context) {
        context.getPanel()
                .addLabel(FileLabel.INSTANCE);
        context.getPanel().bindText(new StringHandler() {
            @Override
            public String getValue() {
                return typedText;
            }

            @Override
            public void setValue(String value) {
                typedText = value;
                // Every edit marks the list stale, so matches are recomputed after each change.
                markStale();
            }
        });
    }

    @Override
    protected void addEntries(Context2 context) {
        if (isNullOrEmpty(typedText)) {
            return;
        }
        // Both sides are lowercased, so typing "Inv" matches a field holding "invoice 7".
        String lowerTypedText = typedText.toLowerCase();

        for (Project group : getVisibleEntries(context)) {
            List<TextItem> entities = new ArrayList<>();
            // Projects without any document-type field are skipped before their pages are copied.
            addAll(entities, textFilter().getEntities(context, group));
            if (entities.isEmpty()) {
                continue;
            }
            for (Element item : getSource().copyElementPages(group)) {
                if (!matchesFilter(context, item)) {
                    continue;
                }
                boolean found = false;
                // One matching field is enough; the loop stops at the first one.
                for (TextItem entity : entities) {
                    String value = entity.getValue2(context, item);
                    if (!isNullOrEmpty(value) && value.toLowerCase().contains(lowerTypedText)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    // When insertSorted returns false, the whole scan ends, including the
                    // remaining projects.
                    if (!insertSorted(item, 0L)) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean isEnabled(Context2 context) {
        if (!super.isEnabled(context)) {
            return false;
        }
        // Besides the inherited checks, the action needs the document filter to report a match.
        if (!textFilter().hasMatch(context)) {
            return false;
        }
        return true;
    }

    @Override
    protected AbstractExporter getSource() {
        return environment;
    }


    protected EntityFilter<TextItem> textFilter() {
        // A new filter is built on each call from the exporter's registry, limited to document
        // fields and with separated entries excluded.
        return FieldType.DOCUMENT.createItemFilter(getEntityManager()).withoutSeparated();
    }


    @Override
    public IconCode getIcon() {
        return FILE_USER;
    }

    protected EntityManager getEntityManager() {
        return environment.getRegistry();
    }

    @Override
    protected Text computeCommand() {
        return SearchLabel.INSTANCE;
    }

}
