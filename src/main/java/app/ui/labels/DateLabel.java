/*
 * Maps each Language value to a fixed translation of the word "date" and returns English for any
 * value that has no case. The shared INSTANCE is the usual entry point. The class keeps no state,
 * so its result depends only on the language argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Creates a localized string for the word date
 * 
 *
 */
public class DateLabel extends LocalizedText
{
    /**
     * No constructor is declared, so Java supplies an implicit public one, and code outside the
     * package can create more instances besides this shared one.
     */
    public static final DateLabel INSTANCE = new DateLabel();    

    @Override
    public String textFor(Language language)
    {
        // Passing a null language throws a NullPointerException here, because a switch on an enum
        // dereferences its argument before it matches any case.
        switch (language)
        {
        case AF:
            return "datum";
        case AM:
            return "ቀን";
        case AR:
            return "تاريخ";
        // BE has no return of its own and falls through to BG's statement, so BE and BG both get
        // "дата". Moving a case label between them would change what BE returns.
        case BE:
        case BG:
            return "дата";
        case CA:
            return "data";
        case CS:
            return "datum";
        case DA:
            return "dato";
        case DE:
            return "Datum";
        case EL:
            return "ημερομηνία";
        case ES:
            return "fecha";
        case ET:
            return "kuupäev";
        case FA:
            return "تاریخ";
        case FI:
            return "päiväys";
        case GA:
            return "dáta";
        case HI:
            return "तिथि";
        case HR:
            return "datum";
        case HU:
            return "dátum";
        case IN:
            return "tanggal";
        case IS:
            return "dagsetning";
        case IT:
            return "data"; 
        case IW:
            return "תאריך";
        case JA:
            return "日付"; 
        case KO:
            return "날짜";
        case LT:
            return "data";
        case LV:
            return "datums";
        case MK:
            return "датум";
        case MS:
            return "tarikh";
        case MT:
            return "data";
        case NL:
            return "datum";
        case NO:
            return "dato";
        // PL and PT fall through to RO, so all three languages return the same string "data".
        case PL:
        case PT:
        case RO:
            return "data";
        case RU:
            return "дата";
        case SK:
            return "dátum";
        case SL:
            return "datum";
        case SQ:
            return "data";
        case SR:
            return "датум";
        case SV:
            return "datum";
        case SW:
            return "tarehe";
        case TH:
            return "วันที่";
        case TL:
            return "petsa";
        case TR:
            return "tarih"; 
        case UK:
            return "дата";
        case VI:
            return "ngày";
        case ZH:
            return "日期";
        // Covers every Language constant without an explicit case, including any constant added
        // later, and returns the English word.
        default:
            return "date";
        }
    }
}
