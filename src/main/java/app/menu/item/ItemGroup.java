package app.menu.item;

import app.layout.element.Element;
import app.report.layout.NodeVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A drawing of a given width and height: its elements, from the first one on, and its hotspot
 * spacings. The first element and the hovered hotspot stay null until set.
 */
public class ItemGroup extends MenuNode
{
	private Element firstElement;
	private Spacing hovered;
	private final int width;
	private final int height;

	private final List<Spacing> children;

	public ItemGroup(int width, int height)
	{
		this.width = width;
		this.height = height;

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
	public Element getFirstElement()
	{
		return firstElement;
	}

	public int getHeight()
	{
		return height;
	}

	public Spacing getHovered()
	{
		return hovered;
	}

	public int getWidth()
	{
		return width;
	}

	public void setFirstElement(Element firstElement)
	{
		this.firstElement = firstElement;
	}

	public void setHovered(Spacing item)
	{
		this.hovered = item;
	}
}
