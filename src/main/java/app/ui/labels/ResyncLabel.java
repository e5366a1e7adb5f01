/*
 * Gives the label for resynchronize in the requested language through a switch on the Language
 * constant, and returns English for any constant without a case. The class is stateless and shared
 * through INSTANCE.
 */
package app.ui.labels;

import app.core.Language;

public class ResyncLabel extends LocalizedText {
    /**
     * Reusable shared instance.
     */
    public static final ResyncLabel INSTANCE = new ResyncLabel();

    @Override
    public String textFor(Language language) {
        // This switch covers fewer constants than the other labels: PT, SW, VI, MK, LT, LV, GA,
        // IS, MT, TH and FA have no case, so each of them returns "resynchronize". A null language
        // throws NullPointerException.
        return switch (language) {
            case AF -> "weer te synchroniseren";
            case AR -> "مزامنة";
            case DA -> "synkronisere";
            case DE -> "resynchronisieren";
            case ES -> "resincronizar";
            case FR -> "resynchroniser";
            case HI -> "फिर से समकालित";
            case IT -> "risincronizzare";
            case JA -> "再同期";
            case KO -> "동기화";
            case NL -> "opnieuw te synchroniseren";
            case NO -> "synkron";
            case RU -> "ресинхронизации";
            case SV -> "återsynkronisera";
            case ZH -> "重新同步";
            case FI -> "synkronoi";
            case PL -> "zsynchronizowania";
            case EL -> "συγχρονίσετε ξανά";
            case CS -> "Obnovit synchronizaci";
            case RO -> "resincroniza";
            case HU -> "újraszinkronizálja";
            case BE -> "ресинхронизации";
            case BG -> "ресинхронизация";
            case UK -> "ресинхронізації";
            case SR -> "синхронизација";
            case HR -> "ponovno sinkronizirati";
            case SL -> "ponovno sinhronizirali";
            case SK -> "synchronizovať";
            case TL -> "muling i-synchronize";
            case SQ -> "risinkronizohen";
            case AM -> "እንድታመሳስል";
            case TR -> "yeniden senkronize";
            case MS -> "menyegerakkan semula";
            case IN -> "mensinkronisasi";
            case IW -> "לסנכרון מחדש";
            case CA -> "resincronizar";
            case ET -> "uuestisünkroonimise";
            // English text, also returned for every constant not listed above.
            default -> "resynchronize";
        };
    }
}
