package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun data for "car": feminine, with per-language singular and plural wordings.
 */
public class CarLabels implements AgreementSource {
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order (language.ordinal()).
            return new String[] {
                /* AF */ "motor",
                /* AM */ "መኪና",
                /* AR */ "سيارة",
                /* BE */ "аўтамабіль",
                /* BG */ "кола",
                /* CA */ "cotxe",
                /* CS */ "auto",
                /* DA */ "bil",
                /* DE */ "Auto",
                /* EL */ "αυτοκίνητο",
                /* EN */ "car",
                /* ES */ "coche",
                /* ET */ "auto",
                /* FA */ "خودرو",
                /* FI */ "auto",
                /* FR */ "voiture",
                /* GA */ "carr",
                /* HI */ "कार",
                /* HR */ "automobil",
                /* HU */ "autó",
                /* IN */ "mobil",
                /* IS */ "bíll",
                /* IT */ "auto",
                /* IW */ "מכונית",
                /* JA */ "車",
                /* KO */ "자동차",
                /* LT */ "automobilis",
                /* LV */ "automašīna",
                /* MK */ "автомобил",
                /* MS */ "kereta",
                /* MT */ "karozza",
                /* NL */ "auto",
                /* NO */ "bil",
                /* PL */ "samochód",
                /* PT */ "carro",
                /* RO */ "mașină",
                /* RU */ "автомобиль",
                /* SK */ "auto",
                /* SL */ "avtomobil",
                /* SQ */ "makinë",
                /* SR */ "аутомобил",
                /* SV */ "bil",
                /* SW */ "gari",
                /* TH */ "รถยนต์",
                /* TL */ "kotse",
                /* TR */ "araba",
                /* UK */ "автомобіль",
                /* VI */ "ô tô",
                /* ZH */ "汽车"
            }[language.ordinal()];
        }
    };

    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // Same length and order as the singular list.
            return new String[] {
                /* AF */ "motors",
                /* AM */ "መኪኖች",
                /* AR */ "سيارات",
                /* BE */ "аўтамабілі",
                /* BG */ "коли",
                /* CA */ "cotxes",
                /* CS */ "auta",
                /* DA */ "biler",
                /* DE */ "Autos",
                /* EL */ "αυτοκίνητα",
                /* EN */ "cars",
                /* ES */ "coches",
                /* ET */ "autod",
                /* FA */ "خودروها",
                /* FI */ "autot",
                /* FR */ "voitures",
                /* GA */ "carranna",
                /* HI */ "कारें",
                /* HR */ "automobili",
                /* HU */ "autók",
                /* IN */ "mobil",
                /* IS */ "bílar",
                /* IT */ "auto",
                /* IW */ "מכוניות",
                /* JA */ "車",
                /* KO */ "자동차",
                /* LT */ "automobiliai",
                /* LV */ "automašīnas",
                /* MK */ "автомобили",
                /* MS */ "kereta",
                /* MT */ "karozzi",
                /* NL */ "auto's",
                /* NO */ "biler",
                /* PL */ "samochody",
                /* PT */ "carros",
                /* RO */ "mașini",
                /* RU */ "автомобили",
                /* SK */ "autá",
                /* SL */ "avtomobili",
                /* SQ */ "makina",
                /* SR */ "аутомобили",
                /* SV */ "bilar",
                /* SW */ "magari",
                /* TH */ "รถยนต์",
                /* TL */ "mga kotse",
                /* TR */ "arabalar",
                /* UK */ "автомобілі",
                /* VI */ "ô tô",
                /* ZH */ "汽车"
            }[language.ordinal()];
        }
    };

    /**
     * Declared after both Text fields so they are assigned when fromProvider runs.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new CarLabels());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.FEMININE;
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
