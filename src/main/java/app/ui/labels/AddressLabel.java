/*
 * Gives the address label its display text: textFor looks the Language constant up in a switch
 * expression and returns the literal stored for it. INSTANCE is a ready-made object that callers
 * can use. textFor reads no fields of its own.
 */
package app.ui.labels;

import app.core.Language;

public class AddressLabel extends LocalizedText {

    /**
     * Built once when the class initializes. The implicit public constructor still lets other code
     * create more instances.
     */
    public static final AddressLabel INSTANCE = new AddressLabel();

    @Override
    public String textFor(Language language) {
        // A null language makes this switch throw NullPointerException before any case is checked.
        return switch (language) {
            case AF -> "adres";
            case AM -> "አድራሻ";
            case AR -> "عنوان";
            case BE -> "адрас";
            case BG -> "адрес";
            case CA -> "adreça";
            case CS -> "adresa";
            case DA -> "adresse";
            case DE -> "Adresse";
            case EL -> "διεύθυνση";
            case ES -> "direccion";
            case ET -> "aadress";
            case FA -> "نشانی";
            case FI -> "osoite";
            case FR -> "adresse";
            case GA -> "seoladh";
            case HI -> "पता";
            case HR -> "adresa";
            case HU -> "cím";
            case IN -> "alamat";
            case IS -> "netfang";
            case IT -> "indirizzo";
            case IW -> "כתובת";
            case JA -> "住所";
            case KO -> "주소";
            case LT -> "adresas";
            case LV -> "adrese";
            case MK -> "адреса";
            case MS -> "alamat";
            case MT -> "indirizz";
            case NL -> "adres";
            case NO -> "adresse";
            case PL -> "adres";
            case PT -> "Morada";
            case RO -> "abordare";
            case RU -> "адрес";
            case SK -> "adresa";
            case SL -> "naslov";
            case SQ -> "adresë";
            case SR -> "адреса";
            case SV -> "adress";
            case SW -> "mahali";
            case TH -> "ที่อยู่";
            case TR -> "adres";
            case UK -> "адреса";
            case VI -> "Địa chỉ";
            case ZH -> "地址";
            // Every constant without its own case, TL among them, ends up here. For example,
            // textFor(TL) returns "address" and textFor(DE) returns "Adresse".
            default -> "address";
        };
    }
}
