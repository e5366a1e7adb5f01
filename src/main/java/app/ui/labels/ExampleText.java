/*
 * Returns the word for example in a given Language through a switch in textFor, with the English
 * word as the fallback for any constant left without a case. The single INSTANCE is the shared
 * entry point, and the method reads no state, so its answer depends on the argument alone.
 */
package app.ui.labels;

import app.core.Language;

public class ExampleText extends LocalizedText {
    /**
     * Made during class initialisation; the implicit public constructor does not stop other
     * instances from being created.
     */
    public static final ExampleText INSTANCE = new ExampleText();
    
    @Override
    public String textFor(Language language) {
        // A null argument throws NullPointerException here rather than reaching default. Several
        // constants map to one literal: ZH and JA return the same character, AR and FA the same
        // word, and MK, RU and SR all give пример.
        switch (language) {
            case AF: return "byvoorbeeld";
            case SQ: return "shembull";
            case AM: return "ለምሳሌ";
            case AR: return "مثال";
            case BE: return "прыклад";
            case BG: return "пример";
            case CA: return "exemple";
            case ZH: return "例";
            case HR: return "primjer";
            case CS: return "příklad";
            case DA: return "eksempel";
            case NL: return "voorbeeld";
            case ET: return "näide";
            case TL: return "halimbawa";
            case FI: return "esimerkki";
            case FR: return "exemple";
            case DE: return "Beispiel";
            case EL: return "παράδειγμα";
            case IW: return "דוגמא";
            case HI: return "उदाहरण";
            case HU: return "példa";
            case IS: return "dæmi";
            case IN: return "contoh";
            case GA: return "sampla";
            case IT: return "esempio";
            case JA: return "例";
            case KO: return "예";
            case LV: return "piemērs";
            case LT: return "pavyzdys";
            case MK: return "пример";
            case MS: return "contoh";
            case MT: return "eżempju";
            case NO: return "eksempel";
            case FA: return "مثال";
            case PL: return "przykład";
            case PT: return "exemplo";
            case RO: return "exemplu";
            case RU: return "пример";
            case SR: return "пример";
            case SK: return "príklad";
            case SL: return "primer";
            case ES: return "ejemplo";
            case SW: return "mfano";
            case SV: return "exempel";
            case TH: return "ตัวอย่าง";
            case TR: return "örnek";
            case UK: return "приклад";
            case VI: return "thí dụ";
            default: return "example";
        }
    }
}
