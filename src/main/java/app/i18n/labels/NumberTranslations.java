/*
 * Supplies the noun data for a number label as an AgreementSource. The singular and plural texts
 * are chosen from string lists indexed by ordinal. The gender is masculine for all languages, and
 * no number special case is given. Class loading builds one Noun from a new instance and shares it
 * through INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class NumberTranslations implements AgreementSource {

    // One entry per Language, indexed by its ordinal.
    private static final Text numberSingular = new Text() {
    // Allocates the list on each call and returns the entry at language.ordinal(). Because the
    // English entry is eleventh, rendering EN yields "number" only while EN's ordinal is 10. A
    // null language gives NullPointerException, and an ordinal beyond the list gives
    // ArrayIndexOutOfBoundsException.
    @Override
    public String render(Language language) {
        return new String[] {
                "nommer",
                "ቁጥር",
                "رقم",
                "нумар",
                "номер",
                "nombre",
                "číslo",
                "nummer",
                "Nummer",
                "αριθμός",
                "number",
                "número",
                "arv",
                "عدد",
                "määrä",
                "nombre",
                "uimhir a chur ar",
                "संख्या",
                "broj",
                "szám",
                "nomor",
                "Númer",
                "numero",
                "מספר",
                "番号",
                "숫자",
                "numeris",
                "skaitlis",
                "број",
                "nombor",
                "numru",
                "nummer",
                "Antall",
                "numer",
                "número",
                "număr",
                "число",
                "počet",
                "številka",
                "numër",
                "број",
                "siffra",
                "nambari",
                "ตัวเลข",
                "bilang",
                "sayı",
                "число",
                "con số",
                "数字",
        }[language.ordinal()];
        }
    };

    private static final Text numberPlural = new Text() {
    // Looked up by the same ordinal as the singular list, so any change to the order or size of
    // Language has to be mirrored here entry for entry. Otherwise a language reads another
    // language's plural.
    @Override
    public String render(Language language) {
        return new String[] {
                "nommers",
                "ቁጥሮች",
                "أعداد",
                "нумары",
                "числа",
                "números",
                "čísla",
                "tal",
                "Zahlen",
                "αριθμώ",
                "numbers",
                "números",
                "numbrid",
                "شماره",
                "lukumäärä",
                "Nombres",
                "buntáiste",
                "नंबर",
                "brojevi",
                "szám",
                "angka",
                "númer",
                "numeri",
                "מספרים",
                "数字",
                "숫자",
                "Skaičiai",
                "skaits",
                "броеви",
                "nombor",
                "numri",
                "cijfers",
                "tall",
                "liczby",
                "números",
                "numere",
                "числа",
                "počet",
                "številke",
                "numër",
                "бројеви",
                "tal",
                "Nambari",
                "ตัวเลข",
                "numero",
                "sayılar",
                "чисельність",
                "số",
                "数字",
        }[language.ordinal()];
        }
    };

    /**
     * Masculine, unlike the feminine label nouns beside it, and the same for every language.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.MASCULINE; }
    @Override
    public Text getForms() { return numberSingular; }
    @Override
    public Text getPluralForms() { return numberPlural; }
    /**
     * Always null: no Noun.SpecialCase for this noun.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null;}
    /**
     * Initialized last, after both Text fields, so the provider passed to fromProvider already
     * returns non-null forms.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new NumberTranslations());
}
