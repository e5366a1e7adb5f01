/*
 * Builds a demo schema of five projects made from label descriptors: supplier, customer, shipper,
 * address (city) and order. The three party projects each get the same contact fields through
 * addContactFields. Address gets a postal name and an all-upper state field. Order gets a numeric
 * code, a link to each party project and two recurrence dates. Every field call acts on the
 * project most recently passed to setPlan, so each setPlan line starts that project's block.
 */
package app.demo.seed;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.field.FieldType;
import app.form.option.TextCase;
import app.i18n.labels.CityTranslations;
import app.i18n.labels.OrderNoun;
import app.i18n.labels.PostcodeLabels;
import app.i18n.labels.StreetWords;
import app.i18n.labels.SupplierTerms;
import app.i18n.core.fields.labels.ShipperLabel;
import app.i18n.core.fields.labels.CustomerLabel;
import app.query.plan.PlanBuilder;
import app.text.phrase.Phrases;

public class ContactFormPage extends PlanBuilder {

    public ContactFormPage(Context2 context, EntityManager manager) {
        super(context, manager);
    }

    /**
     * Shared by the supplier, customer and shipper projects, so any change here reaches all three.
     * Call it only after setPlan. It adds a three-line street field, a postcode limited to digits,
     * a link to addressProject, two phone fields (the second named with Phrases.other so the two
     * can be told apart) and an email field.
     */
    protected void addContactFields(Project addressProject) {
        ContactFormTemplate.createTitleOptions(this);
        ContactFormTemplate.createFirstNameField(this);
        ContactFormTemplate.createUppercaseField(this);
        fieldWithCase(StreetWords.INSTANCE, TextCase.NONE).setLinesCount(3);
        fieldWithCase(PostcodeLabels.instance, TextCase.ALL_DIGIT).setFormPolicy();
        copyNodeMultiple(addressProject);
        fieldOf(FieldType.PHONE).setFormPolicy();
        fieldOf(FieldType.PHONE, new Noun(Phrases.other(FieldDefinitions.phone))).setFormPolicy();
        fieldOf(FieldType.EMAIL).setFormPolicy();
    }

    @Override
    protected void initialize() {

        // All five projects exist before any setPlan, so addContactFields and the order block can
        // link to addressProject and the party projects whatever order their own fields are added
        // in.
        Project supplierProject = initPlanFromName(SupplierTerms.INSTANCE);
        Project customerProject = initPlanFromName(CustomerLabel.instance);
        Project strategicPartnerProject = initPlanFromName(ShipperLabel.instance);
        Project addressProject = initPlanFromName(CityTranslations.INSTANCE);
        Project orderProject = initPlanFromName(OrderNoun.instance);

        setPlan(supplierProject);
        addContactFields(addressProject);

        setPlan(customerProject);
        addContactFields(addressProject);

        setPlan(strategicPartnerProject);
        addContactFields(addressProject);

        setPlan(addressProject);
        fieldOf(FieldType.NAME);  // city postal name
        fieldWithCase(FieldDefinitions.state, TextCase.ALL_UPPER);

        setPlan(orderProject);
        fieldOf(FieldType.NUMERIC_CODE);
        // Order links to supplier, shipper and customer, in that sequence.
        copyNodeMultiple(supplierProject);
        copyNodeMultiple(strategicPartnerProject);
        copyNodeMultiple(customerProject);
        // Both dates are recurrence fields, named by joining supply or delivery with date through
        // combinedSwap.
        createCalendarRecurrenceField(new Noun(Phrases.combinedSwap(FieldDefinitions.supply, FieldDefinitions.date)));
        createCalendarRecurrenceField(new Noun(Phrases.combinedSwap(FieldDefinitions.delivery, FieldDefinitions.date)));
    }
}
