/*
 * Persisted list of value slots bound to one store, read from and written to "favorite_value"
 * children. runSync schedules a FavoriteSync step that applies, updates, appends and prunes slots,
 * then reports missing values. Callers see only non-hidden slots through getVisibleItems, and the
 * whole list is skipped when isAvailable says the store computes on filled input while it has
 * change listeners.
 */
package app.favorite;

import app.core.Context2;
import app.diagnostic.DiagnosticCollector;
import app.editor.rules.Project;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.filter.core.ScopeFrame;
import app.filter.core.ValueSlot;
import app.form.option.CalculationTiming;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import h.b.d.ordering.SwappableList;
import app.text.phrase.Phrases;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteList implements Persister {
	/**
	 * Wording for favorite values; its forms are handed to slots when values are added or their
	 * steps are created, and it names the counted items in FavoriteSync.
	 */
	public static final AgreementSource valueFilter = Phrases.favorite(FieldDefinitions.value);
	private final AbstractPrimitiveView store;
	final List<ValueSlot> favorites;
	/**
	 * Built over favorites and passed as the ordering to FavoriteSyncUpdate; package-private so
	 * the sync steps can reach both lists.
	 */
	final SwappableList<ValueSlot> favoriteSet;

	public FavoriteList(AbstractPrimitiveView store) {
		this.store = store;
		this.favorites = new ArrayList<ValueSlot>();
		this.favoriteSet = new SwappableList<ValueSlot>(favorites);
	}

	/**
	 * Each call makes a fresh dependency context for the tab from the store and enables it before
	 * it is given to a slot.
	 */
	protected EvalContext createItemView(Project tab) {
		EvalContext view = getStore().createDependency(tab);
		view.setEnabled(true);
		return view;
	}

	/**
	 * Returns at once when unavailable; otherwise schedules the sync step under parent, lets every
	 * visible slot report missing values into the shared collector, then reports the worst detail.
	 */
	public void runSync(Context2 ctx, Step parent, Project tab) {
		if (!isAvailable()) {
			return;
		}

		FavoriteSync target = new FavoriteSync(this, parent, tab);
		ctx.getTasks().schedule(target);

		DiagnosticCollector options = DiagnosticCollector.getInstance();

		drawAll(ctx, options);
		options.reportWorstDetail(ctx);
	}

	protected void applyItem(Context2 ctx, Step parent, ValueSlot item, Project tab) {
		item.addValue(ctx, parent, createItemView(tab), valueFilter.getForms());
	}

	/**
	 * Evaluates each visible slot against element in a scope frame whose source is the store and
	 * gathers the stored results, cast unchecked to T. The finally block keeps acquire and release
	 * paired even if evaluation throws.
	 */
	public <T> Iterable<T> collectValues(Context2 ctx, Step parent, Element element) {
		List<T> ret = new ArrayList<T>();

		for (ValueSlot item : getVisibleItems()) {
			ScopeFrame xiSet = ScopeFrame.acquire();
			xiSet.setParentAndSource(null, getStore());

			try {
				item.resetAndApply(ctx, xiSet.pushEntity(element));
			} finally {
				ScopeFrame.release(xiSet);
			}

			Object value = item.getStored();

			// Slots without a stored value are skipped, so three visible slots with one null value
			// give a result of two.
			if (value == null) {
				continue;
			}

			ret.add((T) value);
		}

		return ret;
	}

	public void drawAll(Context2 ctx, DiagnosticCollector options) {
		if (!isAvailable()) {
			return;
		}

		for (ValueSlot item : getVisibleItems()) {
			item.reportMissing(ctx, options);
		}
	}

	/**
	 * Builds a new list on every call, so callers can iterate it while favorites itself changes.
	 */
	protected Iterable<ValueSlot> getVisibleItems() {
		List<ValueSlot> ret = new ArrayList<ValueSlot>();

		for (ValueSlot item : favorites) {
			if (item.isHidden2()) {
				continue;
			}

			ret.add(item);
		}

		return ret;
	}

	protected AbstractPrimitiveView getStore() {
		return store;
	}

	/**
	 * False only when the store has change listeners and its timing is AT_FILLED; with no
	 * listeners the timing is not consulted.
	 */
	protected boolean isAvailable() {
		if (!getStore().getChangeListener().isEmpty()) {
			if (getStore().getComputationPolicy() == CalculationTiming.AT_FILLED) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Replaces the current contents: the list is cleared first, then one slot per favorite_value
	 * child is created against the store and read, in child order.
	 */
	@Override
	public void readFrom(ValueReader store) {
		favorites.clear();

		Iterable<? extends ValueReader> storedValues = store.getChildren("favorite_value");

		for (ValueReader storedValue : storedValues) {
			ValueSlot item = new ValueSlot(getStore());
			item.readFrom(storedValue);
			favorites.add(item);
		}
	}

	/**
	 * With flag set, nothing is written for a hidden store and hidden slots are left out; with
	 * flag clear, every slot is written as its own favorite_value child.
	 */
	@Override
	public void writeTo(ValueWriter store, boolean flag) {
		if (flag && getStore().isHidden()) {
			return;
		}

		for (ValueSlot item : favorites) {
			if (flag && item.isHidden2()) {
				continue;
			}

			ValueWriter storedValue = store.addChild("favorite_value");
			item.writeTo(storedValue, flag);
		}
	}
}
