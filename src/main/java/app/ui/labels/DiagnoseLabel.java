/*
 * Maps a Language value to the word shown for the diagnose action. The class keeps no state, so
 * the one shared DIAGNOSE instance can serve every caller. Callers ask textFor for the current
 * language. The switch returns a fixed string for each listed language and falls back to the
 * English verb for every other constant.
 */
package app.ui.labels;

import app.core.Language;

/** User Interface label display logic for Diagnose, by language. */
public class DiagnoseLabel extends LocalizedText {
    /**
     * This is the shared instance callers use. No constructor is declared, so the implicit public
     * one still lets other code create more instances; they behave the same because nothing is
     * stored per instance.
     */
    public static final DiagnoseLabel DIAGNOSE = new DiagnoseLabel();

    /**
     * Overriding the LocalizedText hook means code that holds only a LocalizedText reference still
     * gets this label's wording.
     */
    @Override
    public String textFor(Language language) {
        // A switch on an enum value cannot handle null, so a null language throws
        // NullPointerException here rather than reaching the default branch.
        switch(language) {
        case AF:return"diagnoseer";
        case AM:return"የበሽታዉ ዓይነት ተረዳ";
        case AR:return"شخص";
        case BE:return"дыягностыкі";
        case BG:return"поставям диагноза";
        case CA:return"diagnosticar";
        case CS:return"diagnostikovat";
        case DA:return"diagnosticere";
        case DE:return"diagnostizieren";
        case EL:return"διαγιγνώσκω";
        case ES:return"diagnosticar";
        case ET:return"diagnoosima";
        case FA:return"تشخیص دادن";
        case FI:return"diagnoosi";
        case FR:return"diagnostiquer";
        case GA:return"dhiagnóiseadh";
        case HI:return"का निदान";
        case HR:return"postaviti dijagnozu";
        case HU:return"diagnosztizál";
        case IN:return"mendiagnosa";
        case IS:return"greina";
        case IT:return"diagnosticare";
        case IW:return"לאבחן";
        case JA:return"診断";
        case KO:return"진단";
        case LT:return"diagnozuoti";
        case LV:return"diagnosticēt";
        case MK:return"дијагностицира";
        case MS:return"mendiagnosis";
        case MT:return"jiddijanjostikaw";
        case NL:return"diagnostiseren";
        case NO:return"diagnostisere";
        case PL:return"Diagnoza";
        case PT:return"diagnosticar";
        case RO:return"diagnostica";
        case RU:return"диагностики";
        case SK:return"diagnostikovať";
        case SL:return"diagnosticiranje";
        case SQ:return"përcaktoj diagnozë";
        case SR:return"поставити дијагнозу";
        case SV:return"diagnostisera";
        case SW:return"kutambua";
        case TH:return"วินิจฉัย";
        case TL:return"suriin";
        case TR:return"teşhis koymak";
        case UK:return"діагностики";
        case VI:return"chẩn đoán";
        case ZH:return"诊断";
        // Any Language constant without its own case above lands here and gets the lowercase
        // English word "diagnose".
        default:return"diagnose";
        }
    }
}
