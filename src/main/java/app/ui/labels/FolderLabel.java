/*
 * Gives the word for folder in each supported language through a stateless lookup on the shared
 * INSTANCE. textFor switches on the Language constant and returns a literal, falling back to
 * English for any constant without an arm.
 */
package app.ui.labels;

import app.core.Language;

public class FolderLabel extends LocalizedText {
    /**
     * Shared instance. With no declared constructor the implicit public one remains, but every
     * instance behaves the same.
     */
    public static final FolderLabel INSTANCE = new FolderLabel();

    @Override
    public String textFor(Language language) {
        // Some arms list two constants: BE and BG both get one word, and CA and ES another. A null
        // argument throws NullPointerException from the switch.
        return switch (language) {
            case AF -> "gids";
            case AM -> "አቃፊ";
            case AR -> "مجلد";
            case BE, BG -> "папка";
            case CA, ES -> "carpeta";
            case CS -> "složka";
            case DE -> "Ordner";
            case EL -> "ντοσιέ";
            case ET -> "kausta";
            case FA -> "پوشه";
            case FI -> "kansio";
            case FR -> "dossier";
            case GA -> "fillteán";
            case HI -> "फ़ोल्डर";
            case HR -> "mapa";
            case HU -> "mappa";
            case IN -> "map";
            case IS -> "mappa";
            case IT -> "cartella";
            case IW -> "תיקייה";
            case JA -> "フォルダ";
            case KO -> "폴더";
            case LT -> "aplankas";
            case LV -> "mape";
            case MK -> "папка";
            case NL -> "map";
            case NO -> "mappe";
            case PL -> "Folder";
            case PT -> "pasta";
            case RO -> "pliant";
            case RU -> "папка";
            case SK -> "zložka";
            case SL -> "mapa";
            case SQ -> "dosje";
            case SR -> "фасцикла";
            case SV -> "mapp";
            case TH -> "โฟลเดอร์";
            case TL -> "polder";
            case TR -> "Klasör";
            case UK -> "папка";
            case VI -> "thư mục";
            case ZH -> "文件夹";
            // DA, MS, MT and SW have no arm here, so they, like any other unlisted constant,
            // receive "folder".
            default -> "folder";
        };
    }
}
