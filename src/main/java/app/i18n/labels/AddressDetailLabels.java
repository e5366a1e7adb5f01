package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun data for "address detail" (the complement of a street address): masculine, with per-language singular
 * and plural wordings.
 */
public class AddressDetailLabels implements AgreementSource {
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order (language.ordinal()).
            return new String[] {
                /* AF */ "adresbesonderheid",
                /* AM */ "የአድራሻ ዝርዝር",
                /* AR */ "تفصيل العنوان",
                /* BE */ "дадатак да адраса",
                /* BG */ "допълнение към адреса",
                /* CA */ "complement d'adreça",
                /* CS */ "doplněk adresy",
                /* DA */ "adressetilføjelse",
                /* DE */ "Adresszusatz",
                /* EL */ "συμπλήρωμα διεύθυνσης",
                /* EN */ "address detail",
                /* ES */ "complemento de dirección",
                /* ET */ "aadressi täpsustus",
                /* FA */ "جزئیات نشانی",
                /* FI */ "osoitteen lisätieto",
                /* FR */ "complément d'adresse",
                /* GA */ "mionsonra seolta",
                /* HI */ "पते का विवरण",
                /* HR */ "dodatak adresi",
                /* HU */ "címkiegészítés",
                /* IN */ "detail alamat",
                /* IS */ "viðbót við heimilisfang",
                /* IT */ "complemento d'indirizzo",
                /* IW */ "פרט כתובת",
                /* JA */ "住所の詳細",
                /* KO */ "상세 주소",
                /* LT */ "adreso papildymas",
                /* LV */ "adreses papildinājums",
                /* MK */ "додаток на адресата",
                /* MS */ "butiran alamat",
                /* MT */ "dettall tal-indirizz",
                /* NL */ "adrestoevoeging",
                /* NO */ "adressetillegg",
                /* PL */ "uzupełnienie adresu",
                /* PT */ "complemento de endereço",
                /* RO */ "complement de adresă",
                /* RU */ "дополнение к адресу",
                /* SK */ "doplnok adresy",
                /* SL */ "dodatek k naslovu",
                /* SQ */ "plotësim adrese",
                /* SR */ "додатак адреси",
                /* SV */ "adresstillägg",
                /* SW */ "maelezo ya anwani",
                /* TH */ "รายละเอียดที่อยู่",
                /* TL */ "detalye ng address",
                /* TR */ "adres ayrıntısı",
                /* UK */ "доповнення до адреси",
                /* VI */ "chi tiết địa chỉ",
                /* ZH */ "地址详情"
            }[language.ordinal()];
        }
    };

    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // Same length and order as the singular list.
            return new String[] {
                /* AF */ "adresbesonderhede",
                /* AM */ "የአድራሻ ዝርዝሮች",
                /* AR */ "تفاصيل العنوان",
                /* BE */ "дадаткі да адраса",
                /* BG */ "допълнения към адреса",
                /* CA */ "complements d'adreça",
                /* CS */ "doplňky adresy",
                /* DA */ "adressetilføjelser",
                /* DE */ "Adresszusätze",
                /* EL */ "συμπληρώματα διεύθυνσης",
                /* EN */ "address details",
                /* ES */ "complementos de dirección",
                /* ET */ "aadressi täpsustused",
                /* FA */ "جزئیات نشانی",
                /* FI */ "osoitteen lisätiedot",
                /* FR */ "compléments d'adresse",
                /* GA */ "mionsonraí seolta",
                /* HI */ "पते के विवरण",
                /* HR */ "dodaci adresi",
                /* HU */ "címkiegészítések",
                /* IN */ "detail alamat",
                /* IS */ "viðbætur við heimilisfang",
                /* IT */ "complementi d'indirizzo",
                /* IW */ "פרטי כתובת",
                /* JA */ "住所の詳細",
                /* KO */ "상세 주소",
                /* LT */ "adreso papildymai",
                /* LV */ "adreses papildinājumi",
                /* MK */ "додатоци на адресата",
                /* MS */ "butiran alamat",
                /* MT */ "dettalji tal-indirizz",
                /* NL */ "adrestoevoegingen",
                /* NO */ "adressetillegg",
                /* PL */ "uzupełnienia adresu",
                /* PT */ "complementos de endereço",
                /* RO */ "complemente de adresă",
                /* RU */ "дополнения к адресу",
                /* SK */ "doplnky adresy",
                /* SL */ "dodatki k naslovu",
                /* SQ */ "plotësime adrese",
                /* SR */ "додаци адреси",
                /* SV */ "adresstillägg",
                /* SW */ "maelezo ya anwani",
                /* TH */ "รายละเอียดที่อยู่",
                /* TL */ "mga detalye ng address",
                /* TR */ "adres ayrıntıları",
                /* UK */ "доповнення до адреси",
                /* VI */ "chi tiết địa chỉ",
                /* ZH */ "地址详情"
            }[language.ordinal()];
        }
    };

    /**
     * Declared after both Text fields so they are assigned when fromProvider runs.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new AddressDetailLabels());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        return pluralNames;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
