/*
 * Seeds a contact-management schema. initialize first creates every plan and entity type. It then
 * makes each plan current with setPlan and adds fields and links through the inherited create and
 * copy calls, which act on whichever plan is current. Links name their target plan, so each target
 * is created in the first stage before any plan is filled. The public static helpers take any
 * PlanBuilder and add period fields, first and last name fields and a title selection to its
 * current plan.
 */
package app.demo.seed;

import app.calc.number.UnitType;
import app.calendar.DateField2;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.MissingRule;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.form.option.TextCase;
import app.i18n.labels.MasculineAccountLabel;
import app.i18n.labels.AddressDetailLabels;
import app.i18n.labels.AddressLabels;
import app.i18n.labels.ApartmentNoun;
import app.i18n.labels.BeginWords;
import app.i18n.labels.BuildingNoun;
import app.i18n.labels.CarLabels;
import app.i18n.labels.CityTranslations;
import app.i18n.labels.CivilityLabels;
import app.i18n.labels.CompanyLabels;
import app.i18n.labels.DateNoun;
import app.i18n.labels.EmailNoun;
import app.i18n.labels.EndLabels;
import app.i18n.labels.ExpiryDateTranslations;
import app.i18n.labels.FirstNameLabels;
import app.i18n.labels.GroupNoun;
import app.i18n.labels.HeightWordsFeminine;
import app.i18n.labels.InternetAccessLabels;
import app.i18n.labels.LastNameLabels;
import app.i18n.labels.MeetingTerms;
import app.i18n.labels.MessagingTerm;
import app.i18n.labels.NumberTranslations;
import app.i18n.labels.OrderNoun;
import app.i18n.labels.PasswordTerm;
import app.i18n.labels.PassportLabels;
import app.i18n.labels.PeriodLabels;
import app.i18n.labels.PersonTerm;
import app.i18n.labels.PhoneNoun;
import app.i18n.labels.PictureNames;
import app.i18n.labels.PostcodeLabels;
import app.i18n.labels.ProductTerms;
import app.i18n.labels.QuantityTerms;
import app.i18n.labels.ReferenceNoun;
import app.i18n.labels.RegistrationCategory;
import app.i18n.labels.ResidenceTerms;
import app.i18n.labels.SellPriceTerms;
import app.i18n.labels.StreetWords;
import app.i18n.labels.VehicleLabels;
import app.i18n.core.fields.labels.WebsiteLabel;
import app.query.plan.PlanBuilder;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;

public class ContactFormTemplate extends PlanBuilder {
    
    /**
     * Carries the ONE_MISSING rule and a currency field with period fields; serial, rating and
     * location link to it.
     */
    Project                             price;

    Project                             location;

    Project                             extra;

    Project                             remark;

    /**
     * Gets an activated, enabled name field and a link to address; country links to it.
     */
    Project                             city;

    /**
     * Entity type that receives the owner of the residence link made by each addRelationFields
     * call.
     */
    EntityType                          occupant;

    /**
     * Part-type entity attached to both the father and mother links and to their owners.
     */
    EntityType                             family;

    /**
     * Person plan, the first one filled in initialize and the target of the father, mother,
     * relation, group, manager and assistant links.
     */
    Project                             root;

    Project                             group;

    Project                             passport;

    Project                             address;

    Project                             email;

    Project                             phone;

    Project                             website;

    Project                             messaging;

    Project                             building;

    Project                             apartment;

    Project                             residence;

    Project                             registration;

    Project                             balance;

    Project                             tax;

    Project                             account;

    Project                             car;

    /**
     * Built from PeriodLabels; gets an organization field, plain begin and end dates and the
     * relation fields, and root links to it.
     */
    Project                             expiryDate;

    Project                             number;

    /**
     * Gets a name, the relation fields, manager and assistant links to root, and links to balance,
     * serial, price and number.
     */
    Project                             rating;

    Project                             serial;

    /**
     * Only hands context and entity manager to PlanBuilder; every plan and field of this template
     * is created in initialize.
     */
    public ContactFormTemplate(Context2 context, EntityManager entityManager) {
        super(context, entityManager);
    }
    
    /**
     * Gives the builder's current plan a start and an end recurrence field, each limited to day
     * through minute precision and committed before it is set on the plan. Each field is added
     * only if the plan has none yet, so a repeated call on the same plan adds nothing.
     */
    public static final void addDefaultDateFields(final PlanBuilder builder) {
        // add period fields
        if (builder.getPlan().getStartField() == null) {
            CalendarRecurrenceField startField = builder.createCalendarRecurrenceField(BeginWords.INSTANCE);
            startField.setMinimumPrecision(DateField2.DAY);
            startField.setMaximumPrecision(DateField2.MINUTE);
            startField.commit();
            builder.getPlan().setStartField(startField);
        }
        if (builder.getPlan().getEndField() == null) {
            CalendarRecurrenceField endField = builder.createCalendarRecurrenceField(EndLabels.descriptor);
            endField.setMinimumPrecision(DateField2.DAY);
            endField.setMaximumPrecision(DateField2.MINUTE);
            endField.commit();
            builder.getPlan().setEndField(endField);
        }
    }

    /**
     * initialize calls this with root current and ignores the returned item.
     */
    public static final TextItem createFirstNameField(final PlanBuilder builder) {
        // The first name field is a first-upper text filter marked as a detail.
        TextItem firstNameField = builder.createTextItem(FirstNameLabels.INSTANCE, TextCase.FIRST_UPPER);
        firstNameField.asDetail();
        return firstNameField;
    }

    /**
     * Creates the NAME node with last-name labels, activates it and forces all-uppercase text. The
     * cast assumes buildNode for FieldType.NAME yields a TextItem.
     */
    public static final TextItem createUppercaseField(final PlanBuilder builder) {
        TextItem upperField = (TextItem) builder.buildNode(FieldType.NAME, LastNameLabels.instance).activate();
        upperField.setFormat(TextCase.ALL_UPPER);
        return upperField;
    }

    /**
     * Builds a selection field on the current plan with three options, each an English and French
     * pair. It is marked as a detail and committed only after all options are added.
     */
    public static final SelectionField createTitleOptions(final PlanBuilder builder) {
        SelectionField titleOptions = builder.createFunction(CivilityLabels.INSTANCE);
        builder.addParam(titleOptions, new LocalizedText("Mr", "M."));
        builder.addParam(titleOptions, new LocalizedText("Ms", "Mme"));
        builder.addParam(titleOptions, new LocalizedText("Mrs", "Mlle"));
        titleOptions.asDetail();
        titleOptions.commit();
        return titleOptions;
    }

    /**
     * Applies addDefaultDateFields to this builder, right after setPlan for phone, email, website,
     * messaging, balance, account, price and extra.
     */
    protected void addDateFields() {
        // add period fields
        addDefaultDateFields(this);
    }

    /**
     * Copies residence, email, phone, website and messaging into whichever plan is current. It runs
     * for root, expiryDate, number and rating. Those plans and occupant must already exist, so it
     * must run after initialize has assigned them.
     */
    protected void addRelationFields() {
        // The residence link is committed before its owner is read, and each call gives occupant
        // one more selected owner.
        ValueField occupantField = copyNodeSingleDelete(residence);
        occupantField.commit();
        // The owner of the copied residence field becomes selected for the occupant entity type.
        occupant.addSelected(occupantField.getOwner2());
        copyNodeSingleDelete(email);
        copyNodeSingleDelete(phone);
        // websites
        copyNodeDistinctDelete(website).setLabel(
            new Noun("home page", null, "page d'accueil", "pages d'accueil", Gender.FEMININE)).markRequired();
        copyNodeDistinctDelete(website).setLabel(new Noun("blog", "blog", Gender.MASCULINE)).markRequired();
        copyNodeSingleDelete(messaging).markRequired();
    }
    
    /**
     * Creates the default NAME field on the current plan without activating it; account, car,
     * rating and serial activate the returned field, building does not.
     */
    protected TextItem getNameField() {
        return (TextItem) createDefault(FieldType.NAME);
    }
    
    /**
     * Runs in stages: create every plan and entity type, fill root with person fields and links,
     * then make each remaining plan current in turn to add its own. The country plan comes from a
     * CountryLayer, yet setPlan(country) later makes it current here. Statement order decides
     * which plan receives each field, so moving a call across a setPlan moves its field to another
     * plan.
     */
    @Override
    @SuppressWarnings("unused")
    protected void initialize() {
        root = initPlan(PersonTerm.INSTANCE);
        // man and woman exist only in this method, where they deselect the maiden name and swap
        // the father and mother links.
        EntityType man = buildMetadata(new Noun("man", "men", "homme", "hommes", Gender.MASCULINE));
        EntityType woman = buildMetadata(new Noun("woman", "women", "femme", "femmes", Gender.FEMININE));
        family = buildMetadata(new Noun("family", "famille", Gender.FEMININE));
        // family and relation are both PART types; they are attached to the parent links and the
        // relation links.
        family.setPartType(TourPartType.PART);
        EntityType relation = buildMetadata(new Noun("relation", "relation", Gender.FEMININE));
        relation.setPartType(TourPartType.PART);
        group = initPlanFromName(GroupNoun.instance);
        passport = initPlanFromName(PassportLabels.grammar);
        address = initPlanFromName(AddressLabels.INSTANCE);
        // The country plan comes from its own layer. It must be initialized before getCountryPlan is
        // read, and it is used later for the issuing country and as the target of city.
        CountryLayer countryHolder = new CountryLayer(getContext(), getFactory(), true);
        countryHolder.initialize();
        Project country = countryHolder.getCountryPlan();
        city = initPlanFromName(CityTranslations.INSTANCE);
        phone = initPlanFromName(PhoneNoun.INSTANCE);
        website = initPlanFromName(WebsiteLabel.instance);
        messaging = initPlanFromName(MessagingTerm.INSTANCE);
        email = initPlanFromName(EmailNoun.noun);
        building = initPlanFromName(BuildingNoun.INSTANCE);
        apartment = initPlanFromName(ApartmentNoun.INSTANCE);
        residence = initPlanFromName(ResidenceTerms.INSTANCE);
        occupant = buildMetadata(new Noun("occupant", "occupant", Gender.MASCULINE));
        // residence is given the ONE_MISSING rule right after occupant is built. addRelationFields
        // later links the two.
        residence.setRule(MissingRule.ONE_MISSING);
        registration = initPlanFromName(RegistrationCategory.INSTANCE);
        balance = initPlanFromName(MeetingTerms.instance);
        tax = initPlanFromName(PasswordTerm.INSTANCE);
        account = initPlanFromName(MasculineAccountLabel.INSTANCE);
        car = initPlanFromName(CarLabels.INSTANCE);
        expiryDate = initPlanFromName(PeriodLabels.type);
        number = initPlanFromName(VehicleLabels.type);
        rating = initPlanFromName(ProductTerms.instance);
        serial = initPlanFromName(InternetAccessLabels.type);
        price = initPlanFromName(SellPriceTerms.DESCRIPTOR);
        location = initPlanFromName(FieldDefinitions.location);
        extra = initPlanFromName(OrderNoun.instance);
        remark = initPlanFromName(CompanyLabels.instance);
        // Until the next setPlan, every create and copy call adds to root.
        setPlan(root);
        createTitleOptions(this);
        // add title
        createFirstNameField(this);
        createUppercaseField(this);
        createTextItem(new Noun("phonetic first name", "prénom phonétique", Gender.MASCULINE), TextCase.NONE).markRequired();
        createTextItem(new Noun("phonetic last name", "nom phonétique", Gender.MASCULINE), TextCase.NONE).markRequired();
        // The maiden name item is created, marked required and then deselected for the man entity
        // type.
        man.removeSelected((TextItem) createTextItem(new Noun("maiden name", "nom de jeune fille", Gender.MASCULINE), TextCase.ALL_UPPER).markRequired());
        createTextItem(new Noun("nickname", "pseudo", Gender.MASCULINE), TextCase.FIRST_UPPER).markRequired();
        createReportImageElement(PictureNames.INSTANCE);
        createCalendarRecurrenceField(FieldDefinitions.birthday).withPrecision(DateField2.DAY).markRequired();
        createCalendarRecurrenceField(FieldDefinitions.deathday).withPrecision(DateField2.DAY).markRequired();
        // With root current, this links each person to residence, email, phone, two websites and
        // messaging.
        addRelationFields();
        // father
        ValueField key = copyNodeSingle(root);
        key.setFilterKeys(FieldDefinitions.child, new Noun("father", "père", Gender.MASCULINE));
        // attach entity type to mutable value
        attachToMetadata(key, family);
        // attach entity type to key
        attachToMetadata(key.getOwner2(), family);
        // remove from woman
        woman.removeSelected(key);
        // add into woman
        key.getOwner2().getValueCache().add(woman);
        // mother
        key = copyNodeSingle(root);
        key.setFilterKeys(FieldDefinitions.child, new Noun("mother", "mère", Gender.FEMININE));
        // attach entity type to mutable value
        attachToMetadata(key, family);
        // attach entity type to key
        attachToMetadata(key.getOwner2(), family);
        // remove from man
        man.removeSelected(key);
        // add into man
        key.getOwner2().getValueCache().add(man);
        // relations
        key = copyNodeIgnore(root);
        key.setLabel(new Noun("amical relation", null, "relation amicale", "relations amicales", Gender.FEMININE));
        // attach entity type to mutable value
        attachToMetadata(key, relation);
        // attach entity to key
        attachToMetadata(key.getOwner2(), relation);
        key.getOwner2().setEditable();
        key = copyNodeIgnore(root);
        key.setLabel(new Noun("professional relation", null, "relation professionnelle", "relations professionnelles", Gender.FEMININE));
        // attach entity type to mutable value
        attachToMetadata(key, relation);
        // attach entity to key
        attachToMetadata(key.getOwner2(), relation);
        key.getOwner2().setEditable();
        // These required links from root to expiryDate, number, passport, location, extra, remark,
        // car and tax rely on every target plan being created above.
        copyNodeSingleDelete(expiryDate).markRequired();
        copyNodeSingleDelete(number).markRequired();
        createTextItem(new Noun("nationality", "nationalité", Gender.FEMININE), TextCase.ALL_UPPER).markRequired();
        createTextItem(new Noun("social security number", "numéro de sécurité sociale", Gender.MASCULINE), TextCase.ALL_UPPER).markRequired();
        copyNodeSingleDelete(passport).markRequired();
        TextItem commentField = (TextItem) createDefault(FieldType.COMMENT);
        copyNodeSingleDelete(location).markRequired();
        copyNodeSingleDelete(extra).markRequired();
        copyNodeSingleDelete(remark).markRequired();
        copyNodeSingleDelete(car).markRequired();
        copyNodeSingleDelete(tax).markRequired();
        // registration is linked with copyDelete and then has links enabled.
        ValueField registrationField = copyDelete(registration);
        registrationField.enableLinks();
        root.getSortModel().sortByColumnItem(getContext(), 1, 0);
        // group holds a name field and a link back to root.
        setPlan(group);
        createDefault(FieldType.NAME).activate();
        copyNodeIgnore(root);
        // Fields for the passport plan: a number, the issuing country from the country plan, the
        // authority and an expiry date.
        setPlan(passport);
        createTextItem(NumberTranslations.INSTANCE, TextCase.ALL_UPPER);
        copyNodeMultiple(country).setLabel(new Noun("issuing country", "pays émetteur", Gender.MASCULINE));
        createTextItem(new Noun("issuing authority", "autorité émettrice", Gender.FEMININE), TextCase.FIRST_UPPER);
        createFromFactory(getFactory().dateAttribute(), ExpiryDateTranslations.INSTANCE);
        // The phone, email, website and messaging plans each get a single value field followed by
        // start and end period fields.
        setPlan(phone);
        // A phone holds an unformatted number text item plus the period fields.
        createTextItem(NumberTranslations.INSTANCE, TextCase.NONE);
        addDateFields();
        setPlan(email);
        createDefault(FieldType.EMAIL);
        addDateFields();
        setPlan(website);
        createDefault(FieldType.URL);
        addDateFields();
        setPlan(messaging);
        createTextItem(AddressLabels.INSTANCE, TextCase.NONE);
        addDateFields();
        // Messaging also gets a provider selection of eight choices given as single PlainText
        // values rather than English and French pairs.
        createFunction(new Noun("provider", "fournisseur", Gender.MASCULINE), 
                new PlainText("Google Talk"), new PlainText("AIM"), new PlainText("Yahoo"), new PlainText("Skype"), 
                new PlainText("QQ"), new PlainText("MSN"), new PlainText("ICQ"), new PlainText("Jabber"));
        setPlan(building);
        // building's name field stays inactive; building also gets door and lift codes and a link
        // to apartment.
        getNameField();
        createTextItem(new Noun("door code", "code de porte", Gender.MASCULINE), TextCase.NONE);
        createTextItem(new Noun("lift code", "code d'ascenseur", Gender.MASCULINE), TextCase.NONE).markRequired();
        // building links to apartment, and apartment is then filled in. It links to phone and
        // residence, and later, at the second setPlan(apartment), to registration.
        copyNodeSingleDelete(apartment);
        setPlan(apartment);
        createTextItem(NumberTranslations.INSTANCE, TextCase.NONE);
        // apartment gets a number, a distinct-delete link to phone and a single link to residence.
        copyNodeDistinctDelete(phone);
        copyNodeSingleDelete(residence);
        // residence carries its own begin and end dates as plain date attributes, not as the period
        // fields from addDefaultDateFields.
        setPlan(residence);
        createFromFactory(getFactory().dateAttribute(), BeginWords.INSTANCE);
        createFromFactory(getFactory().dateAttribute(), EndLabels.descriptor);
        // The city chain runs country to city to address to building. Each enabled owner below
        // belongs to the copied link.
        setPlan(address);
        createTextItem(StreetWords.INSTANCE, TextCase.NONE);
        copyNodeSingleDelete(building).getOwner2().setEnabled();
        createTextItem(AddressDetailLabels.INSTANCE, TextCase.NONE).commit();
        setPlan(city);
        // The city name is activated and enabled before the address link is added.
        createDefault(FieldType.NAME).activate().setEnabled();
        copyNodeSingleDelete(address).getOwner2().setEnabled();
        // apartment is made current again so that its registration link follows registration.
        setPlan(apartment);
        copyNodeSingle(registration);
        setPlan(country);
        // country, built by CountryLayer, is made current here only to add its city link.
        copyNodeSingleDelete(city);
        setPlan(registration);
        // registration's sort is set only after its date attribute is created.
        createFromFactory(getFactory().dateAttribute(), DateNoun.INSTANCE);
        registration.getSortModel().sortByColumnItem(getContext(), 0, 2);
        // This plan, built from MeetingTerms, gets address, login and postcode text items and
        // period fields.
        setPlan(balance);
        createTextItem(AddressLabels.INSTANCE, TextCase.NONE);
        createTextItem(FieldDefinitions.login, TextCase.NONE);
        createTextItem(PostcodeLabels.instance, TextCase.NONE);
        // add period fields
        addDateFields();
        // tax gets a number, an uppercase owner, an expiry date and a security code value.
        setPlan(tax);
        createTextItem(NumberTranslations.INSTANCE, TextCase.NONE);
        createTextItem(new Noun("owner", "titulaire", Gender.MASCULINE), TextCase.ALL_UPPER);
        createFromFactory(getFactory().dateAttribute(), ExpiryDateTranslations.INSTANCE);
        createFromFactory(getFactory().valueAttribute(), new Noun("security code", "code de sécurité", Gender.MASCULINE));
        // account gets an activated name, a user name, a serial number and period fields.
        setPlan(account);
        getNameField().activate();
        createTextItem(new Noun("user name", "nom d'utilisateur", Gender.MASCULINE), TextCase.NONE);
        createTextItem(new Noun("serial number", "numéro de série", Gender.MASCULINE), TextCase.NONE);
        // add period fields
        addDateFields();
        // car gets an activated name, two identification numbers, a purchase date and a tire size
        // value.
        setPlan(car);
        getNameField().activate();
        createTextItem(new Noun("registration number", "numéro d'immatriculation", Gender.MASCULINE), TextCase.NONE);
        createTextItem(new Noun("identification number", "numéro d'identification", Gender.MASCULINE), TextCase.NONE);
        createFromFactory(getFactory().dateAttribute(), new Noun("purchase date", "date d'achat", Gender.FEMININE));
        createFromFactory(getFactory().valueAttribute(), new Noun("tire size", "taille de pneu", Gender.FEMININE));
        setPlan(expiryDate);
        createTextItem(FieldDefinitions.organization, TextCase.FIRST_UPPER);
        createFromFactory(getFactory().dateAttribute(), BeginWords.INSTANCE);
        createFromFactory(getFactory().dateAttribute(), EndLabels.descriptor);
        addRelationFields();
        setPlan(number);
        // number gets a title text, plain begin and end dates and the relation fields.
        createTextItem(new Noun("title", "fonction", Gender.FEMININE), TextCase.FIRST_UPPER);
        createFromFactory(getFactory().dateAttribute(), BeginWords.INSTANCE);
        createFromFactory(getFactory().dateAttribute(), EndLabels.descriptor);
        addRelationFields();
        setPlan(rating);
        getNameField().activate();
        addRelationFields();
        // The manager and assistant labels go on the reverse fields of these root links, not on
        // the links themselves.
        copyNodeDistinct(root).getReverseField().setLabel(new Noun("manager", "dirigeant", Gender.MASCULINE));
        copyNodeSingle(root).getReverseField().setLabel(new Noun("assistant", "assistant", Gender.MASCULINE));
        // rating then links to balance, serial, price and number; serial and price are filled
        // further down.
        copyNodeSingleDelete(balance);
        copyNodeSingleDelete(serial);
        copyNodeSingleDelete(price);
        copyNodeSingleDelete(number);
        setPlan(serial);
        getNameField().activate();
        // serial gets a reference in capitals and a warranty period, then links to account and
        // price.
        createTextItem(ReferenceNoun.instance, TextCase.ALL_UPPER);
        createTextItem(new Noun("warranty period", "durée de garantie", Gender.FEMININE), TextCase.NONE).commit();
        copyNodeSingleDelete(account);
        copyNodeSingleDelete(price);
        // price uses the same ONE_MISSING rule as residence.
        setPlan(price);
        price.setRule(MissingRule.ONE_MISSING);
        // price holds a currency value followed by period fields.
        createDefault(UnitType.CURRENCY);
        // add period fields
        addDateFields();
        // location
        setPlan(location);
        createFromFactory(getFactory().dateAttribute(), DateNoun.INSTANCE);
        // location links to price in distinct mode and records a date and a quantity.
        copyNodeDistinct(price);
        createFromFactory(getFactory().valueAttribute(), QuantityTerms.INSTANCE);
        // extra
        setPlan(extra);
        // extra gets a size, a weight, three clothing size values and period fields.
        buildNode(UnitType.SIZE, HeightWordsFeminine.instance);
        createDefault(UnitType.WEIGHT);
        createFromFactory(getFactory().valueAttribute(), new Noun("shirt size", "taille de chemise", Gender.FEMININE));
        createFromFactory(getFactory().valueAttribute(), new Noun("trouser size", "taille de pantalon", Gender.FEMININE));
        createFromFactory(getFactory().valueAttribute(), new Noun("shoe size", "taille de chaussure", Gender.FEMININE));
        // add period fields
        addDateFields();
        // remark
        setPlan(remark);
        // remark holds a single free text item.
        createTextItem(new Noun("text", "texte", Gender.MASCULINE), TextCase.NONE);
    }
}
