/*
 * Chooses the label for the ignored state in a given Language, returning one literal per listed
 * constant and the English word otherwise. The class keeps no state. Callers use INSTANCE and call
 * textFor in any order and as often as needed.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Extends LocalizedText and overrides only textFor, with no fields of its own.
 */
public class IgnoredText extends LocalizedText {

    /**
     * Shared instance for callers; because this class declares no fields, further instances would
     * give identical answers.
     */
    public static final IgnoredText INSTANCE = new IgnoredText();

    /**
     * Works as a pure lookup: textFor(Language.FR) returns "ignoré", and textFor(Language.HU)
     * returns the multi-word "figyelmen kívül hagyja". Passing null throws NullPointerException at
     * the switch before any case is tried.
     */
    @Override
    public String textFor(Language language) {
        // IN and MS both return "diabaikan"; distinct constants may share text, and only repeated
        // case labels are disallowed.
        switch (language) {

            case SQ:
                return "injorohen";
            case AF:
                return "geïgnoreer";
            case AM:
                return "ችላ";
            case AR:
                return "تجاهل";
            case BE:
                return "ігнаруюцца";
            case BG:
                return "игнорирани";
            case CA:
                return "ignorat";
            case ZH:
                return "忽视";
            case HR:
                return "zanemarena";
            case CS:
                return "ignorováno";
            case DA:
                return "ignoreret";
            case NL:
                return "genegeerd";
            case ET:
                return "ignoreeritakse";
            case TL:
                return "pinansin";
            case FI:
                return "huomiotta";
            case FR:
                return "ignoré";
            case DE:
                return "ignoriert";
            case EL:
                return "αγνοείται";
            case IW:
                return "התעלם";
            case HI:
                return "अवहेलना करना";
            case HU:
                return "figyelmen kívül hagyja";
            case IS:
                return "hunsað";
            case IN:
                return "diabaikan";
            case GA:
                return "neamhaird";
            case IT:
                return "ignorato";
            case JA:
                return "無視";
            case KO:
                return "무시";
            case LV:
                return "ignorēt";
            case LT:
                return "ignoruojamas";
            case MK:
                return "игнорираше";
            case MS:
                return "diabaikan";
            case MT:
                return "injorati";
            case NO:
                return "ignorert";
            case FA:
                return "نادیده گرفته";
            case PL:
                return "ignorowane";
            case PT:
                return "ignorados";
            case RO:
                return "ignorate";
            case RU:
                return "игнорируются";
            case SR:
                return "игнорише";
            case SK:
                return "ignorované";
            case SL:
                return "prezreti";
            case ES:
                return "ignorado";
            case SW:
                return "kupuuzwa";
            case TH:
                return "ละเว้น";
            // TH is listed before SV here; the order of case labels has no effect on which string
            // is returned.
            case SV:
                return "ignoreras";
            case TR:
                return "Hatalı";
            case UK:
                return "ігноруються";
            case VI:
                return "mặc kệ";

            // Reached by every Language constant not named above, which then gets English.
            default:
                return "ignored";
        }
    }
}
