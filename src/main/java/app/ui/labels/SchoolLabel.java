package app.ui.labels;

import app.core.Language;

/**
 * Word for "school". Unlike the other labels, this one looks up by position instead of by switch
 * and has no English fallback.
 */
public class SchoolLabel extends LocalizedText {

    public static final SchoolLabel instance = new SchoolLabel();

    /**
     * A null language throws NullPointerException at ordinal().
     */
    @Override public String textFor(Language language) {
        // The 49 entries must follow Language's declaration order exactly, because the index is
        // ordinal(): AF is 0, EN is 10, ZH is 48. Inserting or reordering a constant silently
        // shifts later words. A 50th constant throws ArrayIndexOutOfBoundsException. The array is
        // rebuilt on every call.
        return new String[] {
            "skool",            // AF afrikaans
            "ትምህርት ቤት",        // AM amharic
            "مدرسة",            // AR arabic
            "школа",            // BE belarusian
            "училище",          // BG bulgarian
            "escola",           // CA catalan
            "škola",            // CS czech
            "skole",            // DA danish
            "Schule",           // DE german
            "σχολείο",         // EL greek
            "school",           // EN english
            "escuela",          // ES spanish
            "kool",             // ET estonian
            "مدرسه",           // FA farsi
            "koulu",            // FI finnish
            "école",           // FR french
            "múin",            // GA irish
            "विद्यालय",          // HI hindi
            "škola",            // HR croatian
            "iskola",             // HU hungarian
            "sekolah",             // IN indonesian
            "Skóli",            // IS icelandic
            "scuola",           // IT italian
            "בית ספר",           // IW hebrew
            "学校",             // JA japanese
            "학교",             // KO korean
            "mokykla",             // LT lithuanian
            "skola",             // LV latvian
            "училиште",        // MK macedonian
            "sekolah",           // MS malay
            "skola",             // MT maltese
            "school",           // NL dutch
            "skole",             // NO norwegian
            "szkoła",           // PL polish
            "escola",          // PT portuguese
            "şcoală",           // RO romanian
            "школа",           // RU russian
            "školský",           // SK slovak
            "šola",             // SL slovenian
            "shkollë",             // SQ albanian
            "школски",            // SR serbian
            "skola",             // SV swedish
            "shule",              // SW swahili
            "โรงเรียน",          // TH thai
            "Paaralan",             // TL tagalog
            "okul",              // TR turkish
            "школа",             // UK ukrainian
            "trường học",      // VI vietnamese
            "学校"              // ZH chinese
        }[language.ordinal()];
    }
}
