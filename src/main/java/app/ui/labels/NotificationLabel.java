/*
 * Maps each Language constant to a word for notifications, reached through the shared INSTANCE.
 * textFor only reads its argument and returns a fixed string, falling back to English, so calls
 * need no set-up or particular order.
 */
package app.ui.labels;

import app.core.Language;

public class NotificationLabel extends LocalizedText {
    /**
     * The one instance this class creates. The protected constructor below keeps code outside the
     * package, other than subclasses, from making another.
     */
    public static final NotificationLabel INSTANCE = new NotificationLabel();

    /**
     * Protected rather than private, so subclasses may extend the label, for example to override
     * textFor for some languages.
     */
    protected NotificationLabel() {
    }

    @Override
    public String textFor(Language language) {
        // Passing null makes the enum switch throw NullPointerException. Some languages share
        // text: IN and MS both return "pemberitahuan", and JA and ZH both return "通知".
        return switch (language) {
            case AF -> "kennisgewings";
            case AM -> "ማሳወቂያዎች";
            case AR -> "إشعارات";
            case BE -> "апавяшчэння";
            case BG -> "известия";
            case CA -> "notificacions";
            case CS -> "oznámení";
            case DA -> "underretninger";
            case DE -> "Benachrichtigungen";
            case EL -> "ειδοποιήσεις";
            case ES -> "notificaciones";
            case ET -> "teated";
            case FA -> "اطلاعیه";
            case FI -> "ilmoitukset";
            case GA -> "fógraí";
            case HI -> "सूचनाएं";
            case HR -> "obavijesti";
            case HU -> "értesítések";
            case IN -> "pemberitahuan";
            case IS -> "tilkynningar";
            case IT -> "notifiche";
            case IW -> "התראות";
            case JA -> "通知";
            case KO -> "통지";
            case LT -> "Pranešimai";
            case LV -> "paziņojumi";
            case MK -> "известувања";
            case MS -> "pemberitahuan";
            case MT -> "notifiki";
            case NL -> "meldingen";
            case NO -> "varslinger";
            case PL -> "Powiadomienia";
            case PT -> "notificações";
            case RO -> "notificări";
            case RU -> "уведомления";
            case SK -> "oznámenia";
            case SL -> "obvestila";
            case SQ -> "njoftimet";
            case SR -> "обавештења";
            case SV -> "aviseringar";
            case SW -> "kuarifiwa";
            case TH -> "การแจ้งเตือน";
            case TL -> "notification";
            case TR -> "bildirimler";
            case UK -> "повідомлення";
            case VI -> "thông báo";
            case ZH -> "通知";
            // Every constant without an arm above lands here and gets the English word.
            default -> "notifications";
        };
    }
}
