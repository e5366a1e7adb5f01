/*
 * Looks up the plural word for meetings by using the Language constant's ordinal as an index into
 * a fixed array. The array's order must therefore match the order in which the enum declares its
 * constants.
 */
package app.ui.labels;

import app.core.Language;

@SuppressWarnings("SpellCheckingInspection")
public class MeetingLabel extends LocalizedText {

    public static final MeetingLabel INSTANCE = new MeetingLabel();

    @Override public String textFor(Language language) {
        String[] translations = new String[] { "vergaderings", "ስብሰባዎች", "الاجتماعات", "сустрэчы", "срещи", "reunions", "schůzky", "møder", "Treffen", "συνεδριάσεις", "meetings", "reuniones", "koosolekud", "جلسات", "kokoukset", "réunions", "cruinniú", "बैठक", "sastanci", "találkozók", "rapat", "Fundir", "incontri", "פגישות", "会議", "회의", "susitikimai", "sanāksmes", "состаноци", "mesyuarat", "laqgħat", "vergaderingen", "møter", "spotkania", "Encontros", "întâlniri", "Встречи", "stretnutia", "sestanki", "takime", "састанци", "möten", "mikutano", "การประชุม", "mga pagpupulong", "toplantılar", "зустрічі", "các cuộc họp", "会议" };
        // A null language throws NullPointerException here. An ordinal of 49 or more, past the
        // array's last index, throws ArrayIndexOutOfBoundsException.
        return translations[language.ordinal()];
    }
}
