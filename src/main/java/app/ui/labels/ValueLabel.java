/*
 * Translates "value" into the requested Language via a single shared instance; one switch returns
 * a literal per constant and the English word otherwise.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "value"
 */
public class ValueLabel extends LocalizedText {

    /**
     * Shared instance created at class initialization; the implicit public constructor also allows
     * separate instances, which return the same strings because textFor depends only on its
     * argument.
     */
    public static final ValueLabel instance = new ValueLabel();

    /**
     * The result depends only on the argument, and each listed constant maps to one literal: for
     * example textFor(Language.DE) returns "Wert" and textFor(Language.JA) returns "値".
     */
    @Override
    public String textFor(Language language) {
        // A null argument throws NullPointerException here, since switching on an enum
        // dereferences it.
        switch (language) {
            // Several constants share a spelling (AF and NL "waarde", IN and MS "nilai", CA, ES
            // and PT "valor"), so the returned text alone does not identify the language.
            case AF:
                return "waarde";
            case AM:
                return "ዋጋ";
            case AR:
                return "القيمة";
            case BE:
                return "значэнне";
            case BG:
                return "стойност";
            case CA:
                return "valor";
            case CS:
                return "hodnota";
            case DA:
                return "værdi";
            case DE:
                return "Wert";
            case EL:
                return "αξία";
            case ES:
                return "valor";
            case ET:
                return "väärtus";
            case FA:
                return "ارزش";
            case FI:
                return "arvo";
            case FR:
                return "valeur";
            case GA:
                return "luach";
            case HI:
                return "मूल्य";
            case HR:
                return "vrijednost";
            case HU:
                return "érték";
            case IN:
                return "nilai";
            case IS:
                return "gildi";
            case IT:
                return "valore";
            case IW:
                return "ערך";
            case JA:
                return "値";
            case KO:
                return "값";
            case LT:
                return "vertė";
            case LV:
                return "vērtība";
            case MK:
                return "вредност";
            case MS:
                return "nilai";
            case MT:
                return "valur";
            case NL:
                return "waarde";
            case NO:
                return "verdi";
            case PL:
                return "wartość";
            case PT:
                return "valor";
            case RO:
                return "valoare";
            case RU:
                return "значение";
            case SK:
                return "hodnota";
            case SL:
                return "vrednost";
            case SQ:
                return "vlerë";
            case SR:
                return "вредност";
            case SV:
                return "värde";
            case SW:
                return "thamani";
            case TH:
                return "ราคา";
            case TL:
                return "halaga";
            case TR:
                return "değer";
            case UK:
                return "значення";
            case VI:
                return "giá trị";
            case ZH:
                return "值";
            // Reached by any Language constant without a case above, returning the English word.
            default:
                return "value";
        }
    }

}
