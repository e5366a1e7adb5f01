/*
 * Adds text styling (bold, font variant, decoration, heading level), a title and an icon colour to
 * a titled node, and turns them into visitor colours. The build methods ask the given NodeVisitor
 * for Color2 values based on the primary colour held by TitledNode. The style getters substitute
 * NORMAL for null, so visitors get a value for each of them.
 */
package app.menu.item;

import app.report.layout.Bounds2;
import app.report.layout.Color2;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;
import app.report.layout.RowStyle;
import app.report.layout.TextDecoration;

public abstract class LabelledNode extends TitledNode
{
	private final boolean bold;
	private final FontVariant fontVariant;
	private final TextDecoration decoration;
	private final HeadingLevel headingLevel;
	private final PaletteColor iconColor;
	private final String title;

	public LabelledNode(PaletteColor iconColor, PaletteColor color, boolean bold,
		PaletteColor secondaryColor, FontVariant fontVariant, TextDecoration decoration,
		HeadingLevel headingLevel, String title)
	{
		super(color, secondaryColor);

		this.bold = bold;
		this.fontVariant = fontVariant;
		this.decoration = decoration;
		this.headingLevel = headingLevel;
		this.iconColor = iconColor;
		this.title = title;
	}

	/**
	 * Bold text gets the visitor's tinted version of the primary colour; other text gets the full
	 * colour.
	 */
	public final Color2 buildPrimary(NodeVisitor visitor)
	{
		if (bold)
		{
			return visitor.tintedColor(getPrimaryColor());
		}
		else
		{
			return visitor.fullColor(getPrimaryColor());
		}
	}

	/**
	 * Mixes the icon colour, or DocumentBuilder.blackestColor when none was given, with the
	 * primary colour and wraps the result.
	 */
	public final Color2 buildSecondary(NodeVisitor visitor)
	{
		if (iconColor == null)
		{
			return visitor.wrapped(visitor.mixed(DocumentBuilder.blackestColor, getPrimaryColor()));
		}
		else
		{
			return visitor.wrapped(visitor.mixed(iconColor, getPrimaryColor()));
		}
	}

	public String getTitle()
	{
		return title;
	}

	public Bounds2 resolveIcon(NodeVisitor visitor)
	{
		return visitor.defaultBounds();
	}

	public final FontVariant getFontVariant()
	{
		return fontVariant == null ? FontVariant.NORMAL : fontVariant;
	}
	public final HeadingLevel getHeadingLevel()
	{
		return headingLevel == null ? HeadingLevel.NORMAL : headingLevel;
	}
	public final TextDecoration getDecoration()
	{
		return decoration == null ? TextDecoration.NORMAL : decoration;
	}

	public RowStyle getNested()
	{
		return null; //override
	}
}
