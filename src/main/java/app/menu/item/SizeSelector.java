/*
 * A node whose single flag chooses which theme measurement it reports: border thickness when
 * large, toolbar height otherwise.
 */
package app.menu.item;

import app.report.layout.NodeVisitor;
import app.report.layout.Theme;

public final class SizeSelector extends MenuNode
{
	private final boolean large;

	public SizeSelector(boolean large)
	{
		this.large = large;
	}

	@Override
	public final void accept(NodeVisitor visitor)
	{
		visitor.visitSizeSelector(this);
	}

	public int measure(Theme theme)
	{
		if (large)
		{
			return theme.getBorderThickness();
		}
		else
		{
			return theme.getToolbarHeight();
		}
	}
}
