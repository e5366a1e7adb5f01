/*
 * Returns the word for text in a Language through one switch in textFor, with English as the
 * fallback and INSTANCE as the shared object. Its case list is shorter than those of the sibling
 * labels. CA, CS, RO, SK and SV have no case here, so for those languages this label comes out in
 * English.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "text" label; English is the fallback for any other language.
 */
public class TextLabel extends LocalizedText {

    /**
     * Built once at class initialization. It has no fields, so sharing it carries no state.
     */
    public static final TextLabel INSTANCE = new TextLabel();

    /**
     * Public, though any new instance returns the same strings as INSTANCE.
     */
    public TextLabel() {
    }

    @Override
    public String textFor(final Language language) {
        // A null language throws NullPointerException from the switch before any case or the
        // default. The cases are not in strict alphabetical order (AM comes before AR), which has
        // no effect because each constant matches at most one case.
        switch (language) {
            case AF:
                return "teks";
            case AM:
                return "ጽሑፍ";
            case AR:
                return "نص";
            case BE:
                return "тэкст";
            case BG:
                return "текст";
            case DA:
                return "tekst";
            case DE:
                return "Text";
            case EL:
                return "κείμενο";
            case ES:
                return "texto";
            case ET:
                return "tekst";
            case FA:
                return "متن";
            case FI:
                return "teksti";
            case FR:
                return "texte";
            case GA:
                return "téacs";
            case HI:
                return "टेक्स्ट";
            case HR:
                return "tekst";
            case HU:
                return "szöveg";
            case IN:
                return "teks";
            case IS:
                return "texti";
            case IT:
                return "testo";
            case IW:
                return "טֶקסט";
            case JA:
                return "テキスト";
            case KO:
                return "본문";
            case LT:
                return "tekstas";
            case LV:
                return "teksts";
            case MK:
                return "текст";
            case MS:
                return "teks";
            case MT:
                return "test";
            case NL:
                return "tekst";
            case NO:
                return "tekst";
            case PL:
                return "tekst";
            case PT:
                return "texto";
            case RU:
                return "текст";
            case SL:
                return "besedilo";
            case SQ:
                return "tekst";
            case SR:
                return "текст";
            case SW:
                return "Nakala";
            case TH:
                return "ข้อความ";
            case TL:
                return "teksto";
            case TR:
                return "Metin";
            case UK:
                return "текст";
            case VI:
                return "bản văn";
            case ZH:
                return "文本";
            // Returns English for every Language constant without a case above.
            default:
                return "text";
        }
    }
}
