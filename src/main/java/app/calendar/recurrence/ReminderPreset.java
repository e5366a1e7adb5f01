/*
 * Supplies plan operators that add date elements to a plan. Each calendar constant asks the entity
 * view's view for a new calendar field, fixes its minimum and maximum precision and returns it.
 * The _NOW variants also add the field's own filter to the plan, and BIRTHDAY also sets the
 * birthday recurrence. SPAN instead adds the template's default date fields straight to the plan
 * and returns null. getTypeMap tells how many date types each preset needs, and isApplicable
 * decides where a preset is offered: only SPAN can return true, and only for an unrestricted
 * project.
 */
package app.calendar.recurrence;

import app.calendar.DateField2;
import app.core.Context2;
import app.demo.seed.ContactFormTemplate;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.grid.cell.AbstractFieldCalculation;
import app.i18n.labels.DateNoun;
import app.i18n.labels.PeriodLabels;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;

import java.util.Collections;
import java.util.Map;

/**
 * Presets that add a calendar field, or the default date fields of a span,
 * to a plan.
 */
public enum ReminderPreset implements OperatorProvider
{

    /**
     * Adds a {@link CalendarRecurrenceField} with day precision.
     */
    DAY
    {
        @Override
        public Noun getName() {
            return DateNoun.INSTANCE;
        }

        @Override
        public CalendarRecurrenceField createOperator(final Context2 context,
                final EntityView entityView,
                final Project project,
                final PlanBuilder plan) {
            // The field comes from the entity view's view; this preset sets both its minimum and
            // its maximum precision to DAY.
            final CalendarRecurrenceField field = entityView.getView()
                    .newCalendarField();
            field.setMinimumPrecision(DateField2.DAY);
            field.setMaximumPrecision(DateField2.DAY);
            return field;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            // Every calendar constant answers false here, overriding the enum's default of true.
            return false;
        }
    },
    /**
     * Adds a {@link CalendarRecurrenceField} with day precision, together
     * with its default filter.
     */
    DAY_NOW
    {
        @Override
        public Noun getName() {
            return DateNoun.INSTANCE;
        }

        @Override
        public CalendarRecurrenceField createOperator(final Context2 context,
                final EntityView entityView,
                final Project project,
                final PlanBuilder plan) {
            final CalendarRecurrenceField field = entityView.getView()
                    .newCalendarField();
            field.setMinimumPrecision(DateField2.DAY);
            field.setMaximumPrecision(DateField2.DAY);
            // The plan receives the filter built for this field.
            plan.addFilter(field.createFilter(project));
            return field;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            return false;
        }
    },
    /**
     * Adds a {@link CalendarRecurrenceField} with a precision from day to minute.
     */
    TIME
    {
        @Override
        public Noun getName() {
            return DateNoun.INSTANCE;
        }

        // The time-bearing presets show the clock icon.
        @Override
        public Icon2 getIcon() {
            return Icon2.CLOCK;
        }

        @Override
        public CalendarRecurrenceField createOperator(final Context2 context,
                final EntityView entityView,
                final Project project,
                final PlanBuilder plan) {
            final CalendarRecurrenceField field = entityView.getView()
                    .newCalendarField();
            field.setMinimumPrecision(DateField2.DAY);
            field.setMaximumPrecision(DateField2.MINUTE);
            return field;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            return false;
        }
    },
    /**
     * Adds a {@link CalendarRecurrenceField} with a precision from day to
     * minute, together with its default filter.
     */
    TIME_NOW
    {
        @Override
        public Noun getName() {
            return DateNoun.INSTANCE;
        }

        @Override
        public Icon2 getIcon() {
            return Icon2.CLOCK;
        }

        @Override
        public CalendarRecurrenceField createOperator(final Context2 context,
                final EntityView entityView,
                final Project project,
                final PlanBuilder plan) {
            final CalendarRecurrenceField field = entityView.getView()
                    .newCalendarField();
            field.setMinimumPrecision(DateField2.DAY);
            field.setMaximumPrecision(DateField2.MINUTE);
            plan.addFilter(field.createFilter(project));
            return field;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            return false;
        }
    },
    /**
     * Adds a {@link CalendarRecurrenceField} with a precision from day to second.
     */
    SECOND
    {
        @Override
        public Noun getName() {
            return DateNoun.INSTANCE;
        }

        @Override
        public Icon2 getIcon() {
            return Icon2.CLOCK;
        }

        @Override
        public CalendarRecurrenceField createOperator(final Context2 context,
                final EntityView entityView,
                final Project project,
                final PlanBuilder plan) {
            final CalendarRecurrenceField field = entityView.getView()
                    .newCalendarField();
            field.setMinimumPrecision(DateField2.DAY);
            field.setMaximumPrecision(DateField2.SECOND);
            return field;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            return false;
        }
    },
    /**
     * Adds a {@link CalendarRecurrenceField} with year precision.
     */
    YEAR
    {
        @Override
        public Noun getName() {
            return DateNoun.INSTANCE;
        }

        @Override
        public Icon2 getIcon() {
            // Only YEAR uses the calendar icon, and its field holds both precisions at YEAR.
            return Icon2.CALENDAR;
        }

        @Override
        public CalendarRecurrenceField createOperator(final Context2 context,
                final EntityView entityView,
                final Project project,
                final PlanBuilder plan) {
            final CalendarRecurrenceField field = entityView.getView()
                    .newCalendarField();
            field.setMinimumPrecision(DateField2.YEAR);
            field.setMaximumPrecision(DateField2.YEAR);
            return field;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            return false;
        }
    },
    /**
     * Adds a {@link CalendarRecurrenceField} with day precision and birthday
     * recurrence.
     */
    BIRTHDAY
    {
        @Override
        public Noun getName() {
            return FieldDefinitions.birthday;
        }

        @Override
        public Icon2 getIcon() {
            return Icon2.BIRTHDAY;
        }

        @Override
        public CalendarRecurrenceField createOperator(final Context2 context,
                final EntityView params,
                final Project project,
                final PlanBuilder plan) {
            final CalendarRecurrenceField field = params.getView()
                    .newCalendarField();
            field.setMinimumPrecision(DateField2.DAY);
            field.setMaximumPrecision(DateField2.DAY);
            // Apart from name and icon, this recurrence setting is the only difference from DAY's
            // field.
            field.setRecurrenceType(RepeatFrequency.BIRTHDAY);
            return field;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            return false;
        }
    },
    /**
     * Adds the default date fields of a span.
     */
    SPAN
    {
        @Override
        public FormElement createOperator(final Context2 context,
                final EntityView params,
                final Project project,
                final PlanBuilder plan) {
            // Rather than building one operator, this preset lets the template add its default
            // date fields to the plan, and it returns null instead of an element.
            ContactFormTemplate.addDefaultDateFields(plan);
            return null;
        }

        @Override
        public Noun getName() {
            return PeriodLabels.type;
        }

        @Override
        public Icon2 getIcon() {
            return Icon2.SPAN;
        }

        @Override
        public boolean isApplicable(final Context2 context,
                final Project project) {
            // Offered only when the project is not restricted; every other constant returns false.
            return !project.isRestricted();
        }

        @Override
        public Map<AbstractFieldCalculation, Integer> getTypeMap(
                final Project project) {
            // Counts the project's missing start and end date fields. Example: with neither set
            // the count is 2, with only the end set it is 1, and with both set the map is empty.
            int count;
            if (project.getStartDateField() == null)
                count = 1;
            else
                count = 0;
            if (project.getEndDateField() == null)
                count++;
            // A non-empty result maps the manager's date type to the count.
            if (count > 0)
                return Collections.singletonMap(
                        project.getManager()
                                .getDateType(), Integer.valueOf(count));
            else
                return Collections.emptyMap();
        }
    };

    /**
     * Returns the type map for this preset.
     *
     * @return the type map for this preset.
     */
    @Override
    public Map<AbstractFieldCalculation, Integer> getTypeMap(
            final Project app) {
        // Default for the calendar constants: each needs one date type from the project's manager.
        return Collections.singletonMap(
                app.getManager()
                        .getDateType(), Integer.valueOf(1));

    }

    @Override
    public Icon2 getIcon() {
        // Constants without their own getIcon, which are DAY and DAY_NOW, get null.
        return null;
    }

    @Override
    public boolean isApplicable(final Context2 context,
            final Project project) {
        return true;
    }
}
