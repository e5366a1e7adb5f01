/*
 * Supplies the phrase "no available application" in the requested Language, as a fixed string per
 * listed constant with English as the fallback. Callers reach it through INSTANCE and call
 * textFor. Nothing is cached or stored, so each call re-runs the switch and the answer depends
 * only on the argument. Unlike the single-word labels beside it, these values are whole phrases,
 * and they are returned exactly as written with no trimming or case change.
 */
package app.ui.labels;

import app.core.Language;

/**
 * LocalizedText subclass with no fields; textFor is its whole behavior.
 */
public class NoAppText extends LocalizedText {

    /**
     * Shared instance; creating another would give the same results because no state is declared
     * here.
     */
    public static final NoAppText INSTANCE = new NoAppText();

    /**
     * textFor(Language.KO) returns "사용 가능한 응용 프로그램이 없습니다", and a constant with no case returns "no
     * available application". A null argument throws NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        // Each of the 48 cases returns directly, so no case falls through into the next.
        switch (language) {

            case SQ:
                return "nuk ka aplikim në dispozicion";
            case AF:
                return "geen beskikbaar aansoek";
            case AM:
                return "ምንም የሚገኝ ትግበራ";
            case AR:
                return "أي تطبيق متاح";
            case BE:
                return "няма прыкладанне даступна";
            case BG:
                return "Няма налично приложение";
            case CA:
                return "cap aplicació disponible";
            case ZH:
                return "没有可用的应用程序";
            case HR:
                return "nije dostupan program";
            case CS:
                return "není k dispozici aplikace";
            case DA:
                return "ingen tilgængelige ansøgning";
            case NL:
                return "geen beschikbare applicatie";
            case ET:
                return "no saadaval taotluse";
            case TL:
                return "Walang magagamit na application";
            case FI:
                return "ei käytettävissä sovellus";
            // Strings are used verbatim, and their first letters are not cased consistently: FR
            // yields lowercase "aucune application disponible" while DE yields "Keine Anwendung
            // verfügbar". A caller needing uniform casing must adjust the text itself.
            case FR:
                return "aucune application disponible";
            case DE:
                return "Keine Anwendung verfügbar";
            case EL:
                return "Δεν υπάρχει διαθέσιμη εφαρμογή";
            case IW:
                return "אין יישום זמין";
            case HI:
                return "उपलब्ध आवेदन";
            case HU:
                return "nem elérhető alkalmazás";
            case IS:
                return "nei boði umsókn";
            case IN:
                return "ada aplikasi yang tersedia";
            case GA:
                return "aon iarratas ar fáil";
            case IT:
                return "nessuna applicazione disponibile";
            case JA:
                return "使用可能なアプリケーションません";
            case KO:
                return "사용 가능한 응용 프로그램이 없습니다";
            case LV:
                return "nav pieejams pieteikums";
            case LT:
                return "jokios paraiškos";
            case MK:
                return "не е достапна апликација";
            case MS:
                return "tiada permohonan boleh didapati";
            case MT:
                return "ebda applikazzjoni disponibbli";
            case NO:
                return "ingen tilgjengelig program";
            case FA:
                return "هیچ نرم افزار در دسترس";
            case PL:
                return "no aplikacja dostępna";
            case PT:
                return "nenhum aplicativo disponível";
            case RO:
                return "Nicio aplicație disponibilă";
            case RU:
                return "нет приложение доступно";
            case SR:
                return "не доступно апликација";
            case SK:
                return "nie je k dispozícii aplikácia";
            case SL:
                return "ni na voljo aplikacija";
            case ES:
                return "ninguna aplicación disponible";
            case SW:
                return "hakuna programu inayopatikana";
            case SV:
                return "ingen ansökan tillgänglig";
            case TH:
                return "ไม่มีแอปพลิเคใช้ได้";
            case TR:
                return "Hiçbir mevcut uygulama";
            case UK:
                return "немає додаток доступний";
            case VI:
                return "không có ứng dụng có sẵn";

            // Catches every constant not listed above and returns the English phrase.
            default:
                return "no available application";
        }
    }
}
