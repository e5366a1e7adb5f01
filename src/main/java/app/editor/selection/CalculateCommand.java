/*
 * Runs a calculation for one element: it refreshes the element, then resolves values for the
 * visible form elements that getTargets selects, each inside a pooled scope frame, and reports any
 * warning and the elapsed time for each. With no target, every matching element is processed and
 * each writable type editor is then applied in its own frame. With a target, only that exact form
 * element is processed and the editor pass is skipped. isEnabled walks the same filter to decide
 * whether the command has anything to do.
 */
package app.editor.selection;

import app.calendar.DateField2;
import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.favorite.FavoriteIterable;
import app.favorite.FormElement;
import app.filter.core.ScopeFrame;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.typeedit.TypeEditor;
import app.ui.labels.CalculationsLabel;
import app.ui.labels.DurationLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.List;

public class CalculateCommand extends WrappedStep {

	private final Element item;
	/**
	 * A null target puts the command in all-elements mode; a non-null one restricts work to that
	 * instance.
	 */
	private final FormElement target;

	public CalculateCommand(Step parent, Element item, FormElement target) {
		super(parent);
		this.item = item;
		this.target = target;
	}

	@Override
	protected void perform(Context2 ctx) {
		// Refreshing first means the isAllowed and isFilled checks made by getTargets see the
		// refreshed item.
		getItem().refreshState(ctx);
		for (FormElement formElement : getTargets(ctx)) {
			// Targets are matched by identity, so an equal but different FormElement instance is
			// not processed.
			if (getTarget() == null || formElement == getTarget()) {
				if (getTarget() == null) {
					ctx.getBuilder().addField(formElement);
				}
				AbstractPrimitiveView view = formElement.asPrimitive();
				if (view != null) {
					// The start time is taken before the frame is acquired, so the reported
					// duration includes frame setup and resolveValue.
					long start = ctx.getFormatter().getNow().getTime();
					ScopeFrame frame = ScopeFrame.acquire();
					try {
						frame.markFinished();
						getItem().resolveValue(ctx, view, frame);
					} finally {
						// Releasing in finally returns the frame to the pool even when
						// resolveValue throws.
						ScopeFrame.release(frame);
					}
					if (getTarget() == null) {
						// In all-elements mode the view's warning is reported; in target mode the
						// target's warning is reported as detail.
						Diagnostic res;
						res = view.getWarning(getItem());
						if (res != null) {
							res.report(ctx);
						}
					} else {
						Diagnostic res;
						res = getTarget().getWarning(getItem());
						if (res != null) {
							res.reportDetail(ctx);
						}
					}
					showElapsed(ctx, start);
					view.getChangeListener().emitChild(ctx, this, getItem(), 0, null);
				} else if (formElement.getValueField() != null) {
					formElement.getValueField().getAllowedPathSet().apply(ctx, this, getItem(), 0, null);
				}
			}
		}
		if (getTarget() != null) {
			return;
		}
		List<TypeEditor> editors = getItem().getSettings().getEditor().getTypeEditors();
		// Read-only editors are skipped; each other editor is timed on its own.
		for (TypeEditor too : editors) {
			if (too.isReadOnly()) {
				continue;
			}
			long start = ctx.getFormatter().getNow().getTime();
			ScopeFrame frame = ScopeFrame.acquire();
			try {
				// Unlike the element pass, this frame has the item pushed as an entity before it
				// is marked finished.
				frame.pushEntity(getItem());
				frame.markFinished();
				too.getItems().applyTo(ctx, frame);
			} finally {
				ScopeFrame.release(frame);
			}
			ctx.getBuilder().addSummaryPlus(TypeEditor.DEFAULT_MESSAGE.getText());
			showElapsed(ctx, start);
			too.getItems().apply(ctx, this, getItem(), 0, null);
		}
	}

	/**
	 * The difference is clamped to at least 1 ms, so a 0 ms run shows as 1 ms; then ms / 1000 is
	 * passed on, so 250 ms becomes 0.25 with MILLISECOND as the field.
	 */
	protected void showElapsed(Context2 ctx, long start) {
		double ms = ctx.getFormatter().getNow().getTime() - start;
		if (ms < 1) {
			ms = 1;
		}
		Text text = ctx.getFormatter().buildFormat(ctx.getLocale(), ctx.getUnitStyle(), ms / 1000, DateField2.MILLISECOND, null, false);
		ctx.getBuilder().addLinkLine(DurationLabel.INSTANCE).addBlackDetail(text);
	}

	protected Element getItem() {
		return item;
	}

	protected FormElement getTarget() {
		return target;
	}

	/**
	 * Keeps visible elements that are not allowed for the item and are either unfilled primitive
	 * views or always-calculated value fields.
	 */
	protected Iterable<FormElement> getTargets(Context2 ctx) {
		return new FavoriteIterable(getItem().getSettings().getVisibleElements(ctx)) {

			@Override
			protected boolean matches(FormElement elem) {
				if (elem.isAllowed(getItem())) {
					return false;
				}
				AbstractPrimitiveView arg = elem.asPrimitive();
				if (arg != null) {
					return !elem.asPrimitive().isFilled(getItem());
				}
				return elem.getValueField() != null && elem.getValueField().isAlwaysCalculated();
			}

		};
	}

	/**
	 * False when the entity view is hidden; true when any target matches; otherwise, in
	 * all-elements mode only, true when some type editor is writable.
	 */
	@Override
	public boolean isEnabled(Context2 ctx) {
		if (getItem().getModel().getEntityView().isHidden()) {
			return false;
		}
		boolean found = false;
		for (FormElement formElement : getTargets(ctx)) {
			if (getTarget() == null || formElement == getTarget()) {
				found = true;
			}
		}
		if (!found) {
			if (getTarget() != null) {
				return false;
			}
			for (TypeEditor too : getItem().getSettings().getEditor().getTypeEditors()) {
				if (too.isReadOnly()) {
					continue;
				}
				return true;
			}
			return false;
		}
		return true;
	}

	public CalculateCommand(Step parent, Element item) {
		this(parent, item, null);
	}

	/**
	 * A targeted command is keyed by the target's help section, otherwise by its icon code.
	 */
	@Override
	public Object getKey() {
		if (getTarget() != null) {
			return getTarget().helpSection;
		}
		return computeState();
	}

	@Override
	public IconCode computeState() {
		return Icon2.CALCULATE;
	}

	@Override
	protected Text computeCommand() {
		return CalculationsLabel.INSTANCE;
	}

}
