/*
 * Builds the page for adding a project. It asks for a localized name and, outside demo mode, shows
 * hints when there are no sources. It offers every scenario kind as either an example or a
 * tutorial, and it adds a mail action for requesting a custom solution. The plain add option opens
 * a new project model configured with the entered name, runs a plan builder that passes itself to
 * onConnected, and continues to a ReminderTask. A scenario option continues to a FirstSyncTask
 * instead, seeded with the name entered here.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.core.FallbackUserProxy;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.CustomSolutionPhrase;
import app.ui.labels.ExampleText;
import app.ui.labels.ExamplesHint;
import app.ui.labels.LabelName;
import app.ui.labels.SolutionHintText;
import app.ui.labels.TutorialText;
import app.account.SystemUser;
import app.model.tree.ProjectModel;
import app.query.plan.PlanBuilder;
import app.query.plan.ScenarioKind;
import app.backup.transfer.GraphLayout;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

import java.util.Collections;

public class SetupAction extends SelectStep {

	private final Iterable<AccountInfo> sources;
	/**
	 * Name entered on this page in one or more languages; scenario options copy it when it is not
	 * empty.
	 */
	private final LocalizedText settings;

	public SetupAction(Step parent, Iterable<AccountInfo> sources) {
		super(parent);

		this.sources = sources;
		this.settings = new LocalizedText();
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		context.getBuilder().addField(LabelName.INSTANCE);
		settings.addTranslationItems(context, this, false, false);
	}

	@Override
	protected void onAfterResolve(Context2 context) {
		if (!context.getAppSettings().getDemoMode().getEnabled()) {
			// The hints appear only outside demo mode and when the source list is empty.
			if (CollectionUtils.isEmpty(getSources())) {
				context.getBuilder().beginPage();
				context.getBuilder().addEmpty().addHint(ExamplesHint.instance);
				context.getBuilder().addEmpty().addHint(SolutionHintText.instance);
			}
		}

		addedCount = 0;
		context.getBuilder().startSection(ExampleText.INSTANCE);
		// The examples are the kinds that are not tours; the second call lists the tours.
		addOptions(context, false);
		
		context.getBuilder().startSection(TutorialText.INSTANCE);
		addOptions(context, true);

		context.getBuilder().getActions().add(new ChainStep(this) {

			@Override
			public boolean isEnabled(Context2 context) {
				// Without a mailer the action stays disabled, so perform is offered only when a
				// mailer exists.
				return context.getMailer() != null;
			}

			@Override
			protected void perform(Context2 context) {
				context.getMailer().send(Collections.singleton("support@vendor.example"),
						StringUtils.capitalizeFirst(CustomSolutionPhrase.INSTANCE.render(context.getLanguage())), null, null, null);
			}

			@Override
			public IconCode computeState() {
				return Icon2.HELPING;
			}

			@Override
			protected Text computeCommand() {
				return CustomSolutionPhrase.INSTANCE;
			}

		});
	}

	private int addedCount;

	@Override
	protected Text computeCommand() {
		return AddLabel.INSTANCE;
	}

	@Override
	protected void collectItems(Context2 context, CommandList list) {
		list.addComposite(AddLabel.INSTANCE, AbstractExporter.defaultType);
	}

	@Override
	protected final Step selectTarget(Context2 count) {
		AbstractExporter model = ProjectModel.open(count, false);
		model.getConfiguration().configure(count.getLanguage(), getSettings());
		// initialize is overridden to hand the builder to onConnected; reset is called on it
		// before the reminder step is created.
		new PlanBuilder(count, model.getRegistry()) {
			@Override
			protected void initialize() {
				SetupAction.this.onConnected(count, this);
			}
		}.reset();
		return new ReminderTask(getParent(), model);
	}

	/**
	 * Empty hook for subclasses that receives the plan builder of the new model.
	 */
	protected void onConnected(Context2 count, PlanBuilder builder) {
	}
	
	protected void addOptions(Context2 context, boolean tours) {
		final Step parent = getParent();
		for (final ScenarioKind kind : ScenarioKind.values()) {
			// With tours false the tour kinds are skipped; with tours true the others are.
			if ((!tours ? kind.isTour() : !kind.isTour()))
				continue;
			// Kinds that build no activity for a null registry are not offered.
			if (kind.createActivity(context, null) == null)
				continue;
			SelectStep step = new SelectStep(getParent()) {
				
				private LocalizedText localized;
				
				@Override
				protected void onBeforeResolve(Context2 context) {
					// Created once per option on its first resolve, so later edits to the outer
					// name do not reach an option already resolved.
					if (localized == null) {
						localized = new LocalizedText();
						if (!SetupAction.this.getSettings().isEmpty())
							localized.setText(context.getLanguage(), SetupAction.this.getSettings().getText(context.getLanguage()));
						else
							localized.setText(context.getLanguage(), kind.getTitle().render(context.getLanguage()));
					}
					context.getBuilder().addField(LabelName.INSTANCE);
					localized.addTranslationItems(context, this, false, false);
					
					int count = 0;
					// Preview only: the activity runs as a system user into a throwaway registry,
					// and only non-hidden projects are counted; for example, five projects with
					// one hidden show a count of four.
					FallbackUserProxy proxy = new FallbackUserProxy(context, new SystemUser());
					EntityManager newReg = new EntityManager(null);
					PlanBuilder planBuilder = kind.createActivity(proxy, newReg);
					planBuilder.reset();
					for (Project folder : newReg.getEntities())
						if (folder.isHidden())
							continue;
						else
							++count;
					context.getBuilder().startSection(Phrases.countOf(count, Project.LABEL));
					
					GraphLayout.buildGraph(proxy, true, newReg, null, null, null);
					context.getBuilder().endSection();
				}
				
				@Override
				protected void collectItems(Context2 context, CommandList list) {
					list.addComposite(AddLabel.INSTANCE, AbstractExporter.defaultType);
				}

				@Override
				protected Step selectTarget(Context2 context) {
					// parent is the outer page's parent, captured before the loop, not this option
					// step.
					return new FirstSyncTask(parent, kind, localized);
				}

				@Override
				protected IconCode computeState() {
					return Icon2.ADD;
				}

				@Override
				protected Text computeCommand() {
					return AddLabel.INSTANCE;
				}
				
			};
			context.getBuilder().addStep(step);
			context.getBuilder().setIcon(kind.getIcon());
			context.getBuilder().setTitle(kind.getTitle());
			++addedCount;
		}
	}

	protected Iterable<AccountInfo> getSources() {
		return sources;
	}

	protected LocalizedText getSettings() {
		return settings;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// The add page is available only while the session store is open.
		if (!context.getSession().getStore().isOpen())
			return false;
		return true;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

}
