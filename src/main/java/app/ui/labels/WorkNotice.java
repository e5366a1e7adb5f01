/*
 * Supplies a fixed notice sentence, asking users to respect the work done for them, in each
 * supported Language. The class exposes one shared instance, WORK_NOTICE, and callers read text
 * through textFor. That method is a single switch expression that maps each language constant to
 * its sentence, and anything without a case gets the English sentence. The class holds no fields
 * beyond the constant, so the shared instance can be read from any thread without coordination.
 */
package app.ui.labels;

import app.core.Language;

/**
 * Overrides textFor from LocalizedText. It keeps no per-instance data, so the choice of language
 * passed in is the only thing that changes the result.
 */
public class WorkNotice extends LocalizedText {
    /**
     * Shared instance, created during class initialisation; it is the intended way to reach this
     * text.
     */
    public static final WorkNotice WORK_NOTICE = new WorkNotice();

    /**
     * Protected constructor: only subclasses or classes in app.ui.labels can create further
     * instances. A subclass could override textFor to change selected languages and keep the rest.
     */
    protected WorkNotice(){}

    @Override
    public String textFor(Language language){
        // Lookup is by exact enum constant. For example, FR returns the French sentence, while a
        // constant with no case (such as one added to Language later) falls to the default arm. A
        // null argument throws NullPointerException instead of using the default.
        return switch (language) {
            // English fallback. Because it sits in the default arm, the compiler cannot flag a
            // language that was forgotten here, so missing translations show up only as English
            // text at runtime.
            default -> "We work for you every day, please respect our work";

            case AF -> "Ons werk vir jou elke dag, respekteer asseblief ons werk";

            case SQ -> "Ne punojmë për ju çdo ditë, ju lutem respektojnë punën tonë";

            case AM -> "እኛ በየቀኑ ለእርስዎ እንዲሰራ, የእኛን ሥራ አክብሩ እባክዎ";

            case AR -> "ونحن نعمل من أجلك كل يوم، يرجى احترام عملنا";

            case BE -> "Мы працуем для Вас кожны дзень, калі ласка, паважайце нашу працу";

            case BG -> "Ние работим за вас всеки ден, моля уважаваме нашата работа";

            case CA -> "Treballem per a vostè cada dia, si us plau, respecti el nostre treball";

            case HR -> "Mi radimo za vas svaki dan, molim te poštovati naš rad";

            case CS -> "Pracujeme pro vás každý den, prosím respektujte naši práci";

            case DA -> "Vi arbejder for dig hver dag, skal du respektere vores arbejde";

            case NL -> "Wij werken voor u elke dag, dan kunt u te respecteren ons werk";

            case ET -> "Teeme teile iga päev, siis austavad meie töö";

            case FI -> "Toimimme joka päivä, Kunnioita työmme";

            case FR -> "Nous travaillons pour vous tous les jours, veuillez respecter notre travail";

            case DE -> "Wir arbeiten für Sie jeden Tag, achten Sie bitte unsere Arbeit";

            case EL -> "Δουλεύουμε για σας κάθε μέρα, παρακαλούμε να σεβαστείτε την εργασία μας";

            // Here the right-to-left text is a literal rather than escape sequences. Both forms
            // compile to the same kind of String, so callers see no difference in how the value is
            // returned.
            case IW -> "אנחנו עובדים בשבילך כל יום, אנא כבדו את עבודתנו";

            case HI -> "हम हर दिन आप के लिए काम करते हैं, हमारे काम का सम्मान करें";

            case HU -> "Dolgozunk minden nap, tiszteletben kell tartania a munka";

            case IS -> "Við vinnum fyrir þig á hverjum degi, vinsamlegast virða starf okkar";

            case IN -> "Kami bekerja untuk Anda setiap hari, silakan menghormati pekerjaan kita";

            case GA -> "Bímid ag obair ar do shon gach lá, le do thoil meas ár gcuid oibre";

            case IT -> "Noi lavoriamo per voi tutti i giorni, si prega di rispettare il nostro lavoro";

            case JA -> "私たちは毎日あなたのために働く、私たちの仕事を尊重してください";

            case KO -> "우리는 매일 당신을 위해 작동, 우리의 작업을 존중하십시오";

            case LV -> "Mēs strādājam, lai jūs katru dienu, lūdzam cienīt mūsu darbu";

            case LT -> "Mes dirbame Jums kiekvieną dieną, prašome gerbti savo darbą";

            case MK -> "Ние работиме за вас секој ден, ве молиме да ги почитуваат нашата работа";

            case MS -> "Kami bekerja untuk anda setiap hari, sila menghormati kerja-kerja kami";

            case MT -> "Aħna jaħdmu għalik kull jum, jekk jogħġbok jirrispettaw ix-xogħol tagħna";

            case NO -> "Vi jobber for deg hver dag, kan du respektere vårt arbeid";

            case FA -> "ما برای شما هر روز کار، لطفا کار ما احترام بگذارند";

            // Each string is returned exactly as written, with punctuation and capitalisation
            // included. Any trimming, formatting or direction handling has to happen in the
            // caller.
            case PL -> "Pracujemy dla Państwa codziennie, proszę szanować naszą pracę";

            case PT -> "Nós trabalhamos para você todos os dias, por favor, respeitem o nosso trabalho";

            case RO -> "Noi lucrăm pentru tine în fiecare zi, vă rugăm să respect munca noastră";

            case RU -> "Мы работаем для Вас каждый день, пожалуйста, уважайте нашу работу";

            case SR -> "Ми радимо за тебе сваки дан, молимо вас да поштују наш рад";

            case SK -> "Pracujeme pre vás každý deň, prosím rešpektujte našu prácu";

            case SL -> "Delamo za vas vsak dan, prosim, spoštovati naše delo";

            case ES -> "Trabajamos para usted todos los días, por favor, respete nuestro trabajo";

            case SW -> "Sisi kazi kwa ajili yenu kila siku, tafadhali heshimu kazi yetu";

            case SV -> "Vi arbetar för dig varje dag, vänligen respektera vårt arbete";

            case TL -> "Nakikipagtulungan kami para sa iyo araw-araw, mangyaring igalang ang aming trabaho";

            case TH -> "เราทำงานให้คุณทุกวันโปรดเคารพการทำงานของเรา";

            case TR -> "Biz her gün sizin için çalışmaya, çalışmalarımızı saygı lütfen";

            case UK -> "Ми працюємо для Вас щодня, будь ласка, поважайте нашу роботу";

            case VI -> "Chúng tôi làm việc cho bạn mỗi ngày, hãy tôn trọng công việc của chúng tôi";

            // Last case. The blank line that follows does not affect the switch, which still ends
            // at the closing brace and returns whichever arm matched.
            case ZH -> "我们每天都在为你工作，请尊重我们的劳动";

        };
    }

}
