/*
 * Translates the word file for each Language with a switch and falls back to English for anything
 * else. Callers reach it through the shared INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "file" label.
 */
public class FileLabel extends LocalizedText {

    /**
     * The class declares no constructor, so its implicit public one lets any caller create more
     * instances. The sibling labels use protected constructors instead.
     */
    public static final FileLabel INSTANCE = new FileLabel();

    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException here. The case order is irrelevant to the
        // result.
        switch (language) {
            case AF: return "lêer";
            case AM: return "ፋይል";
            case AR: return "ملف";
            case CA: return "dossier";
            case DE: return "Datei";
            case EL: return "αρχείο";
            case ES: return "archivo";
            case PT: return "Arquivo";
            case FR: return "fichier";
            case GA: return "comhad";
            case JA: return "ファイル";
            case ZH: return "文件";
            case KO: return "파일";
            case NL: return "het dossier";
            case RU: return "файл";
            case BE: return "файл";
            case UK: return "файл";
            case RO: return "fişier";
            case TR: return "dosya";
            case CS: return "soubor";
            case SK: return "súbor";
            case HR: return "datoteka";
            case DA: return "fil";
            case NO: return "fil";
            case PL: return "plik";
            case SL: return "mapa";
            case LT: return "byla";
            case HI: return "फ़ाइल";
            case TH: return "ไฟล์";
            case TL: return "talaksan";
            case VI: return "tập tin";
            case FA: return "پرونده";
            case IW: return "קוֹבֶץ";
            case IS: return "skrá";
            case MS: return "fail";
            case ET: return "fail";
            case LV: return "fails";
            case MT: return "fajl";
            case SR: return "фајл";
            case SQ: return "skedar";
            case HU: return "fájl";
            case MK: return "датотека";
            case IN: return "mengajukan";
            case FI: return "tiedosto";
            case SV: return "fil";
            case BG: return "досие";
            // Covers every constant not listed above. For example, IT and SW have no case in this
            // switch and receive this English word rather than a translation.
            default: return "file";
        }
    }
}
