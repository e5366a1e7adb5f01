package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Feminine noun with intake names in singular and plural for each Language, and no special number
 * case.
 */
public class FeminineIntakeLabel implements AgreementSource {
    private static final Text singularNames = new Text () {
        @Override
        public String render ( Language language ) {
            // Looked up by language.ordinal(), so the order must match the Language declaration
            // order shown by the tags. There are 49 entries, ordinals 0 to 48. A larger ordinal
            // throws ArrayIndexOutOfBoundsException and a null language throws
            // NullPointerException. A new array is built on each call.
            return new String [] {
                "inname", //af
                "መጠኑ", //am
                "المدخول", //ar
                "спажыванне", //be
                "поемане", //bg
                "ingesta", //ca
                "přívod", //cs
                "indtagelse", //da
                "Aufnahme", //de
                "εισαγωγή", //el
                "intake", //en
                "consumo", //es
                "tarbimine", //et
                "مصرف", //fa
                "sato", //fi
                "admission", //fr
                "iontógáil", //ga
                "प्रवेश", //hi
                "unos", //hr
                "bevitel", //hu
                "pemasukan", //in
                "inntaka", //is
                "Assunzione", //it
                "הַכנָסָה", //iw
                "摂取", //ja
                "섭취", //ko
                "suvartojimas", //lt
                "uzņemt", //lv
                "внес", //mk
                "pengambilan", //ms
                "teħid", //mt
                "inlaat", //nl
                "inntak", //no
                "wlot", //pl
                "ingestão", //pt
                "admisie", //ro
                "поглощение", //ru
                "príjem", //sk
                "vnos", //sl
                "konsum", //sq
                "усисни", //sr
                "intag", //sv
                "ulaji", //sw
                "การบริโภค", //th
                "paggamit", //tl
                "alım", //tr
                "споживання", //uk
                "đầu vào", //vi
                "录取", //zh
            }[language.ordinal ()];
        }
    };

    private static final Text pluralNames = new Text () {
        @Override
        public String render ( Language language ) {
            // Same ordinal indexing as the singular array. Entries tagged de, ga, mt, sv and tr
            // repeat the singular text unchanged.
            return new String [] {
                "innames", //af
                "መጠኖች", //am
                "مآخذ", //ar
                "спакой", //be
                "всмукване", //bg
                "ingressos", //ca
                "Příjem", //cs
                "indtag", //da
                "Aufnahme", //de
                "εισαγωγή", //el
                "intakes", //en
                "consumo", //es
                "sissetulek", //et
                "مصرف", //fa
                "saannit", //fi
                "apports", //fr
                "iontógáil", //ga
                "अंतर्ग्रहण", //hi
                "ulaz", //hr
                "bevitel", //hu
                "asupan", //in
                "inntaka", //is
                "assunzioni", //it
                "צריכה", //iw
                "摂取量", //ja
                "섭취", //ko
                "suvartojimas", //lt
                "ieplūde", //lv
                "Внесување", //mk
                "pengambilan", //ms
                "teħid", //mt
                "inname", //nl
                "inntak", //no
                "Wlot", //pl
                "ingestão", //pt
                "aport", //ro
                "поступление", //ru
                "prívod", //sk
                "vnos", //sl
                "marrje", //sq
                "унос", //sr
                "intag", //sv
                "anapata", //sw
                "การบริโภค", //th
                "intakes", //tl
                "alım", //tr
                "споживання", //uk
                "LỚN", //vi
                "进气", //zh
            }[language.ordinal ()];
        }
    };

    /**
     * Kept after the Text fields because static initializers run in textual order, and
     * fromProvider may read the forms.
     */
    public static final Noun INSTANCE = Noun.fromProvider ( new FeminineIntakeLabel () );

    @Override
    public Noun.Gender getGender () {
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms () {
        return singularNames;
    }

    @Override
    public Text getPluralForms () {
        return pluralNames;
    }

    @Override
    public Noun.SpecialCase getNumber () {
        // Null: no special number case applies.
        return null;
    }
}
