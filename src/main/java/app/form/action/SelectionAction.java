/*
 * Base step for adding a field whose kind is chosen from an options set. `renderBody` shows a name
 * input, checked against the form's existing fields, then one button per applicable option and a
 * "none" button. It then hands over to `addExtraControls`. On confirmation, `applyChanges` builds
 * the node from the selected option or from the options' factory. It then passes any node built to
 * `onFieldCreated`, so subclasses work through those two hooks.
 */
package app.form.action;

import app.editor.rules.Project;
import app.favorite.FormElement;
import app.fields.Noun;
import app.fields.SessionWriter;
import app.grid.cell.AbstractFieldCalculation;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.report.layout.IconCode;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

import app.core.Context2;

import app.ui.labels.DelegatingLabel;
import app.ui.labels.ExampleText;
import app.ui.labels.NoLabel;

import java.util.Map;

public class SelectionAction extends SubFormAction {
	/**
	 * Null means no option is chosen and the options' own factory is used.
	 */
	private OperatorProvider selected;
	private final AbstractFieldCalculation options;
	/**
	 * Holds the name typed by the user; while it is empty, a default name is used.
	 */
	private final SessionWriter choices;

	public SelectionAction(Step parent, Project form, AbstractFieldCalculation options) {
		super(parent, form);
		this.options = options;
		this.choices = new SessionWriter();
	}

	@Override
	protected void renderBody(Context2 ctx) {
		// Without a selection, the input defaults to the options' noun. With a selection, the
		// input appears only if the type map has one entry whose count is 1. For example, {X:1}
		// shows it, while {X:2} or two entries hide it.
		if (getSelected() == null) {
			getChoices().writeWithTarget(ctx, this, true, createCheckRule(choices, getForm(), null),
					getOptions().toNoun());
		} else {
			Integer count = CollectionUtils.singleOrNull(getSelected().getTypeMap(getForm()).values());
			if (count != null && count == 1) {
				getChoices().writeWithTarget(ctx, this, true, createCheckRule(choices, getForm(), null),
						getSelected().getName());
			}
		}
		ctx.getBuilder().addSummaryPlus(ExampleText.INSTANCE);
		for (final OperatorProvider option : getOptions().getExtraItems()) {
			if (!option.isApplicable(ctx, getForm())) {
				continue;
			}
			// The selected option gets no button, only the marked state.
			if (option == getSelected()) {
				ctx.getBuilder().resetMarked();
			} else {
				ctx.getBuilder().addButtonNoText(new ChainStep(this) {
					@Override
					protected void perform(Context2 ctx) {
						selected = option;
					}
				}
				);
			}
			IconCode icon = option.getIcon();
			// Falls back to the options' default icon; the icon can still end up null.
			if (icon == null && getOptions().getDefaultIcon() != null) {
				icon = getOptions().getDefaultIcon();
			}
			ctx.getBuilder().addIconAlt(icon);
			ctx.getBuilder().addContent(new DelegatingLabel(option.getName()));
		}
		// The "none" button clears the choice and appears only while something is selected.
		if (getSelected() != null) {
			ctx.getBuilder().addButtonNoText(new ChainStep(this) {
				@Override
				protected void perform(Context2 ctx) {
					selected = null;
				}
			}).addText(NoLabel.INSTANCE);
		}
		ctx.getBuilder().startBlock();
		addExtraControls(ctx);
	}

	@Override
	protected final void collectItems(Context2 ctx, CommandList results) {
		// One add line per type-map entry with a positive count. For example, {A:2, B:0} lists
		// "add 2 A" only.
		if (selected != null) {
			for (Map.Entry<AbstractFieldCalculation, Integer> entry : selected.getTypeMap(getForm()).entrySet()) {
				if (entry.getValue()>0) {
					results.addIfNonZero(AddLabel.INSTANCE, entry.getValue(), FormElement.withKey(entry.getKey().toNoun()));
				}
			}
		} else {
			results.addIfNonZero(AddLabel.INSTANCE, 1, FormElement.withKey(getOptions().toNoun()));
		}
	}


	@Override
	protected void applyChanges(Context2 ctx, PlanBuilder planBuilder) {
		planBuilder.setPlan(getForm());
		Noun formatKey;
		// Name precedence: the typed name first, then the selected option's name, then the
		// options' noun.
		if (getChoices().isEmpty()) {
			if (selected != null) {
				formatKey = selected.getName();
			} else {
				formatKey = getOptions().toNoun();
			}
		} else {
			formatKey = getChoices().getTable();
		}
		FormElement current;
		if (selected != null) {
			current = planBuilder.buildNode(getSelected(), formatKey);
		} else {
			current = planBuilder.createFromFactory(getOptions(), formatKey);
		}
		// When no node was built, the `onFieldCreated` hook is skipped.
		if (current != null) {
			onFieldCreated(ctx, planBuilder, current);
		}
	}

	protected OperatorProvider getSelected() {
		return selected;
	}

	protected SessionWriter getChoices() {
		return choices;
	}

	protected AbstractFieldCalculation<?> getOptions() {
		return options;
	}

	protected void addExtraControls(Context2 ctx) {
	}

	protected void onFieldCreated(Context2 ctx, PlanBuilder builder, FormElement current) {
	}
}
