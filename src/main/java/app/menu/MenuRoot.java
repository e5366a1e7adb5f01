package app.menu;

import app.binder.BinderFeature;
import app.binder.ChangeLog;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.commands.ProDecorators;
import app.core.Context2;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text3.HelpContent;
import app.ui.labels.AskQuestionText;
import app.ui.labels.ContactSupportText;
import app.ui.labels.DateLabel;
import app.ui.labels.InformationText;
import app.ui.labels.KeepBothAppsText;
import app.ui.labels.TutorialText;
import app.ui.labels.UpdateLabel;
import app.ui.labels.VersionLabel;
import app.ui.labels.WorkNotice;
import app.welcome.VersionEntry;
import ui.layout.step.OpenPageStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;
import ui.layout.step.StoreStep;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class MenuRoot extends WrappedStep {

	/**
	 * Used only by the version sub-page: increment on every render of it, then installCommands
	 * after the other content.
	 */
	private final DevCommands listener;

	public MenuRoot(Step parent, DevCommands listener) {
		super(parent);
		this.listener = listener;
	}

	@Override
	protected void renderBody(final Context2 ctx) {
		// French selects "fr"; every other language falls back to "en".
		String lang = ctx.getLanguage() == Language.FR ? "fr" : "en";

		ctx.getUi().addHeaderAndAction(new OpenPageStep(getParent(),
				"https://www.vendor.example/" + lang + "/index.html") {

			@Override
			protected IconCode computeState() {
				return Icon2.GLOBE;
			}

			@Override
			protected Text computeCommand() {
				return FieldDefinitions.webSite;
			}

		});
		// Store builds group the update, unlock and pro-access entries under one store sub-page.
		// Other builds get a single store entry instead.
		if(ctx.getPlatform().isStoreBuild()) {
			ctx.getUi().addHeaderAndAction(new WrappedStep(getParent()){

				@Override
				protected void renderBody(Context2 ctx) {
					ctx.getUi().addHeaderAndAction(new StoreStep(getParent(), "com.example.app"){

						@Override
						protected IconCode computeState() {
							return Icon2.DATABASE;
						}

						@Override
						protected Text computeCommand() {
							return UpdateLabel.INSTANCE;
						}
						
					});
					ctx.getUi().addHeaderAndAction(ProDecorators.wrapUnlock(getParent()));
					ctx.getUi().addHeaderAndAction(ProDecorators.wrapProAccess(getParent()));
				}

				@Override
				protected IconCode computeState() {
					return Icon2.STORE;
				}

				@Override
				protected Text computeCommand() {
					return Phrases.GOOGLE_PLAY_STORE;
				}
				
			});
		} else {
			ctx.getUi().addHeaderAndAction(new StoreStep(getParent(), "com.example.app") {

				@Override
				protected IconCode computeState() {
					return Icon2.STORE;
				}

				@Override
				protected Text computeCommand() {
					return Phrases.GOOGLE_PLAY_STORE;
				}
				
			});
		}

		lang = ctx.getLanguage() == Language.FR ? "fr" : "en";
		String learnUrl = "https://www.vendor.example/" + lang + "/linote_tutorial.html";
		ctx.getUi().addHeaderAndAction(new OpenPageStep(getParent(),
				learnUrl) {

			@Override
			protected IconCode computeState() {
				return Icon2.LEARN;
			}

			@Override
			protected Text computeCommand() {
				return TutorialText.INSTANCE;
			}

		});
    	if(!ctx.getPlatform().isStoreBuild()) {
    		ctx.getUi().addHeaderAndAction(new OpenPageStep(getParent(), HelpContent.videoUrl){

				@Override
				protected IconCode computeState() {
					return Icon2.VIDEO;
				}

				@Override
				protected Text computeCommand() {
					return Phrases.YOUTUBE;
				}
    			
    		});
    	}
		ctx.getUi().addHeaderAndAction(new ResolveStep(getParent()) {

			// Built on the first isEnabled call and then pruned of disabled entries. Removal is
			// permanent, so an entry that was disabled once does not return for this step
			// instance.
			private List<Step> steps;

			@Override
			protected Step resolveNext(final Context2 ctx) {

				// If single yields a step, the page resolves straight to it. Otherwise every
				// remaining entry is listed as a button with a notice below, and null is returned.
				Step result = CollectionUtils.single(this.steps);
				if (result != null) {
					return result;
				}

				for (Step step : this.steps) {
					ctx.getUi().addButtonNoText(step).addIcon(step.getStateIcon()).addText(step.getCommand());
				}

				ctx.getUi().startHighlight();
				ctx.getUi().resetStateNoFlag().addTextLight(WorkNotice.WORK_NOTICE);

				return null;
			}

			@Override
			public boolean isEnabled(Context2 ctx) {
				// Without a mailer the whole entry is hidden before the list is built.
				if (ctx.getMailer() == null) {
					return false;
				}
				if (this.steps == null) {
					this.steps = new ArrayList<>();
					this.steps.add(new SupportEmailItem(getParent()) {

						@Override
						public IconCode computeState() {
							return Icon2.HELP;
						}

						@Override
						protected Text computeCommand() {
							return AskQuestionText.instance;
						}
						
					});
					this.steps.add(new DiagnoseAction(getParent()));
				}
				for (final Iterator<Step> iterator = this.steps.iterator(); iterator.hasNext();) {
					Step step = iterator.next();
					if (!step.isEnabled(ctx)) {
						iterator.remove();
					}
				}
				return !this.steps.isEmpty();
			}

			@Override
			public IconCode computeState() {
				return Icon2.HELPING;
			}

			@Override
			public Text computeCommand() {
				return ContactSupportText.INSTANCE;
			}

		});

		// The button uses VersionLabel as both key and command. The content beside it is a version
		// pattern filled from the binder feature labels.
		ctx.getUi().startBlock().addOpenableButton(new WrappedStep(this) {

			@Override
			protected void renderBody(Context2 ctx) {
				MenuRoot.this.listener.increment();
				Date build = ctx.getSettings().getBuildDate().get();
				if (build != null) {
					ctx.getUi().startAndAddText(DateLabel.INSTANCE);
					ctx.getUi().resetStateNoFlag().addPlainLabelNull(AbstractDateTimeFormatter
							.formatDate(ctx.getClock(), ctx.getLocale(), DateField2.MINUTE, build));
				}
				ctx.getUi().startBlock();
				// Releases are rendered in array order. With 15 entries, the loop stops after the
				// first ten.
				VersionEntry[] releases = ChangeLog.releases;
				int count = 0;
				// at most ten entries are shown
				for (VersionEntry release : releases) {
					if (count >= 10) {
						break;
					}
					release.addTo(ctx);
					count++;
				}

				// The prompt reads and writes the app settings directly, so values entered on this
				// sub-page persist.
				CredentialPrompt prompt = new CredentialPrompt(ctx.getSettings());
				prompt.addCredentialFields(ctx, this);

				MenuRoot.this.listener.installCommands(ctx, this);
			}

			@Override
			public Object getKey() {
				return VersionLabel.INSTANCE;
			}

			@Override
			public Text computeCommand() {
				return VersionLabel.INSTANCE;
			}

		}).endBlock().addContent(new PatternText("$1.$2.$3", "$1.$2.$3", BinderFeature.versionLabel,
				BinderFeature.majorLabel, BinderFeature.minorLabel));

		// The keep-both-apps notice appears only when pro is required and at least one of the two
		// licence flags is set.
		if(ctx.getSettings().getProRequired().get()) {
			if(ctx.getSettings().getProLicence().get()||ctx.getSettings().getPro2Licence().get()) {
				ctx.getUi().resetStateNoFlag().addTextLight(KeepBothAppsText.INSTANCE);
			}
		}
		
		ctx.getUi().resetStateNoFlag().addDetailLine(Phrases.COPYRIGHT);

	}

	@Override
	public IconCode computeState() {
		return Icon2.INFORMATION;
	}

	@Override
	protected Text computeCommand() {
		return InformationText.INSTANCE;
	}

}
