/*
 * Supplies the person noun through AgreementSource, with only a singular form. The singular Text
 * switches on Language and falls back to the English word for any constant without its own case.
 * The class reports a fixed feminine gender, no plural Text and no SpecialCase. INSTANCE wraps a
 * new PersonTerm in a Noun once, at class initialization.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Localized term: person
 */
public class PersonTerm implements AgreementSource {
    /**
     * Singular form. DA, NO, SQ, SV and EN have no case of their own, so they reach the default,
     * and render(SV) returns "person".
     */
    private static final Text singular = new Text () {
        @Override
        public String render (final Language language) {
            // A switch, unlike an ordinal-indexed array, does not throw for constants added later;
            // they take the default. A null language throws NullPointerException here.
            switch (language) {
                case AF: return "persoon";
                case AM: return "ሰው";
                case AR: return "شخص";
                case BE: return "чалавек";
                case BG: return "човек";
                case CA: return "persona";
                case CS: return "osoba";
                case DE: return "Person";
                case EL: return "πρόσωπο";
                case ES: return "persona";
                case ET: return "isik";
                case FA: return "شخص";
                case FI: return "henkilö";
                case FR: return "personne";
                case GA: return "duine";
                case HI: return "व्यक्ति";
                case HR: return "osoba";
                case HU: return "személy";
                case IN: return "orang";
                case IS: return "maður";
                case IT: return "persona";
                case IW: return "אדם";
                case JA: return "人";
                case KO: return "사람";
                case LT: return "žmogus";
                case LV: return "persona";
                case MK: return "лице";
                case MS: return "orang";
                case MT: return "persuna";
                case NL: return "persoon";
                case PL: return "osoba";
                case PT: return "pessoa";
                case RO: return "persoană";
                case RU: return "человек";
                case SK: return "človek";
                case SL: return "oseba";
                case SR: return "лице";
                case SW: return "mtu";
                case TH: return "คน";
                case TL: return "tao";
                case TR: return "kişi";
                case UK: return "людина";
                case VI: return "người";
                case ZH: return "人";
                default:
                    return "person";
            }
        }
    };
    
    /**
     * Placed after singular, so that field is already set when fromProvider receives the instance.
     */
    public static final Noun INSTANCE = Noun.fromProvider (new PersonTerm());

    @Override
    public Gender getGender () {
        // One gender for all languages, regardless of the word that is rendered.
        return Gender.FEMININE;
    }

    @Override
    public Text getForms () {
        return singular;
    }

    @Override
    public Text getPluralForms () {
        // Returns no Text at all, not a Text that renders null, so callers must check the returned
        // reference before calling render on it.
        return null;
    }

    @Override
    public SpecialCase getNumber () {
        // Null means this term supplies no SpecialCase.
        return null;
    }
}
