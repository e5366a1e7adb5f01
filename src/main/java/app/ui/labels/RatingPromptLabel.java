/*
 * Returns a rating-prompt sentence for a Language through a switch expression, with one shared
 * INSTANCE and a protected constructor, so only subclasses or same-package code can create other
 * instances.
 */
package app.ui.labels;

import app.core.Language;

public class RatingPromptLabel extends LocalizedText {
  /**
   * Created when the class initialises; code in other packages reaches the class only through this
   * field or through a subclass.
   */
  public static final RatingPromptLabel INSTANCE = new RatingPromptLabel();

  /**
   * Being protected, it lets a subclass extend this class and override textFor, while code in
   * other packages cannot call new RatingPromptLabel() directly.
   */
  protected RatingPromptLabel() {}

  @Override
  public String textFor(Language lang) {
    // A switch on an enum throws NullPointerException for a null lang, and the default arm makes
    // the expression exhaustive, so constants with no case of their own, including ones added to
    // Language later, fall back to the default sentence.
    return switch (lang) {
      // The number 5 is fixed text in every arm, not a parameter, so changing the star count means
      // editing each literal.
      default -> "your 5 stars help us continue";
      case AR -> "لديك 5 نجوم تساعدنا مواصلة";
      case CS -> "Vaše 5 hvězdiček nám pomohou pokračovat";
      case DE -> "Ihre 5-Sterne hilft uns weiterzumachen";
      case ES -> "Sus 5 estrellas nos ayudan a continuar";
      case FA -> "5 ستاره شما به ما کمک ادامه";
      case FR -> "vos 5 étoiles nous aident à continuer";
      case HI -> "आपका 5 स्टार हमें जारी रखने के लिए मदद";
      case HU -> "Az 5 csillagos segítsen, hogy tovább";
      case IT -> "I suoi 5 stelle aiutano a continuare";
      case JA -> "あなたの5つ星は、私たちが継続助けます";
      case KO -> "귀하의 별 5 개는 우리가 계속 도와";
      case PL -> "Twoje 5 gwiazdek pomóc nam kontynuować";
      case PT -> "Seus 5 estrelas nos ajudar a continuar";
      case RO -> "Dvs. 5 stele ne ajuta să continuăm";
      case RU -> "Ваши 5 звезд помогают нам продолжить";
      case TL -> "Ang iyong 5 bituin matulungan kaming magpatuloy";
      case TR -> "Sizin 5 yıldız bize devam yardımcı";
      case VI -> "Bạn 5 sao giúp chúng tôi tiếp tục";
      case ZH -> "你的5星帮助我们继续";
      case AF -> "Jou 5 sterre help ons voortgaan";
      case AM -> "የእርስዎ 5 ኮከቦች እኛን ለመቀጠል ይረዳናል";
      case BG -> "Кои са 5-звезди да ни помогнат да продължим";
      case BE -> "Вашы 5 зорак дапамагаюць нам працягнуць";
      case CA -> "Els seus 5 estrelles ens ajuden a continuar";
      case DA -> "Dine 5 stjerner hjælper os fortsætte";
      case EL -> "5 αστέρια σας να μας βοηθήσετε να συνεχίσουμε";
      case ET -> "Teie 5 tärni meid jätkuvalt";
      case FI -> "Oman 5 tähteä auttaa meitä jatkamaan";
      case GA -> "Do 5 réiltín linn leanúint ar aghaidh";
      case HR -> "Vaši 5 zvjezdica pomoći nam i dalje";
      case IN -> "Anda 5 membantu kami terus";
      case IS -> "5 stjörnur þínar hjálpa okkur að halda áfram";
      case IW -> "5 כוכבים שלך לעזור לנו להמשיך";
      case LT -> "Jūsų 5 žvaigždučių padėti mums toliau";
      case LV -> "Jūsu 5 zvaigznes palīdzēs mums turpināt";
      case MK -> "Вашите 5 ѕвезди ни помогнат да продолжиме";
      case MS -> "5 bintang anda membantu kami terus";
      case MT -> "5 stilel tiegħek tgħinna ikomplu";
      case NL -> "Uw 5 sterren helpen ons door te gaan";
      case NO -> "Dine 5 stjerner hjelpe oss fortsette";
      case SK -> "Vaša 5 hviezdičiek nám pomôžu pokračovať";
      case SL -> "Vaši 5 zvezdic nam pomagajo naprej";
      case SQ -> "5 mundshëm tuaj të na ndihmojë të vazhdojmë";
      case SR -> "Твојих 5 Звездице нам помоћи да наставимо";
      case SV -> "Dina 5 stjärnor hjälpa oss att fortsätta";
      case SW -> "Your nyota 5 kutusaidia kuendelea";
      case TH -> "5 ดาวของคุณจะช่วยให้เรายังคง";
      case UK -> "Ваші 5 зірок допомагають нам продовжити";
    };
  }
}
