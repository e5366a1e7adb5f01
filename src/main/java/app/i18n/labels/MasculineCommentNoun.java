/*
 * Supplies the masculine noun "comment" as a singular Text and a plural Text, each returning a
 * literal picked from a 49-entry array by Language.ordinal(). Slot i in both arrays belongs to the
 * same language, so both arrays depend on the Language enum keeping this order. DESCRIPTOR is the
 * shared Noun built from an instance through Noun.fromProvider. The getters return the same static
 * Text objects on every call, a fixed masculine gender and a null special case.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun: "comment" (masculine).
 * Forms are looked up by the language's ordinal.
 */
public class MasculineCommentNoun implements AgreementSource {

    /**
     * Singular forms are held in one static Text, shared by every instance and by DESCRIPTOR.
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // A fresh array of 49 slots, indices 0 to 48, is built on every render call, ordered
            // from Afrikaans to Chinese as the trailing comments show.
            final String[] forms = new String[]{
                "opmerk", // Afrikaans
                "\u12a0\u1235\u1270\u12eb\u12e8\u1275", // Amharic
                "\u062a\u0639\u0644\u064a\u0642", // Arabic
                "\u043a\u0430\u043c\u0435\u043d\u0446\u0456\u0440\u0430\u0432\u0430\u0446\u044c", // Belarusian
                "\u041a\u043e\u043c\u0435\u043d\u0442\u0430\u0440", // Bulgarian
                "comentari", // Catalan
                "koment\u00e1\u0159", // Czech
                "kommentar", // Danish
                "Kommentar", // German
                "\u03c3\u03c7\u03cc\u03bb\u03b9\u03bf", // Greek
                "comment", // English
                "comentario", // Spanish
                "kommentaar", // Estonian
                "\u0627\u0638\u0647\u0627\u0631 \u0646\u0638\u0631", // Farsi
                "kommentti", // Finnish
                "commentaire", // French
                "tuairim", // Irish
                "\u091f\u093f\u092a\u094d\u092a\u0923\u0940", // Hindi
                "komentar", // Croatian
                "megjegyz\u00e9s", // Hungarian
                "komentar", // Indonesian
                "Athugasemd", // Icelandic
                "commento", // Italian
                "\u05ea\u05d2\u05d5\u05d1\u05d4", // Hebrew
                "\u30b3\u30e1\u30f3\u30c8", // Japanese
                "\ub17c\ud3c9", // Korean
                "Komentaras", // Lithuanian
                "koment\u0113t", // Latvian
                "\u041a\u043e\u043c\u0435\u043d\u0442\u0430\u0440", // Macedonian
                "komen", // Malay
                "Kumment", // Maltese
                "opmerking", // Dutch
                "kommentar", // Norwegian
                "komentarz", // Polish
                "Comente", // Portuguese
                "cometariu", // Romanian
                "\u043a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0439", // Russian
                "koment\u00e1r", // Slovak
                "komentar", // Slovenian
                "koment", // Albanian
                "\u043a\u043e\u043c\u0435\u043d\u0442\u0430\u0440", // Serbian
                "kommentar", // Swedish
                "Maoni", // Swahili
                "\u0e01\u0e32\u0e23\u0e41\u0e2a\u0e14\u0e07\u0e04\u0e27\u0e32\u0e21\u0e04\u0e34\u0e14\u0e40\u0e2b\u0e47\u0e19", // Thai
                "Komento", // Tagalog
                "Yorum", // Turkish
                "\u043a\u043e\u043c\u0435\u043d\u0442\u0443\u0432\u0430\u0442\u0438", // Ukrainian
                "b\u00ecnh lu\u1eadn", // Vietnamese
                "\u8bc4\u8bba" // Chinese
            };
            // The form is picked by ordinal: a Language with ordinal 10 reaches the slot commented
            // English and gets "comment". An ordinal of 49 or more throws
            // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
            // Strings come back exactly as written, so their mixed capitals, such as "Kommentar"
            // beside "kommentar", reach the caller unchanged.
            return forms[language.ordinal()];
        }
    };

    /**
     * Plural counterpart of singularNames. Adding, removing or reordering a slot in one array
     * without doing the same in the other puts the two number forms out of step for that language.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // This array has 49 slots as well. A few slots repeat the singular literal; for
            // instance, the Swahili slot is "Maoni" in both arrays, so equal strings do not mean
            // the same number.
            final String[] forms = new String[]{
                "opmerkings", // Afrikaans
                "\u12a0\u1235\u1270\u12eb\u12e8\u1276\u127d", // Amharic
                "\u062a\u0639\u0644\u064a\u0642\u0627\u062a", // Arabic
                "\u043a\u0430\u043c\u0435\u043d\u0442\u0430\u0440\u044b\u0456", // Belarusian
                "\u041a\u043e\u043c\u0435\u043d\u0442\u0430\u0440\u0438", // Bulgarian
                "comentaris", // Catalan
                "Koment\u00e1\u0159e", // Czech
                "Kommentarer", // Danish
                "Kommentare", // German
                "\u03c3\u03c7\u03cc\u03bb\u03b9\u03b1", // Greek
                "comments", // English
                "comentario", // Spanish
                "kommentaarid", // Estonian
                "\u0646\u0638\u0631\u0627\u062a", // Farsi
                "kommentit", // Finnish
                "commentaires", // French
                "deir", // Irish
                "\u091f\u093f\u092a\u094d\u092a\u0923\u093f\u092f\u093e\u0901", // Hindi
                "komentari", // Croatian
                "Hozz\u00e1sz\u00f3l\u00e1sok", // Hungarian
                "Komentar", // Indonesian
                "Athugasemdir", // Icelandic
                "Commenti", // Italian
                "\u05d4\u05e2\u05e8\u05d5\u05ea", // Hebrew
                "\u30b3\u30e1\u30f3\u30c8", // Japanese
                "\ucf54\uba58\ud2b8", // Korean
                "komentarai", // Lithuanian
                "koment\u0101ri", // Latvian
                "\u041a\u043e\u043c\u0435\u043d\u0442\u0430\u0440\u0438", // Macedonian
                "Komen", // Malay
                "kummenti", // Maltese
                "opmerkingen", // Dutch
                "Kommentarer", // Norwegian
                "uwagi", // Polish
                "coment\u00e1rios", // Portuguese
                "comentarii", // Romanian
                "\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u0430\u0440\u0438\u0438", // Russian
                "pripomienky", // Slovak
                "komentarji", // Slovenian
                "komente", // Albanian
                "\u043a\u043e\u043c\u0435\u043d\u0442\u0430\u0440\u0438", // Serbian
                "kommentarer", // Swedish
                "Maoni", // Swahili
                "\u0e04\u0e27\u0e32\u0e21\u0e40\u0e2b\u0e47\u0e19", // Thai
                "Mga komento", // Tagalog
                "yorumlar", // Turkish
                "\u043a\u043e\u043c\u0435\u043d\u0442\u0430\u0440\u0456", // Ukrainian
                "b\u00ecnh lu\u1eadn", // Vietnamese
                "\u8bc4\u8bba" // Chinese
            };
            // Uses the same ordinal rule as the singular lookup: ordinal 10 yields "comments", and
            // out-of-range or null input fails in the same way.
            return forms[language.ordinal()];
        }
    };

    /**
     * Placed after both Text fields, so Java's textual order of static initialisers has them set
     * before the instance is handed to Noun.fromProvider. Moving this line above them would expose
     * null forms during that call.
     */
    public static final Noun DESCRIPTOR = Noun.fromProvider(new MasculineCommentNoun());

    @Override
    public Noun.Gender getGender() {
        // The same constant is returned whatever Language is rendered.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        // Returns the shared singular Text, the same object every time.
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        // Returns the shared plural Text, which is never null here.
        return pluralNames;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // The result is null, not a Noun.SpecialCase value; a caller that dereferences it needs
        // its own null check.
        return null;
    }
}
