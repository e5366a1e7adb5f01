package app.ui.labels;

import app.core.Language;

/**
 * Localized label for computer troubleshooting, looked up by position like BankAccountText. Both
 * arrays depend on the same Language order.
 */
public class TroubleshootText extends LocalizedText {
    /* singleton */
    public static final TroubleshootText INSTANCE = new TroubleshootText();

    /**
     * The 49 entries, at indices 0 to 48, must match Language's declaration order exactly. For
     * example, ZH is the last entry at index 48, so ZH must be the 49th constant. A constant added
     * with ordinal 49 or above makes this throw ArrayIndexOutOfBoundsException instead of falling
     * back to English. A constant inserted mid-enum silently shifts every label after it. A null
     * loc throws NullPointerException at loc.ordinal(), and the array is rebuilt on each call.
     */
    @Override
    public String textFor(Language loc) {
        // indexed by the language's ordinal
        return new String[] {
                "Rekenaarprobleemoplossing",// AF (Afrikaans)
                "የኮምፒተር መላ ፍለጋ",// AM (Amharic)
                "استكشاف الأخطاء وإصلاحها للكمبيوتر",// AR (Arabic)
                "Выпраўленне непаладак на кампутары",// BE (Belarusian)
                "компютърно отстраняване на неизправности",// BG (Bulgarian)
                "Resolució de problemes per ordinador",// CA (Catalan)
                "Odstraňování problémů s počítačem",// CS (Czech)
                "Computerfejlfinding",// DA (Danish)
                "Fehlerbehebung bei Computer",// DE (German)
                "Αντιμετώπιση προβλημάτων υπολογιστή",// EL (Greek)
                "computer troubleshooting",// EN (English)
                "Solución de problemas de la computadora",// ES (Spanish)
                "arvuti tõrkeotsing",// ET (Estonian)
                "عیب یابی رایانه",// FA (Persian/Farsi)
                "tietokoneen vianetsintä",// FI (Finnish)
                "dépannage informatique",// FR (French)
                "Fabhtcheartú ríomhaire",// GA (Irish)
                "कंप्यूटर समस्या निवारण",// HI (Hindi)
                "Rješavanje problema s računalom",// HR (Croatian)
                "Számítógépes hibaelhárítás",// HU (Hungarian)
                "Pemecahan masalah komputer",// IN (Indonesian)
                "Úrræðaleit tölvu",// IS (Icelandic)
                "Risoluzione dei problemi del computer",// IT (Italian)
                "פתרון בעיות במחשב",// IW (Hebrew)
                "コンピューターのトラブルシューティング",// JA (Japanese)
                "컴퓨터 문제 해결",// KO (Korean)
                "Kompiuterio trikčių šalinimas",// LT (Lithuanian)
                "datoru problēmu novēršana",// LV (Latvian)
                "Компјутерска смена на проблеми",// MK (Macedonian)
                "Penyelesaian masalah komputer",// MS (Malay)
                "Issolvi l-problemi tal-kompjuter",// MT (Maltese)
                "Problemen met computeroplossing",// NL (Dutch)
                "Feilsøking av datamaskiner",// NO (Norwegian)
                "Rozwiązywanie problemów komputerowych",// PL (Polish)
                "Solução de problemas de computador",// PT (Portuguese)
                "Depanare computerizată",// RO (Romanian)
                "Устранение неполадок в компьютере",// RU (Russian)
                "riešenie problémov s počítačom",// SK (Slovak)
                "Odpravljanje težav z računalnikom",// SL (Slovene)
                "Zgjidhja e problemeve në kompjuter",// SQ (Albanian)
                "Решавање проблема са рачунаром",// SR (Serbian)
                "felsökning av dator",// SV (Swedish)
                "utatuzi wa kompyuta",// SW (Swahili)
                "การแก้ไขปัญหาคอมพิวเตอร์",// TH (Thai)
                "Pag -aayos ng computer",// TL (Tagalog)
                "Bilgisayar Sorun Giderme",// TR (Turkish)
                "Усунення несправностей на комп’ютері",// UK (Ukrainian)
                "Xử lý sự cố máy tính",// VI (Vietnamese)
                "计算机故障排除"// ZH (Chinese)
        }[loc.ordinal()];
    }
}
