/*
 * Defines a contact-management model of five plans (lead, city, company, transaction and event)
 * and seeds no data. Every plan is created first, so relations can point at plans whose fields are
 * defined later. setPlan then picks which plan the following field calls build into. Lead gets
 * contact names, position, company and city relations, an address group, coloured lead-state and
 * lead-source choices, a comment and a transaction relation. City gets a name and state, company a
 * name, transactions sale and purchase metadata, a description and a coloured status, and events a
 * time and a description, linked from transactions.
 */
package app.demo.seed;

import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.form.option.ExpressionMode;
import app.form.option.TextCase;
import app.i18n.labels.AddressLabels;
import app.i18n.labels.CityTranslations;
import app.i18n.labels.CompanyLabels;
import app.i18n.labels.EmailNoun;
import app.i18n.labels.EventWord;
import app.i18n.labels.PhoneNoun;
import app.i18n.labels.PostcodeLabels;
import app.i18n.labels.StreetWords;
import app.i18n.labels.TransactionLabels;
import app.i18n.core.fields.labels.ShipperLabel;
import app.query.plan.PlanBuilder;
import app.report.layout.NamedColor;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;

/**
 * A Demo object to illustrate a CRM
 */
public class LeadPipelineSetup
        extends PlanBuilder {
    /**
     * Create an instance of the builder
     *
     * @param context the context
     * @param engine  the data engine
     */
    public LeadPipelineSetup(Context2 context, EntityManager engine) {
        // Only the context and engine are passed on; initialize here never reads the engine.
        super(context, engine);
    }

    /**
     * initialize
     */
    @Override
    protected void initialize() {

        Project leadPlan = initPlanFromName(ShipperLabel.instance);
        Project cityPlan = initPlanFromName(CityTranslations.INSTANCE);
        Project companyPlan = initPlanFromName(CompanyLabels.instance);
        // The transaction plan is built with initPlan from a grammar object instead of
        // initPlanFromName.
        Project transactionPlan = initPlan(TransactionLabels.grammar);
        Project eventPlan = initPlanFromName(EventWord.INSTANCE);

        // address relation
        setPlan(leadPlan);
        // The address metadata belongs to the lead plan and is marked as a part; fields are
        // attached to it later, only after each one exists.
        EntityType addressRelation = buildMetadata(AddressLabels.INSTANCE);
        addressRelation.setPartType(TourPartType.PART);

        // title
        ContactFormTemplate.createTitleOptions(this);
        // first name
        ContactFormTemplate.createFirstNameField(this);
        // last name
        ContactFormTemplate.createUppercaseField(this);
        // position
        TextItem position = (TextItem) createTextItem(FieldDefinitions.position, TextCase.FIRST_UPPER).configure();

        // Company and city use many-valued relations, unlike the single-delete relations to
        // transactions and events.
        ValueField companyRelation = (ValueField) copyNodeMultiple(companyPlan).configure();

        // The street field allows three lines.
        TextItem street = createTextItem(StreetWords.INSTANCE, TextCase.NONE).setLinesCount(3);
        // The postcode uses the all-digit text case.
        TextItem postcode = (TextItem) createTextItem(PostcodeLabels.instance, TextCase.ALL_DIGIT).configure();

        ValueField cityRelation = copyNodeMultiple(cityPlan);

        // phone
        TextItem mainPhone = (TextItem) createField(FieldType.PHONE).configure();

        AgreementSource other = Phrases.other(FieldDefinitions.phone);
        // The secondary phone is labelled with other applied to the phone noun, so it stays
        // distinct from the main phone.
        TextItem otherPhone = (TextItem) buildField(FieldType.PHONE, new Noun(other)).configure();

        // email
        TextItem mainEmail = (TextItem) createField(FieldType.EMAIL).configure();

        // preferred contact
        SelectionField preferredContact = (SelectionField) createSelection(new Noun("preferred communication", "preferred communications", "communication préférée", "communications préférées", Noun.Gender.FEMININE)).configure();
        // With no new-item editor, the phone and email options added next are the choices this
        // setup defines.
        preferredContact.withoutNewItemEditor();
        addParam(preferredContact, PhoneNoun.INSTANCE);
        addParam(preferredContact, EmailNoun.noun);

        // Street, postcode, city, both phones, email and preferred contact are grouped under the
        // address metadata.
        attachToMetadata(street, addressRelation);
        attachToMetadata(postcode, addressRelation);
        attachToMetadata(cityRelation, addressRelation);
        attachToMetadata(mainPhone, addressRelation);
        attachToMetadata(otherPhone, addressRelation);
        attachToMetadata(mainEmail, addressRelation);
        attachToMetadata(preferredContact, addressRelation);

        // lead state
        SelectionField leadState = createSelection(new Noun("lead state", "lead states", "état du prospect", "états du prospect", Noun.Gender.MASCULINE)).setMultiSelect();
        // The five lead states run from hottest to coldest, each with a fill; cold and coldest
        // share blue.
        addParam(leadState, new LocalizedText("hotest", "très chaud")).setBackgroundFill(NamedColor.RED);
        addParam(leadState, new LocalizedText("hot", "chaud")).setBackgroundFill(NamedColor.ORANGE);
        addParam(leadState, new LocalizedText("warm", "tiède")).setBackgroundFill(NamedColor.YELLOW);
        addParam(leadState, new LocalizedText("cold", "froid")).setBackgroundFill(NamedColor.BLUE);
        addParam(leadState, new LocalizedText("coldest", "très froid")).setBackgroundFill(NamedColor.BLUE);
        // Lead state is multi-select and uses the normal slider policy.
        leadState.withSliderPolicy(ExpressionMode.NORMAL);

        // lead source
        SelectionField leadSource = (SelectionField) createSelection(new Noun("lead source", "lead sources", "source de liaison", "sources de liaison", Noun.Gender.FEMININE)).configure();
        // Lead sources get no fill colours, unlike lead states and statuses.
        addParam(leadSource, new LocalizedText("Web", "Web"));
        addParam(leadSource, new LocalizedText("phone inquiry", "demande par téléphone"));
        addParam(leadSource, new LocalizedText("visit", "visite"));
        addParam(leadSource, new LocalizedText("partner referral", "référence partenaire"));
        addParam(leadSource, new LocalizedText("purchased list", "liste achetée"));

        // comment
        TextItem comment = (TextItem) createField(FieldType.COMMENT);

        // transaction relation
        ValueField transactionRelation = copyNodeSingleDelete(transactionPlan);

        // settings : position with companies
        leadPlan.attachField(getContext(), position, companyRelation);
        // postcode with city
        leadPlan.attachField(getContext(), postcode, cityRelation);
        // params
        leadPlan.getSortModel().sortByColumnItem(getContext(), 2, 0);

        // city
        setPlan(cityPlan);
        // name
        createField(FieldType.NAME);
        // state
        TextItem state = createTextItem(FieldDefinitions.state, TextCase.ALL_UPPER);

        // company
        setPlan(companyPlan);
        // name
        createField(FieldType.NAME);

        // transaction
        setPlan(transactionPlan);
        // sale
        EntityType sale = buildMetadata(FieldDefinitions.sale);
        // purchase
        EntityType purchase = buildMetadata(FieldDefinitions.purchase);
        // description
        createField(FieldType.DESCRIPTION);
        // status
        SelectionField status = createSelection(FieldDefinitions.status);
        // The status fills run green, orange and red for pending, closing and closed.
        addParam(status, new LocalizedText("pending", "en cours")).setBackgroundFill(NamedColor.GREEN);
        addParam(status, new LocalizedText("closing", "se termine")).setBackgroundFill(NamedColor.ORANGE);
        addParam(status, new LocalizedText("closed", "terminé")).setBackgroundFill(NamedColor.RED);

        // event relation
        copyNodeSingleDelete(eventPlan);

        // event
        setPlan(eventPlan);
        // time
        createField(ReminderPreset.TIME);
        // description
        createField(FieldType.DESCRIPTION);
    }
}
