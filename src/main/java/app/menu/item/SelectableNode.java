/*
 * Base for menu rows that own a chain of TreeNode items starting at firstChild and linked through
 * each node's getParent(), plus colours, a row style, a compact flag, an icon and an enabled flag.
 * normalize() tidies that chain in three passes, and isEmpty() reflects the result. accept()
 * always goes through the subclass's dispatch(). Rows start disabled and report not shown unless a
 * subclass overrides isShown().
 */
package app.menu.item;

import app.barcode.PixelGrid;
import app.report.layout.Color2;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;
import app.report.layout.RowStyle;
import app.report.layout.SpaceBreakMode;
import app.report.layout.TreeNode;

public abstract class SelectableNode extends MenuNode implements Displayable
{
	private PixelGrid icon;
	private boolean enabled;
	private TreeNode firstChild;
	private final PaletteColor color;
	private final RowStyle kind;
	private final PaletteColor secondaryColor;
	private final boolean compact;

	public SelectableNode(PaletteColor color, RowStyle kind, PaletteColor secondaryColor, boolean compact)
	{
		this.color = color;
		this.kind = kind;
		this.secondaryColor = secondaryColor;
		this.compact = compact;
	}

	@Override
	public void normalize()
	{
		TreeNode node = getFirstChild();
		TreeNode prev = null;
		TreeNode lastHidden = null;

		//truncate the chain after the last node that is neither a line break nor a space
		while (node != null)
		{
			if (!node.isLineBreak() && !node.isSpace())
			{
				lastHidden = node;
			}

			node = node.getParent();
		}

		// When every node is a line break or a space, lastHidden stays null and nothing is cut.
		if (lastHidden != null)
		{
			if (lastHidden.getParent() != null)
			{
				lastHidden.setParent(null);
			}
		}

		//unlink line breaks at the start or right after another kept line break
		boolean skip = true;

		TreeNode lastKept = null;
		TreeNode cursor = getFirstChild();

		while (cursor != null)
		{
			boolean lineBreak = cursor.isLineBreak();

			// Skips leading line breaks and any line breaks directly after a kept one, so the
			// chain [BR, BR, A, BR, BR, B] becomes [A, BR, B].
			if (skip)
			{
				while (lineBreak)
				{
					cursor = cursor.getParent();

					if (cursor == null)
					{
						break;
					}

					lineBreak = cursor.isLineBreak();
				}
			}

			skip = lineBreak;

			if (lastKept == null)
			{
				setFirstChild(cursor);
			}
			else
			{
				lastKept.setParent(cursor);
			}

			// A null cursor has already been written as the tail link above, which ends the chain;
			// a chain of only line breaks leaves firstChild null.
			if (cursor == null)
			{
				break;
			}

			lastKept = cursor;

			cursor = cursor.getParent();
		}

		//clear the state of line breaks, of the first node and of nodes following a line break
		node = getFirstChild();

		while (node != null)
		{
			TreeNode before = prev;
			prev = node;

			if (prev.isLineBreak())
			{
				prev.setState(SpaceBreakMode.NONE);
			}

			if (before == null)
			{
				prev.setState(SpaceBreakMode.NONE);
			}
			else
			{
				if(before.isLineBreak())
				{
					prev.setState(SpaceBreakMode.NONE);
				}
			}

			node = node.getParent();
		}
	}

	@Override
	public final void accept(NodeVisitor visitor)
	{
		dispatch(visitor);
	}

	@Override
	public boolean isEmpty()
	{
		return getFirstChild() == null;
	}

	/**
	 * Returns null when there is no colour; otherwise the compact flag picks the compact or the
	 * full colour.
	 */
	public final Color2 buildView(NodeVisitor visitor)
	{
		if(getColor() == null)
		{
			return null;
		}

		if (isCompact())
		{
			return visitor.compactColor(getColor());
		}

		return visitor.fullColor(getColor());
	}

	public PixelGrid getIcon()
	{
		return icon;
	}

	public PaletteColor getColor()
	{
		return color;
	}

	/**
	 * Root nodes map ITEM_OPENABLE to OPENABLE and BOTTOM_LINE or ITEM_NOT_OPENABLE to null, keep
	 * both header kinds and return any other value unchanged; non-root nodes get the stored kind.
	 */
	public RowStyle getKind()
	{
		if (isRoot())
		{
			if(kind != null)
			{
				switch (kind)
				{
					case ITEM_OPENABLE:
						return RowStyle.OPENABLE;
					case BOTTOM_LINE:
					case ITEM_NOT_OPENABLE:
						return null;
					case HEADER_NOT_OPENABLE:
					case HEADER_OPENABLE:
						return kind;
				}
			}
		}

		return kind;
	}

	/**
	 * Checks the stored kind, not getKind(), so the root mapping does not affect the rounded
	 * choice.
	 */
	public Color2 buildSubView(NodeVisitor visitor)
	{
		if (kind == RowStyle.ROUNDED)
		{
			return visitor.roundedColor(getSecondaryColor());
		}

		return visitor.plainColor(getSecondaryColor());
	}

	public final PaletteColor getSecondaryColor()
	{
		return secondaryColor;
	}

	public TreeNode getFirstChild()
	{
		return firstChild;
	}

	protected abstract void dispatch(NodeVisitor visitor);

	protected boolean isCompact()
	{
		return compact;
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public void setIcon(PixelGrid icon)
	{
		this.icon = icon;
	}

	public void setFirstChild(TreeNode firstChild)
	{
		this.firstChild = firstChild;
	}

	public final void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public boolean isShown()
	{
		return false;
	}
}
