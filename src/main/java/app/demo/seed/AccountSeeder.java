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

/**
 * Accounts own credentials, and profiles reference an account. Fields are kept as members but are
 * only assigned here.
 */
public class AccountSeeder extends PlanBuilder {
    private Project root;
    private Project contact;
    private Project web;

    private TextItem title;
    private TextItem nickname;
    private TextItem webpage;
    private TextItem code;
    private TextItem password;
    private TextItem note;

    private ValueField directional;
    private ValueField contacted;

    private CalendarRecurrenceField day;

    public AccountSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        root = addProject(MasculineAccountLabel.INSTANCE);
        contact = addProject(PasswordTerm.INSTANCE);
        web = addProject(FieldDefinitions.profile);

        setPlan(root);
        // Common fields
        title = (TextItem) addText(FieldType.NAME).makeListed();
        // The listed title is set to no text case.
        title.setFormat(TextCase.NONE);
        webpage = (TextItem) addText(FieldType.URL).makeOptional();
        // The description field is relabeled as notes.
        note = (TextItem) addText(FieldType.DESCRIPTION).setLabel(NoteWord.INSTANCE).makeOptional();

        // Credentials are child entries marked owned by their account.
        contacted = addChildLink(contact).makeOwned();

        setPlan(web);
        nickname = (TextItem) addText(FieldType.NAME).makeListed();
        directional = addReference(root);
        // The profile's account reference may hold several accounts.
        directional.setMultiplicity(SelectionMode.MULTIPLE);

        setPlan(contact);
        code = (TextItem) addCasedText(FieldDefinitions.login, TextCase.NONE).makeListed();
        // Password is listed but optional.
        password = (TextItem) addText(FieldType.PASSWORD).makeListed().makeOptional();
        addText(FieldType.EMAIL).makeOptional();
        // The label joins the expiry and password nouns into one phrase.
        day = (CalendarRecurrenceField) addDateTime(ReminderPreset.DAY).setLabel(new Noun(Phrases.combined(FieldDefinitions.expiry, FieldDefinitions.password)))
                .makeOptional();
    }
}
