/*
 * Confirmation step offered only for a variety that is the sole one in its editor, the case where
 * TypeDeleteCommand is disabled. It lists one delete line for the part type and, when selected,
 * merges the name scope from null, resets the renderer and adds every affected element back to the
 * type's selection.
 */
package app.tour.type.action;

import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.favorite.FormElement;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public class TypeEraseCommand extends ConfirmStep {
	private final EntityType tourForm;
	private final TourPartType partType;

	public TypeEraseCommand(Step parent, Step source, EntityType tourForm, TourPartType partType, boolean cascade) {
		super(parent, source);
		this.tourForm = tourForm;
		this.partType = partType;
	}

	@Override
	protected void collectCommands(Context2 ctx, CommandList cmds) {
		cmds.addIfNonZero(DeleteLabel.INSTANCE, 1L, getPartType().getSource());
	}

	@Override
	protected void handleSelect(Context2 ctx) {
		// Names and the renderer are reset first; the affected elements are collected only
		// afterwards and then reselected one by one.
		getTourForm().getNameScope().mergeFrom(null);
		getTourForm().getRenderer().reset();
		Iterable<? extends FormElement> elements = getTourForm().getEditor().findAffected(ctx);

		for (FormElement item : elements) {
			getTourForm().addSelected(item);
		}
	}

	protected EntityType getTourForm() {
		return tourForm;
	}

	protected TourPartType getPartType() {
		return partType;
	}

	protected boolean isEmptyVariety() {
		return getPartType() == TourPartType.VARIETY && !getTourForm().getEditor().hasSeveralVarieties();
	}

	/**
	 * Enabled exactly when isEmptyVariety holds, so PART and CHOICE never enable it, nor does a
	 * variety when the editor reports several.
	 */
	@Override
	public boolean isEnabled(Context2 ctx) {
		if (!isEmptyVariety()) {
			return false;
		}

		return true;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ERASER;
	}

	@Override
	protected Text computeCommand() {
		return DeleteLabel.INSTANCE;
	}
}
