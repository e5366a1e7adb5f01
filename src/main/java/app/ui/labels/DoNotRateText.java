/*
 * Produces the phrase telling the user not to rate the app, picked by Language in one switch that
 * falls back to English. A single shared instance serves all callers, and the protected
 * constructor keeps new instances limited to subclasses and classes in this package. Results
 * depend only on the argument, so repeated calls for one language give the same text.
 */
package app.ui.labels;

import app.core.Language;

public class DoNotRateText extends LocalizedText {
    /**
     * Eagerly created shared instance, ready as soon as the class is initialised, so callers never
     * need to construct their own.
     */
    public static final DoNotRateText instance = new DoNotRateText();

    /**
     * Protected access stops code outside app.ui.labels from calling new, except subclasses, which
     * can override textFor to supply different strings.
     */
    protected DoNotRateText() {}

    /**
     * @param language the target language
     * @return the String representation of this message text for the given locale
     */
    @Override
    public String textFor(Language language) {
        // Each case returns at once, so no case falls through into the next. A null language
        // throws NullPointerException here rather than reaching the default branch.
        switch (language) {
            case AF: return "Moenie die jeug nie koers";
            case AM: return "መተግበሪያው ደረጃ አታድርግ";
            case AR: return "لا تقيم التطبيق";
            case BE: return "Не ацаніць прыкладанне";
            case BG: return "Не оцените приложението";
            case CA: return "No valori l'aplicació";
            case CS: return "Nenechte hodnotit aplikaci";
            case DA: return "Må ikke bedømme den app";
            case DE: return "bewerten Sie die App nicht";
            case EL: return "Μην αξιολογείτε την εφαρμογή";
            case ES: return "No valore la aplicación";
            case ET: return "Ärge hinnake app";
            case FA: return "آیا برنامه رای نمی";
            case FI: return "Älä arvostella sovellusta";
            case FR: return "Ne pas évaluer l'application";
            case GA: return "Ná mheas an app";
            case HI: return "एप्लिकेशन को रेट न करें";
            case HR: return "Ne ocijenili aplikaciju";
            case HU: return "Ne értékelje az app";
            case IN: return "Jangan menilai aplikasi";
            case IS: return "Ekki gefa app";
            case IT: return "Non valutare l'applicazione";
            case IW: return "אין לדרג את היישום";
            case JA: return "アプリを評価しないでください";
            case KO: return "응용 프로그램 평가하지 마십시오";
            case LT: return "Negalima vertinti programą";
            case LV: return "Nelietojiet novērtēt lietotni";
            case MK: return "Не го оценувате апликацијата";
            case MS: return "Jangan mengadar app";
            // MT is listed here, so Maltese gets its own phrase; in BirthdayText the same constant
            // would fall to English.
            case MT: return "Ma rata l-app";
            case NL: return "Laat de app niet waarderen";
            case NO: return "Ikke evaluer app";
            case PL: return "Nie ocenić aplikację";
            case PT: return "Não classifique o app";
            case RO: return "Nu evaluați aplicația";
            case RU: return "Не оценить приложение";
            case SK: return "Nenechajte hodnotiť aplikáciu";
            case SL: return "Ne ocenite aplikacijo";
            case SQ: return "Mos Vlerësoni aplikacionin"; // Albanian
            case SR: return "Немојте да оцените апликацију";
            case SV: return "Inte betygsätta appen";
            case SW: return "Wala kiwango programu";
            case TH: return "อย่าให้คะแนน app";
            case TL: return "Huwag i-rate ang app";
            case TR: return "Uygulamayı oranı yok";
            case UK: return "Чи не можна оцінити програму";
            case VI: return "Đừng đánh giá ứng dụng";
            case ZH: return "不要为应用程式";
            // Any Language constant missing from the list above gets this English sentence, so the
            // method never returns null for a non-null argument.
            default: return "Do not rate the app"; // English
        }
    }
}
