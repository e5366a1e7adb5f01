/*
 * Four mutable edge offsets plus a fixed flag and a source step; ItemGroup collects these as its
 * children and as its hovered entry. The edges can change after construction, while the fixed flag
 * and the source cannot.
 */
package app.menu.item;

import ui.layout.step.Step;

public class Spacing
{
	private int left;
	private int top;
	private int right;
	private int bottom;
	private boolean fixed;
	private final Step source;

	public Spacing(int left, int top, int right, int bottom, boolean fixed, Step source)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.fixed = fixed;
		this.source = source;
	}

	public Step getSource()
	{
		return source;
	}

	public int getBottom()
	{
		return bottom;
	}

	public int getLeft()
	{
		return left;
	}

	public int getRight()
	{
		return right;
	}

	public int getTop()
	{
		return top;
	}

	public boolean isFixed()
	{
		return fixed;
	}

	public void setBottom(int bottom)
	{
		this.bottom = bottom;
	}

	public void setLeft(int left)
	{
		this.left = left;
	}

	public void setRight(int right)
	{
		this.right = right;
	}

	public void setTop(int top)
	{
		this.top = top;
	}
}
