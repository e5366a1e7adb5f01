/*
 * A node pairing an icon with a page-scale spacing value, both set once at construction and handed
 * to visitors through visitIconSpacing.
 */
package app.menu.item;

import app.barcode.PixelGrid;
import app.report.layout.NodeVisitor;
import document.print.page.PageScale;

public class IconSpacing extends MenuNode
{
	private final PixelGrid icon;
	private final PageScale spacing;

	public IconSpacing(PixelGrid icon, PageScale spacing)
	{
		this.icon = icon;
		this.spacing = spacing;
	}

	@Override
	public void accept(NodeVisitor visitor)
	{
		visitor.visitIconSpacing(this);
	}

	public PageScale getSpacing()
	{
		return spacing;
	}

	public PixelGrid getIcon()
	{
		return icon;
	}
}
