/*
 * Returns the phrase for a replace-with action in the requested Language through the shared
 * REPLACE_WITH instance. textFor is a stateless switch that returns one literal for each listed
 * Language. Any other value gets English "replace with", so the same argument always gives the
 * same string.
 */
package app.ui.labels;

import app.core.Language;

/** User Interface label display logic for Replace With, by language. */
public class ReplaceWithLabel extends LocalizedText {
    /**
     * This is the shared instance. No constructor is declared, so the implicit public one remains,
     * and any extra instance answers identically because there are no fields.
     */
    public static final ReplaceWithLabel REPLACE_WITH = new ReplaceWithLabel();

    /**
     * Overriding the LocalizedText method lets code that holds the base type obtain these phrases
     * without knowing the concrete class.
     */
    @Override
    public String textFor(Language language) {
        // Passing null throws NullPointerException at this switch, so callers need a non-null
        // language.
        switch(language) {
        case AF: return "vervang met";
        case AM: return "ይተኩ";
        case AR: return "استبدل ب";
        case BE: return "замяніць";
        case BG: return "замени с";
        case CA: return "substituir amb";
        case CS: return "nahradit";
        case DA: return "Erstat med";
        case DE: return "ersetzen mit";
        case EL: return "αντικατέστησε με";
        case ES: return "reemplazar con";
        case ET: return "asendage";
        case FA: return "تعویض با";
        case FI: return "korvata";
        case FR: return "remplacer par";
        case GA: return "ina ionad";
        case HI: return "से बदलो";
        case HR: return "zamijeniti s";
        case HU: return "Cseréld ki";
        case IN: return "ubah dengan";
        case IS: return "skipta út fyrir";
        case IT: return "sostituirlo con";
        case IW: return "להחליף ב";
        case JA: return "と置換する";
        case KO: return "교체";
        case LT: return "pakeisti";
        case LV: return "aizvietot ar";
        case MK: return "замени со";
        case MS: return "menggantikan dengan";
        case MT: return "ibdel bit";
        case NL: return "vervangen door";
        case NO: return "Erstatt med";
        case PL: return "zamień na";
        case PT: return "Substituir";
        case RO: return "Înlocuiește cu";
        case RU: return "заменить";
        case SK: return "nahradiť s";
        case SL: return "nadomestiti z";
        case SQ: return "zëvendësoj me";
        case SR: return "замени са";
        case SV: return "ersätta med";
        case SW: return "kubadilisha na";
        case TH: return "แทนที่ด้วย";
        case TL: return "palitan ng";
        case TR: return "ile değiştiriliyor";
        case UK: return "замінити";
        case VI: return "thay bằng";
        case ZH: return "用。。。来代替";
        // Any Language constant not matched above receives the lowercase English phrase "replace
        // with".
        default:return "replace with";
        }
    }

}
