/*
 * Supplies the copy-to-clipboard caption for each Language through one switch, returning English
 * for any constant without its own case. A single shared instance is meant for callers, while the
 * protected constructor leaves room for subclasses to override textFor.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "Copy to Clipboard" label.
 */
public class CopyToClipboardLabel extends LocalizedText {

    /**
     * Shared instance that callers use instead of constructing their own.
     */
    public static final CopyToClipboardLabel INSTANCE = new CopyToClipboardLabel();

    @Override
    public String textFor(Language language) {
        // Switching on a null language throws NullPointerException before any case is tested. Case
        // order has no effect on the result, so a new case can go anywhere above default without
        // changing the others.
        switch (language) {
            case AF: return "Kopieer na knipbord";
            case AM: return "ወደ ቅንጥብ ሰሌዳ ይቅዱ";
            case AR: return "نسخ إلى الحافظة";
            case DE: return "in die Zwischenablage kopieren";
            case EL: return "Αντιγραφή στο πρόχειρο";
            case ES: return "copiar al portapapeles";
            case PT: return "copiar para área de transferência";
            case FR: return "copier dans le presse-papier";
            case JA: return "クリップボードにコピー";
            case ZH: return "复制到剪贴板";
            case KO: return "클립 보드에 복사";
            case NL: return "Kopieer naar klembord";
            case RU: return "скопировать в буфер обмена";
            case BE: return "копія ў буфер абмену";
            case UK: return "Копіювати в буфер обміну";
            case IT: return "copia negli appunti";
            case RO: return "copiați în clipboard";
            case TR: return "panoya kopyala";
            case CS: return "zkopírovat do schránky";
            case SK: return "skopírovať do schránky";
            case HR: return "kopirati u međuspremnik";
            case DA: return "Kopier til udklipsholder";
            case NO: return "kopiere til utklippstavle";
            case PL: return "skopiuj do schowka";
            case SL: return "kopirati v odložišče";
            case LT: return "nukopijuoti į iškarpinę";
            case HI: return "क्लिपबोर्ड पर कॉपी करें";
            case TH: return "คัดลอกไปยังคลิปบอร์ด";
            case SW: return "Nakili kwenye clipboard";
            case TL: return "Kopyahin sa clipboard";
            case BG: return "копиране в клипборда";
            case SV: return "Kopiera till urklipp";
            case VI: return "sao chép vào clipboard";
            case FA: return "کپی به کلیپ بورد";
            case IW: return "העתק ללוח";
            case IS: return "Afritaðu á klemmuspjaldið";
            case MS: return "Salin ke Clipboard";
            case ET: return "kopeerida lõikelauale";
            case LV: return "kopēt starpliktuvē";
            case MT: return "Ikkopja lil Clipboard";
            case SR: return "Копирајте у међуспремник";
            case SQ: return "kopjoni në clipboard";
            case HU: return "másolja a vágólapra";
            case MK: return "Копирај во таблата со исечоци";
            case IN: return "menyalin ke clipboard";
            case FI: return "Kopioi leikepöydälle";
            case GA: return "Cóipeáil go dtí an ghearrthaisce";
            case CA: return "copiar al portapapers";
            // Any constant with no case above, including any constant added to Language later,
            // gets this lowercase English text instead of an error.
            default: return "copy to clipboard";
        }
    }

    /**
     * Protected, so only code in the same package or a subclass can construct one. Subclasses can
     * still extend this class and override textFor to change individual captions.
     */
    protected CopyToClipboardLabel() {
    }
}
