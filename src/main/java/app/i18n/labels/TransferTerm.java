package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Noun data for the transfer term: one gender for all languages, plus per-language singular and
 * plural texts.
 */
public class TransferTerm implements AgreementSource {

    private static final Text transferNames = new Text() {
        @Override
        public String render(Language language) {
            // Entry n is the word for the Language constant with ordinal n. The trailing comments
            // are labels only, so inserting a word anywhere shifts every language after it. There
            // are 49 entries, matching transferAltNames.
            String[] names = {
                "oordra", // AF
                "ማስተላለፍ",  // AM
                "تحويل", // AR
                "перамяшчаць", // BE
                "трансфер", // BG
                "transferir", // CA
                "převod", // CS
                "overførsel", // DA
                "überweisen", // DE
                "ΜΕΤΑΦΟΡΑ", // EL
                "transfer", // EN
                "transferir", // ES
                "ülekandmine", // ET
                "انتقال", // FA
                "siirtää", // FI
                "transfert", // FR
                "bheith ann", // GA
                "स्थानांतरण", // HI
                "prijenos", // HR
                "átruházás", // HU
                "transfer", // IN
                "Flytja", // IS
                "trasferimento", // IT
                "לְהַעֲבִיר", // IW
                "移行", // JA
                "옮기다", // KO
                "perduoti", // LT
                "nodot", // LV
                "трансфер", // MK
                "pemindahan", // MS
                "trasferiment", // MT
                "overdracht", // NL
                "overføre", // NO
                "przenosić ", // PL
                "transferir", // PT
                "transfer", // RO
                "передача", // RU
                "prenos", // SK
                "Prenos", // SL
                "transferoj", // SQ
                "пренос", // SR
                "överföra", // SV
                "uhamisho", // SW
                "โอนย้าย", //th
                "ilipat", //TL
                "Aktar", // TR
                "перенесення", // UK
                "chuyển khoản", //VI
                "转移" // ZH
            };
            // An ordinal of 49 or above throws ArrayIndexOutOfBoundsException. A null language
            // throws NullPointerException. The array is rebuilt on every call.
            return names[language.ordinal()];
        }// method
    }; // text

    private static final Text transferAltNames = new Text() {
        @Override
        public String render(Language language) {
            // getPluralForms() returns these, so they serve as the plural counterparts and are
            // kept in the same order as transferNames.
            String[] alternateNames = {
                "oordragte", // AF
                "ማስተላለፎች", // AM
                "نقل", // AR
                "пераклады", // BE
                "трансфери", // BG
                "transferències", // CA
                "převody", // CS
                "overførsler", // DA
                "Transfers", // DE
                "μεταφορές", // EL
                "transfers", // EN
                "transferencias", // ES
                "ülekanded", // ET
                "انتقال", // FA
                "siirrot", // FI
                "transferts", // FR
                "aistrithe", // GA
                "तबादलों", // HI
                "prenosi", // HR
                "transzferek", // HU
                "transfer", // IN
                "flutning", // IS
                "trasferimenti", // IT
                "העברות", // IW
                "転送", // JA
                "전송", // KO
                "Perkėlimai", // LT
                "pārskaitījumi", //LV
                "трансфери", // MK
                "pemindahan", // MS
                "trasferimenti", // MT
                "overdrachten", // NL
                "overføringer", // NO
                "transfery", // PL
                "transferências", // PT
                "transferuri", // RO
                "переводы", // RU
                "prevody", // SK
                "prenos", // SL
                "transferim", // SQ
                "трансфери", //SR
                "överföringar", // SV
                "uhamishaji", // SW
                "การถ่ายโอน", // th
                "paglilipat", // TL
                "transferler", // TR
                "передача", // UK
                "Chuyển giao", // VI
                "转移" // ZH
            };
            return alternateNames[language.ordinal()];
        }// method
    }; // text

    @Override
    public Noun.Gender getGender() {
        // The gender is fixed for every language, since getGender() takes no Language.
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Text getForms() {
        return transferNames;
    }

    /**
     * Static fields initialize in textual order, so transferNames and transferAltNames exist
     * before this Noun is created.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new TransferTerm());

    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is given; callers receive null.
        return null;
    }

    @Override
    public Text getPluralForms() {
        return transferAltNames;
    }

}
