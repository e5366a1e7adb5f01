/*
 * A labelled row that carries a nullable-number handler, checked and editable flags and an
 * optional count, handed to visitors through visitDetailItem. Text styling and colours come from
 * LabelledNode; this class only stores and returns its own values.
 */
package app.menu.item;

import app.layout.handler.NullableNumberHandler;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.NodeVisitor;
import app.report.layout.PaletteColor;
import app.report.layout.TextDecoration;

public class DetailItem extends LabelledNode
{
	private final NullableNumberHandler info;
	private final boolean checked;
	private final boolean editable;
	/**
	 * Boxed, so it may be null when no count is given, unlike the int count in CompoundItem.
	 */
	private final Integer count;

	public DetailItem(NullableNumberHandler info, PaletteColor iconColor, PaletteColor primaryColor, boolean bold,
		FontVariant fontVariant, TextDecoration decoration, HeadingLevel headingLevel, boolean checked, boolean editable,
		String title, PaletteColor secondaryColor, Integer count)
	{
		// Arguments are reordered for the superclass: secondaryColor becomes the secondary color.
		super(iconColor, primaryColor, bold, secondaryColor, fontVariant, decoration, headingLevel, title);

		this.info = info;
		this.checked = checked;
		this.editable = editable;
		this.count = count;
	}

	/**
	 * Final: every DetailItem reaches visitors through visitDetailItem.
	 */
	@Override
	public final void accept(NodeVisitor visitor)
	{
		visitor.visitDetailItem(this);
	}

	public NullableNumberHandler getInfo()
	{
		return info;
	}

	public Integer getCount()
	{
		return count;
	}

	public boolean isChecked()
	{
		return checked;
	}

	public boolean isEditable()
	{
		return editable;
	}
}
