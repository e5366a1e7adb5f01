/*
 * Returns, for a given Language, a fixed question asking whether the user wants a better app, one
 * literal per switch case, with English as the fallback. Callers use the shared INSTANCE and call
 * textFor each time the text is needed. Nothing is cached or stored, so the result depends only on
 * the argument.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A class for translation of the label {@code "you want a better app?"} into all available languages.
 */
public class BetterAppPrompt extends LocalizedText {

    /**
     * Single shared instance; since the constructor is protected, code outside this package and
     * outside subclasses has to go through this field.
     */
    public static final BetterAppPrompt INSTANCE = new BetterAppPrompt();

    /**
     * Protected and empty: there is no state to set up, and the access level keeps outside callers
     * from creating copies while still letting subclasses extend the class.
     */
    protected BetterAppPrompt() {

    }

    @Override
    public String textFor(final Language language) {

        // A null language makes this enum switch throw NullPointerException before any case is
        // tried.
        switch (language) {
            case AF:
                return "jy 'n beter app wil?";
            case AM:
                return "እርስዎ የተሻለ መተግበሪያ ይፈልጋሉ?";
            case AR:
                return "كنت ترغب في التطبيق أفضل؟";
            case BE:
                return "Вы хочаце лепш дадатак?";
            case BG:
                return "искате по-добро приложение?";
            case CA:
                return "desitja una millor aplicació?";
            case CS:
                return "Chcete lepší aplikaci?";
            case DA:
                return "du vil have en bedre app?";
            case DE:
                return "Sie wollen die App verbessern?";
            case EL:
                return "θέλετε μια καλύτερη εφαρμογή;";
            case ES:
                return "desea una mejor aplicación?";
            case ET:
                return "soovite paremat rakendust?";
            case FA:
                return "شما می خواهید یک برنامه بهتر است؟";
            case FI:
                return "haluat paremman app?";
            case FR:
                // The space before the question mark is part of the literal; each string carries
                // its own final punctuation, so callers should not append another mark.
                return "vous voulez une meilleure application ?";
            case GA:
                return "mian leat a app níos fearr?";
            case HI:
                return "आप एक बेहतर एप्लिकेशन करना चाहते हैं?";
            case HR:
                return "Želite bolju aplikaciju?";
            case HU:
                return "szeretne egy jobb app?";
            case IN:
                return "Anda ingin aplikasi yang lebih baik?";
            case IS:
                return "þú vilt betri app?";
            case IT:
                return "si vuole un app migliore?";
            case IW:
                return "אתה רוצה אפליקציה טובה יותר?";
            case JA:
                // JA and ZH end with a full-width question mark rather than the ASCII one, so code
                // that trims or checks the last character must handle both.
                return "あなたは、より良いアプリをしたいですか？";
            case KO:
                return "당신은 더 나은 응용 프로그램을 원하는?";
            case LT:
                return "norite geriau programą?";
            case LV:
                return "jūs vēlaties labāku app?";
            case MK:
                return "сакате подобро стан?";
            case MS:
                return "anda ingin aplikasi yang lebih baik?";
            case MT:
                return "inti tixtieq app aħjar?";
            case NL:
                return "wil je een betere app?";
            case NO:
                return "du ønsker en bedre app?";
            case PL:
                return "chcesz lepiej aplikację?";
            case PT:
                return "você quer uma aplicação melhor?";
            case RO:
                return "doriți o aplicație mai bună?";
            case RU:
                return "Вы хотите лучше приложение?";
            case SK:
                return "Chcete lepšie aplikáciu?";
            case SL:
                return "hočeš boljšo aplikacijo?";
            case SQ:
                return "ju doni një app mirë?";
            case SR:
                return "желите бољу апликацију?";
            case SV:
                return "du vill ha en bättre app?";
            case SW:
                return "unataka programu bora?";
            case TH:
                return "คุณต้องการ app ที่ดีกว่า?";
            case TL:
                return "nais mo ang isang mas mahusay na app?";
            case TR:
                return "Eğer daha iyi bir uygulama mı istiyorsunuz?";
            case UK:
                return "Ви хочете краще додаток?";
            case VI:
                return "bạn muốn có một ứng dụng tốt hơn?";
            case ZH:
                return "你想要一个更好的应用程序？";
            // Reached by any constant that has no case above; it returns the English prompt in
            // lower case, matching the class comment.
            default:
                return "you want a better app?";
        }
    }
}
