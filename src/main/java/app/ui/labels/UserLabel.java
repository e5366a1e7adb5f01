/*
 * Returns a user label per Language constant via one switch in textFor, falling back to the
 * English word for constants with no case, such as EN and SW. The instance keeps no state, so
 * INSTANCE and subclass instances answer the same for cases they do not override.
 */
package app.ui.labels;

import app.core.Language;

public class UserLabel extends LocalizedText {

    /**
     * Built once at class initialization. Because the constructor is protected, code outside this
     * package can obtain an instance only through this field or a subclass.
     */
    public static final UserLabel INSTANCE = new UserLabel();

    /**
     * Protected, unlike the public constructors of the other labels in this package. Only classes
     * in app.ui.labels and subclasses can call it.
     */
    protected UserLabel() {
    }

    /**
     * Every path returns a literal, so the result is never null. A null argument throws
     * NullPointerException at the switch.
     */
    @Override
    public String textFor(Language language) {
        // SW and EN have no case here, so both get "user". Cases return directly, so their order
        // does not matter, and a duplicate case label would not compile.
        switch (language) {
            case AF:
                return "gebruiker";
            case AM:
                // Escaped literals are decoded by the compiler before parsing, so the returned
                // text does not depend on the source file's encoding.
                return "\u1270\u1320\u1243\u121a";
            case AR:
                return "\u0627\u0644\u0645\u0633\u062A\u0639\u0645\u0644";
            case BE:
                return "\u043A\u0430\u0440\u044B\u0441\u0442\u0430\u043B\u044C\u043D\u0456\u043A";
            case BG:
                return "\u043F\u043E\u0442\u0440\u0435\u0431\u0438\u0442\u0435\u043B";
            case CA:
                return "usuari";
            case CS:
                return "u\u017Eivatel";
            case DA:
                return "bruger";
            case DE:
                return "Nutzer";
            case EL:
                return "\u03c7\u03c1\u03ae\u03c3\u03c4\u03b7\u03c2";
            case ES:
                return "usuario";
            case ET:
                return "kasutaja";
            case FA:
                return "\u06A9\u0627\u0631\u0628\u0631";
            case FI:
                return "k\u00E4ytt\u00E4j\u00E4";
            case FR:
                return "utilisateur";
            case GA:
                return "\u00FAs\u00E1ideoir";
            case HI:
                return "\u0909\u092A\u092F\u094B\u0917\u0915\u0930\u094D\u0924\u093E";
            case HR:
                return "korisnik";
            case HU:
                return "haszn\u00e1l\u00f3";
            case IN:
                return "pemakai";
            case IS:
                return "notandi";
            case IT:
                return "utente";
            case IW:
                return "\u05de\u05b4\u05e9\u05c1\u05ea\u05b7\u05de\u05b5\u05e9\u05c1";
            case JA:
                return "\u30E6\u30FC\u30B6\u30FC";
            case KO:
                return "\uC0AC\uC6A9\uC790";
            case LT:
                return "Vartotojas";
            case LV:
                return "lietot\u0101js";
            case MK:
                return "\u043a\u043e\u0440\u0438\u0441\u043d\u0438\u043a\u043e\u0442";
            case MS:
                return "pengguna";
            case MT:
                return "utent";
            case NL:
                // NL returns the same literal as AF, and SR shares a literal with HR. Each
                // constant still needs its own case to avoid the fallback.
                return "gebruiker";
            case NO:
                return "bruker";
            case PL:
                return "u\u017Cytkownik";
            case PT:
                return "utilizador";
            case RO:
                return "utilizator";
            case RU:
                return "\u043F\u043E\u043B\u044C\u0437\u043E\u0432\u0430\u0442\u0435\u043B\u044C";
            case SK:
                return "u\u017e\u00edvate\u013e";
            case SL:
                return "uporabnik";
            case SQ:
                return "p\u00ebrdorues";
            case SR:
                return "\u043a\u043e\u0440\u0438\u0441\u043d\u0438\u043a";
            case SV:
                return "anv\u00E4ndare";
            case TH:
                return "\u0E1C\u0E39\u0E49\u0E43\u0E0A\u0E49\u0E07\u0E32\u0E19";
            case TL:
                return "gumagamit";
            case TR:
                return "kullan\u0131c\u0131";
            case UK:
                return "\u043A\u043E\u0440\u0438\u0441\u0442\u0443\u0432\u0430\u0447";
            case VI:
                return "ng\u01B0\u1EDDi d\u00F9ng";
            case ZH:
                return "\u7528\u6237";
        }
        // Reached only for constants without a case above, which includes EN and SW.
        return "user";
    }
}
