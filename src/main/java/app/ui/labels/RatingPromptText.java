/*
 * Returns a one-sentence appeal to spend a few seconds on the authors' years of work, chosen per
 * Language in a single switch with an English fallback. All callers share one instance; its
 * protected constructor limits new instances to subclasses and classes in this package. Every
 * branch returns a fixed literal, so the output depends only on the language passed in and never
 * on earlier calls. The translations are stored as is, including their leading punctuation and
 * capitalisation, so anything that formats or trims the text works on exactly these strings.
 */
package app.ui.labels;

import app.core.Language;

public class RatingPromptText extends LocalizedText {

    /**
     * Single shared instance created when the class is initialised; other label classes here
     * expose theirs the same way through a static instance field.
     */
    public static final RatingPromptText instance = new RatingPromptText();

    /**
     * Empty protected constructor: it does no setup, and its access level means code outside
     * app.ui.labels can create instances only through a subclass.
     */
    protected RatingPromptText() {
    }

    /**
     * @param language a Language
     * @return the String representation of this message text for the given locale
     */
    @Override
    public String textFor(Language language) {
        // Switching on a null language throws NullPointerException, so the English default is used
        // only for non-null constants with no case of their own.
        switch (language) {
            // The leading single quote is part of the Afrikaans text and needs no escaping inside
            // a Java double-quoted literal; the same holds for the quote in the MT string.
            case AF: return "'N Paar sekondes vir ons jare van werk";
            case AM: return "የእኛ ዓመታት ሥራ ለማግኘት ጥቂት ሰከንዶች";
            case AR: return "بضع ثوان لدينا سنوات من العمل";
            case BE: return "Праз некалькі секунд на працягу нашых гадоў працы";
            case BG: return "Няколко секунди за нашите години на работа";
            case CA: return "Als pocs segons dels nostres anys de treball";
            case CS: return "O několik vteřin pro naše dlouholeté práce";
            case DA: return "Et par sekunder for vores års arbejde";
            case DE: return "Ein paar Sekunden für unsere jahrelange Arbeit";
            case EL: return "Λίγα δευτερόλεπτα για χρόνια εργασίας μας";
            case ES: return "A los pocos segundos de nuestros años de trabajo";
            case ET: return "Paar sekundit meie aastatepikkust tööd";
            case FA: return "چند ثانیه برای سال ما را از کار";
            case FI: return "Muutaman sekunnin meidän työvuotta";
            case FR: return "Quelques secondes pour nos années de travail";
            case GA: return "Tá cúpla soicind le haghaidh ár bliana d'obair";
            case HI: return "काम के हमारे वर्षों के लिए कुछ सेकंड";
            case HR: return "Nekoliko sekundi za naše godina rada";
            case HU: return "Néhány másodperccel a mi éves munka";
            case IN: return "Beberapa detik selama bertahun-tahun kami kerja";
            case IS: return "Nokkrum sekúndum fyrir árin okkar vinnu";
            case IT: return "Pochi secondi per i nostri anni di lavoro";
            case IW: return "כמה שניות במשך שנים של עבודה שלנו";
            case JA: return "長年の仕事のために、数秒";
            case KO: return "우리의 년의 작업에 대한 몇 초";
            case LT: return "Keletą sekundžių mūsų darbo metus";
            case LV: return "Dažas sekundes mūsu gadu darba";
            case MK: return "Неколку секунди за нашите години на работа";
            case MS: return "Beberapa saat untuk tahun kita kerja";
            // MT appears here and in ConvertText and DoNotRateText, but not in BirthdayText, so
            // only that class sends Maltese to English.
            case MT: return "Ftit sekondi għal snin tagħna ta 'xogħol";
            case NL: return "Een paar seconden voor onze jaren van werk";
            case NO: return "Noen sekunder for våre års arbeid";
            case PL: return "Kilka sekund dla naszych lat pracy";
            case PT: return "Alguns segundos para os nossos anos de trabalho";
            case RO: return "Câteva secunde pentru anii noștri de muncă";
            case RU: return "Через несколько секунд в течение наших лет работы";
            case SK: return "O niekoľko sekúnd pre naše dlhoročné práce";
            case SL: return "Nekaj sekund za naše letih dela";
            case SQ: return "Disa sekonda për vitet tona të punës"; // Albanian
            case SR: return "Неколико секунди за наше године рада";
            case SV: return "Några sekunder till våra års arbete";
            case SW: return "sekunde chache kwa kazi miaka yetu";
            case TH: return "ไม่กี่วินาทีสำหรับปีของการทำงาน";
            case TL: return "Makalipas ang ilang segundo para sa aming mga taon ng trabaho";
            case TR: return "Bizim yıllardır işin için birkaç saniye";
            case UK: return "Через кілька секунд протягом наших років роботи";
            case VI: return "Một vài giây trong nhiều năm của chúng ta về công việc";
            case ZH: return "我们多年的工作中几秒钟";
            // Fallback for every constant without a case, returning the English sentence, so a
            // non-null language never produces null.
            default: return "A few seconds for our years of work"; // English
        }
    }
}
