/*
 * Renders the main page of an exporter. The page shows optional configuration blocks and a title
 * editor. It then shows a checkbox for each visible, accessible project not already covered by the
 * exporter's filters, followed by the filters' own controls. Every control reads and writes the
 * exporter passed in, so edits here change its title, project selection and filters directly.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

public class FolderPageAction extends WrappedStep {

	public static final Text MAIN_PAGE_TITLE = new PatternText("main page", "page principale");

	private final AbstractExporter host;

	public FolderPageAction(Step parent, AbstractExporter a) {
		super(parent);
		host = a;
	}

	protected EntityManager getRegistry() {
		return host.getRegistry();
	}

	@Override
	protected void renderBody(Context2 context) {
		// When processing is skipped, only the project list and the filters are rendered.
		if (!getHost().shouldSkipProcessing(context)) {
			if (!getHost().getName().isEmpty())
				getHost().getConfiguration().addBefore(context, this);
			if (context.getAppSettings().getPro2Licence().getEnabled())
				getHost().getConfiguration().addAfter(context, this);
			// The title editor needs a non-empty name and either an enabled licence or a title
			// that is already set, so an existing title stays editable without the licence.
			if (!getHost().getName().isEmpty() && (context.getAppSettings().getPro2Licence().getEnabled() || !StringUtils.isNullOrEmpty(getHost().getTitle()))) {
				context.getBuilder().addField(FieldDefinitions.registration);
				context.getBuilder().addEditor(new StringHandler() {

					@Override
					public String getString() {
						return getHost().getTitle();
					}

					@Override
					public void setValue(String value) {
						getHost().setTitle(value);
					}

					@Override
					public String getValue() {
						return getString();
					}
					
				}, 3);
			}
		}
		
		List<Project> folders = new ArrayList<>();
		for (Project folder : EntityManager.filterAccessible(getRegistry(), context)) {
			if (!folder.isVisible())
				continue;
			if (getHost().getFilters().containsEntity(folder))
				continue;
			folders.add(folder);
		}
		// The section header counts the projects from SettingsAction.listProjects, not the
		// filtered list built above.
		context.getBuilder().startSection(Phrases.countOfIterable(SettingsAction.listProjects(getHost(), context), Project.LABEL));
		for (final Project folder : folders)
			context.getBuilder().addCheckbox(this, folder, new BooleanHandler() {

				@Override
				public boolean getValue() {
					// The checkbox is the inverse of selection: a selected project shows
					// unchecked, and ticking the box deselects it.
					return !folder.isSelected();
				}

				@Override
				public void setValue(boolean value) {
					folder.setSelected(!value);
				}
				
			});
		getHost().getFilters().draw(context, this, getRegistry());
	}

	@Override
	public IconCode computeState() {
		return Icon2.FOLDER;
	}

	@Override
	protected Text computeCommand() {
		return MAIN_PAGE_TITLE;
	}

	protected AbstractExporter getHost() {
		return host;
	}


}
