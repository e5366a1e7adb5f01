package app.menu.item;

import app.layout.element.Element;
import app.report.layout.NodeVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of spacings at a given index and span. Type and header stay null until set.
 */
public class ItemGroup extends MenuNode
{
	private Element type;
	private Spacing header;
	private final int index;
	private final int span;

	private final List<Spacing> children;

	public ItemGroup(int index, int span)
	{
		this.index = index;
		this.span = span;

		children = new ArrayList<>();
	}

	@Override
	public void accept(NodeVisitor visitor)
	{
		visitor.visitItemGroup(this);
	}

	public void addChild(Spacing child)
	{
		// Keeps insertion order and accepts duplicates.
		children.add(child);
	}

	public Iterable<Spacing> getChildren()
	{
		// Returns the backing list itself, so its iterator's remove() changes this group.
		return children;
	}
	public Element getType()
	{
		return type;
	}

	public int getSpan()
	{
		return span;
	}

	public Spacing getHeader()
	{
		return header;
	}

	public int getIndex()
	{
		return index;
	}

	public void setType(Element type)
	{
		this.type = type;
	}

	public void setHeader(Spacing item)
	{
		this.header = item;
	}
}
