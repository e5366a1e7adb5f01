package app.ui.labels;

import app.core.Language;

/**
 * Localized label for bank accounts, looked up by array position instead of a switch.
 */
public class BankAccountText extends LocalizedText {
    /* singleton */
    public static final BankAccountText INSTANCE = new BankAccountText();

    /**
     * The array needs one entry per Language constant, in the enum's declaration order. For
     * example, EN is the 11th entry, so it is returned only if Language.EN has ordinal 10.
     * Inserting or reordering a constant in Language shifts every later lookup. An ordinal of 49
     * or more throws ArrayIndexOutOfBoundsException, because there is no English fallback. A null
     * loc throws NullPointerException, and a new array is built on every call.
     */
    @Override
    public String textFor(Language loc) {
        // indexed by the language's ordinal
        return new String[] {
                "bank rekeninge",// AF (Afrikaans)
                "የባንክ ሂሳቦች",// AM (Amharic)
                "حسابات بنكية",// AR (Arabic)
                "банкаўскія рахункі",// BE (Belarusian)
                "банкови акаунти",// BG (Bulgarian)
                "comptes bancàries",// CA (Catalan)
                "bankovní účty",// CS (Czech)
                "bankkonti",// DA (Danish)
                "Bankkonten",// DE (German)
                "τραπεζικοί λογαριασμοί",// EL (Greek)
                "bank accounts",// EN (English)
                "cuentas bancarias",// ES (Spanish)
                "pangakontod",// ET (Estonian)
                "حساب های بانکی",// FA (Persian/Farsi)
                "pankkitilit",// FI (Finnish)
                "comptes bancaires",// FR (French)
                "Cuntais Bhainc",// GA (Irish)
                "बैंक खाते",// HI (Hindi)
                "bankovni računi",// HR (Croatian)
                "bankszámlák",// HU (Hungarian)
                "akun bank",// IN (Indonesian)
                "bankareikningar",// IS (Icelandic)
                "conto in banca",// IT (Italian)
                "חשבונות בנק",// IW (Hebrew)
                "銀行口座",// JA (Japanese)
                "은행 계좌",// KO (Korean)
                "banko sąskaitos",// LT (Lithuanian)
                "bankas konti",// LV (Latvian)
                "банкарски сметки",// MK (Macedonian)
                "akaun bank",// MS (Malay)
                "Kontijiet bankarji",// MT (Maltese)
                "bankrekeningen",// NL (Dutch)
                "bankkontoer",// NO (Norwegian)
                "konta bankowe",// PL (Polish)
                "contas bancárias",// PT (Portuguese)
                "conturi bancare",// RO (Romanian)
                "банковские счета",// RU (Russian)
                "bankové účty",// SK (Slovak)
                "bančni računi",// SL (Slovene)
                "llogari bankare",// SQ (Albanian)
                "банкарски рачуни",// SR (Serbian)
                "bankkonton",// SV (Swedish)
                "akaunti za benki",// SW (Swahili)
                "บัญชีธนาคาร",// TH (Thai)
                "Mga Account sa Bangko",// TL (Tagalog)
                "banka hesabı",// TR (Turkish)
                "банківські рахунки",// UK (Ukrainian)
                "Tài khoản ngân hàng",// VI (Vietnamese)
                "银行账户",// ZH (Chinese)
        }[loc.ordinal()];
    }
}
