package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

/**
 * Supplies the noun data for the messaging term: one gender for every language, plus a singular
 * and a plural text chosen per Language.
 */
public class MessagingTerm implements AgreementSource {

    private static final Text messagingNames = new Text() {
        @Override
        public String render(Language language) {
            // Entries are matched to languages by position, not by the trailing comments. Entry n
            // belongs to the Language constant with ordinal n. Adding, removing or reordering
            // Language constants without editing this list shifts every later word. The array is
            // rebuilt on each call.
            String[] names = {
                "blitsboodskap",// AF
                "ፈጣን መልዕክት", // AM
                "رسالة فورية", // AR
                "імгненнае абмену паведамленнямі", // BE
                "мигновени съобщения", // BG
                "missatgeria instantània", // CA
                "okamžité zasílání zpráv", // CS
                "øjeblikkelig udveksling af beskeder", // DA
                "Instant Messaging", // DE
                "άμεσο μήνυμα", // EL
                "instant messaging", // EN
                "Mensajería instantánea", // ES
                "kiirsõnumid", // ET
                "پیام رسانی فوری", // FA
                "pikaviestintä", // FI
                "messagerie instantannée", // FR
                "teachtaireachtaí meandaracha", // GA
                "तात्कालिक संदेशन", // HI
                "brzo slanje poruka", // HR
                "azonnali üzenetküldés", // HU
                "pesan singkat", // IN
                "spjall", // IS
                "messaggistica istantanea", // IT
                "הודעות מיידיות", // IW
                "インスタントメッセージング", // JA
                "인스턴트 메시징", // KO
                "momentiniai pranešimai", // LT
                "mirkļsaziņa", // LV
                "инстант пораки", // MK
                "mesej segera", // MS
                "messaġġi istantanji", //MT
                "instant messaging", // NL
                "direktemeldinger", // NO
                "wiadomości błyskawiczne", // PL
                "mensagem instantânea", //  PT
                "mesagerie instanta", // RO
                "мгновенное сообщение", // RU
                "okamžité správy", // SK
                "takojšnje sporočanje", // SL
                "mesazheve të menjëhershme", // SQ
                "Инстант Мессагинг", // SR
                "direktmeddelande", // SV
                "Ujumbe wa papo hapo", // SW
                "ข้อความโต้ตอบแบบทันที", // TH
                "Instant na pagmemensahe", // TL
                "anlık mesajlaşma", // TR
                "миттєві повідомлення", // UK
                "tin khẩn", // VI
                "即时通讯" // ZH
            };
            // There are 49 entries, so a Language with ordinal 49 or more throws
            // ArrayIndexOutOfBoundsException. A null language throws NullPointerException.
            return names[language.ordinal()];
        }// method
    }; // text

    private static final Text messagingAltNames = new Text() {
        @Override
        public String render(Language language) {
            // This list follows the same positional rule as messagingNames. Both must keep the
            // same order so that one ordinal picks the singular and plural of the same language.
            String[] names = {
                "kitsboodskappe", // AF
                "ፈጣን የመልሶ ማጠቢያዎች" , // AM
                "messagings الفورية", // AR
                "Імгненныя паведамленні", // BE
                "Незабавни съобщения", // BG
                "missatges instantanis", // CA
                "okamžité zprávy", // CS
                "Instant messagings", // DA
                "sofortige Messagings", // DE
                "Άμεση αναστάτωση", // EL
                "instant messagings", // EN
                "mensajería instantánea", // ES
                "kiirsurmad", // ET
                "پیام های فوری", // FA
                "pikaviestit", // FI
                "messageries instantanées", // FR
                "teachtaireachtaí meandaracha", // GA
                "\u0924\u094d\u0935\u0930\u093f\u0924 \u0917\u0921\u093c\u092c\u0921\u093c\u0940", // HI
                "Instant Messagings", // HR
                "Azonnali üzenetek", // HU
                "Messagings Instan", // IN
                "spjall", // IS
                "messaggi istantanei", // IT
                "מסגיות מיידיות", // IW
                "インスタントメッセージ", // JA
                "인스턴트 메시지", // KO
                "momentiniai pranešimai", // LT
                "Tūlītēja sajaukšana", // LV
                "Инстант пораки", // MK
                "Mesej segera", // MS
                "Messagings immedjati", // MT
                "instant messagings", // NL
                "Instant Messagings", // NO
                "Messagingi", // PL
                "mensagens instantâneas", // PT
                "Messageri instantanee", // RO
                "мгновенные послание", // RU
                "Okamžité správy", // SK
                "takojšnje sporočila", // SL
                "mesazhe të menjëhershme", // SQ
                "Инстант Мессагингс", // SR
                "Instant Messagings", // SV
                "Ujumbe wa papo hapo", // SW
                "การส่งข้อความแบบทันที", //th
                "Instant Messagings", // TL
                "anında mesajlaşma", // TR
                "миттєві повідомлення", // UK
                "Messagings tức thì", // VI
                "即时交响" // ZH
            };
            return names[language.ordinal()];
        }// method
    }; // text

    @Override
    public Noun.Gender getGender() {
        // The method takes no Language, so every language gets FEMININE.
        return Noun.Gender.FEMININE;
    }

    @Override
    public Text getForms() {
        return messagingNames;
    }

    /**
     * This is declared after the static Text fields, so they are already set when it runs. If it
     * were moved above them, any getForms() call made while building the Noun would return null.
     */
    public static final Noun INSTANCE = Noun.fromProvider(new MessagingTerm());


    @Override
    public Noun.SpecialCase getNumber() {
        // No special number case is given; callers receive null.
        return null;
    }

    @Override
    public Text getPluralForms() {
        return messagingAltNames;
    }

}
