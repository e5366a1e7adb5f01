/*
 * Menu action, enabled only when an app store is available. It either completes a pending review
 * or opens the rating page. In the second case, the stage given at construction is recorded
 * through TrialManager.setStage.
 */
package app.menu;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.RateAppPrompt;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class RateStageItem extends ChainStep{

	private final long stage;

	public RateStageItem(Step parent, long stage) {
		super(parent);
		this.stage = stage;
	}

	@Override
	protected void perform(Context2 ctx) {
		// A pending review is completed instead, and the stored stage stays unchanged.
		if(ctx.getAppStore().isReviewPending()) {
			ctx.getAppStore().completeReview();
			return;
		}
		// If the rating page cannot be opened, the stage is not recorded.
		if(!ctx.getAppStore().openRating("com.example.app", true)) {
			return;
		}
		TrialManager.setStage(ctx, this.stage);
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		return ctx.getAppStore() != null;
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.STAR;
	}

	@Override
	public Text computeCommand() {
		return RateAppPrompt.INSTANCE;
	}
	
}
