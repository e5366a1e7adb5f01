/*
 * Maps each listed language to a fixed word for picking an option, and falls back to the English
 * "choose" for any other. Callers use the single static INSTANCE, which is created when the class
 * loads. The protected constructor keeps code outside this package and its subclasses from making
 * more instances. textFor keeps no state, so the same language always gives the same text.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Phrase for option selection.
 */
public class ChoosePhrase extends LocalizedText {

    /**
     * The single, shared instance.
     * 
     * @invar | INSTANCE != null
     */
    public static final ChoosePhrase INSTANCE =
            new ChoosePhrase();

    /**
     * Creates the single instance.
     */
    protected ChoosePhrase () {
    }

    /**
     * Overrides the LocalizedText lookup with a plain switch on the enum constant; each branch
     * returns a literal, so no locale data is read at run time.
     */
    @Override
    public String textFor (Language language) {
        // Switching on a null language throws NullPointerException before any case is tried, so
        // callers must pass a real constant.
        switch (language) {
            case AF: return "kies";
            case AM: return "ይምረጡ";
            case AR: return "أختر";
            case BE: return "выбіраць";
            case BG: return "изберам";
            case CA: return "triar";
            case CS: return "Vybrat";
            case DA: return "vælge";
            case DE: return "wählen";
            case EL: return "επιλέγω";
            case ES: return "escoger";
            case ET: return "valima";
            case FA: return "انتخاب کنید";
            case FI: return "valita";
            case FR: return "choisir";
            case GA: return "roghnaigh";
            case HI: return "चुनें";
            case HR: return "izabrati";
            case HU: return "választ";
            case IN: return "memilih";
            case IS: return "velja";
            case IT: return "scegliere";
            case IW: return "בחר";
            case JA: return "選択";
            case KO: return "고르다";
            case LT: return "pasirinkti";
            case LV: return "izvēlēties";
            case MK: return "изберете";
            case MS: return "pilih";
            case MT: return "jagħżlu";
            case NL: return "Kiezen";
            case NO: return "velge";
            case PL: return "wybierać";
            case PT: return "escolher";
            case RO: return "alege";
            case RU: return "выберите";
            case SK: return "zvoliť";
            case SL: return "izbrati";
            case SQ: return "zgjedh";
            case SR: return "изабрати";
            case SV: return "välja";
            case SW: return "kuchagua";
            case TH: return "เลือก";
            case TL: return "piliin";
            case TR: return "Seç";
            case UK: return "вибирати";
            case VI: return "chọn";
            case ZH: return "选择";
            // Any Language constant without its own case above lands here and gets the English
            // word; a switch statement with a default does not force every constant to be listed.
            default: return "choose";
        }
    }

}
