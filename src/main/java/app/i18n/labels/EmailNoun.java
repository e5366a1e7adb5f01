/*
 * Provides the singular and plural words for "email" as an AgreementSource. Each form is held by
 * an anonymous Text that looks up a translation by Language ordinal. A Noun is created from one
 * instance of the class when the class is initialized and is exposed through the static noun
 * field. The overriding getters hand that provider's forms, a fixed masculine gender and a null
 * number to whatever reads them.
 */
package app.i18n.labels;

import app.core.Language;
import app.fields.AgreementSource;
import app.fields.Noun;
import app.text.phrase.Text;

public class EmailNoun implements AgreementSource {
    // Entries are indexed by the language's ordinal
    private static final Text singularNames = new Text() {
        @Override
        public String render(final Language language) {
            // Indexing is direct, with no bounds check: ordinal 10 returns "email", ordinal 0
            // returns "e -pos", and an ordinal at or beyond the array length throws
            // ArrayIndexOutOfBoundsException. The array is rebuilt on each render call.
            return (new String[]{"e -pos", "ኢሜል",
                    "بريد إلكتروني",
                    "электронны ліст",
                    "електронна поща",
                    "correu electrònic", "e-mailem", "e -mail", "Email",
                    "ΗΛΕΚΤΡΟΝΙΚΗ ΔΙΕΥΘΥΝΣΗ",
                    "email", "correo electrónico", "e -kiri",
                    "پست الکترونیک", "sähköposti",
                    "e-mail", "ríomhphost a chur", "ईमेल", "e -pošta", "email", "surel",
                    "Netfang", "e-mail", "אימייל", "Eメール",
                    "이메일", "el. Paštas", "e -pasts", "е -пошта",
                    "e -mel", "email", "e -mail", "e -post", "e-mail", "e-mail", "e-mail",
                    "электронная почта",
                    "e -mail", "E-naslov", "postë elektronike", "е-маил", "e-post",
                    "Barua pepe", "อีเมล", "Email", "e -posta",
                    "електронна пошта",
                    "e-mail", "电子邮件"})[language.ordinal()];
        }
    };
    private static final Text pluralNames = new Text() {
        @Override
        public String render(final Language language) {
            // Runs parallel to the singular table at the same positions, so ordinal 10 gives
            // "emails". Some entries, such as position 0, are identical in both tables, so plural
            // output can equal singular output.
            return (new String[]{"e -pos", "ኢሜይሎች",
                    "رسائل البريد الإلكتروني",
                    "электронныя лісты",
                    "имейли", "correus electrònics", "e -maily", "e -mails",
                    "E -Mails",
                    "μηνύματα ηλεκτρονικού ταχυδρομείου",
                    "emails", "correos electrónicos", "e -kirjad", "ایمیل",
                    "sähköpostit", "e-mails", "ríomhphoist", "ईमेल", "e -mailovi",
                    "e -mailek", "email", "Tölvupóstur", "e -mail", "מיילים",
                    "メール", "이메일", "El. Laiškai", "E -pasti",
                    "е -пошта", "e -mel", "Emails", "e -mails", "E -post", "e -maile",
                    "e -mails", "e -mailuri",
                    "электронные письма",
                    "e -maily", "e -poštna sporočila", "postë elektronike",
                    "е-маилови", "e -postmeddelanden", "barua pepe",
                    "อีเมล", "mga email", "e -postalar",
                    "електронні листи",
                    "Email", "电子邮件"})[language.ordinal()];
        }
    };

    /**
     * Initialized after singularNames and pluralNames because static fields run in declaration
     * order, so both tables exist when fromProvider gets the new EmailNoun.
     */
    public static final Noun noun = Noun.fromProvider(new EmailNoun());

    @Override
    public Noun.Gender getGender() {
        return Noun.Gender.MASCULINE;
    }

    @Override
    public Noun.SpecialCase getNumber() {
        // Returns null rather than a SpecialCase, and the same null is returned for every
        // language.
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
