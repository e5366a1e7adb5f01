/*
 * Maps each Language value to a fixed translation of the phrase "memory is low" and returns
 * English for any value without a case. The shared INSTANCE's textFor reads only its argument, so
 * the result is fixed per language. The strings are full phrases of differing length and
 * capitalisation: CS starts with a capital letter and DA does not. Code that embeds the result in
 * a sentence cannot rely on a consistent case or word count.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Creates a localized string for the phrase memory is low
 * 
 *
 */
public class LowMemoryLabel extends LocalizedText
{
    /**
     * Shared instance. The class has no fields, so one object can be used from anywhere, including
     * from several threads at once.
     */
    public static final LowMemoryLabel INSTANCE = new LowMemoryLabel();

    @Override
    public String textFor(Language language)
    {
        // Passing a null language throws a NullPointerException at this switch. Each non-null
        // constant either matches exactly one case below or goes to the default. Because every
        // case returns, the order of the cases has no effect on the result.
        switch (language)
        {
        case AF:
            return "geheue is laag";
        case AM:
            return "ማሀደረ ትውስታ ዝቅተኛ ነው";
        case AR:
            return "امتلاء الذاكرة";
        case BE:
            return "памяць нізкая";
        case BG:
            return "памет е ниско";
        case CA:
            return "la memòria és baixa";
        case CS:
            return "Paměť je nízká";
        case DA:
            return "hukommelse er lav";
        case DE:
            return "geringer Speicherplatz vorhanden";
        case EL:
            return "μνήμη είναι χαμηλή";
        case ES:
            return "la memoria es baja";
        case ET:
            return "mälu on madal";
        case FA:
            return "حافظه کم است";
        case FI:
            return "muisti on alhainen";
        case FR:
            return "la mémoire est faible";
        case GA:
            return "Is cuimhne íseal";
        case HI:
            return "कम मेमोरी";
        case HR:
            return "memorija je niska";
        case HU:
            return "memória alacsony";
        case IN:
            return "memori rendah";
        case IS:
            return "það er lítið minni";
        case IT:
            return "memoria è basso";
        case IW:
            return "הזיכרון הוא נמוך";
        case JA:
            return "メモリが低いです";
        case KO:
            return "메모리가 부족";
        case LT:
            return "atminties yra mažas";
        case LV:
            return "atmiņa ir zems";
        case MK:
            return "меморија е на ниско ниво";
        case MS:
            return "ingatan rendah";
        case MT:
            return "memorja huwa baxx";
        case NL:
            return "weinig geheugen resterend";
        case NO:
            return "lite minne";
        case PL:
            return "Pamięć jest niski";
        case PT:
            return "Memória é baixa";
        case RO:
            return "memorie este scăzută";
        case RU:
            return "память низка";
        case SK:
            return "Pamäť je nízka";
        case SL:
            return "spomin je nizka";
        case SQ:
            return "kujtesës është i ulët";
        case SR:
            return "меморија је ниска";
        case SV:
            return "minnet är låg";
        case SW:
            return "kumbukumbu ni ya chini";
        case TH:
            return "หน่วยความจำที่อยู่ในระดับต่ำ";
        case TL:
            return "memory ay mababa";
        case TR:
            return "Bellek düşüktür";
        case UK:
            return "пам'ять низька";
        case VI:
            return "bộ nhớ thấp";
        case ZH:
            return "内存低";
        // Returns the English phrase for any language not listed above. A constant added to the
        // enum later gets this text until a case is added for it.
        default:
            return "memory is low";
        }
    }
 
    
}
