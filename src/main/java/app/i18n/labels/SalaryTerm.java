package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun data for the salary term: masculine in every language, with singular and plural lists
 * indexed by Language ordinal.
 */
public class SalaryTerm implements AgreementSource {

    private static final Text salaryNames = new Text() {
        @Override
        public String render(Language language) {
            // Position decides the language. Entry n serves the Language constant with ordinal n,
            // so this list and salaryAltNames must both follow Language declaration order, with 49
            // entries each.
            String[] names = {
                "salaris", // AF
                "ደመወዝ",  // AM
                "مرتب", // AR
                "аклад", // BE
                "заплата", // BG
                "sou", // CA
                "plat", // CS
                "løn", // DA
                "Gehalt", // DE
                "Μισθός", // EL
                "salary", // EN
                "salario", // ES
                "palk", // ET
                "حقوق", // FA
                "palkka", // FI
                "salaire", // FR
                "tuarastal", // GA
                "वेतन", // HI
                "plaća", // HR
                "fizetés", // HU
                "gaji", // IN
                "laun", // IS
                "stipendio", // IT
                "שכר",  // IW
                "給料", // JA
                "샐러리", // KO
                "atlyginimas", // LT
                "alga", // LV
                "плата", // MK
                "gaji", // MS
                "salarju", // MT
                "salaris", // NL
                "lønn", // NO
                "wynagrodzenie", // PL
                "salário", // PT
                "salariu", // RO
                "зарплата", // RU
                "mzda", // SK
                "plačo", // SL
                "rrogë", // SQ
                "плата", //SR
                "lön", // SV
                "mshahara", // SW
                "เงินเดือน", //th
                "suweldo", //tl
                "maaş", // TR
                "зарплата", // UK
                "lương", // VI
                "薪水" // ZH
            };
            // An ordinal of 49 or more throws ArrayIndexOutOfBoundsException. A null language
            // throws NullPointerException. The array is rebuilt on every call.
            return names[language.ordinal()];
        }// method
    }; // text

    private static final Text salaryAltNames = new Text() {
        @Override
        public String render(Language language) {
            // Several entries equal their salaryNames counterpart. Each must still occupy its slot
            // so that later ordinals stay aligned.
            String[] alternateNames = {
                "salarisse", // AF
                "ደመወዝ", // AM
                "الرواتب", // AR
                "заробкі", // BE
                "заплати", // BG
                "sous", // CA
                "platy", // CS
                "lønninger", // DA
                "Gehälter", // DE
                "μισθοί", // EL
                "salaries", // EN
                "salarios", // ES
                "palk", // ET
                "حقوق", // FA
                "palkat", // FI
                "salaires", // FR
                "tuarastal", // GA
                "वेतन", // HI
                "plaće", // HR
                "fizetés", // HU
                "gaji", // IN
                "laun", // IS
                "stipendi", // IT
                "משכורות", // IW
                "給与", // JA
                "급여", // KO
                "atlyginimai", // LT
                "algas", //LV
                "плати", // MK
                "gaji", // MS
                "salarji", // MT
                "salarissen", // NL
                "Lønn", // NO
                "pensje", // PL
                "salários", // PT
                "salarii", // RO
                "зарплата", // RU
                "platy", // SK
                "plače", // SL
                "rroga", //SQ
                "плате", //SR
                "lön", // SV
                "mishahara", // SW
                "เงินเดือน", // th
                "suweldo", // tl
                "maaş", // TR
                "заробітна плата", // UK
                "lương", // VI
                "薪水" // ZH
            };
            return alternateNames[language.ordinal()];
        }// method
    }; // text

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return salaryNames;
    }

    /**
     * This is declared after both Text fields, so they are set before the Noun is built.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new SalaryTerm());

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is given; callers receive null.
        return null;
    }

    @Override
    public Text getPluralForms() {
        return salaryAltNames;
    }

}
