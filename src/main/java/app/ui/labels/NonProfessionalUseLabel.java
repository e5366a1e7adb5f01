/*
 * Supplies the phrase for non-professional use in the requested Language, with an English phrase
 * as the fallback. Callers reach it through the static instance and the textFor method overridden
 * from LocalizedText. The method keeps no state, so repeated calls with the same language return
 * equal strings.
 */
package app.ui.labels;

import app.core.Language;

public class NonProfessionalUseLabel extends LocalizedText {

    /**
     * Single shared instance, built during class initialization.
     */
    public static final NonProfessionalUseLabel instance = new NonProfessionalUseLabel();

    /**
     * Protected, so outside the package only subclasses can construct it.
     */
    protected NonProfessionalUseLabel() { }

    @Override public String textFor(Language language) {
        // Capitalization differs between entries: BE and CA start upper-case, while DA and ES
        // start lower-case. Callers that need consistent casing must adjust the returned string
        // themselves. A null language throws NullPointerException.
        return switch (language) {
            case BE -> "Непрафесійнае выкарыстанне";
            case BG -> "Непрофесионална употреба";
            case CA -> "Ús no professional";
            case CS -> "neprofesionální použití";
            case DA -> "ikke-professionel brug";
            case DE -> "nicht berufliche Nutzung.";
            case EL -> "μη επαγγελματική χρήση";
            case ES -> "uso no profesional";
            case ET -> "mitte professionaalne kasutamine";
            case FI -> "ei ammattimainen käyttö";
            case FR -> "usage non professionnel";
            case HR -> "ne profesionalna uporaba";
            case HU -> "nem szakmai használat";
            case IN -> "penggunaan non profesional";
            case IS -> "non professional notkun";
            case IT -> "uso non professionale";
            case LT -> "ne profesionalus";
            case LV -> "neprofesionāla lietošana";
            case MK -> "Непрофесионална употреба";
            case MS -> "Penggunaan bukan profesional";
            case MT -> "Użu mhux professjonali";
            case NL -> "niet-professioneel gebruik";
            case NO -> "ikke profesjonell bruk";
            case PL -> "użytek nieprofesjonalny";
            case PT -> "uso não profissional";
            case RO -> "utilizare non-profesională";
            case RU -> "не профессиональное использование";
            case SK -> "neprofesionálne použitie";
            case SL -> "neprofesionalna uporaba";
            case SQ -> "përdorimi jo profesional";
            case SR -> "непрофесионална употреба";
            case SV -> "icke professionell användning";
            case UK -> "hепрофесійне використання";

            // This block is set apart only by a blank line; matching is by constant, so moving a
            // case between blocks changes nothing.
            case AF -> "nie-professionele gebruik";
            case AM -> "ባለሙያ ያልሆነ አገልግሎት";
            case AR -> "الاستخدام غير المهني";
            case FA -> "استفاده غیر حرفه ای";
            case GA -> "Úsáid Neamhghairmiúil";
            case HI -> "गैर पेशेवर उपयोग";
            case IW -> "שימוש לא מקצועי";
            case JA -> "専門の使用";
            case KO -> "비 전문가";
            case SW -> "matumizi yasiyo ya kitaaluma";
            case TH -> "ไม่ใช่มืออาชีพ";
            case TL -> "hindi propesyonal na paggamit";
            case TR -> "profesyonel olmayan kullanım";
            case VI -> "sử dụng không chuyên nghiệp";
            case ZH -> "非专业用途";

            // Any Language constant without a case above gets this English phrase, so the method
            // never returns null.
            default -> "non professional use";
        };
    }
}
