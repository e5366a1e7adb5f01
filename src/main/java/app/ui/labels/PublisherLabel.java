/*
 * Gives the word for "publisher" in a requested Language via one shared instance; a switch picks a
 * literal per constant and the default supplies the English fallback.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "Publisher" label
 */
public class PublisherLabel extends LocalizedText{

    /**
     * Shared instance created at class initialization, so callers can use it instead of
     * constructing their own.
     */
    public static final PublisherLabel instance = new PublisherLabel();

    /**
     * CA, ES, PT and RO have no case here, so textFor returns the default "editor" for them, as
     * for any other unlisted constant; a null language throws NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        switch (language){
            case AF: return "uitgewer";
            case AM: return "አታሚ";
            case AR: return "الناشر";
            case BE: return "выдавец";
            case BG: return "издател";
            case CS: return "Editor";
            case DA: return "udgiver";
            case DE: return "Editor";
            case EL: return "εκδότης";
            case ET: return "kirjastaja";
            case FA: return "ناشر";
            case FI: return "julkaisija";
            case FR: return "éditeur";
            case GA: return "foilsitheoir";
            case HI: return "प्रकाशक";
            case HR: return "izdavač";
            case HU: return "kiadó";
            case IN: return "penerbit";
            case IS: return "útgefandi";
            case IT: return "editore";
            // The backslash escapes the double quote, so the returned text holds a literal
            // quotation mark inside the word.
            case IW: return "מו\"ל";
            case JA: return "出版社";
            case KO: return "발행자";
            case LT: return "leidėjas";
            case LV: return "izdevējs";
            case MK: return "издавач";
            case MS: return "penerbit";
            case MT: return "pubblikatur";
            case NL: return "uitgever";
            case NO: return "utgiver";
            case PL: return "wydawca";
            case RU: return "издатель";
            case SK: return "vydavateľ";
            case SL: return "založnik";
            case SQ: return "botues";
            case SR: return "издавач";
            case SV: return "utgivare";
            case SW: return "mchapishaji";
            case TH: return "สำนักพิมพ์";
            case TL: return "tagapaglathala";
            case TR: return "yayımcı";
            case UK: return "видавець";
            case VI: return "nhà phát hành";
            case ZH: return "出版者";
            default: return "editor";
        }
    }

}
