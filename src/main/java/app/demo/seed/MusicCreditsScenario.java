/*
 * Defines a music catalogue schema of four plans (recordings, people, albums and genres) in which
 * recordings reference the other three. All four projects are created first, so recording can copy
 * nodes from them before their own fields exist. Each setPlan call then selects the plan that the
 * following addField and copy calls apply to. The public static nouns label the three person
 * references and the publication date field.
 */
package app.demo.seed;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.field.FieldType;
import app.i18n.labels.AlbumTerm;
import app.i18n.labels.GenreLabels;
import app.i18n.labels.MasculineCommentNoun;
import app.i18n.labels.PersonTerm;
import app.i18n.labels.RecordingLabels;
import app.query.plan.PlanBuilder;
import app.text.phrase.Phrases;

public class MusicCreditsScenario extends PlanBuilder {

    public static final Noun singerName = new Noun("singer", "interprète", Noun.Gender.MASCULINE);
    public static final Noun songwriterName = new Noun("songwriter", "auteur", Noun.Gender.MASCULINE);
    public static final Noun composerName = new Noun("composer", "compositeur", Noun.Gender.MASCULINE);

    public static final Noun publicationName = new Noun("publication", "parution", Noun.Gender.FEMININE);

    /**
     * Initialized once when the class loads, from publicationName and FieldDefinitions.date.
     * publicationName must stay declared above it, because static fields are initialized in
     * textual order.
     */
    public static final AgreementSource publicationProperty = Phrases.combinedSwap(publicationName, FieldDefinitions.date);

    public MusicCreditsScenario(Context2 context, EntityManager manager) {

        super(context, manager);

    }

    @Override
    protected void initialize() {

        Project recording = createProject(RecordingLabels.instance);
        Project person = createProject(PersonTerm.INSTANCE);
        Project album = createProject(AlbumTerm.INSTANCE);
        Project genre = createProject(GenreLabels.instance);

        setPlan(recording);

        addNamedField(FieldType.NAME, FieldDefinitions.title);

        addNamedField(FieldType.DESCRIPTION, MasculineCommentNoun.DESCRIPTOR);

        // Genre is copied with copyNodeMultiple, like album below, whereas the three person
        // references use copyNodeIgnore.
        copyNodeMultiple(genre);

        // The three person references differ only by their format key, which gives each one its
        // own label: singer, songwriter or composer.
        copyNodeIgnore(person).setFormatKey(singerName).setFormPolicy();
        copyNodeIgnore(person).setFormatKey(songwriterName).setFormPolicy();
        copyNodeIgnore(person).setFormatKey(composerName).setFormPolicy();

        copyNodeMultiple(album).setFormPolicy();

        // The recurrence field's label comes from publicationProperty, which combines publication
        // with the date noun.
        createCalendarRecurrenceField(new Noun(publicationProperty)).setFormPolicy();

        //person
        setPlan(person);

        ContactFormTemplate.createTitleOptions(this);

        ContactFormTemplate.createFirstNameField(this);

        ContactFormTemplate.createUppercaseField(this);

        addNamedField(FieldType.DESCRIPTION, MasculineCommentNoun.DESCRIPTOR);

        //album
        setPlan(album);

        addNamedField(FieldType.NAME, FieldDefinitions.title);

        addNamedField(FieldType.DESCRIPTION, MasculineCommentNoun.DESCRIPTOR);

        //genre
        setPlan(genre);

        addField(FieldType.NAME);

    }

}
