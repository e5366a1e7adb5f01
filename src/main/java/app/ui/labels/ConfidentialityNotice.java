/*
 * Supplies, per Language value, a one-sentence assurance that personal data will be treated as
 * confidential, with an English sentence for any value that has no case of its own. The text is
 * fixed per language: textFor only selects a string, so the shared INSTANCE returns the same
 * sentence for the same input on every call.
 */
package app.ui.labels;

import app.core.Language;

public class ConfidentialityNotice extends LocalizedText {
    /**
     * Shared instance for callers, since the constructor below is not public; it holds no state of
     * its own.
     */
    public static final ConfidentialityNotice INSTANCE = new ConfidentialityNotice();

    /**
     * Protected, so only code in app.ui.labels or a subclass can build another instance; a
     * subclass can override textFor to change the wording while keeping this class as its base.
     */
    protected ConfidentialityNotice() {
    }

    @Override
    public String textFor(Language language) {
        // Each arm returns a complete sentence with no trailing period and no placeholders to
        // fill; casing is kept as stored, e.g. FR and the default begin lowercase while DE begins
        // uppercase.
        return switch (language) {
            case DE -> "Alle persönlichen Daten werden selbstverständlich vertraulich behandelt";
            case AF -> "Alle persoonlike data sal natuurlik as vertroulik hanteer word";
            case AM -> "ሁሉንም የግል ውሂብ እርግጥ ሚስጥራዊ ተደርገው ይወሰዳሉ";
            // The AR, FA and IW entries are right-to-left text returned as plain strings; the
            // method adds no direction marks, so bidirectional layout is left to whatever displays
            // them.
            case AR -> "بالطبع سوف يعامل جميع البيانات الشخصية على أنها سرية";
            case BE -> "Усе персанальныя дадзеныя, вядома, будуць разглядацца як канфідэнцыйныя";
            case BG -> "Всички лични данни, разбира се, ще бъдат третирани като поверителни";
            case CA -> "Totes les dades personals, per descomptat, seran tractades com a confidencials";
            case CS -> "Všechny osobní údaje budou samozřejmě považovány za důvěrné";
            case DA -> "Alle personlige data vil naturligvis blive behandlet fortroligt";
            case EL -> "Όλα τα προσωπικά δεδομένα, φυσικά, θα πρέπει να αντιμετωπίζονται ως εμπιστευτικές";
            case ES -> "Todos los datos personales, por supuesto, serán tratados como confidenciales";
            case ET -> "Kõik isiklikud andmed on muidugi tuleb käsitleda konfidentsiaalsena";
            case FA -> "همه داده های شخصی خواهد شد البته به عنوان محرمانه";
            case FI -> "Kaikki henkilötiedot tietenkin käsitellään luottamuksellisina";
            case FR -> "toutes les données personnelles seront bien sûr traitées comme confidentielles";
            case GA -> "Beidh na sonraí pearsanta go ar ndóigh, faoi rún";
            case HI -> "सभी व्यक्तिगत डेटा निश्चित रूप से गोपनीय माना जाएगा";
            case HR -> "Svi osobni podaci će, naravno, biti tretirane kao povjerljive";
            case HU -> "Minden személyes adatokat természetesen bizalmasan kell kezelni";
            case IN -> "Semua data pribadi tentu saja akan diperlakukan sebagai rahasia";
            case IS -> "Allar persónuupplýsingar verða að sjálfsögðu að meðhöndla sem trúnaðarmál";
            case IT -> "Tutti i dati personali saranno naturalmente trattati in modo riservato";
            case IW -> "כל המידע האישי יהיה כמובן ייחשב כסודי";
            case JA -> "すべての個人データはもちろん、機密として扱われます";
            case KO -> "모든 개인 정보는 물론 기밀로 처리됩니다";
            case LT -> "Visi asmens duomenys bus žinoma būti laikoma konfidencialia";
            case LV -> "Visi personas dati, protams, tiks uzskatīta par konfidenciālu";
            case MK -> "Сите лични податоци на курсот ќе бидат третирани како доверливи";
            case MS -> "Semua data peribadi sudah tentu akan dianggap sebagai sulit";
            case MT -> "dejta personali kollha se jkunu, naturalment tiġi ttrattata bħala kunfidenzjali";
            case NL -> "Alle persoonlijke gegevens worden uiteraard vertrouwelijk behandeld";
            case NO -> "Alle personlige data vil selvsagt bli behandlet konfidensielt";
            case PL -> "Wszystkie dane osobowe będą oczywiście traktowane jako poufne";
            case PT -> "Todos os dados pessoais serão evidentemente tratadas como confidenciais";
            case RO -> "Toate datele cu caracter personal vor fi, desigur, considerate confidențiale";
            case RU -> "Все персональные данные, конечно, будут рассматриваться как конфиденциальные";
            case SK -> "Všetky osobné údaje budú samozrejme považované za dôverné";
            case SL -> "Vsi osebni podatki bodo seveda obravnavani kot zaupni";
            case SQ -> "Të gjitha të dhënat personale sigurisht do të trajtohet si konfidencial";
            case SR -> "Сви лични подаци ће, наравно, бити третирани као повјерљиви";
            case SV -> "Alla personuppgifter kommer naturligtvis att behandlas konfidentiellt";
            case SW -> "Data zote binafsi bila shaka kutibiwa kama siri";
            case TH -> "ข้อมูลส่วนบุคคลทั้งหมดของหลักสูตรจะได้รับการรักษาเป็นความลับ";
            case TL -> "Lahat ng personal na data ay siyempre itinuturing bilang kumpidensyal";
            case TR -> "Tüm kişisel veriler elbette gizli olarak ele alınacaktır";
            case UK -> "Всі персональні дані, звичайно, будуть розглядатися як конфіденційні";
            case VI -> "Tất cả các dữ liệu cá nhân của khóa học sẽ được giữ bí mật";
            case ZH -> "所有的个人数据当然会被视为机密";
            // Any Language constant without its own arm, including constants added to the enum
            // later, lands here without a compile error because the switch has a default; a null
            // language throws NullPointerException before reaching it.
            default -> "all personal data will of course be treated as confidential";
        };
    }
}
