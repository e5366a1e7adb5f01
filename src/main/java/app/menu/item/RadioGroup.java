/*
 * A titled group of choice items with a group-type handler; members are appended in order and read
 * back by index.
 */
package app.menu.item;

import app.layout.handler.IntegerHandler;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;
import app.report.layout.SpaceBreakMode;

import java.util.ArrayList;
import java.util.List;

public class RadioGroup extends TitledNode
{
	private final IntegerHandler groupType;
	private final List<ChoiceItem> members;

	public RadioGroup(PaletteColor primaryColor, PaletteColor secondaryColor, IntegerHandler groupType)
	{
		super(primaryColor, secondaryColor);

		this.groupType = groupType;
		this.members = new ArrayList<>();
	}

	/**
	 * Sets the state of each member's first chain node to NONE and skips members that have no
	 * chain.
	 */
	@Override
	public void normalize()
	{
		for (SelectableNode item : members)
		{
			if (item.getFirstChild() == null)
			{
				continue;
			}
			item.getFirstChild().setState(SpaceBreakMode.NONE);
		}
	}

	@Override
	public final void accept(NodeVisitor visitor)
	{
		visitor.visitRadioGroup(this);
	}

	/**
	 * A group with zero or one member counts as empty, so hasContent() is true only from two
	 * members up.
	 */
	@Override
	public boolean isEmpty()
	{
		return members.size() <= 1;
	}

	public void addMember(ChoiceItem member)
	{
		members.add(member);
	}

	public IntegerHandler getGroupType()
	{
		return groupType;
	}

	public ChoiceItem getMember(int index)
	{
		return members.get(index);
	}

	public int getMemberCount()
	{
		return members.size();
	}

	/**
	 * True when no member has a first child, and also when the group has no members.
	 */
	public boolean noneLinked()
	{
		for (ChoiceItem choiceItem : members)
		{
			if (choiceItem.getFirstChild() != null)
			{
				return false;
			}
		}

		return true;
	}
}
