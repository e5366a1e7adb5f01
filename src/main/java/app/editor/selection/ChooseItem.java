/*
 * Lets the user pick one target value and then link the eligible page-list items to it. fetchItems
 * offers only the values that all listed items share, and the loader turns each value into a step
 * that stores the pick in selectedItem. countChanges drives both phases: counting mode feeds
 * isConfirmed and the summary lines, and selectTarget runs it in linking mode before returning to
 * the parent step.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.enumeration.sort.ValueField;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.layout.filter.FilteredIterable;
import app.layout.filter.ListRenderer;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.CollectionUtil;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.LockedLabel;
import app.ui.labels.ModifyLabel;
import app.ui.labels.ReplaceText;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.Step;

public final class ChooseItem extends PagedListScreen {
	private final Project project;
	private final ExportList pageList;
	private long changeCount, affectedCount;
	/**
	 * Stays null until the user performs one of the steps built in createLoader; the methods that
	 * act on it return early or report false while it is null.
	 */
	private Element selectedItem;

	public ChooseItem(final Step parent2, final ExportList pageList, final Project settings, final ValueField filter) {
		super(parent2, pageList.getSource(), filter, MenuMode.CHOOSE_WITH_FILTER);
		this.project = settings;
		this.pageList = pageList;
	}

	@Override
	protected Iterable<Element> fetchItems(Context2 ctx) {
		// Intersects the effective values of all page-list items and keeps the order of the first
		// item's values; for example, x,y,z and y,z,w leave y,z. keys stays null until the first
		// item seeds it, so an empty page list gives an empty result.
		Set<Element> keys = null;
		for (Element item : getPageList().getItems()) {
			if (keys == null) {
				keys = new LinkedHashSet<>();
				CollectionUtil.addAll(keys, getParentNode().getEffectiveValues(ctx, item));
				continue;
			}

			Set<Element> newKeys = new LinkedHashSet<Element>();
			for (final Element newElem : getParentNode().getEffectiveValues(ctx, item)) {
				if (!keys.contains(newElem)) {
					continue;
				}
				newKeys.add(newElem);
			}
			keys = newKeys;
		}
		// Multi-select owners keep the values for which isAllowedFor is false, and single-select
		// owners keep those that are not excluded.
		if (keys == null || keys.isEmpty()) {
			return Collections.emptyList();
		} else if (getParentNode().getOwner2().isMultiSelect()) {
			return new FilteredIterable(keys) {
				@Override
				protected boolean accept(Element element) {
					return !getParentNode().getOwner2().isAllowedFor(ctx, element);
				}
			};
		} else {
			return new FilteredIterable(keys) {
				@Override
				protected boolean accept(Element element) {
					return !getParentNode().getOwner2().isExcluded(ctx, element);
				}
			};
		}
	}

	protected Element getSelectedItem() {
		return selectedItem;
	}

	protected ExportList getPageList() {
		return pageList;
	}

	protected Iterable<Element> availableItems(final Context2 ctx) {
		// In multi-select mode an item is available only if no value in its value subset is
		// excluded by the owner; otherwise every page-list item is returned.
		if (getParentNode().isMultiSelect()) {
			final ExportList items = new ExportList();
			boolean doAdd;
			for (Element item : getPageList().getItems()) {
				doAdd = true;
				for (Element value : getParentNode().getValueSubset(ctx, item)) {
					if (getParentNode().getOwner2().isExcluded(ctx, value)) {
						doAdd = false;
						break;
					}
				}
				if (doAdd) {
					items.add(item);
				}
			}
			return items;
		} else {
			return getPageList().getItems();
		}
	}

	@Override
	protected boolean isBlocking() {
		return false;
	}

	protected Project getSettings() {
		return project;
	}

	@Override
	protected void collectItems(final Context2 ctx, final CommandList commands) {
		if (getSelectedItem() == null) {
			return;
		}

		// Recounts first so that both shown counts match the current selection.
		countChanges(ctx, true);

		final ModifyLabel name = ModifyLabel.INSTANCE;
		commands.addIfNonZero(name, changeCount, getSettings().getSelectedCount());
		commands.addIfNonZero(name, affectedCount, getSelectedItem().getSettings().getTypeName());
	}

	/**
	 * With isJustCount false it links each qualifying item through addLink, and changeCount then
	 * stays zero. An item qualifies when it is available and is among the owner's effective values
	 * for the selection.
	 */
	protected void countChanges(final Context2 ctx, final boolean isJustCount) {
		changeCount = 0;
		affectedCount = 0;
		if (getSelectedItem() == null) {
			return;
		}

		final Set<Object> allowedTargets = new HashSet<>();
		CollectionUtil.addAll(allowedTargets, getParentNode().getOwner2().getEffectiveValues(ctx, getSelectedItem()));
		final Set<Object> multiChanges = new HashSet<>();

		for (final Element sourceItem : availableItems(ctx)) {
			// skip if not compatible
			if (!allowedTargets.contains(sourceItem)) {
				continue;
			}

			// collect the distinct previous values of items that get moved
			if (getParentNode().isMultiSelect()) {
				// Skips an item whose first current value is already the selection, and records
				// other previous values by id so that each is counted once.
				Element oldValue = CollectionUtils.firstOrNull(getParentNode().getValueSubset(ctx, sourceItem));
				if (oldValue == getSelectedItem()) {
					continue;
				} else if (oldValue != null) {
					multiChanges.add(oldValue.getId());
				}
			}

			if (isJustCount) {
				changeCount++;
			} else {
				getParentNode().addLink(ctx, sourceItem, getSelectedItem());
			}
		}

		// Example: three items change, two from P and one from Q, giving changeCount 3 and
		// affectedCount 1 + 2 = 3.
		if (changeCount > 0) {
			affectedCount += 1;
		}
		affectedCount += multiChanges.size();
	}

	@Override
	protected boolean isConfirmed(Context2 ctx) {
		if (getSelectedItem() == null) {
			// no item selected
			return false;
		} else if (getParentNode().isExcluded(ctx, getSelectedItem())) {
			// item itself is blocked
			return false;
		} else {
			countChanges(ctx, true);
			return changeCount != 0;
		}
	}

	@Override
	protected Step selectTarget(final Context2 ctx) {
		// Linking mode writes the links here, before control goes back to the parent step.
		countChanges(ctx, false);
		return getParent();
	}

	@Override
	public boolean isEnabled(Context2 ctx) {
		if (getParentNode().getOwner2().isMultiSelect()) {
			return false;
		} else if (app.text2.CollectionUtils.isEmpty(getPageList().getItems())) {
			return false;
		} else if (getDataSource().shouldSkipProcessing(ctx)) {
			return false;
		} else {
			return !app.text2.CollectionUtils.isEmpty(availableItems(ctx));
		}
	}

	@Override
	public Object getKey() {
		return getParentNode().normalColumn;
	}

	@Override
	protected ListRenderer createLoader(final Project book) {
		return new ListRenderer(getHost(), true) {
			@Override
			protected void renderItem(final Context2 ctx, final Step parent, final Element pageValue, final ExportList items, final Element pageKey, final ValueField cardsColumn, final int page) {
				// The current selection is rendered as a break instead of a step, so it cannot be
				// chosen again.
				if (pageValue == getSelectedItem()) {
					ctx.output().addBreak();
				} else {
					final Step colSelect = new ChainStep(parent) {
						@Override
						protected void perform(final Context2 ctx) {
							selectedItem = pageValue;
						}
					};
					ctx.output().addStep(colSelect);
				}
			}
		};
	}

	@Override
	protected Text getInitialFilter(final Context2 ctx) {
		if (getSelectedItem() != null && getParentNode().isExcluded(ctx, getSelectedItem())) {
			ctx.output().addWarning(LockedLabel.INSTANCE);
		}
		return null;
	}

	@Override
	protected IconCode computeState() {
		return Icon2.ADD;
	}

	@Override
	protected Text computeCommand() {
		if (getParentNode().isMultiSelect()) {
			return ReplaceText.INSTANCE;
		} else {
			return AddLabel.INSTANCE;
		}
	}
}
