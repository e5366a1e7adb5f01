/*
 * Supplies the localized noun for internet access to the agreement system. Two anonymous Text
 * tables each map a Language to a string by the enum's ordinal, one for the singular form and one
 * for the plural form. The AgreementSource getters hand out those tables along with a fixed
 * masculine gender and no special number case. The public static type field wraps one instance
 * through Noun.fromProvider, so other code reads the noun through that field rather than creating
 * instances. The tables hold no mutable state, and rendering depends only on the Language passed
 * in.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class InternetAccessLabels implements AgreementSource {
    /**
     * Singular form table shared by every instance; render picks the entry whose position equals
     * the language's ordinal.
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // A fresh array is built on each render and indexed by language.ordinal(), so the
            // array order must follow the declaration order of the Language constants exactly. For
            // example, the Language declared first gets the first string. A language whose ordinal
            // is at or past the array length throws ArrayIndexOutOfBoundsException, and a null
            // language throws NullPointerException.
            return new String[] {
                    "toegang tot die internet",
                    "የበይነመረብ መዳረሻ",
                    "خدمة الإنترنت",
                    "Доступ у Інтэрнэт",
                    "достъп до интернет",
                    "accés a Internet",
                    "Přístup na internet",
                    "Internetadgang",
                    "Internet Zugang",
                    "πρόσβαση στο διαδίκτυο",
                    "internet access",
                    "acceso a Internet",
                    "internetiühendus",
                    "دسترسی به اینترنت",
                    "Internet-yhteys",
                    "accès Internet",
                    "Rochtain ar an Idirlíon",
                    "इंटरनेट का उपयोग",
                    "pristup internetu",
                    "internet-hozzáférés",
                    "Akses internet",
                    "internet aðgangur",
                    "accesso ad Internet",
                    "גישה לאינטרנט",
                    "インターネット・アクセス",
                    "인터넷 액세스",
                    "Interneto ryšys",
                    "Interneta pieslēgums",
                    "Интернет пристап",
                    "akses internet",
                    "Aċċess għall-Internet",
                    "internet toegang",
                    "Internettilgang",
                    "dostęp do Internetu",
                    "Acesso à internet",
                    "acces la internet",
                    "доступ в Интернет",
                    "Prístup na internet",
                    "dostop do interneta",
                    "hyrje në internet",
                    "Приступ интернету",
                    "internetåtkomst",
                    "ufikiaji wa mtandao",
                    "การเข้าถึงอินเตอร์เน็ต",
                    "Internet access",
                    "internet girişi",
                    "Доступ в інтернет",
                    "truy cập Internet",
                    "互联网"
            }[language.ordinal()];
        }
    };

    /**
     * Plural counterpart of singularNames, keyed the same way, so entry n in both tables must
     * belong to the same Language.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            // Same ordinal lookup as the singular table; adding a Language constant means adding a
            // string here and in singularNames at the matching position.
            return new String[]{
                    "Internettoegang",
                    "ኢንተርኔት መድረስ",
                    "الوصول إلى الإنترنت",
                    "доступ да Інтэрнэту",
                    "достъп до интернет",
                    "Accessos a Internet",
                    "přístup k internetu",
                    "Internetadgang",
                    "Internetzugang",
                    "Πρόσβαση στο Διαδίκτυο",
                    "internet accesses",
                    "Accesos a Internet",
                    "Interneti -ühendus",
                    "دسترسی به اینترنت",
                    "Internet -käyttöoikeudet",
                    "accès Internet",
                    "Rochtain ar an Idirlíon",
                    "इंटरनेट एक्सेस",
                    "Internet pristupi",
                    "Internet -hozzáférés",
                    "akses internet",
                    "Internetaðgangur",
                    "Accessi a Internet",
                    "גישה לאינטרנט",
                    "インターネットアクセス",
                    "인터넷 액세스",
                    "Prieigos prie interneto",
                    "piekļuve internetam",
                    "пристап до Интернет",
                    "akses internet",
                    "Aċċess għall-Internet",
                    "Internettoegang",
                    "Internett -tilganger",
                    "Dostęp do Internetu",
                    "Acesso à Internet",
                    "Acces la Internet",
                    "доступ к Интернету",
                    "prístup k internetu",
                    "dostop do interneta",
                    "Hyrjet në internet",
                    "Интернет приступа",
                    "internetåtkomst",
                    "ufikiaji wa mtandao",
                    "การเข้าถึงอินเตอร์เน็ต",
                    "Mga access sa Internet",
                    "İnternet Erişimleri",
                    "Доступ до Інтернету",
                    "Truy cập Internet",
                    "互联网访问"
            }[language.ordinal()];
        }
    };

    /**
     * Static fields initialize in textual order, so singularNames and pluralNames are already
     * assigned when Noun.fromProvider receives the new instance. Moving this line above them would
     * let any call to getForms or getPluralForms during that construction return null.
     */
    public static final Noun type = Noun.fromProvider(new InternetAccessLabels());

    /**
     * Gender is fixed for every language rather than chosen per language, so agreement always
     * treats this noun as masculine.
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
     * Returns null to signal that no Noun.SpecialCase applies, so anything reading this value has
     * to allow for null.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }

}
