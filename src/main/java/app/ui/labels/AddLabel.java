/*
 * Maps each Language constant to a fixed string for an add action, using one switch in textFor.
 * Constants without a case fall out of the switch and get the literal at the end. The class keeps
 * no instance state, so the shared INSTANCE and any object built with the public constructor
 * return the same text for the same argument.
 */
package app.ui.labels;

import app.core.Language;

public class AddLabel extends LocalizedText {

    /**
     * Created when the class initializes and meant to be reused. Its answers depend only on the
     * argument passed to textFor.
     */
    public static final AddLabel INSTANCE = new AddLabel();

    public AddLabel() {
    }

    /**
     * Returns a non-null literal on every path. A null language throws NullPointerException at the
     * switch, because Java dereferences the enum value to pick a case.
     */
    @Override
    public String textFor(Language language) {
        // Each case returns at once, so nothing falls through. That is why the order of cases has
        // no effect, even with DE and ES placed last. Java rejects a second case label for the
        // same constant, so each constant maps to at most one literal.
        switch (language) {
            case AF:
                return "Voeg by";
            case AM:
                // Non-ASCII text is written as Unicode escape sequences. Java resolves these
                // before parsing, so the literal stays the same whatever encoding the source file
                // is read with.
                return "\u12a0\u12ad\u120d";
            case AR:
                return "\u0625\u0636\u0627\u0641\u0629";
            case BE:
                return "\u0414\u0430\u0434\u0430\u0446\u044c";
            case BG:
                return "\u0414\u043E\u0431\u0430\u0432\u044F\u043D\u0435";
            case CA:
                return "Afegeix";
            case CS:
                return "P\u0159idat";
            case DA:
                return "Tilf\u00F8j";
            case EL:
                return "\u03a0\u03c1\u03bf\u03c3\u03b8\u03ae\u03ba\u03b7";
            // EN has its own case returning lowercase "add", while a constant with no case gets
            // the capitalized "Add" below.
            case EN:
                return "add";
            case ET:
                return "Lisa";
            case FA:
                return "\u0627\u0641\u0632\u0648\u062F\u0646";
            case FI:
                return "Lis\u00E4\u00E4";
            case FR:
                return "ajouter";
            case GA:
                return "cuir";
            case HI:
                return "\u091C\u094B\u0921\u093C\u0947\u0902";
            case HR:
                return "Dodaj";
            case HU:
                return "Hozz\u00e1ad\u00e1s";
            case IS:
                return "B\u00E6ta vi\u00F0";
            case IT:
                return "Aggiungi";
            case IN:
                return "Tambahkan";
            case IW:
                return "\u05d4\u05d5\u05e1\u05e3";
            case JA:
                return "\u8FFD\u52A0";
            case KO:
                return "\uCD94\uAC00";
            case LT:
                return "Prid\u0117ti";
            case LV:
                return "Pievienot";
            case MK:
                return "\u0434\u043e\u0434\u0430\u0434\u0435\u0442\u0435";
            case MS:
                return "Tambah";
            case MT:
                return "\u017cid";
            case NL:
                return "toevoegen";
            case NO:
                return "Legg til";
            case PL:
                return "Dodaj";
            case PT:
                return "Adicionar";
            case RO:
                return "Ad\u0103uga\u0163i";
            case RU:
                return "\u0414\u043E\u0431\u0430\u0432\u0438\u0442\u044C";
            case SK:
                return "Prida\u0165";
            case SL:
                return "Dodaj";
            case SQ:
                return "shtoj";
            case SR:
                return "\u0414\u043e\u0434\u0430\u0458";
            case SV:
                return "L\u00E4gg till";
            case SW:
                return "Ongeza";
            case TH:
                return "\u0e40\u0e1e\u0e34\u0e48\u0e21";
            case TL:
                return "Idagdag";
            case TR:
                return "Ekle";
            case UK:
                return "\u0414\u043e\u0434\u0430\u0442\u0438";
            case VI:
                return "Th\u00EAm";
            case ZH:
                return "\u65B0\u589E";
            case DE:
                return "hinzuf\u00FCgen";
            case ES:
                return "A\u00F1adir";
        }
        // Reached only for constants not named in the switch. Every constant listed above returns
        // before this line.
        return "Add";
    }
}
