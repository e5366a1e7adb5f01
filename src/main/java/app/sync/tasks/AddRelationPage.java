/*
 * Lists form elements that can link the chosen entity. It covers every accessible project that is
 * not skipped, and takes each element whose view is present, enabled and not hidden for text
 * input. Each element becomes an entry whose action also writes the target name into that element.
 * Entries are grouped under their project's title, which is added just before the project's first
 * entry. With exactly one entry the step moves straight to its action; with none it shows a
 * notice; otherwise it stays on the list.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.editor.selection.EntityLinkAction;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public class AddRelationPage extends ResolveStep {

    private final AbstractExporter source;
    private final String targetName;

    public AddRelationPage(Step parent, AbstractExporter source, String targetName) {
        super(parent);
        this.source = source;
        this.targetName = targetName;
    }

    @Override
    protected Step resolveNext(Context2 context) {

        EntityLinkAction action = null;
        int count = 0;

        for (Project project : EntityManager.filterAccessible(getRootNode(), context)) {

            if (project.isSkipped()) {
                continue;
            }

            // Reset for each project, so the title is added at most once and only when the project
            // yields at least one entry. A project whose elements are all filtered out gets no
            // title.
            boolean volatileEntry = true;

            for (FormElement formElement : project.getFormElements(context)) {

                AbstractPrimitiveView primitive = formElement.filterHidden();
                if (primitive == null) {
                    continue;
                }

                if (!primitive.isEnabled()) {
                    continue;
                }

                if (primitive.isReceiveTextHidden()) {
                    continue;
                }

                if (volatileEntry) {
                    context.getUi().addTitle(project.getTitleStyle().getTitle());
                    volatileEntry = false;
                }

                // Each entry gets its own action, which captures that element's view. The variable
                // keeps only the last action, and it is used only when the count ends at one.
                action = new EntityLinkAction(this, getSource(), project) {

                    @Override
                    protected Step findAlternateAction(Context2 innerContext) {

                        // Only the first collected element is written into the view, by text,
                        // using the target name. With nothing collected the value is left alone,
                        // and the superclass still decides the next step.
                        Element value = CollectionUtils.first(getCollected());
                        if (value != null) {
                            primitive.setValueByText(innerContext, value, AddRelationPage.this.getTargetName());
                        }

                        return super.findAlternateAction(innerContext);
                    }

                };
                context.getUi().addEntry(action, formElement);
                count++;

            }

        }

        // Example: two projects that each offer one element give a count of 2, so null is returned
        // and the user picks from the list.
        if ((action != null) && (count == 1)) {
            return action;
        }

        if (count == 0) {
            context.getUi().addNotice(Phrases.zeroCount(FormElement.NAME_KEY));
        }

        return null;
    }

    protected AbstractExporter getSource() {
        return source;
    }

    /**
     * The projects listed come from the source's registry.
     */
    protected EntityManager getRootNode() {
        return source.getRegistry();
    }

    protected String getTargetName() {
        return targetName;
    }

    /**
     * The step is available unless the source reports that processing should be skipped for this
     * context.
     */
    @Override
    public boolean isEnabled(Context2 context) {
        return !getSource().shouldSkipProcessing(context);
    }

    @Override
    public IconCode getIcon() {
        return Icon2.ADD;
    }

    @Override
    protected Text getLabel() {
        return AddLabel.INSTANCE;
    }

}
