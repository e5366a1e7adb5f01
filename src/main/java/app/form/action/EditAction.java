/*
 * Shows the editor for one form element of a project as a wrapped step. Before each step it calls
 * setFrequency on the project. renderBody first checks edit permission and renders an error
 * instead when it is missing. Otherwise it may refresh changed items once, then hands rendering to
 * the target's renderEditor with the inverted flag and the fallback. The inverted flag also picks
 * the header and footer, and the command label depends on whether the target has a hidden filter
 * or a summary name weight.
 */
package app.form.action;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.entities.EntityManager;
import app.favorite.FavoriteChoice;
import app.favorite.FormElement;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.SettingsLabel;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class EditAction extends WrappedStep {

	/**
	 * Set on the first non-lazy render so refreshChangedItems runs at most once per instance.
	 */
	private boolean initialized;
	private final Project element;
	private final FormElement target;
	/**
	 * When true, this step never calls refreshChangedItems.
	 */
	private final boolean lazy;
	private final boolean inverted;
	private final FormElement fallback;

	public EditAction(Step parent, Project resource, FormElement target, boolean lazy, boolean inverted,
			FormElement fallback) {
		super(parent);
		this.element = resource;
		this.target = target;
		this.lazy = lazy;
		this.inverted = inverted;
		this.fallback = fallback;
	}

	/**
	 * The argument order differs from the main constructor: the target comes last, and the
	 * fallback is always null.
	 */
	public EditAction(Step parent, Project resource, boolean lazy, boolean inverted, FormElement target) {
		this(parent, resource, target, lazy, inverted, null);
	}

	@Override
	protected void beforeStep(Context2 context) {
		getElement().setFrequency(context);
	}

	@Override
	protected void renderBody(Context2 context) {
		if (!getContainer().hasPermission(context, FavoriteChoice.EDIT_TYPE, null)) {
			// Returning here skips both the refresh and the editor, so a user without permission
			// only sees the error.
			context.getBuilder().addError(Phrases.required(FormElement.NAME_KEY).getForms());
			return;
		}
		// refresh only once, and only when not lazy
		if (!lazy && !initialized) {
			initialized = true;
			getManager().refreshChangedItems();
		}
		getContainer().renderEditor(context, this, getElement(), isInverted(), getFallback());
	}

	protected Project getElement() {
		return this.element;
	}

	protected FormElement getContainer() {
		return this.target;
	}

	protected EntityManager getManager() {
		// The manager comes from the project, not from the target element.
		return element.getManager();
	}

	protected FormElement getFallback() {
		return fallback;
	}
	
	protected boolean isInverted() {
		return this.inverted;
	}

	@Override
	public boolean isEnabled(Context2 context) {
		return getContainer().hasPermission(context, FavoriteChoice.EDIT_TYPE, null);
	}

	@Override
	public Object getKey() {
		return target.helpSection;
	}

	@Override
	protected Text getHeader(Context2 context) {
		// When inverted, the header is the container itself (FormElement is usable as Text) and
		// the footer is null; otherwise both use the settings label.
		if (!inverted) {
			return SettingsLabel.instance;
		} else {
			return getContainer();
		}
	}

	@Override
	protected Text getFooter(Context2 context) {
		if (!inverted) {
			return SettingsLabel.instance;
		} else {
			return null;
		}
	}

	@Override
	protected PixelGrid getOverlay(Context2 context) {
		return getContainer().getTextRenderer(context);
	}

	@Override
	protected boolean needsRefresh() {
		return true;
	}

	@Override
	protected Text computeCommand() {
		// The hidden filter takes precedence. Example: a target with both a hidden filter and a
		// summary name weight is labelled by the filter owner's value type. A non-root target with
		// only a summary weight gets the base type text concatenated with the name key.
		Text label = FormElement.NAME_KEY;
		if (getContainer().filterHidden() != null) {
			label = FormElement.withKey(getContainer().filterHidden().getOwner().getValueType()).getLabel();
		} else if (getContainer().summaryNameWeight() != null) {
			if (getContainer().isRoot()) {
				label = FormElement.withKey(ValueField.baseType).getForms();
			} else {
				label = Phrases.concat(ValueField.baseType.asText(), label);
			}
		}
		return label;
	}

}
