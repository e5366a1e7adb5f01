/*
 * Returns the word for documents in each Language via a switch, falling back to English for
 * constants without a case. Callers share the single INSTANCE, and the protected constructor
 * limits construction to the package and subclasses.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "documents" label.
 */
public class DocumentsLabel extends LocalizedText {

    public static final DocumentsLabel INSTANCE = new DocumentsLabel();

    @Override
    public String textFor(Language language) {
        // A null language makes this switch throw NullPointerException. The order of the cases
        // does not matter.
        switch (language) {
            case AF: return "dokumente";
            case AM: return "ሰነዶች";
            case AR: return "مستندات";
            case DE: return "Unterlagen";
            case EL: return "έγγραφα";
            case ES: return "documentos";
            case PT: return "documentos";
            case JA: return "ドキュメント";
            case ZH: return "文件";
            case KO: return "서류";
            case NL: return "documenten";
            case RU: return "документы";
            case BE: return "дакументы";
            case UK: return "документи";
            case IT: return "documenti";
            case RO: return "documente";
            case TR: return "evraklar";
            case CS: return "dokumenty";
            case SK: return "Dokumenty";
            case HR: return "dokumenti";
            case DA: return "Dokumenter";
            case NO: return "dokumenter";
            case PL: return "dokumenty";
            case SL: return "dokumenti";
            case LT: return "dokumentai";
            case HI: return "दस्तावेजों";
            case TH: return "เอกสาร";
            case SW: return "hati";
            case TL: return "mga dokumento";
            case VI: return "các tài liệu";
            case FA: return "اسناد";
            case IW: return "מסמכים";
            case IS: return "skjöl";
            case MS: return "dokumen";
            case ET: return "dokumente";
            case LV: return "dokumenti";
            case MT: return "dokumenti";
            case SR: return "документи";
            case SQ: return "dokumentet";
            case HU: return "dokumentumok";
            case MK: return "документи";
            case IN: return "dokumen";
            case FI: return "asiakirjat";
            case GA: return "doiciméid";
            case SV: return "dokument";
            case BG: return "документи";
            // Returned for every constant not listed above. For example, FR and CA have no case
            // here, so they get this English word, although both have their own text in the
            // copy-to-clipboard label.
            default: return "documents";
        }
    }

    /**
     * Protected: outside this package, only subclasses can construct an instance.
     */
    protected DocumentsLabel() {
    }
}
