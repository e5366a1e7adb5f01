package app.editor.selection;

import app.backup.transfer.ReportModel;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import ui.layout.step.Step;

/**
 * Adds a new record of the project a link field points to and hands it to onChosen, which links
 * it where the caller wants.
 */
public abstract class LinkChooser extends EntityLinkAction {

	protected LinkChooser(Step parent, ReportModel source, ValueField field) {
		super(parent, source, field.getContext());
	}

	protected abstract void onChosen(Context2 context, Element element);

	/** The project of the record being chosen. */
	protected Project getChosenType() {
		return getEditorContext();
	}

	@Override
	protected void afterInsert(Context2 ctx, Element element) {
		onChosen(ctx, element);
	}
}
