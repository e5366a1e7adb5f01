package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the singular and plural company nouns and one grammatical gender. Both tables are read
 * by position, so their entries must follow the declaration order of the Language constants.
 */
public class CompanyLabels implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // Holds one word per language, 49 entries in all, in the order given by the trailing
            // codes. The array is rebuilt on every call. Inserting or dropping an entry shifts
            // every later language onto its neighbour's word.
            String[] translations = {
                    "kompanie",     // AF
                    "ኩባንያ",      // AM
                    "شركة",        // AR
                    "рота",        // BE
                    "компания",    // BG
                    "companyia",   // CA
                    "společnost",  // CS
                    "Selskab",     // DA
                    "Unternehmen", // DE
                    "Εταιρία",     // EL
                    "company",     // EN
                    "compañía",    // ES
                    "ettevõte",    // ET
                    "شرکت",        // FA
                    "yhtiö",       // FI
                    "entreprise",  // FR
                    "cuideachta",  // GA
                    "कंपनी",       // HI
                    "društvo",     // HR
                    "vállalat",    // HU
                    "perusahaan",  // IN
                    "Fyrirtæki",   // IS
                    "azienda",     // IT
                    "חֶברָה",        // IW
                    "会社",        // JA
                    "회사",        // KO
                    "bendrovė",    // LT
                    "kompānija",   // LV
                    "компанија",   // MK
                    "syarikat",    // MS
                    "kumpanija",   // MT
                    "bedrijf",     // NL
                    "selskap",     // NO
                    "firma",       // PL
                    "empresa",     // PT
                    "companie",    // RO
                    "компания",    // RU
                    "spoločnosť",  // SK
                    "družba",      // SL
                    "kompani",     // SQ
                    "компанија",   // SR
                    "företag",     // SV
                    "Kampuni",     // SW
                    "บริษัท",      // TH
                    "Kumpanya",    // TL
                    "şirket",      // TR
                    "компанія",    // UK
                    "công ty",     // VI
                    "公司"         // ZH
            };
            // The ordinal is used directly as the index. If EN is the eleventh constant, ordinal
            // 10 gives "company". A constant beyond the 49th throws
            // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException.
            return translations[language.ordinal()];
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // Must match the singular table entry for entry, in the same order. Where a language
            // uses one word for both numbers, the singular is repeated rather than left out.
            String[] translations = {
                    "ondernemings",  // AF
                    "ኩባንያዎች",      // AM
                    "شركات",        // AR
                    "кампаніі",      // BE
                    "компании",      // BG
                    "empreses",      // CA
                    "společnosti",   // CS
                    "virksomheder",  // DA
                    "Firmen",        // DE
                    "εταιρείες",     // EL
                    "companies",     // EN
                    "compañías",     // ES
                    "ettevõtted",    // ET
                    "شرکت",          // FA
                    "yhtiö",         // FI
                    "entreprises",   // FR
                    "cuideachta",    // GA
                    "कंपनियों",       // HI
                    "tvrtke",        // HR
                    "társaságok",    // HU
                    "perusahaan",    // IN
                    "fyrirtæki",     // IS
                    "aziende",       // IT
                    "חברות",         // IW
                    "企業",          // JA
                    "회사",          // KO
                    "įmonės",        // LT
                    "kompānijas",    // LV
                    "компании",      // MK
                    "Syarikat",      // MS
                    "kumpaniji",     // MT
                    "bedrijven",     // NL
                    "selskaper",     // NO
                    "firmy",         // PL
                    "empresas",      // PT
                    "companii",      // RO
                    "Компании",      // RU
                    "spoločnosti",   // SK
                    "podjetja",      // SL
                    "ndërmarrje",    // SQ
                    "компаније",     // SR
                    "företag",       // SV
                    "Kampuni",       // SW
                    "บริษัท",        // TH
                    "mga kumpanya",  // TL
                    "şirket",        // TR
                    "компанії",      // UK
                    "các công ty",   // VI
                    "公司"           // ZH
            };
            return translations[language.ordinal()];
        }
    };

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return singular;
    }

    @Override
    public Text getPluralForms() {
        return plural;
    }

    @Override
    public Noun.SpecialCase getNumber() { return null; }

    /**
     * Declared after singular and plural, so static initialization has already assigned both by
     * the time the provider is built here. Moving this line above them would leave both fields
     * null during construction.
     */
    public static final Noun instance = Noun.fromProvider(new CompanyLabels());

}
