/*
 * Provides the supporting-development caption in each Language through a switch, with a
 * capitalised English default for constants without a case. A shared INSTANCE serves callers, and
 * the protected constructor keeps construction within the package and subclasses.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "supporting development" label.
 */
public class SupportDevelopment extends LocalizedText {

    /**
     * Single shared instance, used in place of new objects.
     */
    public static final SupportDevelopment INSTANCE = new SupportDevelopment();

    @Override
    public String textFor(Language language) {
        // The cases follow no fixed order, which the switch does not require. To check whether a
        // constant is covered, search for it rather than scanning alphabetically. A null argument
        // throws NullPointerException before any case matches.
        switch (language) {
            case AF: return "ondersteun ontwikkeling";
            case AM: return "ልማት መደገፍ";
            case AR: return "دعم التنمية";
            case BG: return "Подкрепа за развитието на";
            case CA: return "donar suport al desenvolupament";
            case ES: return "apoyar el desarrollo";
            case ET: return "arendamise toetamine";
            case FA: return "حمایت از توسعه";
            case PT: return "apoio ao desenvolvimento";
            case DE: return "Unterstützung der Entwicklung";
            case FR: return "soutien au développement";
            case GA: return "Ag tacú le forbairt";
            case HI: return "विकास का समर्थन";
            case HU: return "fejlődés támogatása";
            case IN: return "mendukung pengembangan";
            case IS: return "Stuðningur þróun";
            case IT: return "sostenere lo sviluppo";
            case IW: return "תמיכה בפיתוח";
            case EL: return "Υποστήριξη της ανάπτυξης";
            case FI: return "tukea kehitystä";
            case SV: return "stödja utvecklingen";
            case JA: return "開発を支援";
            case ZH: return "支持发展";
            case KO: return "개발 지원";
            case LV: return "Atbalsts attīstībai";
            case MK: return "поддршка на развојот";
            case MS: return "menyokong pembangunan";
            case MT: return "appoġġ għall-iżvilupp";
            case NL: return "ondersteuning van de ontwikkeling";
            case RU: return "Поддержка развития";
            case BE: return "падтрымка развіцця";
            case UK: return "підтримка розвитку";
            case RO: return "sprijinirea dezvoltării";
            case TR: return "Kalkınmalarının desteklenmesi";
            case CS: return "Podpora rozvoje";
            case SK: return "podporujúce rozvoj";
            case HR: return "Podrška razvoju";
            case DA: return "Støtte udvikling";
            case NO: return "støtte utvikling";
            case PL: return "wspieranie rozwoju";
            case SL: return "podpiranje razvoja";
            case SQ: return "mbështetjen e zhvillimit";
            case SR: return "подршке развоју";
            case SW: return "kusaidia maendeleo";
            case TH: return "สนับสนุนการพัฒนา";
            case TL: return "pagsuporta unlad";
            case VI: return "Hỗ trợ phát triển";
            case LT: return "remti vystymąsi";
            // Unlike the other labels, this English fallback starts with a capital letter.
            // Untranslated languages therefore show different casing here than in the sibling
            // labels.
            default: return "Supporting development";
        }
    }

    /**
     * Protected constructor: subclasses may override textFor to replace individual captions.
     */
    protected SupportDevelopment() {
    }
}
