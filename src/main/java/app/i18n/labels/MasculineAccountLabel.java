package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Masculine noun with distinct singular and plural account names for each Language, and no special
 * number case.
 */
public class MasculineAccountLabel implements AgreementSource {
    private static final Text singularNames = new Text () {
        @Override
        public String render ( Language language ) {
            // Indexed by language.ordinal(), so the entries must follow the Language declaration
            // order, as the trailing tags show. There are 49 entries, for ordinals 0 to 48;
            // ordinal 10 yields the entry tagged en. A higher ordinal throws
            // ArrayIndexOutOfBoundsException, and a null language throws NullPointerException. The
            // array is rebuilt on every call.
            return new String [] {
                "rekening", //af
                "መለያ", //am
                "حساب", //ar
                "рахунак", //be
                "сметка", //bg
                "compte", //ca
                "účet", //cs
                "konto", //da
                "Konto", //de
                "λογαριασμός", //el
                "account", //en
                "cuenta", //es
                "konto", //et
                "حساب", //fa
                "tili", //fi
                "compte", //fr
                "bheith den tuairim", //ga
                "खाता", //hi
                "račun", //hr
                "beszámoló", //hu
                "akun", //in
                "reikningur", //is
                "account", //it
                "\u05d7\u05b6\u05e9\u05c1\u05b0\u05d1\u05bc\u05d5\u05b9\u05df", //iw
                "アカウント", //ja
                "계정", //ko
                "sąskaita", //lt
                "konts", //lv
                "сметка", //mk
                "akaun", //ms
                "kont", //mt
                "rekening", //nl
                "regnskap", //no
                "konto", //pl
                "conta", //pt
                "cont", //ro
                "счет", //ru
                "účtovať", //sk
                "račun", //sl
                "llogari", //sq
                "рачун", //sr
                "konto", //sv
                "akaunti", //sw
                "บัญชี", //th
                "account", //tl
                "hesap", //tr
                "рахунок", //uk
                "tài khoản", //vi
                "帐户", //zh
            }[language.ordinal ()];
        }
    };

    private static final Text pluralNames = new Text () {
        @Override
        public String render ( Language language ) {
            // Uses the same ordinal indexing, so each plural must sit at the same position as its
            // singular counterpart above.
            return new String [] {
                "rekeninge", //af
                "መለያዎች", //am
                "حسابات", //ar
                "рахунак", //be
                "Сметки", //bg
                "comptes", //ca
                "účty", //cs
                "Regnskaber", //da
                "Konten", //de
                "λογαριασμοί", //el
                "accounts", //en
                "cuentas", //es
                "aruanded", //et
                "حساب ها", //fa
                "tilit", //fi
                "comptes", //fr
                "cuntas", //ga
                "हिसाब किताब", //hi
                "računi", //hr
                "fiókok", //hu
                "akun", //in
                "reikningar", //is
                "account", //it
                "חשבונות", //iw
                "アカウント", //ja
                "계정", //ko
                "sąskaitos", //lt
                "konti", //lv
                "сметки", //mk
                "akaun", //ms
                "kontijiet", //mt
                "rekeningen", //nl
                "kontoer", //no
                "Konta", //pl
                "Contas", //pt
                "conturi", //ro
                "Счета", //ru
                "účty", //sk
                "ra\u010duni", //sl
                "llogari", //sq
                "рачуни", //sr
                "konton", //sv
                "akaunti", //sw
                "บัญชี", //th
                "Mga Account", //tl
                "hesaplar", //tr
                "рахунки", //uk
                "tài khoản", //vi
                "帐户", //zh
            }[language.ordinal ()];
        }
    };

    /**
     * Declared after the Text fields because static initializers run in textual order. If it were
     * moved above them, both fields would still be null should fromProvider read the forms.
     */
    public static final Noun INSTANCE = Noun.fromProvider ( new MasculineAccountLabel () );

    @Override
    public Noun.Gender getGender () {
        return Noun.Gender.MASCULINE;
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
        // Null: this noun declares no special number case.
        return null;
    }
}
