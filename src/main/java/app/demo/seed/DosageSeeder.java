/*
 * Defines a chain of child links, from medications to products to volumes to ratios, with no
 * elements created. Each product's end date is computed as its start date plus its shelf life.
 * Each ratio's number is joined to the dosage of the volume it belongs to. The computed fields are
 * wired after all plans have their fields, and the plan that owns each formula field is selected
 * again before its formula is built.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.grid.cell.AbstractPrimitiveView;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.calendar.attribute.DateArithmeticAttribute;
import app.numeric.measures.GaugeChart;
import app.enumeration.sort.ValueField;
import app.calc.number.GaugeElement;
import app.calc.number.Operation;
import app.calc.number.UnitType;
import app.form.option.CalculationTiming;
import app.form.field.FieldType;
import app.core.Context2;
import app.fields.Noun;
import app.i18n.labels.DurationTerm;
import app.i18n.labels.EndLabels;
import app.i18n.labels.MedicineWords;
import app.i18n.labels.ProductTerms;
import app.i18n.labels.PercentLabel;
import app.i18n.labels.BeginWords;
import app.fields.FieldDefinitions;
import app.i18n.labels.VolumeTerm;
import app.calendar.DateField2;
import app.entities.EntityManager;
import app.editor.rules.Project;

public class DosageSeeder extends PlanBuilder {
    /**
     * This private noun labels both the volume's dosage and the ratio's number, so the two fields
     * share one label.
     */
    private static final Noun dosage = new Noun("dosage", "dosage", Noun.Gender.MASCULINE);

    public DosageSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        Project medications = addProject(MedicineWords.INSTANCE);
        Project products = addProject(ProductTerms.instance);
        Project volumes = addProject(VolumeTerm.INSTANCE);
        Project ratios = addProject(PercentLabel.INSTANCE);

        setPlan(medications);
        ContactFormTemplate.createTitleOptions(this);
        ContactFormTemplate.createUppercaseField(this).makeListed();
        ContactFormTemplate.createFirstNameField(this);

        addChildLink(products);

        setPlan(products);
        // starts_on and shelf_life are kept because they feed the end-date formula further down.
        CalendarRecurrenceField starts_on = (CalendarRecurrenceField) addNamedField(ReminderPreset.DAY, BeginWords.INSTANCE).makeListed();
        GaugeChart shelf_life = (GaugeChart) createGaugeChart(DurationTerm.INSTANCE).makeListed();
        // Day precision matches the DAY preset of the two date fields that this duration is
        // combined with.
        shelf_life.setPrecision(DateField2.DAY);
        AbstractPrimitiveView in_use_days = (CalendarRecurrenceField) addNamedField(ReminderPreset.DAY, EndLabels.descriptor).makeListed();

        // volumesLink is not referenced again after this line.
        ValueField volumesLink = (ValueField) addChildLink(volumes).makeListed();

        setPlan(volumes);
        addText(FieldType.NAME).makeListed();
        // volumeDosage and ratiosLink are kept for the ratio formula, which is built after all
        // plans have their fields.
        GaugeElement volumeDosage = (GaugeElement) addNamedNumber(UnitType.NUMBER_WITH_NO_DIGIT, dosage).makeListed();

        ValueField ratiosLink = addChildLink(ratios);

        setPlan(ratios);
        addDate(FieldDefinitions.time).setPrecision(DateField2.MINUTE).makeListed();
        AbstractPrimitiveView ratio = (GaugeElement) addNamedNumber(UnitType.NUMBER_WITH_NO_DIGIT, dosage);

        // Products is selected again because in_use_days belongs to it, so its formula is built
        // while its own plan is selected.
        setPlan(products);

        // end date = start date + shelf life
        in_use_days.enableFormula();
        // For example, a start on day D with a 30-day shelf life gives an end date of D + 30 days.
        DateArithmeticAttribute duration = createDateArithmetic(in_use_days.getChangeListener(), Operation.ADDITION);
        createJoin(duration.getDateValue(), starts_on);
        createJoin(duration.getDurationValue(), shelf_life);

        // Ratios is selected again so that the join below is built on the plan that owns ratio.
        setPlan(ratios);

        // The ratio's formula reads the dosage of the volume reached through ratiosLink's opposite.
        createJoin(ratio.getChangeListener(), ratiosLink.getOpposite(), volumeDosage);
        
        // The policy is set after the join, once the ratio's formula exists.
        ratio.setComputationPolicy(CalculationTiming.AT_CREATION);
    }
}
