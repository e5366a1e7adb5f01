/*
 * Supplies the singular and plural forms of one noun as two Text objects, each picking a string by
 * the Language's ordinal, and wraps this provider once into a shared Noun through
 * Noun.fromProvider. The two Text fields are assigned during class initialization before INSTANCE,
 * so the provider hands out ready objects when fromProvider runs. Gender and number are fixed and
 * do not vary by language.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Translations for the noun {@code book}.
 */
public class BookWords implements AgreementSource {

    /**
     * Singular forms looked up by position: the array index equals language.ordinal(), so entry
     * order must follow the declaration order of the Language constants. The array holds 49
     * entries (indices 0 to 48). An ordinal of 49 or more throws ArrayIndexOutOfBoundsException,
     * and a null language throws NullPointerException. For example, ordinal 10 yields "book".
     */
    private static final Text bookNames = new Text() {
        @Override
        public String render(Language language) {
            // A new array is built on every render call and dropped after the single lookup.
            return new String[]{
                    "boek",
                    "መጽሐፍ",
                    "كتاب",
                    "кніга",
                    "Книга",
                    "llibre",
                    "rezervovat",
                    "Bestil",
                    "Buch",
                    "Βιβλίο",
                    "book",
                    "libro",
                    "raamat",
                    "کتاب",
                    "kirja",
                    "livre",
                    "leabhróg",
                    "किताब",
                    "knjiga",
                    "könyv",
                    "buku",
                    "Bók",
                    "libro",
                    "סֵפֶר",
                    "本",
                    "책",
                    "knyga",
                    "grāmata",
                    "книга",
                    "buku",
                    "ktieb",
                    "boek",
                    "bok",
                    "książka",
                    "livro",
                    "carte",
                    "книга",
                    "rezervovať",
                    "Knjiga",
                    "rezervoj",
                    "књига",
                    "bok",
                    "kitabu",
                    "หนังสือ",
                    "libro",
                    "kitap",
                    "книга",
                    "sách",
                    "书"
            }[language.ordinal()];
        }
    };

    /**
     * Plural counterpart of bookNames with the same 49-entry, ordinal-indexed layout. Each plural
     * must sit at the same index as its singular, for example index 10 holds "books" against
     * "book".
     */
    private static final Text bookPluralNames = new Text() {
        @Override
        public String render(Language language) {
            return new String[]{
                    "boeke",
                    "መጽሐፍት",
                    "كتب",
                    "кнігі",
                    "книги",
                    "llibres",
                    "Knihy",
                    "bøger",
                    "Bücher",
                    "βιβλία",
                    "books",
                    "libros",
                    "raamatud",
                    "کتاب",
                    "kirjoja",
                    "livres",
                    "leabhar",
                    "पुस्तकें",
                    "knjige",
                    "könyvek",
                    "buku",
                    "Bækur",
                    "libri",
                    "ספרים",
                    "本",
                    "서적",
                    "knygos",
                    "grāmatas",
                    "Книги",
                    "buku",
                    "kotba",
                    "boeken",
                    "bøker",
                    "książki",
                    "livros",
                    "cărți",
                    "книги",
                    "knihy",
                    "Knjige",
                    "libra",
                    "књиге",
                    "böcker",
                    "vitabu",
                    "หนังสือ",
                    "mga libro",
                    "kitabın",
                    "книги",
                    "sách",
                    "图书"
            }[language.ordinal()];
        }
    };

    /**
     * Static fields initialize in textual order, so bookNames and bookPluralNames are already set
     * here. If fromProvider reads the forms right away, moving this line above them would hand it
     * null.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new BookWords());

    @Override
    public Noun.Gender getGender() {
        // One gender for every language, whatever Language is later passed to render.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // null means no special number case is declared for this noun.
        return null;
    }

    @Override
    public Text getForms() {
        return bookNames;
    }

    @Override
    public Text getPluralForms() {
        // Unlike the providers here that return null, this one supplies a full plural table.
        return bookPluralNames;
    }
}
