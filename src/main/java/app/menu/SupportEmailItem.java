/*
 * Starts a support e-mail through the context's mailer. It passes a single recipient and the help
 * label rendered in the context language with its first letter capitalised. It then calls
 * afterSend, which subclasses override to react to the send. The action is enabled only when a
 * mailer exists.
 */
package app.menu;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.ContactSupportText;
import app.ui.labels.HelpLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

import java.util.Collections;

public class SupportEmailItem extends ChainStep{

	public SupportEmailItem(Step parent) {
		super(parent);
	}
	
	@Override
	protected void perform(Context2 ctx) {
    
		ctx.getMailer().sendMail(Collections.singleton("support@vendor.example"), StringUtils.capitalizeFirst(HelpLabel.HELP.render(ctx.getLanguage())), null, null, null);
		
		afterSend();
		
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		return ctx.getMailer()!=null;
	}

	@Override
	public IconCode computeState() {
		return Icon2.HELPING;
	}

	@Override
	protected Text computeCommand() {
		return ContactSupportText.INSTANCE;
	}

	/**
	 * Runs right after sendMail returns. TrialManager overrides it to record a rating stage.
	 */
	protected void afterSend() {
		// EMPTY
	}

}
