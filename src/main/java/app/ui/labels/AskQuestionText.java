/*
 * Returns the label for asking a question in a given Language, chosen by a single switch in which
 * each case returns a fixed string literal. The class holds no state beyond one shared instance,
 * so the same language always yields the same string, and callers can use that instance instead of
 * creating new ones. Any Language constant without its own case gets the English text from the
 * default branch.
 */
package app.ui.labels;

import app.core.Language;

public class AskQuestionText extends LocalizedText {
    /**
     * Built once when the class is initialized. The field is final, so it always refers to that
     * one object, although the implicit public constructor still allows other instances to be
     * created.
     */
    public static final AskQuestionText instance = new AskQuestionText();

    @Override
    public String textFor(Language lang) {
        // Switching on an enum throws NullPointerException for a null lang, so callers must pass a
        // real constant. Every case returns immediately, so no case falls through into the next.
        switch (lang) {
            case AF: return "vra 'n vraag";                  // Afrikaans
            case AM: return "ጥያቄ ይጠይቁ";                 // Amharic
            case AR: return "طرح سؤال";                      // Arabic
            case BE: return "задаваць пытанне";              // Belarusian
            case BG: return "Задай въпрос";                  // Bulgarian
            case CA: return "fer una pregunta";              // Catalan
            case CS: return "položit otázku";                // Czech
            case DA: return "Stil et spørgsmål";             // Danish
            case DE: return "Eine Frage stellen";            // German
            case EL: return "Κάνε μια ερώτηση";              // Greek
            case ES: return "Haz una pregunta";              // Spanish
            case ET: return "Küsi küsimus"; // Estonian
            case FA: return "یک سوال بپرسید";                // Persian
            case FI: return "Kysy kysymys";                  // Finnish
            case FR: return "poser une question";            // French
            case GA: return "ceist a chur";                   // Irish
            case HI: return "प्रश्न पूछें";                  // Hindi
            case HR: return "pitati pitanje";                // Croatian
            case HU: return "kérdezni";                      // Hungarian
            case IN: return "berikan pertanyaan";            // Indonesian
            case IS: return "spurðu spurningar";             // Icelandic
            case IT: return "Fai una domanda";               // Italian
            case IW: return "שאל שאלה";                      // Hebrew
            case JA: return "質問する";                      // Japanese
            case KO: return "질문";                           // Korean
            case LT: return "Užduok klausimą";               // Lithuanian
            case LV: return "uzdod jautājumu";               // Latvian
            case MK: return "постави прашање";               // Macedonian
            case MS: return "tanya soalan";                  // Malay
            case MT: return "Saqsi mistoqsija";              // Maltese
            case NL: return "stel een vraag";                // Dutch
            case NO: return "spør et spørsmål";              // Norwegian
            case PL: return "zadać pytanie";                 // Polish
            case PT: return "faça uma pergunta";             // Portuguese
            case RO: return "pune o intrebare";              // Romanian
            case RU: return "Задайте вопрос";                // Russian
            case SK: return "opýtať sa otázku";              // Slovak
            case SL: return "postavi vprašanje";             // Slovenian
            case SQ: return "bej nje pyetje";                // Albanian
            case SR: return "поставите питање";              // Serbian
            case SV: return "ställa en fråga";               // Swedish
            case SW: return "Uliza Swali";                   // Swahili
            case TH: return "ถามคำถาม";                    // Thai
            case TL: return "Magtanong";                     // Filipino
            case TR: return "bir soru sor";                  // Turkish
            case UK: return "задавати питання";              // Ukrainian
            case VI: return "Đặt một câu hỏi";               // Vietnamese
            case ZH: return "问一个问题";                    // Chinese (Simplified)
            // Catches every Language constant not listed above and returns "ask a question". A
            // constant added to Language without a case here therefore shows English instead of
            // failing.
            default: return "ask a question";                // English default
        }
    }
}
