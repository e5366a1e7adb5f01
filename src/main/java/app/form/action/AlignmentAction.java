/*
 * Extends the selection step with a precision picker and an automatic-entry checkbox, and applies
 * both to the date node created for a new field. The picker and checkbox write the alignment and
 * checked fields, which onFieldCreated reads when the field is built. The SPAN preset shows
 * neither control, and the BIRTHDAY preset neither shows nor applies the checkbox.
 */
package app.form.action;

import app.calendar.DateField2;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.query.plan.PlanBuilder;
import app.text.phrase.Labels;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class AlignmentAction extends SelectionAction {

    /**
     * Chosen precision; null until the user picks one, in which case the picker marks the default
     * but no precision is applied to the node.
     */
    private DateField2 alignment;
    private boolean checked;

    public AlignmentAction(Step parent, Project form) {
        super(parent, form, form.getManager().getView());
    }

    @Override
    protected void addExtraControls(final Context2 context) {
        if (getSelected() == ReminderPreset.SPAN)
            return;
        context.getBuilder().addSummaryPlus(FieldDefinitions.precision);
        // Marks the current precision and gives every other value a button that selects it.
        for (final DateField2 field : DateField2.values()) {
            if (field == getEffectiveAlignment())
                context.getBuilder().resetMarked();
            else
                context.getBuilder().addButtonNoText(new ChainStep(this) {
                    @Override
                    protected void perform(Context2 context) {
                        alignment = field;
                    }
                });
            context.getBuilder().addContent(field);
        }
        if (getSelected() != ReminderPreset.BIRTHDAY) {
            context
                    .getBuilder()
                    .startBlock()
                    .addCheckbox(this, Labels.AUTOMATIC_ENTRY, new BooleanHandler() {
                        @Override
                        public boolean getValue() {
                            return checked;
                        }

                        @Override
                        public void setValue(boolean selected) {
                            checked = selected;
                        }
                    });

        }
    }


    protected DateField2 getEffectiveAlignment() {
        return alignment == null ? CalendarRecurrenceField.DEFAULT_MAX_PRECISION : alignment;
    }

    @Override
    protected void onFieldCreated(Context2 context, PlanBuilder builder, FormElement field) {
        final CalendarRecurrenceField reminder = getManager().getView().getDateNode(field);
        // Reads the raw choice rather than getEffectiveAlignment, so withPrecision is only called
        // after an explicit pick.
        final DateField2 precision = alignment;
        if (precision != null)
            reminder.withPrecision(precision);
        // With automatic entry checked, the node is set to be filled at creation and the builder
        // creates a now-timestamp for its change listener.
        if (getSelected() != ReminderPreset.BIRTHDAY && checked) {
            reminder.setAtCreation();
            builder.createNowTimestamp(reminder.getChangeListener());
        }
    }

}
