/*
 * Base type for menu nodes: it keeps an optional parent link, where a null parent means root, and
 * has no-op normalize() and hide() for subclasses to override.
 */
package app.menu.item;

import app.report.layout.NodeVisitor;

public abstract class MenuNode
{
	private MenuNode parent;

	public MenuNode getParent()
	{
		return parent;
	}

	public final boolean hasContent()
	{
		return !isEmpty();
	}

	public final boolean isRoot()
	{
		return parent == null;
	}

	public void setParent(MenuNode parent)
	{
		this.parent = parent;
	}

	public void normalize()
	{
	}

	public abstract void accept(NodeVisitor visitor);

	public boolean isEmpty()
	{
		return false;
	}

	public void hide()
	{
	}
}
