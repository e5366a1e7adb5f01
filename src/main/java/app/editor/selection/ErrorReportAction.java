/*
 * Lists the validation problems of an entity's form. renderBody runs a fresh Validator and reports
 * the root diagnostic. It then adds each visible form element, followed by that element's own
 * diagnostic or, if there is none, the failing child entities of its section as page links. The
 * shared ElementStack is reset before every validation pass. count caps the child links across the
 * whole render at FilterableListAction.maxItems.
 */
package app.editor.selection;

import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.Severity;
import document.print.page.Separator;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.Validator;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.labels.ErrorLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

/**
 * Checks errors in record form and navigates to responsible child nodes & references. 
 */
public class ErrorReportAction extends WrappedStep {
	private final Element entity;
	private final ElementStack validator;
	/**
	 * Child links added so far in the current render; reset at the start of each renderBody.
	 */
	private int count;
	
	private ErrorReportAction(final Step parent, final Element entity, final ValueField section) {
		super(parent);
		this.entity = entity;
		this.validator = ElementStack.create();
	}
	
	@Override
	protected void renderBody(final Context2 ctx) {
		final Validator result = new Validator();
		// The stack is shared with isEnabled and with child checks, so it is cleared before
		// validating.
		validator.reset();
		count = 0;
		result.validate(ctx, getEntity(), validator);
		final Diagnostic node = result.getRootResult();
		if (node != null)
			node.reportDetail(ctx);
		for (final FormElement element : getEntity().getSettings().getVisibleElements(ctx)) {
			ctx.getSteps().addField(element);
			addErrorEntities(ctx, result, element);
		}
	}

	protected Element getEntity() {
		return entity;
	}
	
	protected void addErrorEntities(final Context2 ctx, final Validator validator, final FormElement element) {
		// add self error if any
		final Diagnostic detail = validator.getNodeResult(element);
		// An element with its own diagnostic reports only that diagnostic, and the children of its
		// section are not listed.
		if (detail != null) {
			detail.reportDetail(ctx);
			return;
		}
		final ValueField section = element.summaryNameWeight();
		if (section == null)
			return;
		// Children are scanned only when the validator holds a result for the section.
		if (validator.getElementResult(section) == null)
			return;
		for (final Element entity: section.getValueSubset(ctx, getEntity())) {
			// A child whose check yields no severity has no issue and is skipped.
			if (entity.check(ctx, this.validator) == null)
				continue;
			// Because count is not reset per element, once the cap is reached each later element
			// that has a failing child shows an ellipsis straight away instead of links.
			if (count == FilterableListAction.maxItems) {
				ctx.getSteps().addText(new PlainText(String.valueOf('\u2026'))); // ELLIPSIS
				break;
			}
			ctx.getSteps().addStep(new PageNode(this, entity, getEntity(), section));
			// Appends the child's item text after its page link.
			entity.matches(ctx, ctx.getSteps(), null, 0, AbstractItemNode.getAllItems(entity, ctx), Separator.SPACE, null, true, false, null);
			count++;
		}
	}

	@Override
	public boolean isEnabled(final Context2 ctx) {
		if (getEntity().getModel().getEntityView().isHidden())
			return false;
		// Two passes, each on a freshly reset stack: a quick check that needs an error or warning
		// severity, then a full validation that must report multiple issues.
		validator.reset();
		final Severity result = getEntity().check(ctx, validator);
		if (result != Severity.ERROR && result != Severity.WARNING)
			return false;
		final Validator out = new Validator();
		validator.reset();
		out.validate(ctx, getEntity(), validator);
		if (!out.hasMultipleIssues())
			return false;
		return true;
	}

	@Override
	public IconCode computeState() {
		return Icon2.ERROR;
	}

	@Override
	protected Text computeCommand() {
		return ErrorLabel.INSTANCE;
	}

	
	/**
	 * Public entry point; it passes a null section to the private constructor.
	 */
	public ErrorReportAction(final Step parent, final Element entity) {
		this(parent, entity, null);
	}
	
}
