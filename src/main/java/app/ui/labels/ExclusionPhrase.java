/*
 * Supplies the word for exclusion in each listed language, and returns English when a language has
 * no entry. The phrase is obtained through the single INSTANCE made at class load. The protected
 * constructor limits new instances to this package and its subclasses. Lookups read no state, so
 * the result depends only on the language passed.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Phrase for exclusion.
 */
public class ExclusionPhrase extends LocalizedText {

    /**
     * The single, shared instance.
     * 
     * @invar | INSTANCE != null
     */
    public static final ExclusionPhrase INSTANCE =
            new ExclusionPhrase();

    /**
     * Creates the single instance.
     */
    protected ExclusionPhrase () {
    }

    /**
     * The override answers with a literal chosen by switching on the enum constant; nothing is
     * cached or computed.
     */
    @Override
    public String textFor (Language language) {
        // Passing null throws NullPointerException from the switch itself, before the default is
        // considered.
        switch (language) {
            case AF: return "uitlating";
            case AM: return "ማግለል";
            case AR: return "الاستبعاد";
            case BE: return "выключэнне";
            case BG: return "Изключване";
            case CA: return "exclusió";
            case CS: return "vyloučení";
            case DA: return "undtagelse";
            case DE: return "Ausschluss";
            case EL: return "αποκλεισμός";
            case ES: return "exclusión";
            case ET: return "väljaarvamine";
            case FA: return "محرومیت";
            case FI: return "syrjäytyminen";
            case GA: return "eisiamh";
            case HI: return "बहिष्करण";
            case HR: return "isključenje";
            case HU: return "kirekesztés";
            case IN: return "pengecualian";
            case IS: return "útilokun";
            case IT: return "esclusione";
            case IW: return "הוֹצָאָה מִן הַכְלַל";
            case JA: return "除外";
            case KO: return "제외";
            case LT: return "Išskyrimas";
            case LV: return "izslēgšana";
            case MK: return "Исклучување";
            case MS: return "pengecualian";
            case MT: return "esklużjoni";
            case NL: return "uitsluiting";
            case NO: return "utelukkelse";
            case PL: return "wykluczenie";
            case PT: return "exclusão";
            case RO: return "excludere";
            case RU: return "исключение";
            case SK: return "vylúčenie";
            case SL: return "Izključitev";
            case SQ: return "përjashtim";
            case SR: return "искључење";
            case SV: return "uteslutning";
            case SW: return "kutengwa";
            case TH: return "ยกเว้น";
            case TL: return "pagbubukod";
            case TR: return "dışlama";
            case UK: return "виключення";
            case VI: return "loại trừ.";
            case ZH: return "排除";
            // Catches every constant not listed above, FR among them since the cases go from FI
            // straight to GA; those languages get the English word.
            default: return "exclusion";
        }
    }

}
