/*
 * Base for import steps that hold a FieldGroup reader mapping imported columns to fields. The
 * reader is either built by a subclass through initReader or taken from an existing project of the
 * same file format offered by checkDuplicates. In the second case selected is set, and both
 * shouldFallback and hasLoaded report it. The step blocks while no reader exists and confirms only
 * once the reader is non-empty and valid. resetReader clears the reader so the subclass rebuilds
 * it on the next pass.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.data.field.FieldGroup;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import h.b.d.io.FileFormat;
import app.model.tree.ProjectModel;
import app.text.phrase.HelpTips;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.ImportLabel;
import app.ui.menu.MenuNode;
import ui.layout.step.ChainStep;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public abstract class AbstractImportAction extends SelectStep {

	protected Project project;

	private FieldGroup reader;
	/**
	 * Set when the user chooses a new project instead of reusing one, so checkDuplicates stops
	 * offering existing ones.
	 */
	private boolean notified;
	/**
	 * True when the reader came from an existing project rather than being built here.
	 */
	private boolean selected;
	private AbstractExporter source;
	private final String name;
	private final FileFormat format;

	protected AbstractImportAction(Step parent, AbstractExporter source, String name, FileFormat format) {
		super(parent);
		this.source = source;
		this.name = name;
		this.format = format;
	}

	public static void addCommonTips(MenuNode node) {
		node.addText(HelpTips.tipFieldTypes);
		node.addText(HelpTips.tipLinkedFormLookup);
	}

	public static void addExtraTips(MenuNode node) {
		node.addText(HelpTips.tipKeyFieldSearch);
		node.addNote(HelpTips.tipImportExistingType);
	}

	@Override
	protected boolean isConfirmed(Context2 context) {

		FieldGroup reader = this.reader;

		if (reader == null)
			return false;

		if (reader.isEmpty())
			return false;

		if (!reader.allValid(context))
			return false;

		return true;

	}	

	@Override
	protected final boolean shouldFallback(Context2 context) {
		return selected;
	}

	@Override
	protected final boolean isBlocking() {
		return getReader() == null;
	}	

	/**
	 * The registry context is bound here only when a source exists; otherwise ensureSource binds
	 * it after creating the source.
	 */
	protected final void initReader() {

		reader = new FieldGroup();
		reader.setFileType(getFormat());
		if (getSource() != null) {
			reader.setContext(getSource().getRegistry());			
		}

	}

	/**
	 * When no source was given, creates a project labelled with the imported file name, then runs
	 * the reader; returns true only if the source was created here.
	 */
	protected final boolean ensureSource(Context2 context) {

		AbstractExporter previous = getSource();

		boolean ret = false;

		if (previous == null) {
			setSource(ProjectModel.open(context, false));
			getSource().getConfiguration().setText(context.getUser(), new PlainText(StringUtils.fileNameFromPath(getFileName())));
			ret = true;
			reader.setContext(getSource().getRegistry());
		}

		reader.execute(context);
		
		return ret;

	}

	protected final boolean checkDuplicates(Context2 context) {

		// Offered only before any reader exists and until the user opts for a new project; each
		// non-removed project with a field group of the same format becomes a choice.
		if (reader == null && getSource() != null && !notified) {
			boolean enabled = false;
			for (Project project : EntityManager.filterNotRemoved(getSource().getRegistry())) {
				if (project.getFieldGroup() == null) continue;
				if (project.getFieldGroup().getFileType() == getFormat()) {
					context.getPanel().addChoice(new ChainStep(this) {
						@Override
						protected void perform(Context2 context) {
							reader = project.getFieldGroup();
							selected = true;
						}
					}, project.getLabel());
					enabled = true;
				}
			}

			if (enabled) {

				// The new-project action is left out when the profile is hidden, though the
				// warning is still shown.
				if (!getProfile().isHidden())
					context.getPanel().addAction(new ChainStep(this) {
						@Override
						protected void perform(Context2 context) {
							notified = true;
						}
					}).withLabel(Phrases.withNewPrefix(Project.PROJECT_TEXT).toPlainText());
				context.getPanel().warning(new PatternText("$1 must fit $2", "$1 doivent correspondre $2", Phrases.theOf(FieldDefinitions.data), Phrases.toThe(Project.PROJECT_TEXT))); //$NON-NLS-1$ //$NON-NLS-2$
				return true;
			}
		}

		return false;
	}

	protected final FieldGroup getReader() {
		return reader;
	}

	protected final AbstractExporter getSource() {
		return source;
	}

	protected final String getFileName() {
		return name;
	}

	protected final FileFormat getFormat() {
		return format;
	}

	protected final EntityManager getProfile() {
		return source.getRegistry();
	}

	protected boolean hasLoaded() {
		return selected;
	}

	@Override
	public final Text computeCommand() {
		return ImportLabel.INSTANCE;
	}

	protected final void setSource(AbstractExporter source) {
		this.source = source;
	}

	protected final void resetReader() {
		reader = null;
	}

}
