/*
 * Holds static bilingual help texts plus a few application setting strings. Each text constructor
 * takes the English wording first and the French one second. In SentenceText, the arguments after
 * the two strings fill the $1 and $2 placeholders in order, for example an indefinite-article
 * phrase for $1 and plural forms of the default style noun for $2. The two MessageSection
 * instances differ in their leading boolean and hold a question title followed by sentence lines.
 * The text constants are final, while the five trailing String fields are public and non-final, so
 * any code can reassign them.
 */
package app.text3;

import app.backup.transfer.AbstractExporter;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.ExportList;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.QuestionText;
import app.text.phrase.SentenceText;
import app.text.phrase.Text;
import app.welcome.MessageSection;

/**
 * Help texts in French and English, with a few application constants.
 */
public class HelpContent {

  /** Short design tagline. */
  public static final Text designTagline = new LocalizedText("design for your needs", "concevez selon vos besoins");

  /** "Why choose this application" section. */
  public static final MessageSection whyChooseSection = new MessageSection(false,
      new QuestionText("Why choose this application", "Pourquoi choisir cette application"),
      new SentenceText("- Text, list or spreadsheet editors are poorly effective with complex data",
          "- Les éditeurs de texte, de liste ou tableurs sont peu efficaces avec des données complexes"),
      new SentenceText("- Conventional databases are powerful but require many technical skills",
          "- Les bases de données classiques sont puissantes mais nécessitent beaucoup de compétences techniques"),
      new SentenceText("- Dedicated applications are practical but poorly customizable",
          "- Les applications dédiées sont pratiques mais peu personnalisables"),
      new SentenceText("So we tried to offer the best of each solution, for everyone's use",
          "Nous avons donc essayé d'offrir le meilleur de chaque solution, pour l'usage de tous"));

  /** "How to use it" section. */
  public static final MessageSection howToUseSection = new MessageSection(true,
      new QuestionText("How to use it", "Comment l'utiliser"),
      new SentenceText("create $1 and configure your $2",
          "créez $1 et configurez vos $2", Phrases.indefiniteArticle(AbstractExporter.defaultType), AbstractItemNode.defaultStyle.getPluralForms()),
      new SentenceText("$1 can contain many types of data and other $2",
          "$1 peut contenir de nombreux types de données et d'autres $2", Phrases.indefiniteArticle(AbstractItemNode.defaultStyle), AbstractItemNode.defaultStyle.getPluralForms()),
      new SentenceText("Each $1 can be accurately configured, validated and calculated",
          "Chaque $1 peut être configuré avec précision, validé et calculé", FormElement.NAME_KEY),
      new SentenceText("Every change is stored and can be reverted",
          "Chaque modification est stockée et peut être annulée"),
      new SentenceText("$1 can be synchronized on Google Drive, Dropbox and local folder",
          "Les $1 peuvent être synchronisés sur Google Drive, Dropbox et dossier local", AbstractExporter.defaultType.getPluralForms()),
      new SentenceText("import CSV, XML files",
          "importez des fichiers CSV, XML"),
      new SentenceText("create PDF, DOC, GPX reports",
          "créez des rapports PDF, DOC, GPX"),
      new SentenceText("export CSV files $1, SQLite databases",
          "exportez des fichiers CSV $1, bases de données SQLite", Phrases.fromA(ExportList.defaultStyle)));

  /** Application tagline. */
  public static final Text proTagline = new LocalizedText("simply create your database app like a pro",
      "créez simplement votre application de base de données comme un pro");

  /**
   * Reuses the existing examples tip rather than a new text, so any change to HelpTips.tipExamples
   * shows here too.
   */
  public static final Text defaultAction = HelpTips.tipExamples;

  /**
   * Points at the contact tip from HelpTips and shares its wording in both languages.
   */
  public static final Text secondaryAction = HelpTips.tipContactUs;

  /** Demonstration video URL. */
  public static String videoUrl = "https://www.demo-app.example/video.html";

  /** Application name. */
  public static String appName = "ExampleApp";

  /** Application identifier. */
  public static String cloudAppId = "APP_ID_PLACEHOLDER";

  /** Account identifier. */
  public static String accountId = "ACCOUNT_ID_PLACEHOLDER";

  /** Project number. */
  public static String projectNumber = "PROJECT_NUMBER_PLACEHOLDER";
}
