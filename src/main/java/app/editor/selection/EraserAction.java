/*
 * Clears the values an element holds in its active, locked form nodes, as a chained step with an
 * eraser icon and a delete label. findAffected builds the filtered node set, and erase walks it
 * and clears each node's editor view and summary field for the element. perform runs erase on the
 * stored target with no exempted field. isEnabled reuses findAffected, so the step is not offered
 * when no node would be cleared.
 */
package app.editor.selection;

import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.DeleteLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class EraserAction extends ChainStep {

	private final Element target;

	public EraserAction(Step parent, Element target) {
		super(parent);
		this.target = target;
	}

	/**
	 * Affected nodes are active and locked, open to changes for e (isClosedToChanges false), and allowed for e.
	 * The owner of vf is excluded, and a null vf disables that exclusion.
	 */
	public static Iterable<FormElement> findAffected(Context2 context, Element e, ValueField vf) {
		return new FavoriteIterable(AbstractItemNode.getItems(e, context)) {

			@Override
			protected boolean matches(FormElement node) {
				if (vf != null && node == vf.getOwner2()) {
					return false;
				}
				if (!node.isActive()) {
					return false;
				}
				if (!node.isLocked()) {
					return false;
				}
				if (node.isClosedToChanges(context, e)) {
					return false;
				}
				if (!node.isAllowed(e)) {
					return false;
				}
				return true;
			}

		};
	}

	/**
	 * For every affected node, removes e's value from the node's editor view and from its summary
	 * field, skipping whichever of the two is null; vf only narrows the node set through
	 * findAffected.
	 */
	public static void erase(Context2 context, Element e, ValueField vf) {
		for (FormElement node : findAffected(context, e, vf)) {
			AbstractPrimitiveView view = node.getEditor();
			if (view != null) {
				view.removeValue(context, e);
			}
			ValueField vfEntity = node.summaryNameWeight();
			if (vfEntity != null) {
				vfEntity.removeValue(context, e);
			}
		}
	}

	@Override
	protected void perform(Context2 ctx) {
		// Passing null means no node is exempted as the owner of a field.
		erase(ctx, getTarget(), null);
	}

	protected Element getTarget() {
		return target;
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		if (getTarget().getModel().shouldSkipProcessing(ctx)) {
			return false;
		}
		if (getTarget().isLocked(ctx)) {
			return false;
		}
		// Any node that passes the findAffected filter is enough to keep the step enabled.
		if (CollectionUtils.isEmpty(findAffected(ctx, getTarget(), null))) {
			return false;
		}
		if (AbstractItemNode.isIndependent(ctx, getTarget())) {
			return false;
		}
		return true;
	}

	@Override
	public IconCode computeState() {
		return Icon2.ERASER;
	}

	@Override
	public Text getLabel() {
		return DeleteLabel.INSTANCE;
	}

}
