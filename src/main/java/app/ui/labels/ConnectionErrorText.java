/*
 * Supplies the label for an online connection error in the language the caller asks for, mapping
 * each Language constant to a fixed string through one switch expression. Callers go through the
 * shared INSTANCE and call textFor. The class keeps no state, so calls need no set order, and any
 * constant without its own case gets the English wording.
 */
package app.ui.labels;

import app.core.Language;

public class ConnectionErrorText extends LocalizedText {

    /**
     * Single shared instance. The class holds no fields, so it behaves the same as any other
     * instance made through the implicit public constructor.
     */
    public static final ConnectionErrorText INSTANCE = new ConnectionErrorText();

    @Override
    public String textFor(Language language) {
        // This is a switch expression, so each arrow case yields its string directly with no
        // fall-through. A null language makes the switch throw NullPointerException instead of
        // reaching the default.
        return switch (language) {
            case AF -> "aanlyn verbinding fout"; // Afrikaans
            case AM -> "የመስመር ግንኙነት ስህተት"; // Amharic
            case AR -> "خطأ في الاتصال عبر الإنترنت"; // Arabic
            case BE -> "онлайн памылка злучэння"; // Belarusian
            case BG -> "онлайн грешка връзка"; // Bulgarian
            case CA -> "error de connexió en línia"; // Catalan
            case CS -> "Online Chyba připojení"; // Czech
            case DA -> "online-forbindelse fejl"; // Danish
            case DE -> "Online-Verbindungsfehler"; // German
            case EL -> "σε απευθείας σύνδεση σφάλμα σύνδεσης"; // Greek
            case ES -> "error de conexión en línea"; // Spanish
            case ET -> "online-ühendus viga"; // Estonian
            case FA -> "خطا در اتصال آنلاین"; // Persian
            case FI -> "verkkoyhteyden virheestä"; // Finnish
            case FR -> "Erreur de connexion en ligne"; // French
            case GA -> "Earráid nasc ar líne"; // Irish
            case HI -> "ऑनलाइन कनेक्शन त्रुटि"; // Hindi
            case HR -> "online greška veza"; // Croatian
            case HU -> "online kapcsolati hiba"; // Hungarian
            case IN -> "Kesalahan koneksi online"; // Indonesian (as in Java)
            case IS -> "online tengingu villa"; // Icelandic
            case IT -> "Errore di connessione online"; // Italian
            case IW -> "שגיאת חיבור מקוון"; // Hebrew
            case JA -> "オンライン接続エラー"; // Japanese
            case KO -> "온라인 연결 오류"; // Korean
            case LT -> "Prisijungė ryšio klaida"; // Lithuanian
            case LV -> "interneta savienojuma kļūda"; // Latvian
            case MK -> "онлајн грешка врска"; // Macedonian
            case MS -> "Ralat sambungan talian"; // Malay
            case MT -> "Żball konnessjoni onlajn"; // Maltese
            case NL -> "online verbindingsfout"; // Dutch
            case NO -> "online tilkoblingsfeil"; // Norwegian
            case PL -> "Błąd połączenia on-line"; // Polish
            case PT -> "erro de conexão on-line"; // Portuguese
            case RO -> "Eroare de conexiune on-line"; // Romanian
            case RU -> "онлайн ошибка соединения"; // Russian
            case SK -> "Online Chyba pripojenia"; // Slovak
            case SL -> "spletu Napaka povezave"; // Slovenian
            case SQ -> "Online gabim lidhje"; // Albanian
            case SR -> "еррор веза"; // Serbian
            case SV -> "online-anslutning fel"; // Swedish
            case SW -> "online uhusiano na makosa"; // Swahili
            case TH -> "ข้อผิดพลาดการเชื่อมต่อออนไลน์"; // Thai
            case TL -> "online error sa koneksyon"; // Filipino (Tagalog)
            case TR -> "Online bağlantı hatası"; // Turkish
            case UK -> "онлайн помилка з'єднання"; // Ukrainian
            case VI -> "lỗi kết nối trực tuyến"; // Vietnamese
            case ZH -> "网络连接错误"; // Chinese (Simplified)
            // Catches every constant not named above. A Language value added later compiles
            // without touching this class and shows this English text until it gets its own case.
            default -> "online connection error"; // English default
        };
    }
}
