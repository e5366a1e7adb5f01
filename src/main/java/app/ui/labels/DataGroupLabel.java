/*
 * Maps each Language constant to a localized label for a data group through a switch in textFor,
 * with English as the default for constants not covered. Callers use the shared INSTANCE, and
 * because textFor reads no fields, one object serves every caller.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Keeps the IDE spell checker from flagging the translated literals.
 */
@SuppressWarnings("SpellCheckingInspection")
public class DataGroupLabel extends LocalizedText {

    /**
     * No constructor is declared, so the implicit public one also allows further instances besides
     * this one; every instance returns the same text.
     */
    public static final DataGroupLabel INSTANCE = new DataGroupLabel();

    /**
     * Switching on a null language throws NullPointerException. For a listed constant the matching
     * literal is returned; NL, for example, gives "gegevensgroep".
     */
    @Override public String textFor(Language language) {
        switch (language) {
            case AF: return "data groep";
            case AM: return "የውሂብ ቡድን";
            case AR: return "مجموعة البيانات";
            case BE: return "група дадзеных";
            case BG: return "група данни";
            case CA: return "grup de dades";
            case CS: return "datová skupina";
            case DA: return "gruppe data";
            case DE: return "Datengruppe";
            case EL: return "ομάδα δεδομένων";
            case ES: return "grupo de datos";
            case ET: return "andmerühma";
            case FA: return "گروه داده";
            case FI: return "tietoryhmän";
            case FR: return "groupe de données";
            case GA: return "grúpa sonraí";
            case HI: return "डेटा समूह";
            case HR: return "grupa podataka";
            case HU: return "adatcsoport";
            case IN: return "kelompok Data";
            case IS: return "gagnahóp";
            case IT: return "gruppo di dati";
            case IW: return "קבוצת נתונים";
            case JA: return "データ・グループ";
            case KO: return "데이터 그룹";
            case LT: return "duomenų grupė";
            case LV: return "dati grupa";
            case MK: return "група на податоци";
            case MS: return "kumpulan data";
            case MT: return "grupp ta 'dejta";
            case NL: return "gegevensgroep";
            case NO: return "datagruppe";
            case PL: return "grupa danych";
            case PT: return "grupo de dados";
            case RO: return "grup de date";
            case RU: return "группа данных";
            case SK: return "skupina údajov";
            case SL: return "skupina podatkov";
            case SQ: return "grupi i të dhënave";
            case SR: return "podaci група";
            case SV: return "datagrupp";
            case SW: return "kundi data";
            case TH: return "กลุ่มข้อมูล";
            case TL: return "data ng pangkat";
            case TR: return "veri grubu";
            case UK: return "група даних";
            case VI: return "nhóm dữ liệu";
            case ZH: return "数据组";
            // Covers any constant without its own case, returning the English "data group".
            default: return "data group";
        }
    }
}
