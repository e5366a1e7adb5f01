/*
 * Supplies a full-sentence prompt about organizing data with form types, in each Language. A
 * single shared OrganizeDataLabel answers textFor by switching on the enum constant and returning
 * the stored sentence unchanged. Constants without their own case get the English sentence.
 */
package app.ui.labels;

import app.core.Language;

public class OrganizeDataLabel extends LocalizedText {

    /**
     * Created once at class initialization. The class keeps no per-call state, so all callers can
     * share it.
     */
    public static final OrganizeDataLabel INSTANCE = new OrganizeDataLabel();

    /**
     * Protected, so only subclasses and classes in app.ui.labels can create further instances,
     * while everyone else uses INSTANCE.
     */
    protected OrganizeDataLabel() {
    }

    @Override
    public String textFor(Language language) {
        // No trimming, casing or punctuation is applied here. Each branch returns its literal
        // exactly as written, so capitalization and any final full stop depend on the entry
        // chosen. A null argument throws NullPointerException, since there is no case null.
        return switch (language) {
            case ZH -> "以表单类型组织数据";
            case JA -> "フォームタイプでデータを整理します";
            case FR -> "Organisez vos données avec des types de fiches";
            case HI -> "फॉर्म प्रकार के साथ अपना डेटा व्यवस्थित करें";
            // This entry ends with a full stop, unlike most others, and callers receive that full
            // stop as part of the text.
            case ES -> "Organiza tus datos con tipos de formulario.";
            case AM -> "ውሂብዎን በቅጽ ዓይነቶች ያደራጁ";
            case AR -> "تنظيم البيانات الخاصة بك مع أنواع النماذج";
            case PT -> "Organize seus dados com tipos de forma";
            case RU -> "Организуйте свои данные с типами форм";
            case DE -> "Organisieren Sie Ihre Daten mit Formulartypen";
            case KO -> "양식 유형으로 데이터를 구성하십시오";
            case VI -> "Sắp xếp dữ liệu của bạn với các loại hình thức";
            case TR -> "Verilerinizi form tipleri ile düzenleyin";
            case IT -> "Organizza i tuoi dati con i tipi di forma";
            case TH -> "จัดระเบียบข้อมูลของคุณด้วยแบบฟอร์มแบบฟอร์ม";
            case PL -> "Organizuj swoje dane za pomocą typów formularzy";
            case UK -> "Організуйте свої дані з типами форми";
            case RO -> "Organizați datele cu tipuri de forme";
            case NL -> "Organiseer uw gegevens met formuliertypen";
            case IN -> "Atur data Anda dengan jenis formulir";
            case SV -> "Ordna dina data med formtyper";
            case SK -> "Usporiadajte svoje údaje s typmi formulárov";
            case FI -> "Järjestä tiedot lomakkeita";
            case IW -> "לארגן את הנתונים שלך עם סוגי טופס";
            case NO -> "Organiser dataene dine med skjemaetyper";
            case MS -> "Atur data anda dengan jenis bentuk";
            case CS -> "Uspořádejte data s typy formuláře";
            case BG -> "Организирайте данните си с типове формуляри";
            case LT -> "Organizuokite savo duomenis su formos tipais";
            case MT -> "Organizza d-dejta tiegħek b'tipi ta 'formoli";
            case FA -> "اطلاعات خود را با نوع فرم سازماندهی کنید";
            case SL -> "Organizirajte svoje podatke z vrstami obrazcev";
            case LV -> "Organizējiet savus datus ar veidiem";
            case DA -> "Organiser dine data med form typer";
            case TL -> "Ayusin ang iyong data sa mga uri ng form";
            case ET -> "Korraldage oma andmed vormi tüüpidega";
            // Also ends with a full stop. Only ES and SW do among the listed cases.
            case SW -> "Panga data yako na aina za fomu.";
            case GA -> "Eagraigh do shonraí le cineálacha foirmeacha";
            case BE -> "арганізаваць дадзеныя з тыпамі формы";
            case EL -> "Οργανώστε τα δεδομένα σας με τύπους τύπων";
            case HR -> "Organizirajte podatke s vrstama obrasca";
            case SR -> "Организујте своје податке у типовима обрасца";
            case HU -> "Adatokat szervez az űrlap típusokkal";
            case SQ -> "Organizoni të dhënat tuaja me llojet e formularit";
            case MK -> "Организирајте ги вашите податоци со типови на форма";
            case AF -> "Organiseer jou data met vormsoorte";
            case CA -> "Organitzeu les vostres dades amb els tipus de formulari";
            case IS -> "Skipuleggja gögnin þín með formi gerðum";
            // The fallback begins with a lowercase letter while most translated entries begin with
            // a capital. So textFor(ES) returns capitalized text ending in a full stop, but an
            // unlisted constant returns lowercase text with no full stop.
            default -> "organize your data with form types";
        };
    }

}
