/*
 * Supplies the noun data for an expiry-date label as an AgreementSource. The singular and plural
 * forms come from two string lists indexed by the language's ordinal. Gender is one fixed value,
 * and no number special case is given. A Noun built from a fresh instance at class load is shared
 * as INSTANCE.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class ExpiryDateTranslations implements AgreementSource {

    // One entry per Language, indexed by its ordinal.
    private static final Text expiryDateSingular = new Text() {
        // Builds the list anew on each call and indexes it with language.ordinal(), so the entries
        // must stay in the Language enum's declaration order. The English text is the eleventh
        // entry, which is correct only while EN has ordinal 10. A null language throws
        // NullPointerException, and an ordinal past the last entry throws
        // ArrayIndexOutOfBoundsException rather than falling back to a default.
        @Override
        public String render(Language language) {
            return new String[] {
                "vervaldatum",
                "የመጠቀሚያ ጊዜ",
                "تاريخ انتهاء الصلاحية",
                "Дата прыдатнасці",
                "срок на годност",
                "data de caducitat",
                "Datum spotřeby",
                "udløbsdato",
                "Verfallsdatum",
                "ημερομηνία λήξης",
                "expiration date",
                "fecha de caducidad",
                "aegumiskuupäev",
                "تاریخ انقضا",
                "viimeinen käyttöpäivä",
                "date d'expiration",
                "dáta éagtha",
                "समाप्ति तिथि",
                "Datum isteka roka trajanja",
                "lejárati dátum",
                "tanggal habis tempo",
                "gildistími",
                "data di scadenza",
                "תאריך תפוגה",
                "有効期限",
                "만료일",
                "galiojimo laikas",
                "derīguma termiņš",
                "дата на истекување",
                "tarikh luput",
                "data ta 'skadenza",
                "uiterste houdbaarheidsdatum",
                "utløpsdato",
                "termin ważności",
                "data de validade",
                "data expirării",
                "Дата окончания срока",
                "dátum spotreby",
                "Datum veljavnosti",
                "Data e skadencës",
                "Рок употребе",
                "utgångsdatum",
                "tarehe ya kumalizika",
                "วันหมดอายุ",
                "Petsa ng pagkawalang bisa",
                "Son kullanma tarihi",
                "термін придатності",
                "ngày hết hạn",
                "截止日期",
        }[language.ordinal()];
        }
    };

    /**
     * Uses the same ordinal lookup as the singular list, so both lists need one entry per Language
     * in the same order. Inserting or reordering a Language constant means adding or moving an
     * entry in both lists; otherwise the plural and singular texts for a language drift apart.
     */
    private static final Text expiryDatePlural = new Text() {
      @Override
      public String render(Language language) {
        return new String[] {
                "vervaldatums",
                "ጊዜው የሚያበቃባቸው ቀናት",
                "تواريخ انتهاء الصلاحية",
                "даты прыдатнасці",
                "дати на изтичане",
                "Dates de caducitat",
                "Data vypršení platnosti",
                "udløbsdatoer",
                "Ablaufdaten",
                "ημερομηνίες λήξης",
                "expiration dates",
                "fechas de caducidad",
                "aegumiskuupäevad",
                "تاریخ انقضا",
                "vanhenemispäivät",
                "dates de péremption",
                "dátaí éagtha",
                "समाप्ति की तिथियां",
                "Datumi isteka",
                "lejárati időpontok",
                "Tanggal kedaluwarsa",
                "gildistímar",
                "Date di scadenza",
                "תאריכי תפוגה",
                "有効期限",
                "만료 날짜",
                "galiojimo laikas",
                "derīguma termiņš",
                "датуми на истекување",
                "Tarikh tamat tempoh",
                "dati ta 'skadenza",
                "houdbaarheids datums",
                "Utløpsdatoer",
                "Daty ważności",
                "datas de expiração",
                "Datele de expirare",
                "Даты истечения срока действия",
                "dátumy exspirácie",
                "datumi izteka",
                "datat e skadimit",
                "Датуми истека",
                "utgångsdatum",
                "Tarehe za kumalizika muda wake",
                "วันหมดอายุ",
                "Mga petsa ng pag -expire",
                "Son kullanma tarihleri",
                "дати придатності",
                "ngày hết hạn",
                "到期日期",
        }[language.ordinal()];
      }
    };

    /**
     * Feminine for every language; the value does not depend on which form is rendered.
     */
    @Override
    public Noun.Gender getGender() { return Noun.Gender.FEMININE; }
    @Override
    public Text getForms() { return expiryDateSingular; }
    @Override
    public Text getPluralForms() { return expiryDatePlural; }
    /**
     * Always null, so no Noun.SpecialCase is offered.
     */
    @Override
    public Noun.SpecialCase getNumber() { return null; }
    /**
     * Declared after the Text fields, which static initialization sets first in textual order, so
     * both forms are non-null when fromProvider receives this instance.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new ExpiryDateTranslations());
}
