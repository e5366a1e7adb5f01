package app.ui.labels;

import app.core.Language;

/**
 * Text: films
 */
public class FilmsText extends LocalizedText
{
    /**
     * Shared single instance that callers use.
     */
    public static final FilmsText INSTANCE = new FilmsText();

    @Override
    public String textFor(final Language language)
    {
        // Entries are looked up by position, so they must follow the declaration order of Language
        // exactly. For example, EN is the eleventh entry, at index 10. Inserting, removing or
        // reordering a Language constant shifts every later text. The array is rebuilt on each
        // call.
        final String[] translations = new String[]
            {
                "flieks",                 // AF
                "ፊልሞች",              // AM
                "أفلام",               // AR
                "фільмы",               // BE
                "филми",                // BG
                "pel·lícules",            // CA
                "filmy",                     // CS
                "film",                   // DA
                "Filme",                    // DE
                "κινηματογράφος", // EL
                "movies",                 // EN
                "películas",              // ES
                "filmid",                    // ET
                "فیلم ها",                // FA
                "elokuvat",               // FI
                "films",                  // FR
                "scannánú",               // GA
                "चलचित्र",              // HI
                "filmovi",                // HR
                "filmek",                 // HU
                "film",                   // IN
                "Kvikmyndir",             // IS
                "film",                   // IT
                "סרטים",                  // IW
                "映画",                   // JA
                "영화 산업",                  // KO
                "Filmai",                 // LT
                "filmas",                 // LV
                "филмови",                // MK
                "wayang",                 // MS
                "films",                  // MT
                "films",                  // NL
                "Filmer",                 // NO
                "kino",                   // PL
                "filmes",                 // PT
                "filme",                  // RO
                "кино",                   // RU
                "filmy",                     // SK
                "filme",                     // SL
                "filma",                   // SQ
                "филмови",                // SR
                "filmer",                 // SV
                "Sinema",                 // SW
                "ภาพยนตร์",             // TH
                "pelikula",               // TL
                "filmler",                // TR
                "фільми",                // UK
                "phim",                   // VI
                "电影",                     // ZH
            };
        // There is no English fallback here. An ordinal of 49 or more throws
        // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
        return translations[language.ordinal()];
    }
}
