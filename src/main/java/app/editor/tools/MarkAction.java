/*
 * Shows each active element of a Project with a checkbox bound to its locked flag. Active elements
 * come from selectPending. selectMarked narrows them further to the locked ones. The step is
 * enabled only while some element is active, and it is keyed and labelled by the DeleteLabel
 * constant.
 */
package app.editor.tools;

import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.layout.handler.BooleanHandler;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.DeleteLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class MarkAction extends WrappedStep {

    private final Project model;

    public MarkAction(Step fieldDefinition, Project model) {
        super(fieldDefinition);
        this.model = model;
    }

    protected Project getModel() {
        return model;
    }

    @Override
    protected void renderBody(Context2 context) {
        // Only elements that pass selectPending, the active ones, get a checkbox.
        for (final FormElement element : selectPending(context)) {
            context.steps().addConditional(this,
                    element, new BooleanHandler() {

                        @Override
                        public boolean getValue() {
                            return element.isLocked();
                        }

                        // The checkbox reads isLocked and writes through setLocked, passing
                        // the value unchanged.
                        @Override
                        public void setValue(boolean isLocked) {
                            element.setLocked(isLocked);
                        }

                    });
        }
    }

    /**
     * Two filters are stacked, active and then locked. For example, an active locked A, an active
     * unlocked B and an inactive locked C yield only A.
     */
    public Iterable<FormElement> selectMarked(Context2 context) {
        return new FavoriteIterable<FormElement>(selectPending(context)) {
            @Override
            protected boolean matches(FormElement item) {
                return item.isLocked();
            }

        };
    }

    protected Iterable<FormElement> selectPending(Context2 context) {
        return new FavoriteIterable<FormElement>(getModel().
                getElements(context)) {

            @Override
            protected boolean matches(FormElement item) {
                return item.isActive();
            }

        };
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // Enabled when the model has at least one active element.
        return !CollectionUtils.isEmpty(selectPending(context));
    }

    /**
     * Key and label are the same shared constant, so every MarkAction instance has the same key.
     */
    @Override
    public Object getKey() {
        return DeleteLabel.INSTANCE;
    }

    @Override
    protected Text getLabel() {
        return DeleteLabel.INSTANCE;
    }


}
