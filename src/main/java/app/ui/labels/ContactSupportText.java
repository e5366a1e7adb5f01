/*
 * Maps a Language value to a fixed, already-translated label for contacting support, through one
 * shared INSTANCE whose textFor override is the only behaviour. Callers pass a Language and get
 * back a literal string: a matching case returns its own text, and anything the switch does not
 * match falls through to the English default at the end.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Holds no fields beyond the shared instance, so textFor depends only on its argument, and
 * repeated calls with the same Language return the same literal.
 */
public class ContactSupportText extends LocalizedText {

    /**
     * Created once when the class is initialised; because the constructor is the implicit public
     * one, this is a convenient shared instance rather than the only possible one.
     */
    public static final ContactSupportText INSTANCE = new ContactSupportText();

    @Override
    public String textFor(Language language) {
        // Switching on an enum means a null language throws NullPointerException here instead of
        // reaching the English fallback; every case returns directly, so no branch falls into the
        // next.
        switch (language) {

            case AF:
                return "kontak ondersteuning";
            case AM:
                return "የእውቂያ ድጋፍ";
            case AR:
                return "الاتصال بالدعم";
            case BE:
                return "звярніцеся ў службу падтрымкі";
            case BG:
                return "поддръжка за контакт";
            case CA:
                return "suport de contactes";
            case CS:
                return "kontakt na podporu";
            // DA and NO return identical text, so the output string alone cannot tell those two
            // cases apart.
            case DA:
                return "kontakt support";
            case DE:
                return "Support kontaktieren";
            case EL:
                return "επικοινωνήστε με την υποστήριξη";
            case ES:
                return "contactar soporte";
            case ET:
                return "võtke ühendust toega";
            case FA:
                return "تماس با پشتیبانی";
            case FI:
                return "ota yhteyttä tukeen";
            case FR:
                return "contacter le support";
            case GA:
                return "tacaíocht teagmháil";
            case HI:
                return "समर्थन से संपर्क करें";
            case HR:
                return "kontakt za podršku";
            case HU:
                return "lépjen kapcsolatba az ügyfélszolgálattal";
            case IN:
                return "hubungi dukungan";
            case IS:
                return "hafa samband við þjónustudeild";
            case IT:
                return "contattare il supporto";
            case IW:
                return "צור קשר עם תמיכה";
            case JA:
                return "サポートにお問い合わせ";
            case KO:
                return "연락처 지원";
            case LT:
                return "Susisiekite su parama";
            case LV:
                return "sazinieties ar atbalsta dienestu";
            case MK:
                return "поддршка контакт";
            case MS:
                return "hubungi sokongan";
            case MT:
                return "appoġġ kuntatt";
            case NL:
                return "contact opnemen met ondersteuning";
            case NO:
                return "kontakt support";
            case PL:
                return "Wsparcie";
            case PT:
                return "suporte contato";
            case RO:
                return "suport de contact";
            case RU:
                return "обратитесь в службу поддержки";
            case SK:
                return "opora kontaktu";
            case SL:
                return "se obrnite na podporo";
            case SQ:
                return "mbështetja kontakt";
            case SR:
                return "kontakt подршка";
            case SV:
                return "kontaktstöd";
            case SW:
                return "wasiliana na usaidizi";
            case TH:
                return "ติดต่อฝ่ายสนับสนุน";
            case TL:
                return "suporta contact";
            case TR:
                return "iletişim desteği";
            case UK:
                return "зверніться в службу підтримки";
            case VI:
                return "liên hệ hỗ trợ";
            case ZH:
                return "联系支持";
        }
        // Reached for any Language constant that has no case above, because the switch has no
        // default branch; such a constant gets this English text rather than an error.
        return "contact support";
    }
}
