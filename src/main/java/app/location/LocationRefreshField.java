/*
 * Provides an action that calls the item's loadPictureFromPath for an element. The action is
 * enabled only when the item has a picture path field and that field has no value for the element.
 */
package app.location;

import app.core.Context2;
import app.form.field.TextItem;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.ImportLabel;
import app.ui.labels.PictureLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class LocationRefreshField extends ChainStep {

	public LocationRefreshField(Step parent, Element element, TextItem item) {
		super(parent);
		this.element = element;
		this.item = item;
	}

	private final Element element;
	private final TextItem item;
	
	@Override
	protected void perform(Context2 ctx) {
		getItem().loadPictureFromPath(ctx, getElement());
	}

	protected Element getElement() {
		return element;
	}
	
	protected TextItem getItem() {
		return item;
	}
	
	@Override
	public boolean isEnabled(Context2 ctx) {
		if (getItem().getPicturePathField() == null) return false;
		// A null picture path field disables the action before hasValueFor is called.
		return !getItem().getPicturePathField().hasValueFor(ctx, getElement());
	}
	
	@Override
	public IconCode computeState() {
		return Icon2.DOWNLOAD;
	}

	@Override
	protected Text computeCommand() {
		return new TextSequence(ImportLabel.INSTANCE, PictureLabel.INSTANCE);
	}
}
