/*
 * Maps each Language constant to the word for "average" in that language through one switch,
 * returning a fixed String literal per case. Callers reach it through the shared INSTANCE and call
 * textFor with the language to display. No state is kept, so calls can happen in any order and
 * from any number of callers.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A class for translation of the label {@code "average"} into all available languages.
 */
public class AverageLabel extends LocalizedText {

    /**
     * Shared instance that callers can use instead of building their own; it holds no fields, so
     * sharing it carries no state between calls. The class still has the implicit public
     * constructor, so further instances remain possible.
     */
    public static final AverageLabel INSTANCE = new AverageLabel();

    @Override
    public String textFor(final Language language) {

        // Switching on an enum reference throws NullPointerException when language is null, so
        // callers must pass a real constant.
        switch (language) {
            case AF:
                return "gemiddelde";
            case AM:
                return "አማካይ";
            case AR:
                return "معدل";
            case BE:
                return "сярэдні";
            case BG:
                return "средно аритметично";
            case CA:
                return "mitjana";
            case CS:
                return "Průměr";
            case DA:
                return "gennemsnit";
            case DE:
                return "Durchschnitt";
            case EL:
                return "μέση τιμή";
            case ES:
                return "promedio";
            case ET:
                return "keskmine";
            case FA:
                return "میانگین";
            case FI:
                return "keskiverto";
            case FR:
                return "moyenne";
            case GA:
                return "meán";
            case HI:
                return "औसत";
            case HR:
                return "prosječan";
            case HU:
                return "átlagos";
            case IN:
                return "rata-rata";
            case IS:
                return "Meðal";
            case IT:
                return "media";
            case IW:
                return "מְמוּצָע";
            case JA:
                return "平均";
            case KO:
                return "평균";
            case LT:
                return "vidutinis";
            case LV:
                return "vidējais";
            case MK:
                return "просечната";
            case MS:
                return "purata";
            case MT:
                return "medja";
            // NL returns the same literal as AF, and ZH further down returns the same as JA, so
            // the returned text cannot be used to tell which language was asked for.
            case NL:
                return "gemiddelde";
            case NO:
                return "gjennomsnitt";
            case PL:
                return "średni";
            case PT:
                return "média";
            case RO:
                return "in medie";
            case RU:
                return "в среднем";
            case SK:
                return "priemerný";
            case SL:
                return "Povprečna";
            case SQ:
                return "mesatare";
            case SR:
                return "просек";
            case SV:
                return "genomsnitt";
            case SW:
                return "kila";
            case TH:
                return "เฉลี่ย";
            case TL:
                return "karaniwan";
            case TR:
                return "ortalama";
            case UK:
                return "середній";
            case VI:
                return "Trung bình cộng";
            case ZH:
                return "平均";
            // Any Language constant without a case above lands here and gets the English text,
            // which is also the label named in the class comment.
            default:
                return "average";
        }
    }
}
