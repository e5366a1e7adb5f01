/*
 * Maps each supported Language to a fixed translation of "external application". textFor is the
 * only behaviour: it picks the string with an enum switch and returns the English phrase when no
 * case matches. The class holds no instance fields, so the shared INSTANCE can be used from
 * anywhere without setup or ordering between calls. Because textFor overrides LocalizedText, code
 * written against LocalizedText can show this label without knowing its concrete type.
 */
package app.ui.labels;

import app.core.Language;

public class ExternalApplicationLabel extends LocalizedText
{
    /**
     * Single shared instance. With the constructor protected, code outside this package and its
     * subclasses can only use this object.
     */
    public static final ExternalApplicationLabel INSTANCE = new ExternalApplicationLabel ();

    /**
     * Protected so that only this package and subclasses can create instances. A subclass could
     * still override textFor to change individual translations.
     */
    protected ExternalApplicationLabel () {}

    @Override
    public String textFor (Language language)
    {
        // Each case returns directly, so the order of the cases has no effect on the result.
        // Passing null throws NullPointerException at the switch instead of reaching the fallback
        // below.
        switch (language) {
            case AF: return "Eksterne toepassing";
            case AM: return "ውጫዊ ትግበራ";
            case AR: return "التطبيق الخارجي";
            case BE: return "знешняе прыкладанне";
            case BG: return "Външно приложение";
            case CA: return "aplicació externa";
            case CS: return "externí aplikace";
            case DA: return "Ekstern applikation";
            case DE: return "externe Anwendung";
            case EL: return "εξωτερική εφαρμογή";
            case ES: return "aplicación externa";
            case ET: return "väline rakendus";
            case FA: return "برنامه خارجی";
            case FI: return "ulkoinen sovellus";
            case FR: return "application externe";
            case GA: return "feidhmchlár seachtrach";
            case HI: return "बाह्य अनुप्रयोग";
            case HR: return "vanjska primjena";
            case HU: return "külső alkalmazás";
            case IN: return "aplikasi eksternal";
            case IS: return "Ytri umsókn";
            case IT: return "applicazione esterna";
            case IW: return "יישום חיצוני";
            case JA: return "外部アプリケーション";
            case KO: return "외부 응용 프로그램";
            case LT: return "Išorinė programa";
            case LV: return "ārēja lietojumprogramma";
            case MK: return "надворешна примена";
            case MS: return "aplikasi luaran";
            case MT: return "Applikazzjoni esterna";
            case NL: return "externe toepassing";
            case NO: return "Ekstern applikasjon";
            case PL: return "Zastosowanie zewnętrzne";
            case PT: return "aplicação externa";
            case RO: return "Aplicație externă";
            case RU: return "внешнее приложение";
            case SK: return "externá aplikácia";
            case SL: return "zunanja aplikacija";
            case SQ: return "aplikim i jashtëm";
            case SR: return "спољна апликација";
            case SV: return "extern applikation";
            case SW: return "Maombi ya nje";
            case TH: return "แอปพลิเคชันภายนอก";
            case TL: return "panlabas na aplikasyon";
            case TR: return "harici uygulama";
            case UK: return "Зовнішня програма";
            case VI: return "ứng dụng bên ngoài";
            case ZH: return "外用";
        }

        // Default for any Language constant without a case above, so textFor always yields a
        // non-null string for non-null input.
        return "external application";
    }
}
