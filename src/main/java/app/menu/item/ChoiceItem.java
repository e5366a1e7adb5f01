/*
 * A selectable row with a side hint, a placement, an optional index and a large or small icon
 * bound, handed to visitors through visitChoiceItem. Whether it is shown depends on its own hidden
 * flag and the inherited enabled flag, so it appears only after setEnabled(true) and before
 * hide().
 */
package app.menu.item;

import app.barcode.PixelGrid;
import app.report.layout.Bounds2;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.RowStyle;
import app.report.layout.TextAlignment;

public class ChoiceItem extends SelectableNode
{
	/**
	 * Set only by hide(); nothing in this class clears it again.
	 */
	private boolean hidden;
	private final boolean large;
	private final TextAlignment sideHint;
	private final Placement placement;
	private final Integer index;

	public ChoiceItem(PaletteColor color, PaletteColor secondaryColor, boolean large,
		boolean compact, PixelGrid icon, TextAlignment sideHint, RowStyle rowStyle, Placement placement,
		Integer index)
	{
		super(color, rowStyle, secondaryColor, compact);

		setIcon(icon);
		this.large = large;
		this.sideHint = sideHint;
		this.placement = placement;
		this.index = index;
	}

	@Override
	public boolean isShown()
	{
		if (hidden)
		{
			return false;
		}

		if (!isEnabled())
		{
			return false;
		}

		return true;
	}

	@Override
	public void hide()
	{
		hidden = true;
	}

	@Override
	protected void dispatch(NodeVisitor visitor)
	{
		visitor.visitChoiceItem(this);
	}

	/**
	 * Enabled items always sit LEFT; a disabled item uses sideHint when it is non-null and LEFT
	 * otherwise.
	 */
	public TextAlignment getSide()
	{
		if (isEnabled())
		{
			return TextAlignment.LEFT;
		}

		if (this.sideHint != null)
		{
			return this.sideHint;
		}

		if (getColor() != null && placement == null)
		{
			return TextAlignment.LEFT;
		}

		return TextAlignment.LEFT;
	}

	/**
	 * The large flag picks the visitor's large or small bounds.
	 */
	public Bounds2 createIcon(NodeVisitor visitor)
	{
		if (large)
		{
			return visitor.largeBounds();
		}
		else
		{
			return visitor.smallBounds();
		}
	}

	public Placement getMode()
	{
		return placement;
	}

	public Integer getIndex()
	{
		return index;
	}
}
