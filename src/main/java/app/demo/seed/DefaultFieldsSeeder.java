/*
 * Defines five interlinked projects and their fields, with no elements created. General accounts
 * link to learning and structure projects. Structures reference learning and own meeting spots.
 * Spots carry a time, a three-option type choice and further links. Learning reuses the
 * ContactFormTemplate field helpers, and practical work holds a name and a description. Each
 * setPlan call selects the project that the following add calls extend.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.enumeration.field.SelectionField;
import app.calendar.recurrence.ReminderPreset;
import app.enumeration.sort.ValueField;
import app.form.option.TextCase;
import app.form.field.FieldType;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.i18n.labels.WorkNames;
import app.i18n.labels.CourseTerms;
import app.i18n.labels.MasculineAccountLabel;
import app.i18n.labels.MeetingTerms;
import app.entities.EntityManager;
import app.editor.rules.Project;

public class DefaultFieldsSeeder extends PlanBuilder {
    public DefaultFieldsSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        Project general_account_label = addProject(MasculineAccountLabel.INSTANCE);
        Project structure = addProject(FieldDefinitions.organization);
        Project spots = addProject(MeetingTerms.instance);
        Project learning = addProject(CourseTerms.DESCRIPTOR);
        Project practical_work = addProject(WorkNames.INSTANCE);

        setPlan(general_account_label);
        addText(FieldType.NAME);
        addChildLink(learning);
        addChildLink(structure);

        setPlan(structure);
        addText(FieldType.NAME);
        // study_spot and spot are kept so that the spots plan can combine them in the addChildren
        // call below.
        ValueField study_spot = addReference(learning);
        ValueField spot = addChildLink(spots);

        setPlan(spots);
        addDateTime(ReminderPreset.TIME);
        SelectionField type = addChoice(FieldDefinitions.type);
        addOption(type, FieldDefinitions.study);
        addOption(type, WorkNames.INSTANCE);
        addOption(type, FieldDefinitions.association);

        // This runs while spots is selected, yet it combines a new spots-to-learning reference
        // with the reverse end of spot and with study_spot, both of which were created on the
        // structure plan.
        addChildren(addReference(learning), spot.getOpposite(), study_spot);

        addChildLink(practical_work);

        setPlan(learning);

        // These helpers receive this builder and are called after setPlan(learning), followed by a
        // nickname field that capitalises its first letter.
        ContactFormTemplate.createTitleOptions(this);
        ContactFormTemplate.createFirstNameField(this);
        ContactFormTemplate.createUppercaseField(this);
        addCasedText(FieldDefinitions.nickname, TextCase.FIRST_UPPER);

        setPlan(practical_work);
        addText(FieldType.NAME);
        addText(FieldType.DESCRIPTION);

    }
}
