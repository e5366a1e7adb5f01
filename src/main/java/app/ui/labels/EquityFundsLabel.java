package app.ui.labels;

import app.core.Language;

/**
 * A label that displays 'equity funds'.
 *
 * A shared instance is available as {@link #INSTANCE}.
 */
public class EquityFundsLabel extends LocalizedText {

    /**
     * Shared instance. The class holds no state, so one instance serves every caller.
     */
    public static final EquityFundsLabel INSTANCE = new EquityFundsLabel();

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // Indexed by Language ordinal, so the order here must match the declaration order of
        // Language exactly (AF at 0, EN at 10, ZH at 48). A mismatch returns another language's
        // text without any error.
        String[] labels = {
            "aandelefondse", // AF
            "የእኩልነት ገንዘብ", // AM
            "صناديق الأسهم", // AR
            "Сродкі капіталу", // BE
            "фондове за собствен капитал", // BG
            "fons patrimonials", // CA
            "akciové fondy", // CS
            "Egenkapitalfonde", // DA
            "Eigenkapitalfonds", // DE
            "μετοχικά κεφάλαια", // EL
            "equity funds", // EN
            "fondos de capital", // ES
            "aktsiafondid", // ET
            "بودجه عدالت", // FA
            "osakerahastot", // FI
            "fonds de capitaux propres", // FR
            "cistí cothromais", // GA
            "इक्विटी फ़ंड", // HI
            "kapitalni fondovi", // HR
            "részvényalapok", // HU
            "dana ekuitas", // IN
            "hlutabréfasjóðir", // IS
            "fondi azionari", // IT
            "קרנות הון", // IW
            "エクイティファンド", // JA
            "주식 자금", // KO
            "nuosavybės fondai", // LT
            "kapitāla fondi", // LV
            "Фондови за капитал", // MK
            "dana ekuiti", // MS
            "fondi ta 'ekwità", // MT
            "aandelenfondsen", // NL
            "egenkapitalfond", // NO
            "fundusze kapitałowe", // PL
            "fundos de ações", // PT
            "fonduri de capitaluri proprii", // RO
            "Фонды акций", // RU
            "vlastné prostriedky", // SK
            "Sredstva za kapital", // SL
            "fondet e kapitalit neto", // SQ
            "Капитална средства", // SR
            "aktiefonder", // SV
            "fedha za usawa", // SW
            "กองทุนหุ้น", // TH
            "Mga pondo ng equity", // TL
            "özkaynak fonları", // TR
            "Фонди власного капіталу", // UK
            "quỹ đầu tư", // VI
            "股票基金", // ZH
        };
        // A null language throws NullPointerException. Any ordinal beyond 48 throws
        // ArrayIndexOutOfBoundsException.
        return labels[language.ordinal()];
    }
}
