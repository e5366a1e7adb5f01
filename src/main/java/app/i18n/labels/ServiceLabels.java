/*
 * Maps each Language to the word for service in singular and plural by indexing string arrays with
 * the enum ordinal. Both forms are exposed through the AgreementSource getters together with a
 * masculine gender. Noun.fromProvider turns a single instance into the public static type, which
 * is how the noun is shared. Some entries are written as Unicode escapes instead of literal
 * characters, and Java treats an escaped entry the same as one typed in directly.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ServiceLabels implements AgreementSource {
    /**
     * Singular forms; render selects by language.ordinal(), so position in the array is the only
     * link between a string and its language.
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // Each render allocates this array anew. Its order must track the Language enum, and
            // an ordinal with no entry throws ArrayIndexOutOfBoundsException.
            return new String[] {
                    "versiening",
                    "አገልግሎት",
                    "خدمة",
                    "абслугоўванне",
                    "обслужване",
                    "manteniment",
                    "servis",
                    "service",
                    "Service",
                    "υπηρεσία",
                    "service",
                    "servicio",
                    "teenistus",
                    "سرویس",
                    "huolto",
                    "service",
                    "seirbhís",
                    "सेवा",
                    "servis",
                    "szolgáltatás",
                    "melayani",
                    "Þjónusta",
                    "servizio",
                    "\u05e9\u05c1\u05b5\u05e8\u05d5\u05bc\u05ea",
                    "サービス",
                    "서비스",
                    "aptarnavimas",
                    "apkalpošana",
                    "Сервис",
                    "perkhidmatan",
                    "servizz",
                    "dienst",
                    "service",
                    "praca",
                    "serviço",
                    "serviciu",
                    "услуга",
                    "služba",
                    "postreža",
                    "shërbej",
                    "служба",
                    "service",
                    "huduma",
                    "บริการ",
                    "serbisyo",
                    "hizmet",
                    "послуга",
                    "dịch vụ",
                    "服务"
            }[language.ordinal()];
        }
    };

    /**
     * Plural forms, aligned index for index with singularNames.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // Same lookup as the singular table; when Language grows, both arrays need a new entry
            // at the same position.
            return new String[] {
                    "dienste",
                    "አገልግሎቶች",
                    "خدمات",
                    "служба",
                    "услуги",
                    "serveis",
                    "Služby",
                    "tjenester",
                    "Dienstleistungen",
                    "Υπηρεσίες",
                    "services",
                    "servicios",
                    "teenused",
                    "خدمات",
                    "palvelut",
                    "prestations de service",
                    "seirbhísí",
                    "सेवा",
                    "servis",
                    "szolgáltatás",
                    "jasa",
                    "þjónusta",
                    "Servizi",
                    "שירותים",
                    "サービス",
                    "서비스",
                    "paslaugos",
                    "pakalpojumi",
                    "Услуги",
                    "perkhidmatan",
                    "Servizzi",
                    "Diensten",
                    "tjenester",
                    "usługi",
                    "Serviços",
                    "Servicii",
                    "услуги",
                    "služby",
                    "storitve",
                    "shërbime",
                    "услуге",
                    "tjänster",
                    "huduma",
                    "บริการ",
                    "Mga Serbisyo",
                    "Hizmetler",
                    "послуги",
                    "dịch vụ",
                    "服务"
            }[language.ordinal()];
        }
    };

    /**
     * Static initializers run top to bottom, so both tables exist before Noun.fromProvider sees
     * this instance.
     */
    public static final Noun type = Noun.fromProvider(new ServiceLabels());

    /**
     * Constant gender, independent of the language being rendered.
     */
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

    /**
     * No Noun.SpecialCase applies, which is signalled by null rather than by a constant.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
