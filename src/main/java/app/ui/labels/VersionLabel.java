/*
 * Gives the word for "version" in the requested language through a switch over Language,
 * defaulting to the English word, with one shared INSTANCE for callers.
 */
package app.ui.labels;

import app.core.Language;

public class VersionLabel extends LocalizedText {
    /**
     * Created at class initialization and holding no state, so reusing it across calls gives
     * identical results per language.
     */
    public static final VersionLabel INSTANCE = new VersionLabel();

    @Override
    public String textFor(Language language) {
        // Arms are not in alphabetical order (ES and ET come before EL here), which does not
        // matter because each constant may appear at most once and matching is by value, not
        // position.
        return switch (language) {
            case DE -> "Ausführung";
            case AF -> "weergawe";
            case AM -> "ትርጉም";
            case AR -> "الإصدار";
            case BE -> "версія";
            case BG -> "версия";
            case CA -> "versió";
            case CS -> "verze";
            case ES -> "versión";
            case ET -> "versioon";
            case EL -> "εκδοχή";
            case FA -> "نسخه";
            case FI -> "versio";
            case GA -> "leagan";
            case HI -> "संस्करण";
            case HR -> "verzija";
            case HU -> "változat";
            case IN -> "versi";
            case IS -> "útgáfa";
            case IT -> "versione";
            case IW -> "גרסה";
            case JA -> "バージョン";
            case KO -> "번역";
            case LT -> "versija";
            case LV -> "versija";
            case MK -> "верзија";
            case MS -> "versi";
            case MT -> "verżjoni";
            case NL -> "versie";
            case NO -> "versjon";
            case PL -> "wersja";
            case PT -> "versão";
            case RO -> "versiune";
            case RU -> "версия";
            case SK -> "verzia";
            case SL -> "različica";
            case SR -> "верзија";
            case SW -> "toleo";
            case TH -> "รุ่น";
            case TL -> "bersyon";
            case TR -> "versiyon";
            case UK -> "версія";
            case VI -> "phiên bản";
            case ZH -> "版";
            // Covers every constant not listed above; null is rejected earlier by the switch with
            // NullPointerException.
            default -> "version";
        };
    }
}
