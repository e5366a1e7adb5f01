/*
 * Runs each TextMatchMode over a fixed list of names through search and compares the names kept,
 * in list order. A second case checks that WHOLE_WORD keeps looking after an occurrence of the
 * text inside a longer word.
 */
package app.form.option;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** The text-match rule a search applies to each record's value (case kept). */
public class TextMatchModeTest {
    /**
     * The null entry runs every mode on a missing value. None of the expected lists includes it,
     * so each mode must reject it.
     */
    private static final List<String> NAMES = Arrays.asList("Anna Berg", "Joanna", "Bob", "Hans Bauer", "Eve", null);

    private static List<String> search(TextMatchMode mode, String text) {
        List<String> found = new ArrayList<>();
        for (String name : NAMES) {
            if (mode.matches(null, "en", false, name, text)) found.add(name);
        }
        return found;
    }

    @Test
    public void findsTheRecordsHoldingTheTextAndNoneForTextNoRecordHolds() {
        // Case is kept: "Anna Berg" holds "An" but not "an", so only Joanna and Hans Bauer match.
        assertEquals(Arrays.asList("Joanna", "Hans Bauer"), search(TextMatchMode.ANYWHERE, "an"));
        assertEquals(Arrays.asList("Bob"), search(TextMatchMode.START, "Bo"));
        assertEquals(Arrays.asList("Hans Bauer"), search(TextMatchMode.END, "er"));
        assertEquals(Arrays.asList("Anna Berg"), search(TextMatchMode.WHOLE_WORD, "Berg"));
        // "Ber" is only part of "Berg", so no name holds it as a whole word.
        assertEquals(Arrays.asList(), search(TextMatchMode.WHOLE_WORD, "Ber"));
        assertEquals(Arrays.asList("Eve"), search(TextMatchMode.EQUAL, "Eve"));
        assertEquals(Arrays.asList(), search(TextMatchMode.ANYWHERE, "zz"));
    }

    @Test
    public void aWholeWordIsFoundAfterTheSameTextInsideALongerWord() {
        // The first "Ann" is inside "Annabel", so the match must come from the later standalone
        // "Ann".
        assertEquals(true, TextMatchMode.WHOLE_WORD.matches(null, "en", false, "Annabel Ann", "Ann"));
    }
}
