/*
 * Supplies a full sentence, in each display language, reporting that a file can't be written,
 * through one shared, stateless instance. A switch expression returns a fixed message per Language
 * constant, with an English fallback. The text has no placeholder, so the message never names the
 * file; callers that want the path shown must add it themselves.
 */
package app.ui.labels;

import app.core.Language;

public class FileWriteErrorLabels extends LocalizedText {

    /**
     * A single shared instance; there are no fields to keep apart between callers.
     */
    public static final FileWriteErrorLabels INSTANCE = new FileWriteErrorLabels();

    /**
     * Returns the message as a string literal, so repeated calls give the same reference. A null
     * language throws NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        // The formatter markers sit inside the switch body and bracket every case, including the
        // default. Keep new cases between them so the one-line-per-case layout stays put.
        return switch (language) {
            // @format:off
            case AF -> "die lêer kan nie geskryf word";
            case AM -> "ፋይሉ የተጻፈ ሊሆን አይችልም";
            case AR -> "الملف لا يمكن كتابة";
            case BE -> "файл не можа быць запісаны";
            case BG -> "файлът не може да бъде записано";
            case CA -> "l'arxiu no es pot escriure";
            case CS -> "Soubor nelze zapsat";
            case DA -> "filen kan ikke skrives";
            case DE -> "die Datei kann nicht geschrieben werden";
            case EL -> "το αρχείο δεν μπορεί να γραφτεί";
            case ES -> "el archivo no se puede escribir";
            case ET -> "faili ei saa kirjutada";
            case FA -> "فایل قابل نوشتن نیستند";
            case FI -> "tiedostoa ei voida kirjoittaa";
            case FR -> "le fichier ne peut pas être écrit";
            case GA -> "Ní féidir an comhad a scríobh";
            case HI -> "फ़ाइल लिखा नहीं किया जा सकता";
            case HR -> "datoteka ne može biti napisan";
            case HU -> "A fájl nem lehet leírni";
            case IN -> "file tidak dapat ditulis";
            case IS -> "skrá er ekki hægt að skrifa";
            case IT -> "il file non può essere scritto";
            case IW -> "הקובץ לא יכול להיות כתוב";
            case JA -> "ファイルを書き込むことができません";
            case KO -> "파일은 기록 할 수 없습니다";
            case LT -> "failas negali būti parašyta";
            case LV -> "failu nevar ierakstīt";
            case MK -> "на датотеката не може да се запише";
            case MS -> "fail tidak boleh ditulis";
            case MT -> "-fajl ma jistgħu jinkitbu";
            case NL -> "het bestand kan niet worden geschreven";
            case NO -> "filen kan ikke skrives";
            case PL -> "plik nie może być zapisany";
            case PT -> "o arquivo não pode ser escrito";
            case RO -> "fișierul nu poate fi scris";
            case RU -> "файл не может быть записан";
            case SK -> "Súbor sa nedá zapísať";
            case SL -> "datoteka ne more biti napisana";
            case SQ -> "skedari nuk mund të shkruhet";
            case SR -> "фајл не може бити написан";
            case SV -> "filen kan inte skrivas";
            case SW -> "faili haiwezi kuandikwa";
            case TH -> "ไฟล์ไม่สามารถเขียนได้";
            case TL -> "ang file ay hindi maaaring nakasulat na";
            case TR -> "Dosya yazılamaz";
            case UK -> "файл не може бути записаний";
            case VI -> "các tập tin không thể được viết";
            case ZH -> "该文件无法写入";
            // EN has no case, so English output comes from this fallback. Any other constant
            // missing above also lands here.
            default -> "the file can't be written";
            // @format:on
        };
    }
}
