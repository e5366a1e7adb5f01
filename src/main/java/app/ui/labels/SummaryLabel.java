/*
 * Gives the word for a summary in the requested Language through a LocalizedText override. The
 * switch in textFor picks a fixed literal per constant, and INSTANCE is the shared object callers
 * use.
 */
package app.ui.labels;

import app.core.Language;

/**
 * With no constructor declared, Java adds a public no-argument one, so code can create instances
 * besides INSTANCE. They behave identically because the class has no fields.
 */
public class SummaryLabel extends LocalizedText {
    public static final SummaryLabel INSTANCE = new SummaryLabel();


    @Override
    public String textFor(Language language) {
        // Passing null throws NullPointerException here, since switching on an enum dereferences
        // its value.
        switch (language) {
            case AF: return "opsomming";
            case AM: return "ማጠቃለያ";
            case AR: return "ملخص";
            case BE: return "рэзюмэ";
            case BG: return "резюме";
            case CA: return "resum";
            case CS: return "souhrn";
            // Capitalisation differs between entries: DA, HR and IS start with an uppercase letter
            // while most are lowercase. Callers that need a particular case must convert the text
            // themselves.
            case DA: return "Resumé";
            case DE: return "Zusammenfassung";
            case EL: return "περίληψη";
            case ES: return "resumen";
            case ET: return "kokkuvõte";
            case FA: return "خلاصه";
            case FI: return "yhteenveto";
            case FR: return "résumé";
            case GA: return "achoimre";
            case HI: return "सारांश";
            case HR: return "Sažetak";
            case HU: return "összefoglalás";
            case IN: return "ringkasan";
            case IS: return "Samantekt";
            case IT: return "sommario";
            case IW: return "סיכום";
            case JA: return "概要";
            case KO: return "개요";
            case LT: return "santrauka";
            case LV: return "kopsavilkums";
            case MK: return "резиме";
            case MS: return "ringkasan";
            case MT: return "sommarju";
            case NL: return "samenvatting";
            case NO: return "sammendrag";
            case PL: return "streszczenie";
            case PT: return "resumo";
            case RO: return "rezumat";
            case RU: return "резюме";
            case SK: return "zhrnutie";
            case SL: return "povzetek";
            case SQ: return "përmbledhje";
            case SR: return "резиме";
            case SV: return "sammanfattning";
            case SW: return "muhtasari";
            case TH: return "สรุป";
            case TL: return "buod";
            case TR: return "özet";
            case UK: return "резюме";
            case VI: return "tóm lược";
            case ZH: return "摘要";
            // Reached for any Language constant not listed above, and returns the lowercase
            // English word.
            default: return "summary";
        }
    }
}
