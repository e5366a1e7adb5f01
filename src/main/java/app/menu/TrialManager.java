/*
 * Keeps a rating-prompt stage in the news-to-read setting and decides which thanks or rating
 * prompt to render. setStage persists a new stage together with the current time. The rate, e-mail
 * and decline actions built in scheduleStage all call it, so the condition that showed a prompt no
 * longer holds afterwards. For users with the standard licence, checkUpgrade compares the time
 * since the pro first-run date against 1, 7 and 300 days. For other users nothing is rendered.
 */
package app.menu;

import app.calendar.DateMath;
import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.AverageScoreHint;
import app.ui.labels.BetterAppPrompt;
import app.ui.labels.DoNotRateText;
import app.ui.labels.KeepBothAppsText;
import app.ui.labels.LicenseThanks;
import app.ui.labels.OtherwiseText;
import app.ui.labels.ProLicenseThanks;
import app.ui.labels.RatingPromptLabel;
import app.ui.labels.RatingPromptText;
import app.ui.labels.ReviewRemovedNotice;
import app.ui.labels.SupportDevelopment;
import app.ui.labels.ThanksMessage;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.Date;

public class TrialManager {

	public static void initTrial(Context2 ctx) {
		// Zero marks an unset stage. It is raised to 1 once and persisted; any other value is left
		// as is.
		if(ctx.getSettings().getNewsToRead().get()==0) {
			ctx.getSettings().getNewsToRead().set(1);
			ctx.getSettings().storeSetting(ctx.getSettings().getNewsToRead());
		}
	}
	
	public static void setStage(Context2 ctx, long stage) {
		// Setting the current stage again writes nothing, so the stage date keeps the time of the
		// last real change.
		if(stage==ctx.getSettings().getNewsToRead().get()) {
			return;
		}
		ctx.getSettings().getNewsToRead().set(stage);
		ctx.getSettings().storeSetting(ctx.getSettings().getNewsToRead());
		ctx.getSettings().getNewsToReadDate().set(ctx.getClock().getNow());
		ctx.getSettings().storeSetting(ctx.getSettings().getNewsToReadDate());
	}

	/**
	 * Adds a support-development sub-page for the given stage; stage 4 opens with a different
	 * notice. It offers rate, e-mail and decline buttons. Rating records the stage only if the
	 * rating page opens, e-mail records it after sending, and decline records it on confirmation.
	 */
	protected void scheduleStage(final Context2 ctx, final Step parent, final long stage) {
		ctx.getUi().startBlockNoReset().addHeaderAndAction(new WrappedStep(parent){

			@Override
			protected Text computeCommand() {
				return SupportDevelopment.INSTANCE;
			}

			@Override
			protected void renderBody(Context2 ctx) {
				if(stage==4) {
					ctx.getUi().resetStateNoFlag().addTextLight(ReviewRemovedNotice.instance);
				} else {
					ctx.getUi().resetStateNoFlag().addTextLight(BetterAppPrompt.INSTANCE);
				}
				ctx.getUi().startBlock().resetStateNoFlag().addTextLight(ThanksMessage.instance);
				ctx.getUi().resetStateNoFlag().addTextLight(AverageScoreHint.INSTANCE);
				ctx.getUi().resetStateNoFlag().addTextLight(OtherwiseText.INSTANCE);
				ctx.getUi().startBlock();
				ctx.getUi().addButtonAndText(new RateStageItem(parent, stage));
				ctx.getUi().addButtonAndText(new SupportEmailItem(parent) {

					@Override
					protected void afterSend() {
						TrialManager.setStage(ctx, stage);
					}

				});
				// Declining repeats the rate and e-mail buttons below its prompt text. Confirming
				// it records the stage, so declining also ends that prompt.
				ctx.getUi().addButtonAndText(new ConfirmStep(parent) {

					@Override
					protected void onBeforeResolve(Context2 ctx) {
						ctx.getUi().resetStateNoFlag().addTextLight(RatingPromptLabel.INSTANCE);
						ctx.getUi().resetStateNoFlag().addTextLight(RatingPromptText.instance);
					}

					@Override
					protected void onAfterResolve(Context2 ctx) {
						ctx.getUi().startBlockNoReset();
						ctx.getUi().addButtonAndText(new RateStageItem(getParent(), stage));
						ctx.getUi().addButtonAndText(new SupportEmailItem(getParent()) {
		
							@Override
							protected void afterSend() {
								TrialManager.setStage(ctx, stage);
							}
		
						});
					}

					@Override
					protected void handleSelect(Context2 ctx) {
						TrialManager.setStage(ctx, stage);
					}

					@Override
					public IconCode computeState() {
						return Icon2.FACE_SILENT;
					}

					@Override
					protected Text computeCommand() {
						return DoNotRateText.instance;
					}

				});
			}
			
		});

	}
	
	public void appendTo(Context2 ctx, Step parent) {
		checkUpgrade(ctx, parent);
	}

	public void checkUpgrade(final Context2 ctx, Step parent) {

		// The second licence flag only chooses which thanks text is shown.
		boolean hasStandardVersion = ctx.getSettings().getProLicence().get();
		boolean hasPlusVersion = ctx.getSettings().getPro2Licence().get();

		long runDaysCount = ctx.getSettings().getRunDaysCount().get();
		long stage = ctx.getSettings().getNewsToRead().get();

		if (hasStandardVersion) {

			Date firstRunDate = ctx.getSettings().getProFirstRunDate().get();
			// Without a pro first-run date, nothing is shown.
			if (firstRunDate == null) {
				return;
			}

			long now = ctx.getClock().getNow().getTime();

			// Only one branch runs per call. With first run at day 0: at 12 hours with stage 1,
			// thanks are shown and the stage becomes 2. At day 8 with stage 2, stage 3 is
			// scheduled. At day 301 with stage 3, stage 4 is scheduled.
			if (stage < 2 && now < firstRunDate.getTime() + DateMath.daysToMillis(1)) {
				ctx.getUi().resetStateNoFlag().addTextLight(hasPlusVersion ? ProLicenseThanks.INSTANCE : LicenseThanks.INSTANCE);
				ctx.getUi().resetStateNoFlag().addTextLight(KeepBothAppsText.INSTANCE);
				TrialManager.setStage(ctx, 2);
			} else if (stage < 3 && now > firstRunDate.getTime() + DateMath.daysToMillis(7)) {
				this.scheduleStage(ctx, parent, 3);
			} else if (stage < 4 && now > firstRunDate.getTime() + DateMath.daysToMillis(3 * 100)) {
				this.scheduleStage(ctx, parent, 4);
			}
			
			return;

		}

		if (stage != 0) {
			return;
		}

		int res = runDaysCount < 2 ? -1 : runDaysCount == 2 ? 0 : 1;

	}

}
