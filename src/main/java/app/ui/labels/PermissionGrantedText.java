/*
 * Produces the message telling the user that a permission has been granted, in the requested
 * Language, through a switch in which each case returns one fixed sentence. The class keeps no
 * state except its shared instance, so callers can reuse that object and always get the same
 * sentence for the same language. Anything not matched by a case falls to the default, which
 * returns the English sentence.
 */
package app.ui.labels;

import app.core.Language;

public class PermissionGrantedText extends LocalizedText {
    /**
     * Initialized with the class and never reassigned, giving callers one shared object. With no
     * instance fields, sharing it involves no mutable state.
     */
    public static final PermissionGrantedText instance = new PermissionGrantedText();

    @Override
    public String textFor(Language lang) {
        // Passing null throws NullPointerException from the enum switch. Nothing falls through,
        // because each case returns.
        switch (lang) {
            case AF: return "die toestemming is nou toegestaan";   // Afrikaans
            case AM: return "ፈቃድ አሁን ተሰጥቶታል ነው";              // Amharic
            case AR: return "الآن منح إذن";                        // Arabic
            case BE: return "дазвол цяпер прадастаўляецца";       // Belarusian
            case BG: return "разрешението сега се отпуска";       // Bulgarian
            // Apostrophes need no escaping inside a double-quoted Java string, so the Catalan,
            // French and Italian lines keep them as plain characters.
            case CA: return "el permís s'atorga a l'actualitat";  // Catalan
            case CS: return "povolení je nyní uděleno";           // Czech
            case DA: return "tilladelsen er nu givet";            // Danish
            case DE: return "die Genehmigung ist jetzt erteilt";  // German
            case EL: return "η άδεια χορηγείται σήμερα";          // Greek
            case ES: return "el permiso se otorga en la actualidad";       // Spanish
            case ET: return "loal on nüüd antud";                 // Estonian
            case FA: return "اجازه هم اکنون اعطا";                // Persian
            case FI: return "lupa on nyt myönnetty";              // Finnish
            case FR: return "l'autorisation est maintenant accordée";           // French
            case GA: return "an cead anois";                      // Irish
            case HI: return "अनुमति अब प्रदान किया जाता है";      // Hindi
            case HR: return "dopuštenje sada je odobren";         // Croatian
            case HU: return "az engedélyt már nyújtott";          // Hungarian
            case IN: return "izin sekarang diberikan";            // Indonesian
            case IS: return "leyfi er nú veitt";                  // Icelandic
            case IT: return "l'autorizzazione viene concessa ora";         // Italian
            case IW: return "ניתן ההרשאה עכשיו";                  // Hebrew
            case JA: return "許可が付与されている今、";            // Japanese
            case KO: return "권한이 이제 부여";                    // Korean
            case LT: return "leidimas yra dabar suteikta";        // Lithuanian
            case LV: return "atļauja tagad ir piešķirta";         // Latvian
            case MK: return "дозвола сега е готово";              // Macedonian
            case MS: return "kebenaran itu kini diberikan";       // Malay
            case MT: return "permess issa jingħata";              // Maltese
            case NL: return "toestemming wordt nu verleend";      // Dutch
            case NO: return "tillatelsen er nå innvilget";        // Norwegian
            // The returned text keeps exactly the capitalization written here, such as the capital
            // letter on this line. textFor does no case conversion.
            case PL: return "Pozwolenie udzielane jest teraz";    // Polish
            case PT: return "a permissão é concedida agora";      // Portuguese
            case RO: return "permisiunea este acum acordată";     // Romanian
            case RU: return "разрешение теперь предоставляется";  // Russian
            case SK: return "povolenie je teraz udelené";         // Slovak
            case SL: return "dovoljenje je zdaj odobrena";        // Slovenian
            case SQ: return "leja është dhënë tani";              // Albanian
            case SR: return "дозвола је сада одобрена";           // Serbian
            case SV: return "tillstånd är nu beviljas";           // Swedish
            case SW: return "ruhusa sasa nafasi";                 // Swahili
            case TH: return "ได้รับอนุญาตจะได้รับในขณะนี้";       // Thai
            case TL: return "ang pahintulot na ngayon ay ibinibigay";      // Filipino
            case TR: return "izni şimdi verilir";                 // Turkish
            case UK: return "дозвіл тепер надається";             // Ukrainian
            case VI: return "sự cho phép hiện đang cấp";         // Vietnamese
            case ZH: return "该权限现已被授予";       // Chinese (Simplified)
            // Used for every Language constant that lacks its own case and returns "the permission
            // is now granted". A newly added constant gets this English sentence rather than an
            // error.
            default: return "the permission is now granted";      // English
        }
    }
}
