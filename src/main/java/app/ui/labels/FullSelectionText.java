/*
 * Gives the phrase for a full selection in the requested Language; textFor switches over the
 * constants and returns the English phrase for any constant with no case. Each caller uses the
 * same INSTANCE, and since textFor keeps nothing between calls, one language yields the same
 * literal each time.
 */
package app.ui.labels;

import app.core.Language;

public class FullSelectionText extends LocalizedText {
    /**
     * Shared instance created at class initialisation; with no declared constructor the class
     * still exposes an implicit public one.
     */
    public static final FullSelectionText INSTANCE = new FullSelectionText();
    
    @Override
    public String textFor(Language language) {
        // Cases are listed alphabetically by constant name, which has no effect on lookup, since a
        // switch on an enum jumps straight to the matching label; a null language throws
        // NullPointerException before any label is tried.
        switch (language) {
            case AF: return "volle seleksie";
            case AM: return "ሙሉ ምርጫ";
            case AR: return "مجموعة كاملة";
            case BE: return "поўны выбар";
            case BG: return "пълна селекция";
            case CA: return "selecció completa";
            case CS: return "Úplná nabídka";
            case DA: return "fuld udvælgelse";
            case DE: return "vollständige Auswahl";
            case EL: return "πλήρη επιλογή";
            case ES: return "selección completa";
            case ET: return "täieliku valiku";
            case FA: return "انتخاب کامل";
            case FI: return "täydellinen valikoima";
            case FR: return "sélection complète";
            case GA: return "rogha iomlán";
            case HI: return "पूर्ण चयन";
            case HR: return "puni izbor";
            case HU: return "teljes választékát";
            case IN: return "pilihan penuh";
            case IS: return "fullt val";
            case IT: return "selezione completa";
            case IW: return "מבחר מלא";
            case JA: return "完全な選択";
            case KO: return "전체 선택";
            case LT: return "pilnas pasirinkimas";
            case LV: return "pilna atlase";
            case MK: return "целосна селекција";
            case MS: return "pilihan penuh";
            case MT: return "għażla sħiħa";
            case NL: return "volledige selectie";
            case NO: return "fullstendig utvalg";
            case PL: return "pełny wybór";
            case PT: return "seleção completa";
            case RO: return "selecție completă";
            case RU: return "полный выбор";
            case SK: return "úplná ponuka";
            case SL: return "polne izbire";
            case SQ: return "përzgjedhja e plotë";
            case SR: return "пуни избор";
            case SV: return "fullständigt urval";
            case SW: return "uteuzi kamili";
            case TH: return "เลือกเต็มรูปแบบ";
            case TL: return "buong seleksyon";
            case TR: return "tam seçim";
            case UK: return "повний вибір";
            case VI: return "lựa chọn đầy đủ";
            case ZH: return "全选";
            // Reached by every constant not named above, so a language without its own line here
            // shows the English phrase instead of failing.
            default: return "full selection";
        }
    }
}
