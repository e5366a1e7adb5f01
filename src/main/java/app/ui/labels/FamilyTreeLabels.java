package app.ui.labels;

import app.core.Language;

/**
 * Ordinal-indexed like CompareLabels and SmallestLabels. A mismatch with Language fails at
 * runtime, not at compile time.
 */
public class FamilyTreeLabels extends LocalizedText {

    public static final FamilyTreeLabels INSTANCE = new FamilyTreeLabels();

    @Override
    public String textFor(final Language language) {
        // Position is the only link to a language: entry k serves the constant with ordinal k. For
        // example, index 10 gives "family tree" only while EN is Language's eleventh constant. The
        // trailing codes are for readers; the compiler ignores them.
        final String familyTreeLabel[] = {
                "stamboom",         // AF
                "የቤተሰብ ሐረግ",       // AM
                "شجرة العائلة",      // AR
                "сямейнае дрэва",    // BE
                "семейно дърво",    // BG
                "arbre genealògic", // CA
                "rodokmen",         // CS
                "familie træ",      // DA
                "Familienstammbaum", // DE
                "οικογενειακό δέντρο", // EL
                "family tree",      // EN
                "árbol de familia", // ES
                "sugupuu",          // ET
                "شجره نامه",        // FA
                "Sukupuu",          // FI
                "arbre généalogique",   // FR
                "Craobh ghinealaigh",   // GA
                "वंश - वृक्ष",      // HI
                "obiteljsko stablo",    // HR
                "családfa",         // HU
                "pohon keluarga",   // IN
                "Ættartré",         // IS
                "albero genealogico",   // IT
                "עץ משפחה",         // IW
                "家系図",            // JA
                "가계도",            // KO
                "šeimos medis",     // LT
                "ģimenes koks",     // LV
                "семејно дрво",     // MK
                "salasilah keluarga",   // MS
                "Siġra tal-Familja",    // MT
                "stamboom",         // NL
                "familietre",       // NO
                "drzewo rodzinne",  // PL
                "árvore genealógica",   // PT
                "arbore genealogic",    // RO
                "семейное дерево",  // RU
                "rodokmeň",         // SK
                "družinsko drevo",  // SL
                "pema e familjes",  // SQ
                "породично стабло", // SR
                "släktträd",        // SV
                "mti wa familia",   // SW
                "ต้นไม้ครอบครัว",   // TH
                "Family Tree",      // TL
                "soy ağacı",        // TR
                "родинне дерево",   // UK
                "gia phả",          // VI
                "家谱",             // ZH
        };

        // Throws NullPointerException for null and ArrayIndexOutOfBoundsException for an ordinal
        // of 49 or more.
        return familyTreeLabel[language.ordinal()];
    }
}
