/*
 * Looks up a race-results heading by position rather than by a switch: the Language constant's
 * ordinal indexes a table of 49 strings whose order must match the enum's declaration order.
 * Reordering, inserting or removing enum constants therefore shifts which text each language
 * receives, with no compile error.
 */
package app.ui.labels;

import app.core.Language;

public class RaceResultsText extends LocalizedText {
    public static final RaceResultsText INSTANCE = new RaceResultsText();

    @Override
    public String textFor(Language language) {
        // The table is rebuilt on every call; index 0 serves the first declared constant, so
        // ordinal 0 returns "Wedrenne resultate" and ordinal 48 returns the last entry.
        String[] raceResults = new String[] {
                "Wedrenne resultate",
                "ውጤቶችን ያስገኛል",
                "نتائج السباقات",
                "Вынікі гонак",
                "Резултати от състезанията",
                "Resultats de les curses",
                "Výsledky závodů",
                "Løb resulterer",
                "Rennen Ergebnisse",
                "Αποτελέσματα αγώνων",
                "races results",
                "Resultados de las razas",
                "Võistluste tulemused",
                "نتایج نژادی",
                "Kilpailut",
                "Résultats des courses",
                "Tortha\u00ed Rásaí",
                "दौड़ परिणाम",
                "Rezultati utrka",
                "A versenyek eredményei",
                "hasil balapan",
                "Niðurstöður kynþátta",
                "Risultati delle razze",
                "תוצאות מירוצים",
                "レースの結果",
                "경주 결과",
                "lenktynių rezultatai",
                "Sacensību rezultāti",
                "Резултати од трки",
                "Keputusan kaum",
                "Riżultati tat-tiġrijiet",
                "Races resultaten",
                "Races -resultater",
                "wyniki wyścigów",
                "resultados de corridas",
                "Rezultatele curselor",
                "гонки результаты",
                "Výsledky pretekov",
                "Rezultati dirk",
                "Rezultatet e Races",
                "Расе Резултати",
                "tävlingsresultat",
                "Matokeo ya mbio",
                "ผลการแข่งขัน",
                "Mga Resulta ng Karera",
                "yarış sonuçları",
                "Результати перегонів",
                "Kết quả chủng tộc",
                "比赛结果"
        };
        // There is no fallback entry: an ordinal of 49 or more throws
        // ArrayIndexOutOfBoundsException, and a null argument throws NullPointerException from
        // ordinal().
        return raceResults[language.ordinal()];
    }
}
