/*
 * Finds the "fuel consumption" text by using the language's ordinal as an index into a literal
 * array of 49 translations. Correctness depends on the array order matching the Language
 * declaration order exactly.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "fuel consumption" label.
 */
public class FuelConsumptionLabel extends LocalizedText {

    public static final FuelConsumptionLabel INSTANCE = new FuelConsumptionLabel();

    /**
     * Each call builds the whole array and returns one slot: ordinal 10 yields "fuel consumption".
     * An ordinal of 49 or more throws ArrayIndexOutOfBoundsException, a null language throws
     * NullPointerException, and reordering or inserting Language constants shifts every result.
     */
    @Override
    public String textFor(Language language) {
        // Indexed by the language's ordinal.
        return (new String[]{"brandstofverbruik", "የነዳጅ ፍጆታ", "استهلاك الوقود",
                "расход паліва", "разход на гориво", "consum de combustible",
                "spotřeba paliva", "brændstofforbrug", "Kraftstoffverbrauch",
                "κατανάλωση καυσίμου", "fuel consumption", "consumo de combustible",
                "kütusekulu", "مصرف سوخت", "Polttoaineenkulutus", "consommation de carburant",
                "Tomhaltas breosla", "ईंधन की खपत", "Potrošnja goriva",
                "üzemanyag fogyasztás", "konsumsi bahan bakar", "eldsneytisnotkun",
                "consumo di carburante", "צריכת דלק", "燃費", "연비",
                "degalų sąnaudos", "degvielas patēriņš", "потрошувачката на гориво",
                "penggunaan bahan api", "Konsum tal-fjuwil", "brandstofverbruik",
                "drivstofforbruk", "zużycie paliwa", "consumo de combustível",
                "consum de combustibil", "потребление топлива", "spotreba paliva",
                "poraba goriva", "Konsumi i karburantit", "Потрошња горива",
                "bränsleförbrukning", "Matumizi ya mafuta", "การบริโภคน้ำมันเชื้อเพลิง",
                "pagkonsumo ng gasolina", "Yakıt tüketimi", "витрата палива",
                "sự tiêu thụ xăng dầu", "燃油消耗"})[language.ordinal()];
    }
}
