/*
 * Maps a Language value to the word for "contacts" in that language, falling back to English when
 * no case matches. Callers share one object through the static INSTANCE field and read text
 * through textFor, which overrides the LocalizedText method. The protected constructor limits new
 * instances to this package and to subclasses. No state is kept, so concurrent callers need no
 * coordination.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Label for contacts.
 */

public class ContactLabel extends LocalizedText {

	/**
	 * Generates singleton object
	 */

    public static final ContactLabel INSTANCE = new ContactLabel();

    /**
	 * Prevents instantiation by others
	 */

    protected ContactLabel() {
        // to prevent instantiation
    }

    /**
     * Obtains a localised label for the given locale
     *
     * @param language the locale for which the label is required
     * @return the localised label for the locale
     */

    @Override
    public String textFor(final Language language) {
        // The language must not be null, because switching on a null enum reference throws
        // NullPointerException before the default branch is reached.
        switch (language) {
            // Each case returns at once, so nothing falls through and the order of cases never
            // changes a result; for example, textFor(Language.DE) reaches the DE case and yields
            // "Kontakte".
            case ZH:
                return "往来";
            case HI:
                return "संपर्क";
            case ES:
                return "contactos";
            case FR:
                return "Contacts";
            case AR:
                return "جهات الاتصال";
            case PT:
                return "Contatos";
            case RU:
                return "контакты";
            case JA:
                return "コンタクト";
            case DE:
                return "Kontakte";
            case KO:
                return "콘택트 렌즈";
            case FA:
                return "مخاطب";
            case IN:
                return "kontak";
            case TR:
                return "kontaklar";
            case VI:
                return "liên lạc";
            case AM:
                return "እውቂያዎች";
            case CA:
                return "contactes";
            // DA, NO and SV return the same word but keep separate cases, so editing one language
            // leaves the other two as they are.
            case DA:
                return "kontakter";
            case BG:
                return "Контакти";
            case NO:
                return "kontakter";
            case FI:
                return "yhteystiedot";
            case HU:
                return "kapcsolatok";
            case MS:
                return "kenalan";
            case EL:
                return "επαφές";
            case SV:
                return "kontakter";
            case CS:
                return "kontakty";
            case SW:
                return "mawasiliano";
            case TL:
                return "mga contact";
            case SR:
                return "kontakti";
            case HR:
                return "kontakti";
            case SK:
                return "kontakty";
            case MK:
                return "контакти";
            case RO:
                return "contacte";
            case LT:
                return "kontaktai";
            case LV:
                return "kontakti";
            case NL:
                return "contacten";
            case IS:
                return "tengiliðir";
            case BE:
                return "кантакты";
            case UK:
                return "контакти";
            case SQ:
                return "kontaktet";
            case SL:
                return "kontakti";
            case AF:
                return "kontakte";
            case GA:
                return "teagmhálacha";
            case ET:
                return "sidemed";
            case IT:
                return "contatti";
            case IW:
                return "אנשי קשר";
            case MT:
                return "kuntatti";
            case PL:
                return "Łączność";
            case TH:
                return "รายชื่อผู้ติดต่อ";
            // Any Language constant without a case above lands here, including constants added to
            // the enum later, and gets the English word in lower case.
            default:
                return "contacts";
        }
    }
}
