/*
 * A chain step with the send icon whose command, the send label followed by the SMS phrase, is
 * built anew on each call; its work comes from a subclass's perform or renderBody.
 */
package ui.layout.step;

import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.SendLabel;

public abstract class SendStep extends ChainStep {
	public SendStep(Step parent) {
		super(parent);
	}

	@Override
	protected IconCode computeState() {
		return Icon2.SEND;
	}
	
	@Override
	public Text computeCommand() {
		return new TextSequence(SendLabel.INSTANCE, Phrases.SMS);
	}
}
