/*
 * Maps a Language constant to the label text for file paths with a switch that has one case per
 * handled language, and returns English for any constant without a case. The class keeps no state,
 * so the shared INSTANCE gives the same result as any other instance.
 */
package app.ui.labels;

import app.core.Language;

public class FilePathsLabel extends LocalizedText {
    /**
     * Shared instance for callers to reuse; the class has no fields, so one object is enough.
     */
    public static final FilePathsLabel INSTANCE = new FilePathsLabel();

    /**
     * Each call reads the text straight from the switch, with no caching or formatting, so
     * textFor(DE) returns "Dateipfade" every time.
     */
    @Override
    public String textFor(Language language) {
        // A null language makes this enum switch throw NullPointerException instead of reaching
        // default.
        return switch (language) {
            case AF -> "lêer paaie";
            case AR -> "مسارات الملفات";
            case DA -> "filstier";
            case DE -> "Dateipfade";
            case ES -> "rutas de archivos";
            case FR -> "chemins de fichiers";
            case HI -> "फ़ाइल पथ";
            case IT -> "percorsi di file";
            case JA -> "ファイルパス";
            case KO -> "파일 경로";
            case NL -> "bestandspaden";
            case NO -> "filbaner";
            case PT -> "caminhos de arquivo";
            case RU -> "пути к файлам";
            case SV -> "filsökvägar";
            case SW -> "njia faili";
            case VI -> "đường dẫn tập tin";
            case MS -> "laluan fail";
            case FA -> "مسیر فایل";
            case TL -> "mga path ng file";
            case ZH -> "文件路径";
            case FI -> "tiedostopolut";
            case PL -> "ścieżki plików";
            case EL -> "διαδρομές των αρχείων";
            case CS -> "cesty k souborům";
            case RO -> "căi de fișier";
            case HU -> "fájlútvonalakat";
            case BE -> "шляху да файлаў";
            case BG -> "файлови пътища";
            case UK -> "шляхи до файлів";
            case SR -> "филе стазе";
            case TR -> "dosya yolları";
            case HR -> "file staze";
            case SL -> "datotek poti";
            case MK -> "датотека патеки";
            case LT -> "failų takai";
            case LV -> "failu ceļus";
            case ET -> "failiteedest";
            case SK -> "cesty k súborom";
            case GA -> "cosáin comhad";
            case SQ -> "shtigjet fotografi";
            case CA -> "rutes d'arxius";
            case IS -> "skrá brautir";
            case MT -> "fajl mogħdijiet";
            case TH -> "เส้นทางแฟ้ม";
            case IW -> "נתיבי קובץ";
            case AM -> "የፋይል ዱካዎች";
            case IN -> "path file";
            // Taken by every constant that has no case above, so textFor returns "file paths" for
            // it.
            default -> "file paths";
        };
    }
}
