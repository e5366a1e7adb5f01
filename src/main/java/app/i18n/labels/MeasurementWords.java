/*
 * Defines the word for a measurement in each supported language, in singular and plural, for use
 * wherever a Noun must agree with it. The two private Text constants resolve a Language to a
 * string by its ordinal position in a literal array. The AgreementSource methods expose them
 * together with a feminine gender and a null number case. instance wraps a new MeasurementWords
 * through Noun.fromProvider, once, at class initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Represents the concept of a "measurement".
 */

public class MeasurementWords implements AgreementSource {
    // Forms are indexed by the language's ordinal.
    private static final Text singularTranslations = new Text() {
        // Each call allocates the array and returns the entry at language.ordinal(); for example,
        // the language whose ordinal is 0 gets the first literal. A null argument fails with
        // NullPointerException before any lookup.
        @Override
        public String render(Language language) {
            return (new String[]{"meting", "\u1218\u1208\u12ab\u1275", "\u0642\u064a\u0627\u0633",
                    "\u0432\u044b\u043c\u044f\u0440\u044d\u043d\u043d\u0435",
                    "\u0438\u0437\u043c\u0435\u0440\u0432\u0430\u043d\u0435", "mesurament", "m\u011b\u0159en\u00ed",
                    "m\u00e5ling", "Messung", "\u03bc\u03ad\u03c4\u03c1\u03b7\u03c3\u03b7", "measurement",
                    "medici\u00f3n", "m\u00f5\u00f5tmine",
                    "\u0627\u0646\u062f\u0627\u0632\u0647 \u06af\u06cc\u0631\u06cc", "mittaus", "mesure", "tomhas",
                    "\u092e\u093e\u092a", "mjerenje", "m\u00e9r\u00e9s", "pengukuran", "m\u00e6ling", "misurazione",
                    "\u05de\u05d3\u05d9\u05d3\u05d4", "\u6e2c\u5b9a", "\uce21\uc815", "matavimas",
                    "m\u0113r\u012b\u0161ana", "\u043c\u0435\u0440\u0435\u045a\u0435", "pengukuran", "kejl", "meting",
                    "m\u00e5l", "pomiar", "medi\u00e7\u00e3o", "m\u0103surare",
                    "\u0438\u0437\u043c\u0435\u0440\u0435\u043d\u0438\u0435", "meranie", "meritev", "matje",
                    "\u043c\u0435\u0440\u0435\u045a\u0435", "m\u00e5tt", "Vipimo",
                    "\u0e01\u0e32\u0e23\u0e27\u0e31\u0e14", "pagsukat", "\u00f6l\u00e7\u00fcm",
                    "\u0432\u0438\u043c\u0456\u0440\u044e\u0432\u0430\u043d\u043d\u044f", "\u0111o \u0111\u1ea1c",
                    "\u6d4b\u91cf"})[language.ordinal()];
        }
    };

    private static final Text pluralTranslations = new Text() {
        // Same indexing rule as the singular table. An entry may repeat the singular word, and
        // render returns it unchanged.
        @Override
        public String render(Language language) {
            return (new String[]{"meet", "\u1218\u1208\u12aa\u12eb\u12ce\u127d", "\u0642\u064a\u0627\u0633\u0627\u062a",
                    "\u0432\u044b\u043c\u044f\u0440\u044d\u043d\u043d\u0435",
                    "\u0438\u0437\u043c\u0435\u0440\u0432\u0430\u043d\u0438\u044f", "mesura", "M\u011b\u0159en\u00ed",
                    "m\u00e5linger", "Messungen", "\u039c\u03b5\u03c4\u03c1\u03ae\u03c3\u03b5\u03b9\u03c2",
                    "measurements", "mediciones", "m\u00f5\u00f5dud",
                    "\u0627\u0646\u062f\u0627\u0632\u0647 \u06af\u06cc\u0631\u06cc", "mitat", "mesures", "tomhais",
                    "\u092e\u093e\u092a\u0928", "mjerenja", "m\u00e9r\u00e9sek", "pengukuran", "m\u00e6lingar",
                    "misurazioni", "\u05de\u05d9\u05d3\u05d5\u05ea", "\u6e2c\u5b9a", "\uce21\uc815", "matavimai",
                    "m\u0113r\u012bjumi", "\u043c\u0435\u0440\u0435\u045a\u0430", "pengukuran", "kejl", "afmetingen",
                    "m\u00e5linger", "pomiary", "Medidas", "m\u0103sur\u0103tori",
                    "\u0438\u0437\u043c\u0435\u0440\u0435\u043d\u0438\u044f", "merania", "meritve", "matje",
                    "\u043c\u0435\u0440\u0435\u045a\u0430", "m\u00e4tningar", "Vipimo",
                    "\u0e01\u0e32\u0e23\u0e27\u0e31\u0e14", "Mga Pagsukat", "\u00f6l\u00e7\u00fcmler",
                    "\u0432\u0438\u043c\u0456\u0440\u044e\u0432\u0430\u043d\u043d\u044f", "\u0111o", "\u6d4b\u91cf"})[language.ordinal()];
        }
    };

    /**
     * Relies on Java running static initializers top to bottom: both Text fields are assigned
     * before this expression creates the provider and passes it to Noun.fromProvider.
     */
    public static final Noun instance = Noun.fromProvider(new MeasurementWords());

    @Override
    public Noun.SpecialCase getNumber() {
        // Null here for all languages; no Noun.SpecialCase is reported.
        return null;
    }

    @Override
    public Noun.Gender getGender() {
        // The grammatical gender is fixed for the whole noun, since the method has no Language
        // parameter to vary it by.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return singularTranslations;
    }

    @Override
    public Text getPluralForms() {
        return pluralTranslations;
    }
}
