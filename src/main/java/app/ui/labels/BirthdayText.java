/*
 * Returns the word for "birthday" in the requested Language through one switch, with every case
 * returning its own literal and any Language without a case falling back to English. Callers reach
 * it through the shared instance and the textFor override of LocalizedText, and the lookup keeps
 * no state between calls.
 */
package app.ui.labels;

import app.core.Language;

public class BirthdayText extends LocalizedText {

    /**
     * This shared object is built once when the class loads. The class declares no constructor, so
     * the implicit public one still allows other instances, and they all answer the same because
     * nothing is stored per object.
     */
    public static final BirthdayText instance = new BirthdayText();

    /**
     * @param language a Language
     * @return the String representation of this message text for the given locale
     */
    @Override
    public String textFor(Language language) {
        // A switch on an enum throws NullPointerException when language is null, so callers must
        // pass a real constant.
        switch (language) {
            case AF: return "verjaarsdag";
            case AM: return "የልደት ቀን";
            case AR: return "عيد الميلاد";
            case BE: return "дзень нараджэння";
            case BG: return "роден ден";
            case CA: return "aniversari";
            case CS: return "narozeniny";
            case DA: return "fødselsdag";
            case DE: return "Geburtstag";
            case EL: return "γενέθλια";
            case ES: return "cumpleaños";
            case ET: return "sünnipäev";
            case FA: return "روز تولد";
            case FI: return "syntymäpäivä";
            case FR: return "anniversaire";
            case GA: return "Breithlá";
            case HI: return "जन्मदिन";
            case HR: return "rođendan";
            case HU: return "születésnap";
            case IN: return "ulang tahun";
            case IS: return "Afmælisdagur";
            case IT: return "compleanno";
            case IW: return "יום הולדת";
            case JA: return "お誕生日";
            case KO: return "생일";
            case LT: return "gimtadienis";
            case LV: return "dzimšanas diena";
            case MK: return "роденден";
            case MS: return "hari jadi";
            case NL: return "verjaardag";
            // NO repeats the DA literal as a separate string, so editing one leaves the other
            // unchanged.
            case NO: return "fødselsdag";
            case PL: return "urodziny";
            case PT: return "aniversário";
            case RO: return "zi de nastere";
            case RU: return "день рождения";
            case SK: return "narodeniny";
            case SL: return "rojstni dan";
            case SQ: return "ditëlindje"; // Albanian
            case SR: return "рођендан";
            case SV: return "födelsedag";
            case SW: return "siku ya kuzaliwa";
            case TH: return "วันเกิด";
            case TL: return "kaarawan";
            case TR: return "Doğum Tarihi";
            case UK: return "день народження";
            case VI: return "sinh nhật";
            case ZH: return "生日";
            // Every constant without a case ends here, including MT, which ConvertText handles but
            // this switch does not, so Maltese gets "birthday".
            default: return "birthday";
        }
    }

}
