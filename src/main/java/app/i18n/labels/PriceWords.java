/*
 * Defines one noun as two Text objects: a singular table covering most languages, and a second
 * table that yields a word only for French. Both are exposed through a shared Noun built by
 * Noun.fromProvider. getForms returns the first table and getPluralForms the second, so plural
 * lookups return null for every language except FR. Gender is fixed to masculine and no special
 * number case is set.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Translations for the noun {@code price}.
 */
public class PriceWords implements AgreementSource {

    private static final Text priceNames = new Text() {
        @Override
        public String render(Language language) {
            // A null language throws NullPointerException here. Languages without a case, such as
            // EN, drop to default.
            switch (language) {
                case AF:
                    return "prys";
                case AM:
                    return "ዋጋ";
                case AR:
                    return "السعر";
                case BE:
                    return "цана";
                case BG:
                    return "цена";
                case CA:
                    return "preu";
                case CS:
                    return "cena";
                case DA:
                    return "pris";
                case DE:
                    return "preis";
                case EL:
                    return "τιμή";
                case ES:
                    return "precio";
                case ET:
                    return "hind";
                case FA:
                    return "قیمت";
                case FI:
                    return "hinta";
                case FR:
                    return "prix";
                case GA:
                    return "praghas";
                case HI:
                    return "मूल्य";
                case HR:
                    return "cijena";
                case HU:
                    return "ár";
                case IN:
                    return "harga";
                case IS:
                    return "verð";
                case IT:
                    return "prezzo";
                case IW:
                    return "מחיר";
                case JA:
                    return "価格";
                case KO:
                    return "가격";
                case LT:
                    return "kaina";
                case LV:
                    return "cena";
                case MK:
                    return "цена";
                case MS:
                    return "harga";
                case MT:
                    return "prezz";
                case NL:
                    return "prijs";
                case NO:
                    return "pris";
                case PL:
                    return "Cena";
                case PT:
                    return "preço";
                case RO:
                    return "Preț";
                case RU:
                    return "цена";
                // SK has no return of its own, so it falls through to the SL branch and both get
                // "cena". Putting a statement between the two labels would split them.
                case SK:
                case SL:
                    return "cena";
                case SQ:
                    return "çmim";
                case SR:
                    return "Цена";
                case SV:
                    return "pris";
                case SW:
                    return "bei";
                case TH:
                    return "ราคา";
                case TL:
                    return "presyo";
                case TR:
                    return "fiyat";
                case UK:
                    return "ціна";
                case VI:
                    return "giá bán";
                case ZH:
                    return "价钱";
                // Covers every constant without a case, so this render never returns null for a
                // non-null language.
                default:
                    return "price";
            }
        }
    };

    /**
     * Returns "prix" for FR, the same string as the singular entry, and null for any other
     * language, including EN. Code that calls render on it must handle a null string.
     */
    private static final Text priceFallbackNames = new Text() {
        @Override
        public String render(Language language) {
            switch (language) {
                case FR:
                    return "prix";
                default:
                    return null;
            }
        }
    };

    /**
     * Created after both Text fields are assigned, since static initializers run in textual order.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new PriceWords());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // null: no special number case.
        return null;
    }

    @Override
    public Text getForms() {
        return priceNames;
    }

    @Override
    public Text getPluralForms() {
        // Hands out the FR-only table as the plural forms, so render(DE) on it yields null while
        // render(FR) yields "prix".
        return priceFallbackNames;
    }
}
