/*
 * A toolbar row tied to a context step, with an icon type, placement, secondary icon, badge and
 * pinned and collapsible flags. Its look follows the context: a hidden context makes it compact
 * and greys any colour it has, and a context whose state icon is Icon2.MORE keeps it from being
 * shown. isEmpty() returns false, so it counts as content even without a chain.
 */
package app.menu.item;

import app.barcode.PixelGrid;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;
import app.report.layout.RowStyle;
import app.report.layout.TextAlignment;
import app.report.layout.ToolbarPlacement;
import document.print.page.PageScale;
import ui.layout.step.Step;

public class ToolbarItem extends SelectableNode
{
	private boolean dismissed;
	private final Step context;
	private final IconCode type;
	private final boolean pinned;
	private final ToolbarPlacement placement;
	private final PixelGrid secondaryIcon;
	private final PageScale badge;
	private final boolean collapsible;

	public ToolbarItem(Step context, PaletteColor color, PaletteColor secondaryColor,
		IconCode iconType, boolean compact, PixelGrid icon, boolean pinned, RowStyle style, ToolbarPlacement placement,
		PixelGrid secondaryIcon, PageScale badge, boolean collapsible)
	{
		super(color, style, secondaryColor, compact);
		setIcon(icon);
		this.context = context;
		this.type = iconType;
		this.pinned = pinned;
		this.placement = placement;
		this.secondaryIcon = secondaryIcon;
		this.badge = badge;
		this.collapsible = collapsible;
	}

	public PixelGrid getSecondaryIcon()
	{
		return secondaryIcon;
	}

	public boolean isBottomBar()
	{
		return placement == ToolbarPlacement.BAR_BOTTOM;
	}

	public boolean isUnhideBar()
	{
		return placement == ToolbarPlacement.BAR_UNHIDE;
	}

	public boolean isPinned()
	{
		return pinned;
	}

	public boolean isCollapsible()
	{
		return collapsible;
	}

	/**
	 * Shown only when the context's state icon is not MORE, hide() has not been called and the
	 * item is enabled.
	 */
	@Override
	public boolean isShown()
	{
		if (context.getStateIcon() == Icon2.MORE)
		{
			return false;
		}

		if (dismissed)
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
		dismissed = true;
	}

	@Override
	protected void dispatch(NodeVisitor visitor)
	{
		visitor.visitToolbarItem(this);
	}

	/**
	 * A null colour stays null, so buildView still returns null for an uncoloured item in a hidden
	 * context.
	 */
	@Override
	public PaletteColor getColor()
	{
		PaletteColor base = super.getColor();

		return base != null && context.isHidden() ?
			PaletteColor.GREY :
			base;
	}

	/**
	 * A MORE type yields OPENABLE before the root mapping in SelectableNode is reached.
	 */
	@Override
	public RowStyle getKind()
	{
		if (getType() == Icon2.MORE)
		{
			return RowStyle.OPENABLE;
		}

		return super.getKind();
	}

	@Override
	public boolean isEmpty()
	{
		return false;
	}

	@Override
	public boolean isCompact()
	{
		if(context.isHidden())
		{
			return true;
		}

		return super.isCompact();
	}

	public Step getContext()
	{
		return context;
	}
	/**
	 * Only BUTTON_RIGHT puts the item on the right; every other placement, including null, gives
	 * LEFT.
	 */
	public TextAlignment getSide()
	{
		if (this.placement == ToolbarPlacement.BUTTON_RIGHT)
		{
			return TextAlignment.RIGHT;
		}
		else
		{
			return TextAlignment.LEFT;
		}
	}

	public IconCode getType()
	{
		return type;
	}

	public PageScale getBadge()
	{
		return badge;
	}
}
