/*
 * Looks up the "recordings" text by using the language's ordinal as an index into a literal
 * 49-entry array, so the array must stay in Language declaration order.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Localized "recordings" label.
 */
public class RecordingsLabel extends LocalizedText {

    public static final RecordingsLabel INSTANCE = new RecordingsLabel();

    /**
     * The array is rebuilt per call and one element returned: ordinal 10 gives "recordings".
     * Ordinals of 49 or more throw ArrayIndexOutOfBoundsException, and a null language throws
     * NullPointerException.
     */
    @Override
    public String textFor(Language language) {
        // Indexed by the language's ordinal.
        return (new String[]{"opnames", "ቅጂዎች", "التسجيلات", "запісы",
                "записи", "enregistraments", "nahrávky", "Optagelser", "Aufnahmen",
                "ηχογραφήσεις", "recordings", "grabaciones",
                "salvestused", "ضبط", "tallenteet", "enregistrements", "taifeadtaí",
                "रिकॉर्डिंग", "snimke", "felvétel", "Rekaman",
                "upptökur", "registrazioni", "הקלטות", "録音",
                "녹음", "įrašai", "ieraksti", "снимки", "rakaman",
                "reġistrazzjonijiet", "opnames", "Innspillinger", "Nagrania", "gravações",
                "înregistrări", "записи", "nahrávky", "Posnetki",
                "regjistrime", "снимци", "inspelningar", "rekodi",
                "การบันทึก", "pag -record", "kayıtlar",
                "записи", "ghi âm", "录音"})[language.ordinal()];
    }
}
