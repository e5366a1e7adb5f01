/*
 * Maps a Language to the word for view through one switch in textFor, with INSTANCE as the shared
 * object. Listed languages return their own literal and all others return English from the
 * default. The result is therefore non-null for any non-null language.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "view" label; English is the fallback for any other language.
 */
public class ViewLabel extends LocalizedText {

    /**
     * Created when the class initializes and shared. The class has no fields, so reusing it
     * carries no state.
     */
    public static final ViewLabel INSTANCE = new ViewLabel();

    /**
     * Public, but new instances return exactly what INSTANCE returns.
     */
    public ViewLabel() {
    }

    @Override
    public String textFor(final Language language) {
        // A null language throws NullPointerException here instead of reaching the English
        // default.
        switch (language) {
            // Some literals are capitalized, as for CS, HU, PT, RO and RU, and others are not. The
            // string is returned verbatim, so callers who need one consistent case must adjust it
            // themselves.
            case AF:
                return "beskou";
            case AR:
                return "رأي";
            case AM:
                return "እይታ";
            case BE:
                return "выгляд";
            case BG:
                return "изглед";
            case CA:
                return "vista";
            case CS:
                return "Pohled";
            case DA:
                return "udsigt";
            case DE:
                return "ansehen";
            case EL:
                return "θέα";
            case ES:
                return "ver";
            case ET:
                return "vaade";
            case FA:
                return "چشم انداز";
            case FI:
                return "näkymä";
            case FR:
                return "voir";
            case GA:
                return "amharc";
            case HI:
                return "राय";
            case HR:
                return "pogled";
            case HU:
                return "Kilátás";
            case IN:
                return "melihat";
            case IS:
                return "útsýni";
            case IT:
                return "vista";
            case IW:
                return "נוף";
            case JA:
                return "ビュー";
            case KO:
                return "전망";
            case LT:
                return "vaizdas";
            case LV:
                return "skats";
            case MK:
                return "поглед";
            case MS:
                return "pandangan";
            case MT:
                return "fehma";
            case NL:
                return "bekijken";
            case NO:
                return "utsikt";
            case PL:
                return "widok";
            case PT:
                return "Visão";
            case RO:
                return "Vezi";
            case RU:
                return "Посмотреть";
            case SK:
                return "vyhliadka";
            case SL:
                return "pogled";
            case SQ:
                return "pamje";
            case SR:
                return "поглед";
            case SV:
                return "se";
            case SW:
                return "mtazamo";
            case TH:
                return "ดู";
            case TL:
                return "tingnan";
            case TR:
                return "görünüm";
            case UK:
                return "вид";
            case VI:
                return "lượt xem";
            case ZH:
                return "视图";
            // Any Language constant without a case above gets English.
            default:
                return "view";
        }
    }
}
