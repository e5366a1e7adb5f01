/*
 * Gives the label "single-sided" in the language passed to textFor, picked by a switch with one
 * literal per case and English as the fallback. Callers go through the shared INSTANCE. The class
 * keeps no state, so the result depends only on the language argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A class for translation of the label {@code "single-sided"} into all available languages.
 */
public class OneSidedLabel extends LocalizedText {

    /**
     * Shared instance; the protected constructor means code outside this package and its
     * subclasses must use this field.
     */
    public static final OneSidedLabel INSTANCE = new OneSidedLabel();

    /**
     * Empty and protected, since there are no fields to set; subclasses can still call it.
     */
    protected OneSidedLabel() {

    }

    @Override
    public String textFor(final Language language) {

        // A null language throws NullPointerException at this switch, as with any enum switch in
        // Java.
        switch (language) {
            case AF:
                return "Enkelzijdig";
            case AM:
                return "ነጠላ-ጎን";
            case AR:
                return "من جانب واحد";
            case BE:
                return "аднабаковы";
            case BG:
                return "едностранен";
            case CA:
                return "una sola cara";
            case CS:
                return "jednostranný";
            case DA:
                return "enkeltsidet";
            case DE:
                return "einseitig";
            case EL:
                return "μονής όψης";
            case ES:
                return "unilateral";
            case ET:
                return "ühepoolne";
            case FA:
                return "یک طرفه";
            case FI:
                return "yksipuolinen";
            case FR:
                return "recto";
            case GA:
                return "singil-Thaobh";
            case HI:
                return "एक पक्ष वाला";
            case HR:
                return "jednostrani";
            case HU:
                return "egyoldalú";
            case IN:
                return "satu-sisi";
            case IS:
                return "einn-hliða";
            case IT:
                return "monobraccio";
            case IW:
                return "חד צדדי";
            case JA:
                return "片面";
            case KO:
                return "단면";
            // No LV case follows LT, and MT and TL have no case either, so those constants reach
            // default and get the English text.
            case LT:
                return "vienpusis";
            case MK:
                return "едностран";
            case MS:
                return "tunggal berat sebelah";
            case NL:
                return "eenzijdig";
            case NO:
                return "ensidig";
            case PL:
                return "jednostronny";
            case PT:
                return "De um lado";
            case RO:
                return "o singură față";
            case RU:
                return "односторонний";
            case SK:
                return "jednostranný";
            case SL:
                return "Enostranska";
            case SQ:
                return "single njëanshëm";
            case SR:
                return "једнострана";
            case SV:
                return "ensidigt";
            case SW:
                return "moja kuwa upande mmoja";
            case TH:
                return "ด้านเดียว";
            case TR:
                return "tek taraflı";
            case UK:
                return "односторонній";
            case VI:
                return "một mặt";
            case ZH:
                return "单方面的";
            // Fallback for every constant without its own case, returning the English label from
            // the class comment.
            default:
                return "single-sided";
        }
    }
}
