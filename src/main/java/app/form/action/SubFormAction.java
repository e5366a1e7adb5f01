/*
 * Base for confirm steps that add a field to a form. The subclass's `applyChanges` fills a plan,
 * and the last node built is then linked to a target resolved from it. Key, footer, icon and
 * command are fixed here, with the key shared with `FormFieldsAction`.
 */
package app.form.action;

import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.fields.AgreementSource;
import app.fields.CheckRule;
import app.fields.SessionWriter;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

import app.core.Context2;

import java.util.ArrayList;
import java.util.List;

public abstract class SubFormAction extends ConfirmStep {
	private final Project form;

	public SubFormAction(Step parent, Project form) {
		super(parent);
		this.form = form;
	}

	/**
	 * Checks a typed name against the agreements of every element's formatter in the form. The
	 * primary severity is the warning level, and the secondary severity is whatever the caller
	 * passes (null at every call in these files).
	 */
	protected static CheckRule createCheckRule(SessionWriter writer, Project form, Severity secondarySeverity) {
		return new CheckRule(writer) {
			@Override
			protected Severity primarySeverity(Context2 ctx) {
				return FormElement.WARNING_LEVEL;
			}

			@Override
			protected Iterable<AgreementSource> getCandidates(Context2 ctx) {
				List<AgreementSource> result = new ArrayList<>();
				for (FormElement column : form.getElements(ctx)) {
					result.add(column.getFormatter().getAgreement());
				}
				return result;
			}

			@Override
			protected Severity secondarySeverity(Context2 ctx) {
				return secondarySeverity;
			}
		};
	}

	@Override
	protected final void handleSelect(Context2 ctx) {
		// `applyChanges` runs inside `initialize`, so `getLastNode` returns the node it just
		// built.
		new PlanBuilder(ctx, getManager()) {
			@Override
			protected void initialize() {
				applyChanges(ctx, this);
				final FormElement element = getLastNode();
				FormElement selectedElement = resolveTarget(ctx, element);
				// The target is null when the node has neither a view nor a section.
				getForm().linkElements(ctx, selectedElement, element);
			}
		}.reset();
	}

	/**
	 * A view takes precedence and goes through `resolveView`. Otherwise a section goes through
	 * `resolveField` with false, and anything else gives null.
	 */
	protected final FormElement resolveTarget(Context2 ctx, FormElement element) {
		if (element.filterHidden() != null) {
			return getForm().resolveView(ctx, element);
		} else {
			if (element.summaryNameWeight() != null) {
				return getForm().resolveField(ctx, element, false);
			}
		}
		return null;
	}

	protected final EntityManager getManager() {
		return form.getManager();
	}

	protected final Project getForm() {
		return form;
	}

	protected abstract void applyChanges(Context2 ctx, PlanBuilder planBuilder);

	@Override
	public final Object getKey() {
		return FormFieldsAction.MARKER;
	}

	@Override
	protected final Text getFooter(Context2 ctx) {
		return FormElement.NAME_KEY.getPluralForms();
	}

	@Override
	public final IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	public final Text computeCommand() {
		return AddLabel.INSTANCE;
	}
}
