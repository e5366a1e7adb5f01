/*
 * Static, shared texts given in English and French: a setup hint, two labels reused from HelpTips,
 * and a section that starts collapsed with a question heading and two sentence items.
 */
package app.welcome;

import app.text.phrase.HelpTips;
import app.text.phrase.QuestionText;
import app.text.phrase.SentenceText;
import app.text.phrase.Text;

public class WelcomeContent
{
	public static final Text setupHint = new SentenceText(
			"configure your database without any technical skills", 
			"configurez votre base de données sans compétences techniques");

	public static final Text primaryLabel = HelpTips.tipNoAccount;
	public static final Text secondaryLabel = HelpTips.tipPrivacy;
	
	/**
	 * false makes the section start collapsed; the first text is the heading and the rest become
	 * its items.
	 */
	public static final MessageSection supportSection = new MessageSection(false, 
			new QuestionText("What's next", 
					"Pour la suite"),
			new SentenceText("we need your support to evolve this application", 
					"nous avons besoin de votre soutien pour faire évoluer cette application"),
			new SentenceText("if you have any comments or suggestions, please feel free to let us know", 
					"si vous avez des commentaires ou des suggestions, n'hésitez pas à nous en faire part")
			);
}
