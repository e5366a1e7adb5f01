/*
 * Replaces a text field of a project with a translation editor and copies the field's values into
 * it. onBeforeResolve only writes a description: the field, a type heading and the name of the
 * manager's source. selectTarget builds the plan, creating the editor with the field's format key
 * and text case, copying its style and swapping it in for the field. It then writes each non-empty
 * value into the editor by text and returns an edit action on the editor.
 */
package app.form.action;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.form.field.TextItem;
import app.query.plan.PlanBuilder;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.ConvertText;
import app.ui.labels.DeleteLabel2;
import app.ui.translation.TranslationEditor;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

/**
 * Create a caption table based on a field value
 */
public class ExportTask extends SelectStep {

	/**
	 * Set only inside the plan's initialize, so it is null until selectTarget has called reset.
	 */
	private TranslationEditor outputSet;
	private final Project source;
	private final TextItem dataSource;

	public ExportTask(Step parent, Project source, TextItem dataSource) {
		super(parent);
		this.source = source;
		this.dataSource = dataSource;
	}

	@Override
	protected void onBeforeResolve(Context2 context) {
		context.getBuilder().newParagraph().addText(getDataSource());
		context.getBuilder().addSection(Phrases.withNewPrefix(FieldDefinitions.type).build());
		context.getBuilder().newParagraph().addText(getManager().getSource().getName());
		context.getBuilder().flush();
	}

	@Override
	protected void collectItems(Context2 context, CommandList commands) {
		commands.addIfNonZero(DeleteLabel2.instance, 1, FormElement.NAME_KEY);
		// One field is removed and one is added, the editor taking the field's place.
		commands.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.NAME_KEY);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {
		// No choice is needed, so the step can always be confirmed.
		return true;
	}

	@Override
	protected Step selectTarget(Context2 context) {
		var planBuilder = new PlanBuilder(context, getManager()) {

			@Override
			protected void initialize() {
				setPlan(getRoot());
				// The new editor must exist before the field copies its style into it. removeNode
				// then replaces the field with it.
				outputSet = createTranslationEditor(getDataSource().getFormatter().getFormatKey(), getDataSource().getTextCase());
				getDataSource().copyStyleTo(outputSet);
				removeNode(getRoot(), getDataSource(), outputSet);
			}
		};
		// reset must run before the loop, which writes into outputSet.
		planBuilder.reset();
		for (var element : getExporter().copyElementPages(getRoot())) {
			var value = getDataSource().getValue2(context, element);
			// Null or empty values are skipped, so those elements keep no value in the editor.
			if (StringUtils.isNullOrEmpty(value)) {
				continue;
			}
			outputSet.setValueByText(context, element, value);
		}
		return new EditAction(getParent().getParent(), getRoot(), true, true, outputSet);
	}

	/**
	 * The exporter is reached through the project's manager session.
	 */
	protected AbstractExporter getExporter() {
		return getManager().getSession();
	}

	protected EntityManager getManager() {
		return source.getManager();
	}

	protected Project getRoot() {
		return source;
	}

	protected TextItem getDataSource() {
		return dataSource;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		// Enabled only when a data source field was given.
		return getDataSource() != null;
	}

	@Override
	protected Text computeCommand() {
		return ConvertText.instance;

	}
}
