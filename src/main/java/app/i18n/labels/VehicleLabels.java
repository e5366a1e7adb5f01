/*
 * Holds the singular and plural names for a vehicle in every Language, each picked from a string
 * array by the language's ordinal. Through AgreementSource it reports a masculine gender and no
 * special number case to the agreement code. The static type field wraps one instance via
 * Noun.fromProvider and is the shared entry point for this noun. Nothing here is mutable, so
 * rendering the same Language always yields the same string.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class VehicleLabels implements AgreementSource {
    /**
     * Singular table; each entry's position corresponds to a Language ordinal.
     */
    private static final Text singularNames = new Text() {
        @Override
        public String render(Language language) {
            // The array order must match the order in which the Language constants are declared. A
            // new array is made per call, and an ordinal past the end raises
            // ArrayIndexOutOfBoundsException.
            return new String[] {
                "voertuig",
                "ተሽከርካሪ",
                "عربة",
                "транспартны сродак",
                "превозно средство",
                "vehicle",
                "vozidlo",
                "køretøj",
                "Fahrzeug",
                "όχημα",
                "vehicle",
                "vehículo",
                "sõiduk",
                "وسیله نقلیه",
                "ajoneuvo",
                "véhicule",
                "feithicil",
                "वाहन",
                "vozilo",
                "jármű",
                "kendaraan",
                "farartæki",
                "veicolo",
                "רכב",
                "車両",
                "차량",
                "transporto priemonė",
                "transportlīdzeklis",
                "возило",
                "kenderaan",
                "vettura",
                "voertuig",
                "kjøretøy",
                "pojazd",
                "veículo",
                "vehicul",
                "транспортное средство",
                "vozidlo",
                "vozilo",
                "automjet",
                "возило",
                "fordon",
                "gari",
                "ยานพาหนะ",
                "sasakyan",
                "araç",
                "транспортний засіб",
                "phương tiện giao thông",
                "车辆"
            }[language.ordinal()];
        }
    };

    /**
     * Plural table, which must keep the same length and order as singularNames so that index n
     * names the same language in both.
     */
    private static final Text pluralNames = new Text() {
        @Override
        public String render(Language language) {
            return new String[] {
                "voertuie",
                "ተሽከርካሪዎች",
                "مركبات",
                "транспартныя сродкі",
                "превозни средства",
                "vehicles",
                "vozidla",
                "Køretøjer",
                "Fahrzeuge",
                "οχήματα",
                "vehicles",
                "vehículos",
                "sõidukid",
                "\u0648\u0633\u0627\u064a\u0644 \u0646\u0642\u0644\u064a\u0647",
                "ajoneuvot",
                "véhicules",
                "feithiclí",
                "वाहनों",
                "vozila",
                "járművek",
                "kendaraan",
                "farartæki",
                "veicoli",
                "כלי רכב",
                "車両",
                "차량",
                "transporto priemonės",
                "transportlīdzekļi",
                "возила",
                "kenderaan",
                "vetturi",
                "voertuigen",
                "Kjøretøyer",
                "pojazdy",
                "veículos",
                "vehicule",
                "транспортные средства",
                "vozidlá",
                "vozila",
                "automjete",
                "возила",
                "fordon",
                "magari",
                "ยานพาหนะ",
                "mga sasakyan",
                "Araçlar",
                "транспортні засоби",
                "xe cộ",
                "汽车"
            }[language.ordinal()];
        }
    };

    /**
     * Placed after both tables so they are non-null by the time Noun.fromProvider gets this
     * instance.
     */
    public static final Noun type = Noun.fromProvider(new VehicleLabels());

    /**
     * The same gender is returned for all languages.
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
     * null marks that no special number case is defined for this noun.
     */
    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }
}
