/*
 * Holds the prescription noun for agreement. getForms and getPluralForms return two static Text
 * objects whose render maps a Language to a word by indexing a literal array with the language's
 * ordinal. getGender answers FEMININE and getNumber answers null regardless of language. The
 * static instance is created by handing a new PrescriptionWords to Noun.fromProvider during class
 * initialization, after the Text fields are set.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Represents the concept of a "prescription".
 */

public class PrescriptionWords implements AgreementSource {
    // Forms are indexed by the language's ordinal.
    private static final Text singularTranslations = new Text() {
        // Array position equals Language ordinal: a language with ordinal 3 gets the fourth
        // literal. render creates the array each time, throws NullPointerException on null and
        // throws ArrayIndexOutOfBoundsException if the Language enum outgrows the list.
        @Override
        public String render(Language language) {
            return (new String[]{"voorskrif", "\u121b\u12d8\u12e3", "\u0631\u0648\u0634\u062a\u0629",
                    "\u0440\u044d\u0446\u044d\u043f\u0442", "\u0440\u0435\u0446\u0435\u043f\u0442\u0430",
                    "prescricpci\u00f3", "p\u0159edpis", "recept", "Rezept",
                    "\u03b9\u03b1\u03c4\u03c1\u03b9\u03ba\u03ae \u03c3\u03c5\u03bd\u03c4\u03b1\u03b3\u03ae",
                    "prescription", "prescripci\u00f3n", "retsept", "\u0646\u0633\u062e\u0647", "resepti", "ordonnance",
                    "oideas", "\u0928\u0941\u0938\u094d\u0916\u093e", "recept", "recept", "resep",
                    "lyfse\u00f0ilsskyld", "prescrizione", "\u05de\u05b4\u05e8\u05e9\u05c1\u05b8\u05dd",
                    "\u51e6\u65b9\u7b8b", "\ucc98\ubc29", "receptas", "recepte", "\u0440\u0435\u0446\u0435\u043f\u0442",
                    "preskripsi", "preskrizzjoni", "recept", "resept", "recepta", "prescri\u00e7\u00e3o",
                    "reteta medicala", "\u0440\u0435\u0446\u0435\u043f\u0442", "predpis", "recept", "recet\u00eb",
                    "\u0440\u0435\u0446\u0435\u043f\u0442", "recept", "Maagizo",
                    "\u0e43\u0e1a\u0e2a\u0e31\u0e48\u0e07\u0e22\u0e32", "reseta", "re\u00e7ete",
                    "\u043f\u0440\u0438\u043f\u0438\u0441", "\u0111\u01a1n thu\u1ed1c", "\u5904\u65b9"})[language.ordinal()];
        }
    };

    private static final Text pluralTranslations = new Text() {
        // Plural lookup mirrors the singular one but reads its own array, so adding a language
        // needs an entry in both tables at the same position.
        @Override
        public String render(Language language) {
            return (new String[]{"voorskrifte", "\u12e8\u1273\u12d8\u12d9 \u1218\u12f5\u1283\u1292\u1276\u127d",
                    "\u0627\u0644\u0648\u0635\u0641\u0627\u062a \u0627\u0644\u0637\u0628\u064a\u0629",
                    "\u0440\u044d\u0446\u044d\u043f\u0442\u044b", "\u0440\u0435\u0446\u0435\u043f\u0442\u0438",
                    "receptes", "p\u0159edpisy", "recept", "Rezepte",
                    "\u03c3\u03c5\u03bd\u03c4\u03b1\u03b3\u03ad\u03c2", "prescriptions", "prescripciones", "retseptid",
                    "\u0646\u0633\u062e\u0647", "reseptit", "ordonnances", "oidis",
                    "\u0928\u0941\u0938\u094d\u0916\u0947", "recepti", "el\u0151\u00edr\u00e1sok", "resep",
                    "lyfse\u00f0la", "prescrizioni", "\u05de\u05e8\u05e9\u05de\u05d9\u05dd", "\u51e6\u65b9",
                    "\ucc98\ubc29\uc804", "receptai", "receptes", "\u0440\u0435\u0446\u0435\u043f\u0442\u0438",
                    "preskripsi", "preskrizzjonijiet", "voorschriften", "resepter", "recepty", "prescri\u00e7\u00f5es",
                    "re\u021bete", "\u0440\u0435\u0446\u0435\u043f\u0442\u044b", "predpis", "recepti", "recet\u00eb",
                    "\u0440\u0435\u0446\u0435\u043f\u0442\u0438", "recept", "maagizo",
                    "\u0e43\u0e1a\u0e2a\u0e31\u0e48\u0e07\u0e22\u0e32", "Mga reseta", "re\u00e7eteler",
                    "\u043f\u0440\u0438\u043f\u0438\u0441\u0438", "\u0110\u01a1n thu\u1ed1c", "\u5904\u65b9"})[language.ordinal()];
        }
    };


    /**
     * Placed below the Text fields so they are initialized before this provider is passed to
     * Noun.fromProvider.
     */
    public static final Noun instance = Noun.fromProvider(new PrescriptionWords());

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }

    @Override
    public Noun.Gender getGender() {
        // Applies to every language alike, since no Language is passed in.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        // Hands back the shared singular Text, not a rendered string; rendering happens later, per
        // language.
        return singularTranslations;
    }

    @Override
    public Text getPluralForms() {
        // Returns the one plural Text to all callers.
        return pluralTranslations;
    }
}
