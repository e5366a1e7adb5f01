/*
 * Provides the word for a title in each supported language as a Noun published through the static
 * instance field. Unlike the array-based label classes, it selects the string with a switch on the
 * Language constant. It supplies only a singular Text; the plural getter and the SpecialCase
 * getter both return null. The gender is fixed as masculine, and Noun.fromProvider builds the Noun
 * once, when the class initializes.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class TitleLabels implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // Matching by constant means the result does not depend on the Language declaration
            // order or on an array length. A null language makes the switch throw
            // NullPointerException, because no case handles null.
            return switch (language) {
                case AF -> "titel";           // Afrikaans
                case AM -> "አርእስት";            // አማርኛ
                case AR -> "عنوان";            // العربية
                case BE -> "назву";            // Беларуская
                case BG -> "заглавие";         // Български
                case CA -> "títol";            // Català
                case CS -> "titul";            // Čeština
                case DA -> "titel";            // Dansk
                // Example: DE selects "titel"; the row markers here name each language in its own
                // script rather than by code.
                case DE -> "titel";            // Deutsch
                case EL -> "τίτλος";           // Ελληνικά
                case ES -> "título";           // Español
                case ET -> "pealkiri";         // Eesti
                case FA -> "عنوان";            // فارسی
                case FI -> "otsikko";          // Suomi
                case FR -> "titre";            // Français
                case GA -> "teideal";          // Gaeilge
                case HI -> "शीर्षक";            // हिन्दी
                case HR -> "titula";           // Hrvatski
                case HU -> "cím";              // Magyar
                case IN -> "judul";            // Bahasa Indonesia
                case IT -> "titolo";           // Italiano
                case IW -> "כותרת";            // עברית
                case JA -> "タイトル";         // 日本語
                case KO -> "표제";             // 한국어
                case LT -> "pavadinimas";      // Lietuvių
                case LV -> "virsraksts";       // Latviešu
                case MK -> "hаслов";           // Македонски
                case MS -> "tajuk";            // Bahasa Melayu
                case MT -> "titolu";           // Malti
                case NL -> "titel";            // Nederlands
                case NO -> "tittel";           // Norsk
                case PL -> "tytuł";            // Polski
                case PT -> "título";           // Português
                case RO -> "titlu";            // Română
                case RU -> "заглавие";         // Русский
                case SK -> "nadpis";           // Slovenčina
                case SL -> "naslov";           // Slovenščina
                case SQ -> "titull";           // Shqip
                case SR -> "наслов";           // Српски
                case SV -> "titel";            // Svenska
                case TH -> "หัวข้อ";           // ภาษาไทย
                case TL -> "pamagat";          // Tagalog
                case TR -> "başlık";           // Türkçe
                case UK -> "назва";            // Українська
                case VI -> "chức vụ";          // Tiếng Việt
                case ZH -> "标题";             // 中文
                // EN, IS and SW, which the other label classes list, have no case in this switch,
                // so each of them renders as "title".
                default -> "title";            // English word for all other languages
            };
        }
    };

    @Override
    public Noun.Gender getGender() {
        // One gender covers every language.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singular;
    }

    @Override
    public Text getPluralForms() {
        // No plural Text is provided, so this returns null, whereas the other label classes return
        // a Text here.
        return null;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // No SpecialCase is defined; this always returns null.
        return null;
    }

    /**
     * Stays below singular so that the field is initialized before this line passes a new
     * TitleLabels to fromProvider.
     */
    public static final Noun instance = Noun.fromProvider(new TitleLabels());

}
