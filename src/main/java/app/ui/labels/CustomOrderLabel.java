/*
 * Supplies the label text for a user-defined ordering in each supported language by mapping a
 * Language constant to a fixed string. Callers use the shared INSTANCE and call textFor. textFor
 * only reads its argument and keeps no state, so calls need no set-up and can come in any order.
 */
package app.ui.labels;

import app.core.Language;

public class CustomOrderLabel extends LocalizedText {
    /**
     * Shared instance. No constructor is declared, so the implicit public one still lets other
     * code create more, but every instance returns the same strings.
     */
    public static final CustomOrderLabel INSTANCE = new CustomOrderLabel();

    @Override
    public String textFor(Language language) {
        // A switch expression on an enum throws NullPointerException when language is null, so
        // callers must pass a constant. Each arm returns a literal; for example, DE yields
        // "benutzerdefinierte Reihenfolge".
        return switch (language) {
            case AF -> "gebruiker orde";
            case AM -> "የተጠቃሚ ትዕዛዝ";
            case AR -> "ترتيب المستخدم";
            case BE -> "парадак карыстальнік";
            case BG -> "потребителското ред";
            case CA -> "per a l'usuari";
            case CS -> "Vlastní pořadí";
            case DA -> "bruger ordre";
            case DE -> "benutzerdefinierte Reihenfolge";
            case EL -> "Για το χρήστη";
            case ES -> "para el usuario";
            case ET -> "kasutaja et";
            case FA -> "سفارش کاربران";
            case FI -> "käyttäjä tilaus";
            case FR -> "ordre utilisateur";
            case GA -> "ordú faoi úsáideoir";
            case HI -> "उपयोगकर्ता आदेश";
            case HR -> "korisnički nalog";
            case HU -> "használati sorrendben";
            case IN -> "agar pengguna";
            case IS -> "notandi röð";
            case IT -> "ordine personalizzato";
            case IW -> "סדר המשתמשים";
            case JA -> "ユーザ注文";
            case KO -> "사용자 주문";
            case LT -> "vartotojas tvarka";
            case LV -> "lietotāja kārtība";
            case MK -> "корисникот цел";
            case MS -> "perintah pengguna";
            case MT -> "ordni utent";
            case NL -> "bestellingen per gebruiker";
            case NO -> "bruker rekkefølge";
            case PL -> "kolejność użytkownik";
            case PT -> "pedido de usuário";
            case RO -> "Pentru utilizator";
            case RU -> "порядок пользователь";
            case SK -> "užívateľ objednávka";
            case SL -> "uporabnik red";
            case SQ -> "Urdhri përdorues";
            case SR -> "корисник ред";
            case SV -> "användar ordning";
            case SW -> "ili mtumiaji";
            case TH -> "เพื่อผู้ใช้";
            case TL -> "order ng gumagamit";
            case TR -> "kullanıcı siparişi";
            case UK -> "порядок користувач";
            case VI -> "để sử dụng";
            case ZH -> "用户订单";
            // Any constant that is not named in an arm above lands here and gets the English text.
            default -> "user order";
        };
    }
}
