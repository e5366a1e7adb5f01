/*
 * Step that lets the user pick a project's start and end date fields from the entities that the
 * manager's selection filter offers. renderBody draws two lists of those candidates. Each list
 * marks the current choice in bold, shows the field chosen for the other end as plain checked
 * text, and offers every other candidate as a button that sets it. Below them it adds an inclusion
 * checkbox when the end field is coarser than seconds, a date filter checkbox when the project's
 * range is enabled, and a clear action that resets both fields. Candidates are collected again on
 * every call, and the step is enabled only when there are at least two.
 */
package app.editor.tools;

import app.calendar.DateField2;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.layout.filter.AbstractItemNode;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text2.CollectionUtils;
import app.text2.CollectionUtils2;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.DeleteLabel;
import app.ui.labels.IncludedLabel;
import app.ui.labels.RequiredText;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;

public class SpanAction extends WrappedStep {
    /**
     * The period noun serves as both the menu label and this step's command text.
     */
    public static final Noun labelKey = FieldDefinitions.period;
    /**
     * A shared menu entry whose body is the search filtering tip; getPipeline returns this same
     * instance for every step.
     */
    public static final MenuNode tool = new MenuNode(labelKey.toText()) {
        protected void build() {
            addText(HelpTips.tipSearchFiltering);
        }
    };
    private final Project project;

    public SpanAction(Step step, Project project) {
        super(step);
        this.project = project;
    }

    protected void renderBody(Context2 context) {
        context.getBuilder().addSummaryPlus(Phrases.combinedSwap(FieldDefinitions.begin, FieldDefinitions.date).toText());
        if (getDefinition().getStartField() == null) {
            context.getBuilder().addStatusNotice(Severity.ERROR, RequiredText.INSTANCE);
        }
        for (final CalendarRecurrenceField candidate : collectItems(context)) {
            // Candidates are matched to the chosen fields by identity, so an equal but distinct
            // object is offered as a button.
            if (candidate == getDefinition().getStartField()) {
                context.getBuilder().markAndAddBold(candidate);
            } else if (candidate == getDefinition().getEndField()) {
                context.getBuilder().addCheckedText(candidate);
            } else {
                context.getBuilder().addButtonWithText(new ChainStep(this) {
                    protected void perform(Context2 context) {
                        // Each button captures its own candidate and sets it as start when the
                        // chained step runs.
                        SpanAction.this.getDefinition().setStartField(candidate);
                    }
                }, candidate);
            }
        }
        context.getBuilder().addSummaryPlus(Phrases.combinedSwap(FieldDefinitions.end, FieldDefinitions.date).toText());
        if (getDefinition().getEndField() == null) {
            context.getBuilder().addStatusNotice(Severity.ERROR, RequiredText.INSTANCE);
        }
        for (final CalendarRecurrenceField candidate : collectItems(context)) {
            if (candidate == getDefinition().getEndField()) {
                context.getBuilder().markAndAddBold(candidate);
            } else if (candidate == getDefinition().getStartField()) {
                context.getBuilder().addCheckedText(candidate);
            } else {
                context.getBuilder().addButtonWithText(new ChainStep(this) {
                    protected void perform(Context2 context) {
                        SpanAction.this.getDefinition().setEndField(candidate);
                    }
                }, candidate);
            }
        }
        // The check runs only when there is an end field, and shows the checkbox when seconds are
        // finer than that field's maximum precision.
        if (getDefinition().getEndField() != null && DateField2.SECOND.isFinerThan(getDefinition().getEndField().getMaximumPrecision())) {
            context.getBuilder().addCheckbox(this, IncludedLabel.instance, new BooleanHandler() {
                public boolean getValue() {
                    return SpanAction.this.getDefinition().isIncluded();
                }

                public void setValue(boolean value) {
                    SpanAction.this.getDefinition().setIncluded(value);
                }
            });
        }
        if (getDefinition().isRangeEnabled()) {
            context.getBuilder().startAndAddText(Phrases.ofDes(Phrases.defaultOf(AbstractItemNode.defaultStyle), FieldDefinitions.summary).toText());
            context.getBuilder().addCheckbox(this, new TextSequence(Phrases.filterAll(AbstractItemNode.defaultStyle), Phrases.with(Phrases.definiteArticle(Phrases.current(FieldDefinitions.date)))), new BooleanHandler() {
                public boolean getValue() {
                    return SpanAction.this.getDefinition().isDateEnabled();
                }

                public void setValue(boolean value) {
                    SpanAction.this.getDefinition().setDateEnabled(value);
                }
            });
        }
        // The clear action is parented on this step's parent rather than on this step, and the
        // same instance is placed both in a block and in the bar.
        ChainStep clearAction = new ChainStep(getParent()) {
            protected void perform(Context2 context) {
                SpanAction.this.getDefinition().setStartField(null);
                SpanAction.this.getDefinition().setEndField(null);
            }

            public boolean isEnabled(Context2 context) {
                // Enabled while at least one of the two fields is set.
                return (SpanAction.this.getDefinition().getStartField() == null && SpanAction.this.getDefinition().getEndField() == null) ? false : true;
            }

            public IconCode computeState() {
                return Icon2.ERASER;
            }

            protected Text computeCommand() {
                return DeleteLabel.INSTANCE;
            }
        };
        context.getBuilder().startBlock().addStep(clearAction);
        context.getBuilder().addBar(clearAction);
    }

    public MenuNode getPipeline() {
        return tool;
    }

    protected Project getDefinition() {
        return this.project;
    }

    protected Iterable<CalendarRecurrenceField> collectItems(Context2 context) {
        ArrayList list = new ArrayList();
        // Copies the filter's entities into a new list on each call, so every use queries the
        // current selection again.
        CollectionUtils2.addAll(list, getRules().getView().getSelectionFilter().getEntities(context, getDefinition()));
        return list;
    }

    protected EntityManager getRules() {
        return this.project.getManager();
    }

    public boolean isEnabled(Context2 context) {
        // Since the buttons can't put one field at both ends, picking a span needs at least two
        // distinct candidates.
        return CollectionUtils.count(collectItems(context)) >= 2;
    }

    public IconCode computeState() {
        return Icon2.SPAN;
    }

    protected Text computeCommand() {
        return labelKey.toText();
    }
}
