/*
 * Returns the phrase for "whole word" in the requested Language through a switch of literals, with
 * English for any constant that lacks a case. Unlike the other labels, its constructor is
 * protected. The shared instance is therefore the normal entry point, while subclasses can still
 * be made.
 */
package app.ui.labels;

import app.core.Language;

public class WholeWordLabel extends LocalizedText {

    /**
     * Created once at class initialization through the protected constructor below.
     */
    public static final WholeWordLabel instance = new WholeWordLabel();

    /**
     * Protected, so only code in app.ui.labels or a subclass can create another instance. A
     * subclass could override textFor to change some results.
     */
    protected WholeWordLabel() {
    }

    @Override
    public String textFor(final Language language) {
        // A null language throws NullPointerException at the switch; otherwise exactly one return
        // runs.
        switch (language) {
            case AF: return "hele woord";
            case AM: return "ሙሉ ቃል";
            case AR: return "الكلمة بالكامل";
            case BE: return "цэлае слова";
            case BG: return "цяла дума";
            case CA: return "Paraula sencera";
            case CS: return "Celý svět";
            case DA: return "hele ord";
            case DE: return "ganze Welt";
            case EL: return "Ολος ο κοσμος";
            case ES: return "toda palabra";
            case ET: return "terve sõna";
            case FA: return "کلمه کلیدی";
            case FI: return "koko maailma";
            case FR: return "mot entier";
            case GA: return "focal iomlán";
            case HI: return "पूरा शब्द";
            case HR: return "cijela riječ";
            case HU: return "egész világ";
            case IN: return "seluruh kata";
            case IS: return "allt orð";
            case IT: return "parola intera";
            case IW: return "כל העולם";
            case JA: return "単語全体";
            case KO: return "전체 단어";
            case LT: return "visas žodis";
            case LV: return "vesels vārds";
            case MK: return "цел збор";
            case MS: return "keseluruhan perkataan";
            case MT: return "kelma sħiħa";
            case NL: return "hele wereld";
            case NO: return "hele verden";
            case PL: return "cały świat";
            case PT: return "palavra inteira";
            case RO: return "Intregul cuvant";
            case RU: return "целое слово";
            case SK: return "celé slovo";
            case SL: return "celotna beseda";
            case SQ: return "fjalë e plotë";
            case SR: return "целе речи";
            case SV: return "hela världen";
            case SW: return "Neno lote";
            case TH: return "ทั้งคำ";
            case TL: return "buong salita";
            case TR: return "tüm dünya";
            case UK: return "ціле слово";
            case VI: return "cả từ";
            case ZH: return "整个词";
            // Covers every constant not listed above, so a newly added Language constant yields
            // "whole word" until a case is added for it.
            default: return "whole word";
        }
    }
}
