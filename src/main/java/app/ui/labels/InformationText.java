/*
 * Returns a one-word label meaning information in the requested language, through the shared
 * INSTANCE and a stateless switch on the Language constant. Six constants that other label classes
 * handle, AM, ET, FR, GA, MT and NO, have no case here and so receive the default text.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Overrides only textFor from LocalizedText and declares no fields other than INSTANCE.
 */
public class InformationText extends LocalizedText {
    /**
     * Shared instance; it holds no state, so every caller can use this one object.
     */
    public static final InformationText INSTANCE = new InformationText();

    @Override
    public String textFor(Language language) {
        switch (language) {
            case AF:
                return "inligting";
            case AR:
                return "المعلومات";
            case BE:
                return "інфармацыя";
            case BG:
                return "информации";
            case CA:
                return "informacions";
            case CS:
                return "informace";
            case DA:
                return "informationer";
            case DE:
                return "Informationen";
            case EL:
                return "πληροφορίες";
            case ES:
                return "informaciones";
            case FA:
                return "اطلاعات";
            case FI:
                return "merkintä";
            case HI:
                return "जानकारियां";
            case HR:
                return "informacije";
            case HU:
                return "információk";
            case IN:
                return "informasi";
            case IS:
                return "upplýsingar";
            case IT:
                return "informazioni";
            case IW:
                return "ידיעות";
            case JA:
                return "情報";
            case KO:
                return "정보";
            case LT:
                return "informacija";
            case LV:
                return "informācija";
            case MK:
                return "информации";
            case MS:
                return "maklumat";
            case NL:
                return "informatie";
            case PL:
                return "informacje";
            case PT:
                return "informações";
            case RO:
                return "informatii";
            case RU:
                return "информация";
            case SK:
                return "informácie";
            case SL:
                return "Informacije";
            case SQ:
                return "informata";
            case SR:
                return "информације";
            case SV:
                return "information";
            case SW:
                return "habari";
            case TH:
                return "ข้อมูล";
            case TL:
                return "impormasyong";
            case TR:
                return "bilgiler";
            case UK:
                return "інформація";
            case VI:
                return "thông tin";
            case ZH:
                return "信息";
            // Used for every constant without a case above, for example FR, which therefore gets
            // this string rather than a French one.
            default:
                return "informations";
        }
    }
}
