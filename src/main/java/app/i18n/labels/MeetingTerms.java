/*
 * Provides a noun's singular and plural wording for each Language together with one grammatical
 * gender, through AgreementSource. The wordings are Text objects whose render method looks up a
 * string array by the Language constant's ordinal. The static instance field wraps a MeetingTerms
 * object into a Noun through Noun.fromProvider, so that Noun is the entry point for callers rather
 * than this class directly.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.fields.Noun.SpecialCase;
import app.text.phrase.Text;

public class MeetingTerms implements AgreementSource {

    private static final Text singular = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "vergadering", "ስብሰባ", "مقابلة", "сустрэча", "среща", "reunió", "Setkání", "møde", "treffen", "συνάντηση", "meeting", "reunión", "koosolek", "ملاقات", "tapaaminen", "réunion", "cruinniú", "बैठक", "sastanak", "találkozó", "pertemuan", "Fundur", "incontro", "פְּגִישָׁה", "ミーティング", "회의", "susitikimas", "sapulce", "состанок", "perjumpaan", "laqgħa", "ontmoeting", "møte", "spotkanie", "reunião", "întâlnire", "встреча", "stretnutie", "srečanje", "takim", "састанак", "möte", "mkutano", "การประชุม", "pagpupulong", "toplantı", "зустріч", "cuộc họp", "会议",
            };
            // The ordinal is the array index: ordinal 5 returns the sixth string. A null language
            // throws NullPointerException, and an ordinal at or past the array length throws
            // ArrayIndexOutOfBoundsException.
            return vals[language.ordinal()];
        }
    };

    private static final Text plural = new Text() {
        @Override
        public String render(Language language) {
            // One entry per Language constant, in declaration order.
            String[] vals = {
                "vergaderings", "ስብሰባዎች", "الاجتماعات", "сустрэчы", "срещи", "reunions", "schůzky", "møder", "Treffen", "συνεδριάσεις", "meetings", "reuniones", "koosolekud", "جلسات", "kokoukset", "réunions", "cruinniú", "बैठक", "sastanci", "találkozók", "rapat", "Fundir", "incontri", "פגישות", "会議", "회의", "susitikimai", "sanāksmes", "состаноци", "mesyuarat", "laqgħat", "vergaderingen", "møter", "spotkania", "Encontros", "întâlniri", "Встречи", "stretnutia", "sestanki", "takime", "састанци", "möten", "mikutano", "การประชุม", "mga pagpupulong", "toplantılar", "зустрічі", "các cuộc họp", "会议",
            };
            // Positions must line up with the singular array, because both are read with the same
            // ordinal; inserting an entry in one array only shifts every later language's wording.
            return vals[language.ordinal()];
        }
    };

    @Override
    public Gender getGender() {
        // Gender does not vary by language here; one value is returned for all.
        return Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return singular;
    }

    @Override
    public Text getPluralForms() {
        return plural;
    }

    /**
     * Must stay below singular and plural: static initialization runs in textual order, so those
     * Text fields are already set when Noun.fromProvider gets the object.
     */
    public static final Noun instance = Noun.fromProvider(new MeetingTerms());

    @Override
    public SpecialCase getNumber() {
        // Null here means this noun reports no SpecialCase.
        return null;
    }
}
