/*
 * Builds a schema of three linked projects: accounts, credentials and profiles. initialize
 * registers all three projects first, so that later links can target any of them, and then selects
 * each one in turn with setPlan to add its fields. Accounts own their credentials through a child
 * link. Profiles reference accounts and may select several. Credentials carry a login, a password,
 * an e-mail and an optional expiry date. The field handles are kept in instance members, and no
 * elements are created here.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.enumeration.sort.ValueField;
import app.form.option.SelectionMode;
import app.form.option.TextCase;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.MasculineAccountLabel;
import app.i18n.labels.PasswordTerm;
import app.i18n.labels.NoteWord;
import app.text.phrase.Phrases;
import app.entities.EntityManager;
import app.editor.rules.Project;

public class AccountSeeder extends PlanBuilder {
    private Project accountPlan;
    private Project credentialPlan;
    private Project profilePlan;

    private TextItem title;
    private TextItem nickname;
    private TextItem webpage;
    private TextItem login;
    private TextItem password;
    private TextItem note;

    private ValueField profileAccounts;
    private ValueField accountCredentials;

    private CalendarRecurrenceField expiryDate;

    public AccountSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        // All three projects exist before the first setPlan, so the account plan can link to
        // credentials and the profile plan can reference accounts before those plans get their own
        // fields.
        accountPlan = addProject(MasculineAccountLabel.INSTANCE);
        credentialPlan = addProject(PasswordTerm.INSTANCE);
        profilePlan = addProject(FieldDefinitions.profile);

        setPlan(accountPlan);
        // Common fields
        title = (TextItem) addText(FieldType.NAME).makeListed();
        title.setFormat(TextCase.NONE);
        webpage = (TextItem) addText(FieldType.URL).makeOptional();
        note = (TextItem) addText(FieldType.DESCRIPTION).setLabel(NoteWord.INSTANCE).makeOptional();

        // The owned child link is added while the account plan is selected, so it runs from
        // accounts to credentials.
        accountCredentials = addChildLink(credentialPlan).makeOwned();

        setPlan(profilePlan);
        nickname = (TextItem) addText(FieldType.NAME).makeListed();
        profileAccounts = addReference(accountPlan);
        // The profile's account reference may hold several accounts.
        profileAccounts.setMultiplicity(SelectionMode.MULTIPLE);

        // From here on, the add calls build the credential plan.
        setPlan(credentialPlan);
        login = (TextItem) addCasedText(FieldDefinitions.login, TextCase.NONE).makeListed();
        // The password is both listed and optional, while the login above is listed but required.
        password = (TextItem) addText(FieldType.PASSWORD).makeListed().makeOptional();
        addText(FieldType.EMAIL).makeOptional();
        // The label is not a fixed noun: it is built by combining the expiry and password nouns,
        // and the date uses the DAY preset.
        expiryDate = (CalendarRecurrenceField) addDateTime(ReminderPreset.DAY).setLabel(new Noun(Phrases.combined(FieldDefinitions.expiry, FieldDefinitions.password)))
                .makeOptional();
    }
}
