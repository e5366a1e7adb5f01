/*
 * Renames the current project file. The editable name starts as the template name without its
 * extension, and each edit is converted to underscored form. Confirmation requires a non-empty
 * name with no illegal characters. On selection, an unchanged name just returns to the parent.
 * Otherwise the file is renamed in the source and moved in the app folder, and control goes to the
 * root step.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import h.b.d.io.FileFormat;
import app.layout.handler.StringHandler;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.LabelName;
import app.ui.labels.ModifyLabel;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class FileRenameAction extends SelectStep {

	private final AbstractExporter source;
	private String fileName;

	public FileRenameAction(Step parent, AbstractExporter source) {
		super(parent);
		this.source = source;

		fileName = StringUtils.stripExtension(getSource().getTemplateName());

	}

	@Override
	public void onBeforeResolve(Context2 context) {

		context.getPanel().addLabel(LabelName.INSTANCE);

		context.getPanel().addStringField(new StringHandler() {

			@Override
			public String getValue() {
				return fileName;
			}

			@Override
			public void setValue(String proposed) {
				// Normalized on every edit, so the validity check sees the underscored form.
				fileName = StringUtils.toUnderscored(proposed);
			}

		});

	}

	@Override
	protected void collectItems(Context2 context, CommandList list) {
		list.addIfNonZero(ModifyLabel.INSTANCE, 1, AbstractExporter.defaultType);
	}	

	@Override
	public boolean isConfirmed(Context2 context) {
		if (!isNameValid())
			return false;

		return true;
	}

	protected AbstractExporter getSource() {
		return source;
	}

	protected boolean isNameValid() {

		if (StringUtils.isNullOrEmpty(fileName)) {
			return false;
		}

		if (!StringUtils.hasNoIllegalChars(fileName)) {
			return false;
		}

		return true;
	}	

	@Override
	public boolean isEnabled(Context2 context) {

		if (!context.getStorage().getAppFolder().isAvailable())
			return false;

		if (!context.getStorage().getAppFolder().hasWriteAccess())
			return false;

		// Without a template name there is nothing to rename.
		if (getSource().getTemplateName() == null) {
			return false;
		}

		if (getSource().shouldSkipProcessing(context))
			return false;

		return true;
	}

	@Override
	protected Step selectTarget(Context2 context2) {

		// Comparing against the stripped template name means an unchanged name changes nothing.
		if (StringUtils.equalsNullSafe(StringUtils.stripExtension(getSource().getTemplateName()), fileName)) {
			return getParent();
		}

		String displayName = getSource().getTemplateName();

		// The new name always gets the GNBP extension, whatever the old extension was.
		String proposed = fileName + FileFormat.GNBP.getDotExtension();

		// The sync index is cleared before the rename, since the remote copies keep the old name;
		// the folder entry then moves from the old full name to the new one.
		getSource().getFileIndex().clear();
		BasePageSorter.noFilter.rename(getSource(), proposed);
		getSource().markFailed();
		context2.getStorage().getAppFolder().move(displayName, proposed);

		Step parent = getParent();
		// Returns to the topmost step of the chain rather than to the parent.
		while (parent.getParent() != null) {
			parent = parent.getParent();
		}
		return parent;
	}



	@Override
	protected Text computeCommand() {
		return ModifyLabel.INSTANCE;
	}

}
