/*
 * A labelled row holding a string model, a count, a target step and the active, selectable,
 * multiline, bordered and expanded flags, all fixed at construction and read back by a NodeVisitor
 * reached through visitCompoundItem. Font, heading, decoration and colours are handled by
 * LabelledNode. It does not override isShown(), so it reports not shown through TitledNode.
 */
package app.menu.item;

import app.layout.handler.StringHandler;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;
import app.report.layout.RowStyle;
import app.report.layout.TextDecoration;
import ui.layout.step.Step;

public class CompoundItem extends LabelledNode
{
	private final StringHandler model;
	private final boolean active;
	private final boolean selectable;
	private final int count;
	private final boolean multiline;
	private final boolean bordered;
	private final boolean expanded;

	private final Step target;

	public CompoundItem(StringHandler model, PaletteColor iconColor, PaletteColor color,
		boolean bold, FontVariant fontVariant, TextDecoration decoration, HeadingLevel headingLevel,
		String title, PaletteColor secondaryColor, boolean active, boolean selectable, int count,
		boolean multiline, boolean bordered, boolean expanded, Step target)
	{
		super(iconColor, color, bold, secondaryColor, fontVariant, decoration, headingLevel, title);

		this.model = model;
		this.active = active;
		this.selectable = selectable;
		this.count = count;
		this.multiline = multiline;
		this.bordered = bordered;
		this.expanded = expanded;
		this.target = target;
	}

	public boolean isBordered()
	{
		return bordered;
	}

	/**
	 * Final, so a subclass cannot send visitors anywhere other than visitCompoundItem.
	 */
	@Override
	public final void accept(NodeVisitor visitor)
	{
		visitor.visitCompoundItem(this);
	}

	public int getCount()
	{
		return count;
	}

	public Step getTarget()
	{
		return target;
	}

	public StringHandler getModel()
	{
		return model;
	}

	public boolean isActive()
	{
		return active;
	}

	public boolean isExpanded()
	{
		return expanded;
	}

	public boolean isMultiline()
	{
		return multiline;
	}

	public boolean isSelectable()
	{
		return selectable;
	}

	/**
	 * Returns null here, the same as LabelledNode, so no nested row style is reported for this
	 * item.
	 */
	@Override
	public RowStyle getNested()
	{
		return null; //override
	}
}
