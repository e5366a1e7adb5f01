/*
 * Returns a fixed phrase, per language, that invites the user to ask for a custom solution, with
 * English as the fallback. Callers reach it through the shared INSTANCE, built when the class
 * loads, and call textFor with a Language constant. No constructor is declared, so Java supplies a
 * public no-argument one and other instances can be created. They behave the same as INSTANCE,
 * because the class keeps no fields and textFor reads only its argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Phrase asking for a custom solution.
 */
public class CustomSolutionPhrase extends LocalizedText {

    /**
     * The single, shared instance.
     * 
     * @invar | INSTANCE != null
     */
    public static final CustomSolutionPhrase INSTANCE = new CustomSolutionPhrase();

    /**
     * The lookup is a single switch over the enum: each listed constant returns its literal
     * directly, and the text is handed back exactly as stored, punctuation and casing included.
     */
    @Override
    public String textFor (Language language) {
        // A null language makes this switch throw NullPointerException; there is no null check and
        // no fallback for that case.
        switch (language) {
            case AF: return "vra vir 'n persoonlike oplossing";
            case AM: return "ብጁ መፍትሄ ለማግኘት መጠየቅ";
            case AR: return "طلب حل مخصص";
            case BE: return "прасіць карыстацкае рашэнне";
            case BG: return "попитайте за персонализирано решение,";
            case CA: return "demanar una solució personalitzada";
            case CS: return "požádat o vlastní řešení";
            case DA: return "bede om en skræddersyet løsning";
            case DE: return "fragen Sie nach einer benutzerdefinierten Lösung";
            case EL: return "να ζητήσει για μια προσαρμοσμένη λύση";
            case ES: return "pedir una solución personalizada";
            case ET: return "küsi kohandatud lahenduse";
            case FA: return "از آنها بخواهید برای یک راه حل سفارشی";
            case FI: return "pyytää räätälöidyn ratkaisun";
            case FR: return "demander une solution personnalisée";
            case GA: return "a iarraidh ar mhaithe le réiteach saincheaptha";
            case HI: return "एक कस्टम समाधान के लिए पूछना";
            case HR: return "pitati za prilagođeni rješenje";
            case HU: return "kér egy egyedi megoldás";
            case IN: return "meminta solusi kustom";
            case IS: return "biðja um sérsniðna lausn";
            case IT: return "chiedere una soluzione personalizzata";
            case IW: return "לבקש פתרון מותאם אישית";
            case JA: return "カスタムソリューションを求めます";
            case KO: return "사용자 지정 솔루션을 요구";
            case LT: return "prašyti užsakymą tirpalu";
            case LV: return "lūgt pielāgotu risinājumu";
            case MK: return "побара сопствени решение";
            case MS: return "meminta penyelesaian tersuai";
            case MT: return "jitlob għal soluzzjoni tad-dwana";
            case NL: return "vragen om een oplossing op maat";
            case NO: return "be om en tilpasset løsning";
            case PL: return "poprosić o rozwiązaniu niestandardowym";
            case PT: return "pedir uma solução personalizada";
            case RO: return "cere o soluție personalizată";
            case RU: return "просить пользовательское решение";
            case SK: return "požiadať o vlastné riešenie";
            case SL: return "zaprosi za rešitev po meri";
            case SQ: return "kërkoni për një zgjidhje me porosi";
            case SR: return "тражити прилагођени решење";
            case SV: return "be om en anpassad lösning";
            case SW: return "kuomba ufumbuzi desturi";
            case TH: return "ขอโซลูชันที่กำหนดเอง";
            case TL: return "magtanong para sa isang pasadyang solusyon";
            case TR: return "Özel bir çözüm için sormak";
            case UK: return "просити призначене для користувача рішення";
            case VI: return "yêu cầu một giải pháp tùy chỉnh";
            case ZH: return "要求定制解决方案";
            // Reached for every constant not matched above. Adding a constant to Language without
            // a case here yields this English phrase rather than a compile error.
            default: return "ask for a custom solution";
        }
    }

}
