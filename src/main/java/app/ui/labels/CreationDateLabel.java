/*
 * Produces the creation date caption in the language a caller asks for. textFor switches on the
 * Language constant and returns one literal per case, with an English default. INSTANCE provides a
 * shared object for lookups. Each call does only this table lookup and depends on nothing else.
 */
package app.ui.labels;

import app.core.Language;

public class CreationDateLabel extends LocalizedText {

    /**
     * Initialized with the class. Because the constructor is the implicit public one, callers may
     * also create their own instances.
     */
    public static final CreationDateLabel INSTANCE = new CreationDateLabel();

    @Override
    public String textFor(Language language) {
        // A null language raises NullPointerException from the switch itself.
        return switch (language) {
            case AF -> "skeppingsdatum";
            case AM -> "የተፈጠረበት ቀን";
            case AR -> "تاريخ الإنشاء";
            case BE -> "дата стварэння";
            case BG -> "дата на създаване";
            case CA -> "data de creació";
            case CS -> "datum vzniku";
            // Strings are returned exactly as written, so casing differs between languages. DA
            // begins with a capital letter, while NO further down begins in lower case.
            case DA -> "Oprettelsesdato";
            case DE -> "Erstellungsdatum";
            case EL -> "ημερομηνία δημιουργίας";
            case ES -> "fecha de creación";
            case ET -> "loomise kuupäev";
            case FA -> "تاریخ ایجاد";
            case FI -> "luomispäivä";
            case FR -> "date de création";
            case GA -> "dáta cruthaithe";
            case HI -> "रचना तिथि";
            case HR -> "Datum stvaranja";
            case HU -> "létrehozás dátuma";
            case IN -> "tanggal pembuatan";
            case IS -> "sköpun dagsetningu";
            case IT -> "data di creazione";
            case IW -> "תאריך היווצרות";
            case JA -> "作成日";
            case KO -> "제작 일";
            case LT -> "sukūrimo data";
            case LV -> "izveidošanas datums";
            case MK -> "датум на производство";
            case MS -> "tarikh penciptaan";
            case MT -> "data ħolqien";
            case NL -> "Aanmaakdatum";
            case NO -> "opprettelsesdato";
            case PL -> "Data utworzenia";
            case PT -> "data de criação";
            case RO -> "data crearii";
            case RU -> "Дата создания";
            case SK -> "dátum vytvorenia";
            case SL -> "Datum nastanka";
            case SQ -> "Data e krijimit";
            case SR -> "Датум израде";
            case SV -> "Skapelsedagen";
            case SW -> "tarehe ya uumbaji";
            case TH -> "วันที่สร้าง";
            // TL has a dedicated entry here, so it gets "petsa ng paglikha" rather than the
            // fallback.
            case TL -> "petsa ng paglikha";
            case TR -> "oluşturulma tarihi";
            case UK -> "дата створення";
            case VI -> "Ngày thành lập";
            case ZH -> "创立日期";
            // Any constant without a case above, including ones added to Language later, returns
            // this English phrase.
            default -> "creation date";
        };
    }
}
