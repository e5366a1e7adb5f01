/*
 * Supplies the noun for a group as an AgreementSource with singular forms only. One shared Text
 * maps each Language to a label through a switch. The getters report masculine gender, no plural
 * Text and no SpecialCase. The static instance wraps one provider through Noun.fromProvider.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

/**
 * Keeps no per-object state; every getter returns a constant, null or the shared Text.
 */
public class GroupNoun implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // Switches on the enum constant itself rather than its ordinal, so the order of the
            // Language constants does not matter here. EN has no case of its own and reaches
            // default, as does any constant not listed, so render(EN) returns "group". A null lang
            // throws NullPointerException at the switch.
            return switch (lang) {
                case AF -> /* AF: */"groep";
                case AM -> /* AM: */"ቡድን";
                case AR -> /* AR: */"مجموعة";
                case BE -> /* BE: */"група";
                case BG -> /* BG: */"група";
                case CA -> /* CA: */"grup";
                case CS -> /* CS: */"skupina";
                case DA -> /* DA: */"gruppe";
                case DE -> /* DE: */"Gruppe";
                case EL -> /* EL: */"ομάδα";
                case ES -> /* ES: */"grupo";
                case ET -> /* ET: */"Grupp";
                case FA -> /* FA: */"گروه";
                case FI -> /* FI: */"ryhmä";
                case FR -> /* FR: */"groupe";
                case GA -> /* GA: */"grúpa";
                case HI -> /* HI: */"समूह";
                case HR -> /* HR: */"skupina";
                case HU -> /* HU: */"csoport";
                case IN -> /* IN: */"kelompok";
                case IS -> /* IS: */"hópur";
                case IT -> /* IT: */"gruppo";
                case IW -> /* IW: */"קְבוּצָה";
                case JA -> /* JA: */"グループ";
                case KO -> /* KO: */"그룹";
                case LT -> /* LT: */"grupė";
                case LV -> /* LV: */"grupa";
                case MK -> /* MK: */"група";
                case MS -> /* MS: */"kumpulan";
                case MT -> /* MT: */"grupp";
                case NL -> /* NL: */"groep";
                case NO -> /* NO: */"gruppe";
                case PL -> /* PL: */"Grupa";
                case PT -> /* PT: */"grupo";
                case RO -> /* RO: */"grup";
                case RU -> /* RU: */"группа";
                case SK -> /* SK: */"skupina";
                case SL -> /* SL: */"skupina";
                case SQ -> /* SQ: */"grup";
                case SR -> /* SR: */"група";
                case SV -> /* SV: */"grupp";
                case SW -> /* SW: */"kundi";
                case TH -> /* TH: */"กลุ่ม";
                case TL -> /* TL: */"grupo";
                case TR -> /* TR: */"grup";
                case UK -> /* UK: */"група";
                case VI -> /* VI: */"nhóm";
                case ZH -> /* ZH: */"组";
                default -> /* EN: */"group";
            };
        }
    };

    @Override
    public Gender getGender() {
        // Fixed for all languages, since no Language argument is taken.
        return Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singular;
    }

    @Override
    public Text getPluralForms() {
        // Returns null, so no plural Text is supplied for this noun, unlike CompetencyAssessment,
        // which returns a second Text.
        return null;
    }

    @Override
    public SpecialCase getNumber() {
        // Always null: this noun supplies no SpecialCase.
        return null;
    }

    /**
     * Declared after singular, so that field is already set when fromProvider receives the new
     * provider.
     */
    public static final Noun instance = Noun.fromProvider(new GroupNoun());
}
