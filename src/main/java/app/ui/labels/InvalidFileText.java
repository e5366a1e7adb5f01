/*
 * Returns the message telling the user a file is invalid, in the language requested, using one
 * shared INSTANCE and a switch of literal strings with an English fallback. Nothing is computed or
 * cached; each call just selects the literal for the given Language constant.
 */
package app.ui.labels;

import app.core.Language;

public class InvalidFileText extends LocalizedText {

    /**
     * Eagerly built shared instance; the implicit public constructor still lets other code create
     * more, though they behave identically since there is no state.
     */
    public static final InvalidFileText INSTANCE = new InvalidFileText();

    /**
     * Overrides the base class's textFor; the result is always one of the literals below, so it is
     * never null for a non-null argument.
     */
    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException at this switch; for any non-null constant, a
        // case either returns immediately or the switch exits to the fallback below.
        switch (language) {

            case AF:
                return "die lêer is ongeldig";
            case AM:
                return "ፋይሉ ልክ ያልሆነ ነው";
            case AR:
                return "الملف غير صالح";
            case BE:
                return "Твор з'яўляецца несапраўдным";
            case BG:
                return "му е невалиден";
            case CA:
                return "l'arxiu no és vàlid";
            case CS:
                return "Soubor je neplatný";
            // DA and NO map to the same string, so callers comparing the returned text cannot
            // distinguish them.
            case DA:
                return "filen er ugyldig";
            case DE:
                return "die Datei ist ungültig";
            case EL:
                return "το αρχείο δεν είναι έγκυρο";
            case ES:
                return "el archivo no es válido";
            case ET:
                return "fail on vigane";
            case FA:
                return "فایل نامعتبر است";
            case FI:
                return "tiedosto on virheellinen";
            case FR:
                return "le fichier est invalide";
            case GA:
                return "go bhfuil an comhad neamhbhailí";
            case HI:
                return "फ़ाइल अमान्य है";
            case HR:
                return "datoteka nije valjana";
            case HU:
                return "A fájl érvénytelen";
            case IN:
                return "file tidak valid";
            case IS:
                return "skrá er ógild";
            case IT:
                return "il file non è valido";
            case IW:
                return "הקובץ אינו תקף";
            case JA:
                return "ファイルが不正です";
            case KO:
                return "파일이 잘못되었습니다";
            case LT:
                return "failas yra neteisingas";
            case LV:
                return "fails ir nederīgs";
            case MK:
                return "датотека не е валиден";
            case MS:
                return "fail tidak sah";
            case MT:
                return "-fajl huwa invalidu";
            case NL:
                return "het bestand is ongeldig";
            case NO:
                return "filen er ugyldig";
            case PL:
                return "plik jest nieważny";
            case PT:
                return "o arquivo é inválido";
            case RO:
                return "fișierul este nevalid";
            case RU:
                return "файл является недействительным";
            case SK:
                return "Súbor je neplatný";
            case SL:
                return "datoteka je neveljavna";
            case SQ:
                return "skedari është i pavlefshëm";
            case SR:
                return "фајл је неважећи";
            case SV:
                return "filen är ogiltig";
            case SW:
                return "sio halali";
            case TH:
                return "ไฟล์ไม่ถูกต้อง";
            case TL:
                return "ang file ay hindi wasto";
            case TR:
                return "Dosya geçersiz";
            case UK:
                return "файл є недійсним";
            case VI:
                return "các tập tin không hợp lệ";
            case ZH:
                return "该文件是无效的";

        }
        // Used when the switch matched no case, because there is no default branch; a Language
        // constant with no case above yields exactly "the file is invalid" instead of an
        // exception.
        return "the file is invalid";
    }
}
