/*
 * Base for nodes that carry a primary and a secondary colour; buildView uses only the secondary
 * colour, as the visitor's plain colour, and isShown() reports false unless a subclass overrides
 * it.
 */
package app.menu.item;

import app.report.layout.Color2;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;

public abstract class TitledNode extends MenuNode implements Displayable
{
	private final PaletteColor primaryColor;
	private final PaletteColor secondaryColor;

	public TitledNode(PaletteColor primaryColor, PaletteColor secondaryColor)
	{
		this.primaryColor = primaryColor;
		this.secondaryColor = secondaryColor;
	}

	public final PaletteColor getPrimaryColor()
	{
		return primaryColor;
	}

	public Color2 buildView(NodeVisitor visitor)
	{
		return visitor.plainColor(secondaryColor);
	}

	@Override
	public boolean isShown()
	{
		return false;
	}
}
