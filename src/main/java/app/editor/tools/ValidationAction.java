/*
 * Renders a Project's validation page in sections. The first section counts warn-mode elements and
 * gives each element a warn/ignore checkbox. The next counts elements with children. The
 * uniqueness section shows one row of per-pass checkboxes and a step to add a pass. Another
 * section counts editor-visible elements and adds select steps for those with an editor default.
 * The last lists type editors and ends with an add-entry step. The passCount field outlives a
 * single render, so added pass rows persist on this instance.
 */
package app.editor.tools;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.form.action.SelectAction;
import app.form.option.ValidationPolicy;
import app.form.option.ViolationAction;
import app.diagnostic.DiagnosticCollector;
import app.layout.handler.BooleanHandler;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.typeedit.AddEntryAction;
import app.typeedit.EntryFileAction;
import app.typeedit.TypeEditor;
import app.ui.labels.AddLabel;
import app.ui.labels.AlreadyUsedLabels;
import app.ui.labels.RequiredText;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.List;

public class ValidationAction extends WrappedStep {

    /**
     * Shared menu holding only the composite-key tip.
     */
    private static final MenuNode DEFAULT_LABEL = new MenuNode() {

        @Override
        protected void build() {
            addText(HelpTips.tipCompositeKey);
        }

    };
    private final Project model;
    /**
     * Number of pass rows to show. It starts at 1, is raised to the model's total at each render,
     * and grows by one each time the add step runs.
     */
    private int passCount;

    public ValidationAction(Step menu, Project fieldDefinition) {
        super(menu);
        model = fieldDefinition;
        passCount = 1;
    }

    @Override
    public MenuNode getMenu() {
        return DEFAULT_LABEL;
    }

    protected Project getModel() {
        return model;
    }

    @Override
    protected IconCode getIcon() {
        return Icon2.ERROR;
    }

    @Override
    public Text getLabel() {
        return FieldDefinitions.validation.toText();
    }

    @Override
    protected void renderBody(Context2 context) {
        context.steps().add(
                Phrases.countOfIterable(new FavoriteIterable<FormElement>(selectRecords(
                context)) {
                    @Override
                    protected boolean matches(FormElement item) {
                        return item.isWarnMode();
                    }
                }, Phrases.
                withPhrase(FormElement.NAME_KEY, RequiredText.INSTANCE)));
        for (final FormElement elt : selectRecords(context)) {
            // Elements whose edit policy is DELETE get no checkbox here, though the count above
            // still includes them if they are in warn mode.
            if (elt.getEditPolicy() == ViolationAction.DELETE) {
                continue;
            }
            context.steps().addConditional(this, elt, new BooleanHandler() {

                @Override
                public boolean getValue() {
                    return elt.isWarnMode();
                }

                @Override
                public void setValue(boolean isWarnMode) {
                    // Ticked maps to WARN and unticked to IGNORE. No other ViolationAction is set
                    // from this checkbox.
                    if (isWarnMode) {
                        elt.setViolation(ViolationAction.WARN);
                    } else {
                        elt.setViolation(ViolationAction.IGNORE);
                    }
                }
            });
        }
        context.steps().add(
                Phrases.countOfIterable(new FavoriteIterable<FormElement>(selectRecords(
                context)) {
                    @Override
                    protected boolean matches(FormElement item) {
                        return item.hasChildren();
                    }
                }, Phrases.
                withPhrase(FormElement.NAME_KEY, AlreadyUsedLabels.INSTANCE)));
        // The loop runs from 0 to passes inclusive and stays below 100, which keeps index within
        // byte range. Example with passes=2 and passCount=2: rows 0 and 1 are drawn, then at index
        // 2 the add step appears and the loop breaks. With passes=2 and passCount=3: rows 0, 1 and
        // 2 are drawn and no add step appears.
        int passes = getModel().getTotalPasses();
        passCount = Math.max(passCount, passes);
        // one row of checkboxes per pass, at most 100 passes
        for (byte index = 0; index <= passes && index < 100; ++index) {

            if (index == passes && index == passCount) {
                ChainStep add = new ChainStep(this) {
                    @Override
                    protected void perform(Context2 item) {
                        ++passCount;
                    }

                    @Override
                    public IconCode getIcon() {
                        return Icon2.ADD;
                    }

                    @Override
                    protected Text getLabel() {
                        return AddLabel.INSTANCE;
                    }

                };
                context.steps().addChain(add);
                break;
            }
            // Every row after the first is preceded by an OR separator.
            if (index > 0) {
                context.steps().separators().addSeparator(Labels.OR);
            }
            for (final FormElement elt : selectRecords(context)) {
                // Only dirty elements get a per-pass checkbox.
                if (!elt.isDirty() ) {
                    continue;
                }
                // A copy of the loop counter is made because the anonymous handler can capture
                // only an effectively final value.
                final byte index_ = index;
                context.steps().addConditional(this, elt, new BooleanHandler() {

                    @Override
                    public boolean getValue() {
                        return elt.isWarnUnicity(index_);
                    }

                    @Override
                    public void setValue(boolean isWarnMode) {
                        if (isWarnMode) {
                            elt.setNameSeparated(index_, ValidationPolicy.WARN);
                        } else {
                            elt.setNameSeparated(index_, ValidationPolicy.IGNORE);
                        }
                    }

                });
            }
        }
        // Despite its name, this iterable counts the elements whose isEditorVisibleNow is true.
        FavoriteIterable<FormElement> totalPasses = new FavoriteIterable<FormElement>(selectRecords(
                context)) {
                    @Override
                    protected boolean matches(FormElement item) {
                        return item.isEditorVisibleNow();
                    }
                };
        context.steps().add(
                Phrases.countOfIterable(totalPasses, Phrases.
                withPhrase(FormElement.NAME_KEY, FieldDefinitions.format)));
        for (final FormElement e : selectRecords(context)) {
            // The default is tri-state. With null the element is skipped. Otherwise a SelectAction
            // is added and then selected for true or deselected for false.
            Boolean selected = e.getEditorDefault();
            if (selected == null) {
                continue;
            }
            context.steps().addSelect(new SelectAction(this, e));
            if (selected) {
                context.steps().select(e);
            } else {
                context.steps().deselect(e);
            }
            // For each element, diagnostics are collected from its refresh and the worst detail is
            // reported.
            DiagnosticCollector diagnostics = DiagnosticCollector.getInstance();
            e.refresh(context, diagnostics);
            diagnostics.reportWorstDetail(context);
        }
        List<TypeEditor> editors = getModel().getTypeEditors();
        context.steps().add(
                Phrases.countOfList(editors, TypeEditor.DEFAULT_MESSAGE));
        // Each type editor gets an entry-file step, renders its messages, and has the change
        // reported to the entity manager.
        for (TypeEditor typeEditor : editors) {
            context.steps().addStep(new EntryFileAction(this, typeEditor));
            typeEditor.renderMessages(context);
            getTableHandle().notifyChange(typeEditor, context);
        }

        Step add = new AddEntryAction(this, getModel());

        context.steps().addChain(add);
    }

    /**
     * The matches filter accepts everything, so this yields every element from
     * getElements(context).
     */
    protected Iterable<FormElement> selectRecords(Context2 context) {
        return new FavoriteIterable<FormElement>(getModel().getElements(context)) {
            @Override
            protected boolean matches(FormElement item) {
                return true;
            }
        };
    }

    protected EntityManager getTableHandle() {
        return getModel().getEntityManager();
    }

    @Override
    public boolean isEnabled(Context2 context) {
        // Enabled when the model has any element at all.
        return !CollectionUtils.isEmpty(selectRecords(context));
    }
}
