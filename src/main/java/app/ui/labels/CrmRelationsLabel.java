package app.ui.labels;

import app.core.Language;

/**
 * A label that displays 'customer relations CRM'.
 *
 * A shared instance is available as {@link #INSTANCE}.
 */
public class CrmRelationsLabel extends LocalizedText {

    /**
     * Shared instance. The class holds no state, so one instance serves every caller.
     */
    public static final CrmRelationsLabel INSTANCE = new CrmRelationsLabel();

    /**
     * Returns the translation of the text that should be shown for this kind of label in the
     * given language.
     *
     * @param language The language into which to translate
     * @return The translation of the text in the given language
     */
    @Override
    public String textFor(Language language) {
        // The text is found by position, not by name. Entry i is used for the Language constant
        // whose ordinal is i, so this list must follow the declaration order of Language: AF, AM,
        // AR, ... ZH, with EN at index 10. Inserting or reordering a constant in Language shifts
        // every lookup after it.
        String[] labels = {
            "Kliëntverhoudinge CRM", // AF
            "የደንበኞች ግንኙነቶች CRM", // AM
            "علاقات العملاء CRM", // AR
            "адносіны з кліентамі CRM", // BE
            "Връзки с клиентите CRM", // BG
            "Relacions amb els clients CRM", // CA
            "Zákaznické vztahy CRM", // CS
            "Kundeforhold CRM", // DA
            "Kundenbeziehungen CRM", // DE
            "Σχέσεις πελατών CRM", // EL
            "customer relations CRM", // EN
            "Relaciones con el cliente CRM", // ES
            "Kliendisuhete CRM", // ET
            "روابط مشتری CRM", // FA
            "Asiakassuhteet CRM", // FI
            "Relations clients CRM", // FR
            "Caidreamh custaiméirí CRM", // GA
            "ग्राहक संबंध CRM", // HI
            "Odnosi kupaca CRM", // HR
            "Ügyfélkapcsolatok CRM", // HU
            "Hubungan Pelanggan CRM", // IN
            "Samskipti viðskiptavina CRM", // IS
            "Relazioni dei clienti CRM", // IT
            "קשרי לקוחות CRM", // IW
            "顧客関係CRM", // JA
            "고객 관계 CRM", // KO
            "Santykiai su klientais CRM", // LT
            "Klientu attiecības CRM", // LV
            "Односи со клиенти CRM", // MK
            "Hubungan Pelanggan CRM", // MS
            "Relazzjonijiet mal-Klijent CRM", // MT
            "Klantrelaties CRM", // NL
            "Kundeforhold CRM", // NO
            "Relacje z klientami CRM", // PL
            "RELAÇÕES DE CLIENTES CRM", // PT
            "Relații cu clienții CRM", // RO
            "Отношения с клиентами CRM", // RU
            "vzťahy so zákazníkmi CRM", // SK
            "Odnosi s strankami CRM", // SL
            "Marrëdhëniet me klientët CRM", // SQ
            "Односи са клијентима ЦРМ", // SR
            "Kundrelationer CRM", // SV
            "Mahusiano ya Wateja CRM", // SW
            "ลูกค้าสัมพันธ์ CRM", // TH
            "Pakikipag -ugnayan sa Customer CRM", // TL
            "Müşteri İlişkileri CRM", // TR
            "відносини з клієнтами CRM", // UK
            "Quan hệ khách hàng CRM", // VI
            "客户关系CRM", // ZH
        };
        // A null language throws NullPointerException. A constant with ordinal 49 or more throws
        // ArrayIndexOutOfBoundsException, since the list holds 49 entries (indices 0 to 48). The
        // array is rebuilt on every call.
        return labels[language.ordinal()];
    }
}
