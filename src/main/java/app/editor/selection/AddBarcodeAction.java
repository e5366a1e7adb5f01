/*
 * Links the entity found by a scanned barcode to the section, or offers to create a new entity
 * when no match is found. isEnabled must run first, because it stores the first barcode-type field
 * in barcode, and resolveRedirect reads that field. resolveRedirect is entered several times. On
 * the first call it registers a handler that copies each scan into textValue and returns this step
 * to wait. On later calls it compares textValue with the barcode field of each effective value. A
 * match that is not excluded is linked, and control returns to the parent.
 */
package app.editor.selection;

import app.core.Context2;
import app.enumeration.sort.ValueField;
import app.favorite.FavoriteChoice;
import app.form.field.TextItem;
import app.form.option.FieldType;
import app.entities.EntityManager;
import app.layout.filter.Element;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.BarcodeLabels;
import app.ui.labels.SearchText;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

/**
 * Scans a barcode and links the matching entity to the section, or creates a new
 * entity storing the scanned value.
 */
public class AddBarcodeAction extends RedirectStep {
	private final Element entity;
	private final ValueField section;
	private final boolean skipLocked;
	
	/**
	 * Set once the barcode handler is registered, so the handler is added only on the first
	 * resolve.
	 */
	private boolean initialized;
	/**
	 * Barcode field chosen by isEnabled; it is read while matching and written after a new entity
	 * is inserted.
	 */
	private TextItem barcode;
	/**
	 * Last scanned string, written by the handler registered on the first resolve.
	 */
	private String textValue;
	
	public AddBarcodeAction(final Step parent, final Element entity, final ValueField section,
							final boolean skipLocked) {
		super(parent);
		this.entity = entity;
		this.section = section;
		this.skipLocked = skipLocked;
	}
	
	@Override
	protected Step resolveRedirect(Context2 ctx) {
		if (!initialized) {
			// The handler only receives values: getValue delegates to getStringValue, which
			// returns null, so the handler supplies no text of its own.
			ctx.getBarcodes().addHandler(new StringHandler() {
				@Override
				public void setValue(final String value) {
					textValue = value;
				}
				
				@Override
				public String getValue() {
					return getStringValue();
				}
				
				@Override
				public String getStringValue() {
					return null;
				}
			});				
			initialized = true;
			// Returning this step keeps it active, so the next resolve can check for a scanned
			// value.
			return this;
		}
		// With no scan yet, or an empty one, the step resolves to null instead of searching.
		if (StringUtils.isNullOrEmpty(textValue))
			return null;
		for (final Element element : getSection().getEffectiveValues(ctx, getEntity()))
			if (StringUtils.equalsNullSafe(textValue, barcode.readValue(ctx, element))) {
				// An excluded element is skipped even when its barcode matches, so a later element
				// with the same value can still be linked.
				if (getSection().getOwner2().isExcluded(ctx, element))				
					continue;
				getSection().addLink(ctx, getEntity(), element);
				return getParent();
			}
		// A new entity is offered only when neither the section nor its owner has an active
		// filter; otherwise the step returns to the parent without linking anything.
		if (!getSection().hasFilterActive() && !getSection().getOwner2().hasFilterActive()) {
			return new EntityLinkAction(getParent(), getEntity(), getSection()) {
				@Override
				protected void afterInsert(final Context2 ctx, final Element element) {
					// The scanned text is written into the new element's barcode field once the
					// insert has created it.
					barcode.storeValue(ctx, element, textValue);
				}
			};
		}
		return getParent();
	}
	
	protected Element getEntity() {
		return entity;
	}
	
	protected ValueField getSection() {
		return section;
	}
	
	protected EntityManager getEntityManager() {
		return section.getManager();
	}

	@Override
	public boolean isEnabled(final Context2 ctx) {
		// When skipLocked is set, the action is disabled for top-level sections.
		if (getSection().isTopLevel() && skipLocked)
			return false;
		if (!getSection().canApply(ctx, FavoriteChoice.EDIT_CONTENT, getEntity()))
			return false;
		// Takes the first barcode-type field from the manager's items in the section's context;
		// the result is null when there is none.
		final TextItem field = CollectionUtils.firstOf(FieldType.BARCODE.createItemFilter(getEntityManager()).getEntities(ctx, getSection().getContext()));
		if (field == null)
			return false;
		// Side effect: this caches the field for resolveRedirect, so isEnabled has to run before
		// the step resolves.
		barcode = field;
		if (field == null)
			return false;
		// Also requires a barcode service that exists and reports itself ready.
		if (ctx.getBarcodes() == null)
			return false;
		if (!ctx.getBarcodes().isReady())
			return false;
		return true;
	}
	
	@Override
	public Object getKey() {
		return getSection().normalColumn;
	}
	
	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Text computeCommand() {
		return new TextSequence(AddLabel.INSTANCE, SearchText.INSTANCE, BarcodeLabels.INSTANCE);
	}
	
}
