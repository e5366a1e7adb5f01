package app.report.layout;

import app.menu.item.ChoiceItem;
import app.menu.item.ToolbarItem;
import app.text2.CollectionUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * A dialog containing choices at the top, at the bottom, and one or more rows of command buttons mixed with applicable states.
 */
public class LayoutBox {
	private LayoutBox parent;
	private LayerState row;
	private ToolbarItem firstItem;
	private ChoiceItem header;
	private ToolbarItem moreItem;
	private ChoiceItem footer;
	private boolean flagged;
	private PaletteColor color;
	private final List<ToolbarItem> items = new ArrayList<>();
	// command groups
	private final List<ChoiceItem> nodes = new ArrayList<>();

	/**
	 * @param item a newly added command button
	 */
	public void addItem(ToolbarItem item) {
		// Items keep insertion order. When several MORE items are added, the last one becomes
		// moreItem.
		items.add(item);
		if (item.getType() == Icon2.MORE) {
			this.moreItem = item;
		}
	}

	/**
	 * Prepare the model of this form for rendering.
	 * @return {@code true} when empty
	 */
	public boolean layout() {

		// Header content counts toward non-emptiness. Footer and command groups are normalized but
		// never affect the result.
		boolean changed_one;
		if (getHeader() != null) {
			getHeader().normalize();
			changed_one = !getHeader().isEmpty();
		} else {
			changed_one = false;
		}
		if (getFooter() != null) {
			getFooter().normalize();
		}
		for (ChoiceItem next : getNodes()) {
			next.normalize();
		}

		// each run of states is collapsed into the first state that has highlighted content
		LayerState next_row = getRow();
		LayerState last_row = null;
		// Example: A → B(highlighted) → C. A and B are processed and B becomes the head, with A's
		// and B's visibility ORed. C has no highlighted state after it, so it is processed but
		// unlinked.
		while (next_row != null) {
			boolean changed_ever = false;
			boolean next_visible_valid = false;
			while (next_row != null) {
				// process row
				next_row.process();

				changed_ever |= next_row.isVisible();
				next_visible_valid |= !next_row.isLocked();

				if (next_row.hasHighlighted()) {
					break;
				}
				next_row = next_row.getParentState();
			}
			// A run that ends without a highlighted state is dropped whole. If it is the first
			// run, row becomes null.
			if (last_row == null) {
				// no previous
				setRow(next_row);
			} else {
				// skip the collapsed states
				last_row.setParentState(next_row);
			}
			if (next_row == null) {
				break;
			}
			// the kept state takes over the status of its run
			next_row.setVisible(changed_ever);
			if (next_visible_valid) {
				// at least one state was unlocked
				next_row.setLocked(false);
			} else {
				// all states were locked
				next_row.setLocked(true);
			}
			last_row = next_row;
			next_row = next_row.getParentState();
			changed_one = true;
		}

		// any command button makes the form non-empty
		if (!CollectionUtils.isEmpty(getItems())) {
			return false;
		}
		return !changed_one;
	}

	public ToolbarItem getFirstItem() {
		return firstItem;
	}

	/**
	 * @return colored background to indicate the menu level
	 */
	public PaletteColor getColor() {
		return color;
	}

	/**
	 * @return command buttons
	 */
	public Iterable<ToolbarItem> getItems() {
		return items;
	}

	/**
	 * @return first state of the chain
	 */
	public LayerState getRow() {
		return row;
	}

	/**
	 * @return command at the bottom of the screen
	 */
	public ChoiceItem getFooter() {
		return footer;
	}

	/**
	 * @return command groups
	 */
	public Iterable<ChoiceItem> getNodes() {
		return nodes;
	}

	/**
	 * @return tiny button toggling display of additional commands
	 */
	public ToolbarItem getMoreItem() {
		return moreItem;
	}

	/**
	 * @return origin form, for stacking navigation
	 */
	public LayoutBox getParent() {
		return parent;
	}

	/**
	 * @return chooser at the top of the screen
	 */
	public ChoiceItem getHeader() {
		return header;
	}

	public boolean isFlagged() {
		return flagged;
	}

	public void setFirstItem(ToolbarItem first) {
		this.firstItem = first;
	}

	public void setColor(PaletteColor color) {
		this.color = color;
	}

	public void markFlagged() {
		this.flagged = true;
	}

	public void setRow(LayerState row) {
		this.row = row;
	}

	public void setFooter(ChoiceItem aside_list) {
		this.footer = aside_list;
	}

	public void setParent(LayoutBox context) {
		this.parent = context;
	}

	public void setHeader(ChoiceItem main_list) {
		this.header = main_list;
	}

}
