/*
 * Provides singular and plural words for direction as an AgreementSource. Each form is a Text
 * whose render picks a string from an inline array by the Language's ordinal. getForms and
 * getPluralForms return those two shared Text instances, getGender fixes the noun as feminine, and
 * getNumber gives null. Noun.fromProvider turns one DirectionWords into the static instance during
 * class initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Represents the concept "direction".
 */

public class DirectionWords implements AgreementSource {
    // Forms are indexed by the language's ordinal.
    private static final Text singularTranslations = new Text() {
        // Lookup is purely positional: render makes a new array per call and returns the element
        // at language.ordinal(). Inserting, removing or reordering a Language constant shifts
        // every later word unless the array is edited to match, and an array shorter than the enum
        // throws ArrayIndexOutOfBoundsException.
        @Override
        public String render(Language language) {
            return (new String[]{"rigting", "\u12a0\u1245\u1323\u132b", "\u0627\u062a\u062c\u0627\u0647",
                    "\u043d\u0430\u043f\u0440\u0430\u043c\u0430\u043a", "\u043f\u043e\u0441\u043e\u043a\u0430",
                    "direcci\u00f3", "sm\u011br", "retning", "Richtung",
                    "\u03ba\u03b1\u03c4\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7", "direction", "direcci\u00f3n",
                    "suund", "\u062c\u0647\u062a", "suunta", "instruction", "treo", "\u0926\u093f\u0936\u093e", "smjer",
                    "ir\u00e1ny", "arah", "\u00e1tt", "direzione", "\u05db\u05d9\u05d5\u05d5\u05df", "\u65b9\u5411",
                    "\ubc29\ud5a5", "kryptis", "vad\u012bba", "\u043d\u0430\u0441\u043e\u043a\u0430", "arah",
                    "direzzjoni", "richting", "retning", "kierunek", "dire\u00e7\u00e3o", "direc\u0163ie",
                    "\u043d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435", "smer", "smer", "drejtim",
                    "\u043f\u0440\u0430\u0432\u0430\u0446", "riktning", "mwelekeo",
                    "\u0e17\u0e34\u0e28\u0e17\u0e32\u0e07", "direksyon", "y\u00f6n",
                    "\u043d\u0430\u043f\u0440\u044f\u043c\u043e\u043a", "ph\u01b0\u01a1ng h\u01b0\u1edbng",
                    "\u65b9\u5411"})[language.ordinal()];
        }
    };

    private static final Text pluralTranslations = new Text() {
        // The plural table follows the same ordinal order as the singular one. Each array must be
        // kept aligned with Language on its own, since nothing ties their lengths together.
        @Override
        public String render(Language language) {
            return (new String[]{"aanwysings", "\u12a0\u1245\u1323\u132b\u12ce\u127d",
                    "\u0627\u0644\u0627\u062a\u062c\u0627\u0647\u0627\u062a",
                    "\u0443\u043a\u0430\u0437\u0430\u043d\u043d\u0456",
                    "\u0423\u043f\u044a\u0442\u0432\u0430\u043d\u0438\u044f", "instruccions d'\u00fas", "Pokyny",
                    "K\u00f8rselsvejledning", "Richtungen",
                    "\u03ba\u03b1\u03c4\u03b5\u03c5\u03b8\u03cd\u03bd\u03c3\u03b5\u03b9\u03c2", "directions",
                    "direcciones", "juhised", "\u062c\u0647\u062a \u0647\u0627", "ohjeet", "instructions", "treorach",
                    "\u0926\u093f\u0936\u093e-\u0928\u093f\u0930\u094d\u0926\u0947\u0936", "upute",
                    "\u00fatmutat\u00e1sok", "arah", "Lei\u00f0beiningar", "indicazioni",
                    "\u05d4\u05d5\u05e8\u05d0\u05d5\u05ea", "\u65b9\u5411", "\uc9c0\ub3c4", "Nurodymai", "nor\u0101des",
                    "\u043f\u0440\u0430\u0432\u0446\u0438", "arahan", "direzzjonijiet", "routebeschrijving",
                    "veibeskrivelse", "kierunki", "instru\u00e7\u00f5es", "directii",
                    "\u0443\u043a\u0430\u0437\u0430\u043d\u0438\u044f", "in\u0161trukcie", "navodila", "drejtim",
                    "\u0443\u043f\u0443\u0442\u0441\u0442\u0432\u0430", "anvisningar", "Maagizo",
                    "\u0e17\u0e34\u0e28\u0e17\u0e32\u0e07", "Mga Direksyon", "talimatlar",
                    "\u043d\u0430\u043f\u0440\u044f\u043c\u043a\u0438", "h\u01b0\u1edbng", "\u65b9\u5411"})[language.ordinal()];
        }
    };

    /**
     * Initialized after the two static Text fields in textual order, so they are already set when
     * fromProvider receives this provider.
     */
    public static final Noun instance = Noun.fromProvider(new DirectionWords());

    @Override
    public Noun.SpecialCase getNumber() {
        // Answers null instead of a Noun.SpecialCase value, the same for every language.
        return null;
    }

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return singularTranslations;
    }

    @Override
    public Text getPluralForms() {
        // Returns the same shared Text on every call; callers render it per language rather than
        // receiving a string.
        return pluralTranslations;
    }


}
