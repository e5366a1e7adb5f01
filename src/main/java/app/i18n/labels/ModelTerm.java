/*
 * Provides one masculine noun to the Noun layer as an AgreementSource, with no SpecialCase. Two
 * anonymous Text tables, singular and plural, each turn a Language into a literal string. INSTANCE
 * wraps one instance through Noun.fromProvider after both tables are initialized. getForms and
 * getPluralForms hand out the same shared Text objects on every call. Those objects hold no
 * fields, so repeated calls just repeat the lookup.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ModelTerm implements AgreementSource {

    /**
     * Gender does not depend on the language, so masculine is reported alongside both tables for
     * every language.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }

    /**
     * Null means no SpecialCase applies to this term, and callers must handle that null.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }

    /**
     * Shared by every caller of getForms. The anonymous class keeps no state, so concurrent render
     * calls touch nothing mutable.
     */
    private static final Text singular = new Text() {
        @Override
        public String render(Language lang) {
            // The switch has no default, so it compiles only if it covers every Language constant.
            // Adding a language forces a new case here. A null lang throws NullPointerException.
            // Example: render(EN) gives "model".
            return switch (lang) {
                case AF -> "model";
                case AM -> "ሞዴል";
                case AR -> "نموذج";
                case BE -> "мадэль";
                case BG -> "модел";
                case CA -> "model";
                case CS -> "Modelka";
                case DA -> "model";
                case DE -> "Modell";
                case EL -> "μοντέλο";
                case EN -> "model";
                case ES -> "modelo";
                case ET -> "mudel";
                case FA -> "مدل";
                case FI -> "malli";
                case FR -> "modèle";
                case GA -> "Mionsamhail";
                case HI -> "नमूना";
                case HR -> "model";
                case HU -> "modell";
                case IN -> "model";
                case IS -> "líkan";
                case IT -> "modello";
                case IW -> "דֶגֶם";
                case JA -> "モデル";
                case KO -> "모델";
                case LT -> "modelis";
                case LV -> "veidot";
                case MK -> "модел";
                case MS -> "model";
                case MT -> "mudell";
                case NL -> "model";
                case NO -> "modell";
                case PL -> "Model";
                case PT -> "modelo";
                case RO -> "model";
                case RU -> "модель";
                case SK -> "Model";
                case SL -> "model";
                case SQ -> "model";
                case SR -> "модел";
                case SV -> "modell";
                case SW -> "Mfano";
                case TH -> "แบบอย่าง";
                case TL -> "modelo";
                case TR -> "model";
                case UK -> "модель";
                case VI -> "người mẫu";
                case ZH -> "模型";
            };
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language lang) {
            // Must list the same languages as the singular table for the same exhaustiveness
            // reason. Output is returned as stored, with no casing applied. Some entries match the
            // singular string, for example JA gives "モデル" from both tables, so callers must track
            // number themselves instead of inferring it from the text. Example: render(DE) gives
            // "Modelle", while the singular gives "Modell".
            return switch (lang) {
                case AF -> "modelle";
                case AM -> "ሞዴሎች";
                case AR -> "عارضات ازياء";
                case BE -> "мадэлі";
                case BG -> "модели";
                case CA -> "models";
                case CS -> "modely";
                case DA -> "modeller";
                case DE -> "Modelle";
                case EL -> "μοντέλα";
                case EN -> "models";
                case ES -> "modelos";
                case ET -> "mudelid";
                case FA -> "مدل ها";
                case FI -> "malli";
                case FR -> "modèles";
                case GA -> "múnlaí";
                case HI -> "मॉडल";
                case HR -> "modeli";
                case HU -> "modellek";
                case IN -> "model";
                case IS -> "módel";
                case IT -> "Modelli";
                case IW -> "דגמים";
                case JA -> "モデル";
                case KO -> "모델";
                case LT -> "modeliai";
                case LV -> "modeļi";
                case MK -> "модели";
                case MS -> "model";
                case MT -> "mudelli";
                case NL -> "modellen";
                case NO -> "modeller";
                case PL -> "modele";
                case PT -> "modelos";
                case RO -> "modele";
                case RU -> "модели";
                case SK -> "modely";
                case SL -> "modeli";
                case SQ -> "model";
                case SR -> "модели";
                case SV -> "modeller";
                case SW -> "mifano";
                case TH -> "แบบจำลอง";
                case TL -> "Mga modelo";
                case TR -> "modeller";
                case UK -> "моделі";
                case VI -> "mô hình";
                case ZH -> "楷模";
            };
        }
    };

    /**
     * Static initialization runs in textual order, so singular and plural are both set before this
     * provider is built. If fromProvider reads the forms right away, placing this line earlier
     * would pass it nulls.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new ModelTerm());

    @Override
    public Text getForms() { return singular; }

    /**
     * Unlike a term without a plural table, this returns a non-null Text.
     */
    @Override
    public Text getPluralForms() { return plural; }
}
