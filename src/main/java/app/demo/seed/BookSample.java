/*
 * Builds a small library schema (authors, publishers, genres and books) and, when an engine
 * exists, seeds one linked example. The book plan gets a title, description, cover picture,
 * back-cover description, day-precision publication date and upper-case ISBN. Author fields come
 * from ContactFormTemplate helpers plus begin and end dates. The genre and publisher plans each
 * get a hidden field pointing at books, and the author plan a link field to books. After
 * releaseCache, nine genres, a separate biography genre, one author and one book are created, and
 * the book is linked to that author and to the biography genre.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.form.option.TextCase;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.entities.EntityManager;
import app.core.Context2;
import app.fields.Noun;
import app.i18n.labels.BeginWords;
import app.i18n.labels.EndLabels;
import app.i18n.labels.AuthorLabels;
import app.i18n.labels.BookWords;
import app.i18n.labels.GenreLabels;
import app.i18n.labels.PublisherLabels;
import app.text.phrase.LocalizedText;
import app.calendar.DateField2;
import app.calendar.PrecisionDate;

/**
 * Books with authors, publishers and genres.
 */
public class BookSample extends PlanBuilder {

    public BookSample(Context2 context, EntityManager database) {
        super(context, database);
    }

    @Override
    protected void initialize() {
        var author = createProject(AuthorLabels.instance);
        var publisher = createProject(PublisherLabels.descriptor);
        var category = createProject(GenreLabels.instance);
        var book = createProject(BookWords.INSTANCE);

        setPlan(book);

        // The title field is kept so the seeded book's title can be stored.
        var title  = (TextItem) createField(FieldType.TITLE).build();
        createField(FieldType.DESCRIPTION);

        pictureOnly(new Noun("cover", "couverture", Noun.Gender.FEMININE));
        addNamedField(FieldType.DESCRIPTION, new Noun("back cover", "back covers", "quatrième de couverture", "quatrièmes de couverture", Noun.Gender.FEMININE));
        // Day precision here matches the DAY-precision date stored for the seeded book.
        var publicationDate = (CalendarRecurrenceField) createDate(new Noun("publication date", "publication dates", "date de parution", "dates de parution", Noun.Gender.FEMININE)).setPrecision(DateField2.DAY).finish();

        // ALL_UPPER is applied to the ISBN. The seeded value holds only digits and hyphens.
        var isbn  = (TextItem) textField(new Noun("ISBN", "ISBN", Noun.Gender.MASCULINE), TextCase.ALL_UPPER).finish();

        setPlan(author);
        // The ContactFormTemplate helpers receive this builder while author is the current plan,
        // and the first-name and upper-case fields they return are used to fill the seeded author.
        ContactFormTemplate.createTitleOptions(this);
        var firstName  = ContactFormTemplate.createFirstNameField(this);

        var lastName = ContactFormTemplate.createUppercaseField(this);

        createDate(BeginWords.INSTANCE).setPrecision(DateField2.DAY).finish();
        createDate(EndLabels.descriptor).setPrecision(DateField2.DAY).finish();

        setPlan(category);

        var designation      = (TextItem) createField(FieldType.NAME);
        // The hidden book field on the genre plan is returned and kept, because it is later used
        // to link the biography genre to the book.
        var bookCategory = hideField(book);
        // The author plan is selected again, because its book link field can only be added after
        // the book plan exists.
        setPlan(author);
        var bookAuthor = addLinkField(book);
        setPlan(publisher);

        createField(FieldType.NAME).build();
        // Unlike the genre's hidden field, the publisher's hidden book field is not kept, and no
        // publisher is seeded.
        hideField(book);

        releaseCache();

        if (getEngine() == null) return;

        var labels = new LocalizedText[]{
            new LocalizedText(
                    "comedy",
                    "comédie"
            ),
            new LocalizedText(
                    "drame",
                    "drame"
            ),
            new LocalizedText(
                    "horror",
                    "horreur"
            ),
            new LocalizedText(
                    "non-fiction",
                    "non-fiction"
            ),
            new LocalizedText(
                    "realistic fiction",
                    "fiction réaliste"
            ),
            new LocalizedText(
                    "romance novel",
                    "roman d'amour"
            ),
            new LocalizedText(
                    "satire",
                    "satire"
            ),
            new LocalizedText(
                    "tragedy",
                    "tragédie"
            ),
            new LocalizedText(
                    "tragicomedy",
                    "tragi-comédie"
            )
        };

        // Nine genre records are created, one per label, each named in the language given by
        // getResultType().
        for (var label: labels) {
            var sheet = getEngine().createElement(getContext(), category.getKey());
            designation.storeValue(getContext(), sheet, label.render(getResultType()));
        }

        var record = getEngine().createElement(getContext(), author.getKey());
        firstName.storeValue(getContext(), record, "john");
        lastName.storeValue(getContext(), record, "doe");

        // The biography genre is created outside the label loop so that its element is available
        // to link to the book.
        var biography = getEngine().createElement(getContext(), category.getKey());
        designation.storeValue(getContext(), biography, (new LocalizedText(
                        "biography",
                        "biographie"
                )
        ).render(getResultType()));

        var bookItem  = getEngine().createElement(getContext(), book.getKey());

        title.storeValue(getContext(), bookItem, (new LocalizedText(
                        "My Work",
                        "Mon Œuvre"
                )
        ).render(getResultType()));
        // The publication date is the current clock time, reduced to day precision.
        publicationDate.storeValue(getContext(), bookItem, new PrecisionDate(getContext().getClock().now(), DateField2.DAY));
        isbn.storeValue(getContext(), bookItem, "2-86889-006-7");

        // Both links take the linking record first and the book second: the author through
        // bookAuthor, then the biography genre through bookCategory.
        bookAuthor.addLink(getContext(), record, bookItem);

        bookCategory.addLink(getContext(), biography, bookItem);
    }
}
