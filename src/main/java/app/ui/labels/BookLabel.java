/*
 * Maps a Language to its word for books by indexing a fixed array with the constant's ordinal. The
 * array order must therefore follow the Language declaration order exactly. Callers reach it
 * through the shared INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "books" label, indexed by language ordinal.
 */
public class BookLabel extends LocalizedText {

    public static final BookLabel INSTANCE = new BookLabel();

    @Override
    public String textFor(Language language) {
        // The array is built anew on every call. Its 49 entries line up position by position with
        // Language ordinals, so inserting or reordering a Language constant shifts every later
        // label onto the wrong language.
        String[] bookLabelPerLanguage = new String[]{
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
        };

        // For example, ordinal 10 returns "books". Unlike the switch-based labels there is no
        // fallback: an ordinal of 49 or above throws ArrayIndexOutOfBoundsException, and a null
        // language throws NullPointerException.
        return bookLabelPerLanguage[language.ordinal()];
    }
}
