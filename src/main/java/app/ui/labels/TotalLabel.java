/*
 * Maps a Language to the word for "total" through one switch with a literal per case and an
 * English fallback, reached through the shared INSTANCE. Several constants have no case of their
 * own and fall through to the English word.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A class for translation of the label {@code "total"} into all available languages.
 */
public class TotalLabel extends LocalizedText {

    /**
     * Shared instance; the class has only the implicit public constructor and no fields, so any
     * instance behaves the same.
     */
    public static final TotalLabel INSTANCE = new TotalLabel();

    @Override
    public String textFor(final Language language) {

        // Throws NullPointerException when language is null, as an enum switch does.
        switch (language) {
            case AF:
                return "totale";
            case AM:
                return "ሙሉ";
            case AR:
                return "مجموع";
            case BE:
                return "агульны";
            case BG:
                return "обща сума";
            case CS:
                return "celkový";
            // DA and NO return a capitalised "Total" while the default is lower case, so the
            // casing of the result varies by language.
            case DA:
                return "Total";
            case DE:
                return "gesamt";
            case EL:
                return "σύνολο";
            case ET:
                return "kogusumma";
            case FA:
                return "جمع";
            case FI:
                return "kaikki yhteensä";
            case GA:
                return "Iomlán";
            case HI:
                return "कुल";
            case HR:
                return "ukupno";
            case HU:
                return "teljes";
            case IS:
                return "alls";
            case IT:
                return "totale";
            case IW:
                // The backslash escapes a double quote, so the returned text contains a literal
                // quote character inside the word.
                return "סה\"כ";
            case JA:
                return "トータル";
            case KO:
                return "합계";
            case LT:
                return "visas";
            case LV:
                return "Kopā";
            case MK:
                return "Вкупниот";
            case MS:
                return "jumlah";
            case MT:
                return "totali";
            case NL:
                return "totaal";
            case NO:
                return "Total";
            case PL:
                return "całkowity";
            case RU:
                return "Всего";
            case SK:
                return "totálnej";
            case SL:
                return "skupaj";
            case SR:
                return "укупан";
            case SW:
                return "jumla";
            case TH:
                return "ทั้งหมด";
            case TR:
                return "Genel Toplam";
            case UK:
                return "загальний";
            case VI:
                return "toàn bộ";
            case ZH:
                return "总";
            // CA, ES, FR, IN, PT, RO, SQ and TL have no case above, so, like any other unlisted
            // constant, they receive this English word.
            default:
                return "total";
        }
    }
}
