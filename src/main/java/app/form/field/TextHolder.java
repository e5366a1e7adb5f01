/*
 * Keeps the last string delivered by the TrackedStep base, cleared to null by resetState;
 * defaultValues is passed on as the final ListingOptions flag.
 */
package app.form.field;

import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.TrackedStep;

public class TextHolder extends TrackedStep {
	protected String text;
	
	public TextHolder(EntityView view, boolean defaultValues) {
		super(new ListingOptions(ValueKind.PRIMITIVE, view.getItems(), true, defaultValues));
	}

	@Override
	protected void resetState() {
		text = null;
	}

	@Override
	protected void onString(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
}
