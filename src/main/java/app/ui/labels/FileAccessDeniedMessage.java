/*
 * Supplies a short sentence in each language telling the user that a file cannot be used because
 * access was refused, with an English sentence for languages that have no entry. Callers reach it
 * through the static INSTANCE, and textFor, which overrides LocalizedText, is its only method. No
 * constructor is declared, so Java provides a public no-argument one. The class holds no state and
 * builds no text at run time: each call hands back a string constant.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Label of file access denied message.
 */

public class FileAccessDeniedMessage extends LocalizedText {

	/**
	 * Generates singleton object
	 */

    public static final FileAccessDeniedMessage INSTANCE = new FileAccessDeniedMessage();

    /**
     * Obtains a localised label for the given locale
     *
     * @param language the locale for which the label is required
     * @return the localised label for the locale
     */

    @Override
    public String textFor(final Language language) {
        // Passing null is not allowed: a switch on a null enum reference throws
        // NullPointerException and never reaches the default sentence.
        switch (language) {
            // Each case returns its own complete sentence, so cases can be reordered freely; after
            // TL the remaining cases run in alphabetical order of their constant names. For
            // example, textFor(Language.NL) returns "het bestand is niet beschikbaar, toegang
            // geweigerd".
            case ZH:
                return "该文件不可用，无访问权限";
            case HI:
                return "फ़ाइल उपलब्ध नहीं है, से इनकार अनुमति";
            case ES:
                return "el archivo no está disponible, se deniega el permiso";
            case FR:
                return "le fichier est pas disponible, permission refusée";
            case AR:
                return "الملف غير متوفر، إذن رفض";
            case PT:
                return "o arquivo não está disponível, permissão negada";
            case RU:
                return "файл не доступен, отказано в разрешении";
            case JA:
                return "ファイルが使用できない、拒否された権限";
            case DE:
                return "Datei nicht verfügbar, Zugriff verweigert";
            case KO:
                return "파일을 사용할 수없는 거부 허가";
            case FA:
                return "فایل در دسترس نیست، اجازه رد";
            case IN:
                return "file tidak tersedia, izin ditolak";
            case TR:
                return "dosya mevcut değildir, izin vermedi";
            case VI:
                return "các tập tin không có sẵn, cho phép từ chối";
            case AM:
                return "ፋይሉ አይገኝም ውድቅ ፈቃድ";
            case CA:
                return "l'arxiu no està disponible, es denega el permís";
            case DA:
                return "filen ikke er tilgængelig, nægtet tilladelse";
            case BG:
                return "файлът не е на разположение, не разрешихте";
            case NO:
                return "filen ikke er tilgjengelig, nektet tillatelse";
            case FI:
                return "tiedosto ei ole käytettävissä, ei antanut lupaa";
            case HU:
                return "A fájl nem érhető el, megtagadta az engedélyt";
            case MS:
                return "fail tidak boleh didapati, keizinan ditolak";
            case EL:
                return "το αρχείο δεν είναι διαθέσιμο, αρνήθηκε την άδεια";
            case SV:
                return "filen inte är tillgänglig, nekas tillstånd";
            case CS:
                return "Soubor není k dispozici, odepřeno povolení";
            case SW:
                return "file haipatikani, haikutoa ruhusa";
            // TL has its own case in this class, so it does not fall back to the English sentence.
            case TL:
                return "ang file ay hindi magagamit, tinanggihan ng pahintulot";
            case AF:
                return "die lêer is nie beskikbaar, ontken toestemming";
            case BE:
                return "файл не даступны, адмоўлена ў дазволе";
            case ET:
                return "faili ei ole kättesaadav, eitas luba";
            case GA:
                return "Níl an comhad ar fáil, cead dhiúltú";
            case HR:
                return "datoteka nije dostupna, uskratio dozvolu";
            case IS:
                return "skráin er ekki í boði, neitað leyfi";
            case IT:
                return "il file non è disponibile, permesso negato";
            case IW:
                return "הקובץ אינו זמין, רשות נדחתה";
            case LT:
                return "failas nėra, paneigė leidimas";
            case LV:
                return "fails nav pieejams, liegta atļauja";
            case MK:
                return "на датотеката не е на располагање, негираше дозвола";
            case MT:
                return "il-fajl ma jkunx disponibbli, il-permess miċħuda";
            case NL:
                return "het bestand is niet beschikbaar, toegang geweigerd";
            case PL:
                return "plik nie jest dostępny, odmawia zezwolenia";
            case RO:
                return "fișierul nu este disponibil, permisiunea refuzată";
            case SK:
                return "Súbor nie je k dispozícii, odopreté povolenie";
            case SL:
                return "datoteka ni na voljo, zanikal dovoljenje";
            case SQ:
                return "skedari nuk është në dispozicion, leje mohuar";
            case SR:
                return "датотека није доступна, демантовао дозвола";
            case TH:
                return "ไฟล์ไม่สามารถใช้ได้อนุญาตปฏิเสธ";
            case UK:
                return "файл не доступний, відмовлено в дозволі";
            // Any Language constant not matched above gets this English sentence, which starts in
            // lower case and has no closing full stop, like most of the entries above.
            default:
                return "the file is not available, denied permission";
        }
    }
}
