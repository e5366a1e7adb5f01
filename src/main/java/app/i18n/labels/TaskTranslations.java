/*
 * Supplies the noun data for a task label as an AgreementSource. The singular and plural forms are
 * taken from two string lists by language ordinal. Gender is fixed as feminine, and no number
 * special case is given. A Noun created from a new instance at class load is shared through
 * INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class TaskTranslations implements AgreementSource {

    // One entry per Language, indexed by its ordinal.
    private static final Text taskSingular =  new Text() {
        // Rebuilds the list on every call and indexes it by language.ordinal(). Entry positions
        // therefore stand in for languages: the eleventh entry, "task", is the English text only
        // while EN's ordinal is 10. A null language throws NullPointerException, and an ordinal
        // past the end throws ArrayIndexOutOfBoundsException instead of using any default.
        @Override
        public String render(Language language) {
            return new String[] {
                    "taak",
                    "ተግባር",
                    "مهمة",
                    "заданне",
                    "Задача",
                    "tasca",
                    "úkol",
                    "opgave",
                    "Aufgabe",
                    "έργο",
                    "task",
                    "tarea",
                    "ülesanne",
                    "وظیفه",
                    "tehtävä",
                    "tâche",
                    "tasc",
                    "काम",
                    "zadatak",
                    "feladat",
                    "tugas",
                    "Verkefni",
                    "compito",
                    "מְשִׁימָה",
                    "タスク",
                    "일",
                    "užduotis",
                    "uzdevums",
                    "задача",
                    "tugas",
                    "kompitu",
                    "taak",
                    "oppgave",
                    "zadanie",
                    "tarefa",
                    "sarcină",
                    "задача",
                    "úloha",
                    "naloga",
                    "detyrë",
                    "задатак",
                    "uppgift",
                    "kazi",
                    "งาน",
                    "gawain",
                    "görev",
                    "завзяти",
                    "nhiệm vụ",
                    "任务",
            }[language.ordinal()];
        }
    };

    private static final Text taskPlural =  new Text() {
      // Shares the singular list's ordinal indexing, so adding, removing or reordering a Language
      // constant requires the same change in both lists. That keeps each language's singular and
      // plural aligned.
      @Override
      public String render(Language language) {
        return new String[] {
                "take",
                "ተግባሮች",
                "مهام",
                "задачы",
                "Задачи",
                "tasques",
                "úkoly",
                "opgaver",
                "Aufgaben",
                "καθήκοντα",
                "tasks",
                "tareas",
                "ülesanded",
                "وظایف",
                "tehtävät",
                "Tâches",
                "tascanna",
                "कार्य",
                "zadaci",
                "feladatok",
                "tugas",
                "verkefni",
                "compiti",
                "משימות",
                "タスク",
                "작업",
                "užduotys",
                "uzdevumi",
                "Задачи",
                "tugas",
                "kompiti",
                "taken",
                "oppgaver",
                "zadania",
                "tarefas",
                "sarcini",
                "задания",
                "úlohy",
                "naloge",
                "detyrë",
                "задаци",
                "uppgifter",
                "kazi",
                "งาน",
                "mga gawain",
                "görevler",
                "завдання",
                "Nhiệm vụ",
                "任务",
        }[language.ordinal()];
      }
    };

    /**
     * One gender for all languages; no per-language lookup is done.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.FEMININE; }
    @Override
    public Text getForms() { return taskSingular; }
    @Override
    public Text getPluralForms() { return taskPlural; }
    /**
     * Always null: this noun offers no Noun.SpecialCase.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }
    /**
     * Must stay below the Text fields: statics initialize top to bottom, so this ordering ensures
     * getForms and getPluralForms return set values while fromProvider builds the shared Noun.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new TaskTranslations());
}
