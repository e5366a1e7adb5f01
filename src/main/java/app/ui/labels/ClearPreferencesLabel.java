/*
 * Translates the label "clear preferences" by switching on the Language argument and returning one
 * string literal per language, falling back to English. The shared INSTANCE is the expected entry
 * point. Since the class holds no fields, repeated or concurrent calls to textFor return the same
 * result for the same language.
 */
package app.ui.labels;

import app.core.Language;

/**
 * A class for translation of the label {@code "clear preferences"} into all available languages.
 */
public class ClearPreferencesLabel extends LocalizedText {

    /**
     * Shared instance built when the class is initialised; with no explicit constructor the class
     * keeps the implicit public one, so new instances can also be created.
     */
    public static final ClearPreferencesLabel INSTANCE = new ClearPreferencesLabel();

    @Override
    public String textFor(final Language language) {

        // Passing null makes this switch throw NullPointerException, since an enum switch
        // dereferences its argument.
        switch (language) {
            // Each case returns directly, so there is no fall-through between cases and the order
            // of the cases does not affect the result.
            case AF:
                return "duidelike voorkeure";
            case AM:
                return "ግልጽ ምርጫዎች";
            case AR:
                return "تفضيلات واضحة";
            case BE:
                return "выразныя пераваги";
            case BG:
                return "ясни преференции";
            case CA:
                return "clares preferències";
            case CS:
                return "vyčistit preference";
            case DA:
                return "klare præferencer";
            // DE starts with a capital letter while most others are lower case; capitalisation is
            // left to each literal, so callers that need a uniform style must adjust it
            // themselves.
            case DE:
                return "Voreinstellungen löschen";
            case EL:
                return "σαφείς προτιμήσεις";
            case ES:
                return "borrar preferencias";
            case ET:
                return "selge eelistused";
            case FA:
                return "تنظیمات روشن";
            case FI:
                return "selkeitä prioriteetteja";
            case FR:
                return "effacer les préférences";
            case GA:
                return "roghanna soiléire";
            case HI:
                return "स्पष्ट वरीयताओं";
            case HR:
                return "jasne preferencije";
            case HU:
                return "világos preferenciák";
            case IN:
                return "preferensi yang jelas";
            case IS:
                return "skýrar óskir";
            case IT:
                return "preferenze chiare";
            case IW:
                return "העדפות ברורות";
            case JA:
                return "明確な好み";
            case KO:
                return "명확한 환경 설정";
            case LT:
                return "aiškius pageidavimus";
            case LV:
                return "skaidri preferences";
            case MK:
                return "јасни параметри";
            case MS:
                return "keutamaan yang jelas";
            case MT:
                return "preferenzi ċari";
            case NL:
                return "wis voorkeuren";
            case NO:
                return "klare preferanser";
            case PL:
                return "limpar preferências";
            case PT:
                return "preferências claras";
            case RO:
                return "preferințe clare";
            case RU:
                return "четкие предпочтения";
            case SK:
                return "jasná preferencie";
            case SL:
                return "jasne preference";
            case SQ:
                return "preferencat qarta";
            case SR:
                return "јасне преференције";
            case SV:
                return "tydliga preferenser";
            case SW:
                return "upendeleo wa wazi";
            case TH:
                return "การตั้งค่าที่ชัดเจน";
            case TL:
                return "malinaw na kagustuhan";
            case TR:
                return "net tercihleri";
            case UK:
                return "чіткі переваги";
            case VI:
                return "sở thích rõ ràng";
            case ZH:
                return "清除偏好设置";
            // Every constant without its own case reaches this branch and gets the English text,
            // so an unlisted language still receives a label instead of null.
            default:
                return "clear preferences";
        }
    }
}
