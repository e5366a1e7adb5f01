/*
 * Provides the singular forms of one noun through a switch over Language and publishes them as a
 * shared Noun built by Noun.fromProvider. Only singular forms exist: the plural and number getters
 * return null, and the gender is fixed to feminine.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Translations for the noun {@code distance}.
 */
public class DistanceWords implements AgreementSource {

    private static final Text distanceTranslations = new Text() {
        @Override
        public String render(Language language) {
            // Each Language constant with a case returns its own word. Constants without one, such
            // as EN and FR here, reach default and get "distance". Unlike an ordinal-indexed
            // array, a Language constant with no entry cannot cause an index error; it falls
            // through to the default. A null language throws NullPointerException at the switch.
            switch (language) {
                case AF:
                    return "afstand";
                case AM:
                    return "ርቀት";
                case AR:
                    return "مسافه: بعد";
                case BE:
                    return "адлегласць";
                case BG:
                    return "разстояние";
                case CA:
                    return "distància";
                case CS:
                    return "vzdálenost";
                case DA:
                    return "afstand";
                case DE:
                    return "entfernung";
                case EL:
                    return "απόσταση";
                case ES:
                    return "distancia";
                case ET:
                    return "kaugus";
                case FA:
                    return "فاصله";
                case FI:
                    return "etäisyys";
                case GA:
                    return "achar";
                case HI:
                    return "दूरी";
                case HR:
                    return "udaljenost";
                case HU:
                    return "távolság";
                case IN:
                    return "jarak";
                case IS:
                    return "fjarlægð";
                case IT:
                    return "distanza";
                case IW:
                    return "מֶרְחָק";
                case JA:
                    return "距離";
                case KO:
                    return "거리";
                case LT:
                    return "atstumas";
                case LV:
                    return "attālums";
                case MK:
                    return "далечина";
                case MS:
                    return "jarak";
                case MT:
                    return "distanza";
                case NL:
                    return "afstand";
                case NO:
                    return "avstand";
                case PL:
                    return "dystans";
                case PT:
                    return "distância";
                case RO:
                    return "distanţă";
                case RU:
                    return "расстояние";
                case SK:
                    return "vzdialenosť";
                case SL:
                    return "razdalja";
                case SQ:
                    return "distancë";
                case SR:
                    return "раздаљина";
                case SV:
                    return "distans";
                case SW:
                    return "umbali";
                case TH:
                    return "ระยะทาง";
                case TL:
                    return "distansya";
                case TR:
                    return "mesafe";
                case UK:
                    return "відстань";
                case VI:
                    return "khoảng cách";
                case ZH:
                    return "距离";
                // Catches every constant that has no case, so render never returns null for a
                // non-null language.
                default:
                    return "distance";
            }
        }
    };

    /**
     * Runs during class initialization after distanceTranslations is assigned, because static
     * fields initialize from top to bottom.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new DistanceWords());

    @Override
    public Noun.Gender getGender() {
        // Same gender for all languages.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        // Qualified by the class name, but this is the same static field as an unqualified access.
        return DistanceWords.distanceTranslations;
    }

    @Override
    public Text getPluralForms() {
        // No plural table, so callers receive null rather than a Text.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // null: no special number case.
        return null;
    }
}
