/*
 * Supplies the word for "two-sided", as in duplex, in each display language through one shared
 * instance. A switch expression maps each Language constant to a fixed string, with an English
 * fallback.
 */
package app.ui.labels;

import app.core.Language;

public class DuplexLabels extends LocalizedText {

    /**
     * The shared instance callers use. The constructor below is protected, so outside this package
     * and its subclasses this is the only way to get one.
     */
    public static final DuplexLabels INSTANCE = new DuplexLabels();

    /**
     * Protected access lets code in this package and subclasses create instances, while code in
     * other packages that does not extend the class cannot call new on it.
     */
    protected DuplexLabels() {}

    @Override
    public String textFor(Language language) {
        // A null language throws NullPointerException here, since no case handles null.
        return switch (language) {
            case AF -> "twee kante";
            case AM -> "ሁለት ጎን";
            case AR -> "مراء";
            case BE -> "двухбаковы";
            case BG -> "двустранен";
            case CA -> "bilateral";
            case CS -> "dvoustranný";
            case DA -> "tosidet";
            case DE -> "doppelseitig";
            case EL -> "δύο όψεων";
            case ES -> "Bilateral";
            case ET -> "kahepoolne";
            case FA -> "دو طرفه";
            case FI -> "kaksipuolinen";
            case FR -> "recto-verso";
            case GA -> "dhá-Thaobh";
            case HI -> "दोस्र्खा";
            case HR -> "dvostran";
            case HU -> "kétoldalú";
            case IN -> "bermuka dua";
            case IS -> "Two-hliða";
            case IT -> "due lati";
            case IW -> "דו-צדדי";
            case JA -> "両面";
            case KO -> "양면";
            case LT -> "dvipusis";
            case LV -> "divpusīgs";
            case MK -> "двострани";
            case MS -> "dua belah";
            case MT -> "żewġ naħat";
            case NL -> "tweezijdig";
            case NO -> "tosidig";
            case PL -> "dwustronny";
            case PT -> "duas faces";
            case RO -> "cu două fețe";
            case RU -> "двусторонний";
            case SK -> "dvojstranný";
            case SL -> "obojestransko";
            case SQ -> "që ka dy anë";
            case SR -> "двостран";
            case SV -> "tvåsidig";
            case SW -> "kuwili";
            case TH -> "สองด้าน";
            case TL -> "magkabilaan";
            case TR -> "iki yüzlü";
            case UK -> "двосторонній";
            case VI -> "có hai bên";
            case ZH -> "双面";
            // EN has no case of its own, so English callers get this "two-sided" fallback. So does
            // any other constant that no case above names.
            default -> "two-sided";
        };
    }

}
