/*
 * Makes "project" available as a Noun. Singular and plural translations live in two Text objects
 * that index an array by Language ordinal. The static noun field is built from a ProjectNoun
 * through Noun.fromProvider. The overriding getters hand back those Text objects together with a
 * fixed masculine gender and a null number.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ProjectNoun implements AgreementSource {
    // Entries are indexed by the language's ordinal
    private static final Text singularNames = new Text() {
        @Override
        public String render(final Language language) {
            // Ordinal 10 maps to "project" and ordinal 0 maps to "projek". The array is allocated
            // on each call, and an ordinal past its last index throws
            // ArrayIndexOutOfBoundsException.
            return (new String[]{"projek", "ፕሮጀክት", "مشروع",
                    "праект", "Проект", "projecte",
                    "projekt", "projekt", "Projekt", "έργο", "project", "proyecto", "projekt",
                    "طرح", "projekti", "projet", "tionscadal",
                    "परियोजना", "projekt", "projekt", "proyek", "verkefni",
                    "progetto", "\u05e4\u05bc\u05e8\u05d5\u05b9\u05d9\u05b6\u05e7\u05d8",
                    "プロジェクト", "프로젝트", "projektas", "projektēt",
                    "проект", "projek", "proġett", "project", "prosjekt", "projekt",
                    "projeto", "proiect", "проект", "projekt", "projekt", "projekt",
                    "пројекат", "projekt", "Mradi",
                    "โครงการ", "proyekto", "proje",
                    "демонструвати", "dự án",
                    "项目"})[language.ordinal()];
        }
    };
    private static final Text pluralNames = new Text() {
        @Override
        public String render(final Language language) {
            // Positions line up with the singular table, so ordinal 10 gives "projects", and
            // position 8 gives "Projekte" against the singular "Projekt".
            return (new String[]{"projekte", "ፕሮጄክቶች",
                    "المشاريع", "праекты",
                    "проекти", "projectes", "projekty", "projekter", "Projekte",
                    "έργα", "projects", "proyectos", "projektid",
                    "پروژه ها", "hanke", "projets", "tionscadal",
                    "परियोजनाओं", "projekti", "projektek", "proyek",
                    "verkefni", "progetti", "פרויקטים",
                    "プロジェクト", "프로젝트", "projektai", "projekti",
                    "проекти", "projek", "proġetti", "projecten", "prosjekter",
                    "projektowanie", "projetos", "proiecte", "Проекты", "projekty",
                    "projekti", "projekte", "пројекти", "projekt", "miradi",
                    "โครงการ", "Mga proyekto", "projeler",
                    "проекти", "dự án", "项目"})[language.ordinal()];
        }
    };

    /**
     * Declared after both tables because static fields initialize in textual order, so both are
     * already set when fromProvider receives this provider.
     */
    public static final Noun noun = Noun.fromProvider(new ProjectNoun());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        return null;
    }

    @Override
    public Text getForms() {
        return singularNames;
    }

    @Override
    public Text getPluralForms() {
        return pluralNames;
    }
}
