/*
 * Offers hidden developer commands once a click counter reaches five: a text field whose typed
 * commands switch developer mode on, create example binders or switch the interface between French
 * and US English. In developer mode it also adds a step that throws a test error. The counter
 * lives in this object and grows only through increment, so calls to increment must come before
 * installCommands for anything to appear.
 */
package app.menu;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import app.core.InvalidColorException;
import app.core.Language;
import app.core.session.Session;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.layout.handler.StringHandler;
import app.model.tree.ProjectModel;
import app.query.plan.PlanBuilder;
import app.query.plan.ScenarioKind;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class DevCommands {
	/**
	 * Counts calls to increment and is never reset here.
	 */
	private int clicks;

	public void installCommands(Context2 context, Step next) {
		// commands are only offered after five clicks
		if (clicks < 5) {
			return;
		}
		context.getNavigator().setHeading(Labels.SYSTEM_COMMAND);

		context.getNavigator().addHandler(new StringHandler() {
			@Override
			public void setValue(String command) {
				if (StringUtils.isNullOrEmpty(command)) {
					return;
				}
				// The command is lowercased and split on single spaces, so "Create Examples"
				// becomes ["create", "examples"] and matches, while "create  examples" with two
				// spaces gives three parts and matches nothing.
				String[] split = command.toLowerCase().split(" ");
				// Each command also checks the part count, so "devon now" does nothing.
				if (StringUtils.equalsIgnoreCaseNullSafe(split[0], "devon") && split.length == 1) {
					context.getDeveloper().getDevMode().setValue(true);
				} else if (StringUtils.equalsIgnoreCaseNullSafe(split[0], "create") && split.length > 1) {
					if (StringUtils.equalsIgnoreCaseNullSafe(split[1], "examples") && split.length == 2) {
						// One new binder is created for each scenario kind.
						Session userSession = context.getSession();
						for (ScenarioKind scenario : ScenarioKind.values()) {
							// The file name is taken afresh for each scenario so that every
							// example binder gets its own file.
							BinderFileNames binderFileNames = new BinderFileNames(userSession.getAccount());
							String fileName = binderFileNames.nextFileName();
							AbstractExporter binder = ProjectModel.createNew(userSession.getAccount().resolve(fileName), fileName);
							binder.processDocument(context);
							binder.setEnabled(true);
							// The binder title is set to the scenario's title.
							binder.getConfiguration().setTitle(context.getTarget(), scenario.getTitle());
							EntityManager manager = binder.getRegistry();
							PlanBuilder activity = scenario.createActivity(context, manager);
							// A scenario without an activity has its binder shut down and its file deleted. With an
							// activity, the activity is reset and the file is disabled and marked
							// failed.
							if (activity == null) {
								binder.shutdownAndDelete(false);
							} else {
								activity.reset();
								binder.setEnabled(false);
								binder.markFailed();
							}
						}
					}
				} else

				if (StringUtils.equalsIgnoreCaseNullSafe(split[0], "fr") && split.length == 1) {
					// Language and locale are set together so texts and number or date formats
					// agree.
					context.setLanguage(Language.FR);
					context.setLocale("fr_FR");
				} else if (StringUtils.equalsIgnoreCaseNullSafe(split[0], "us") && split.length == 1) {
					context.setLanguage(Language.EN);
					context.setLocale("en_US");
				}
			}

			@Override
			public String getValue() {
				// The field always shows empty, because getStringValue returns null; each command
				// takes effect only when it is entered.
				return getStringValue();
			}

			@Override
			public String getStringValue() {
				return null;
			}
		});

		// in developer mode, a step that throws a test error
		if (context.getDeveloper().getDevMode().getValue()) {
			context.getNavigator().addAction(new ChainStep(next) {
				@Override
				protected void perform(Context2 ctx) {
					throw new InvalidColorException(FieldDefinitions.error, true, false);
				}

				@Override
				public Text getLabel() {
					return new LocalizedText("throw error", "provoquer une erreur");
				}
			});
		}
	}

	public void increment() {
		this.clicks++;
	}

}
