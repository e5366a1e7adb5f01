/*
 * Pairs each named colour with a string identifier, returned as its Coded key, and with the
 * PaletteColor it maps to. NONE carries a null palette colour, so callers of getPalette must
 * handle null. The identifier usually matches the constant's name, but AQUAMARINE is keyed as
 * teal, so lookups by key must use that string.
 */
package app.report.layout;

import app.core.Coded;
import app.core.Identifier;

/**
 * Named colors, each mapped to a palette color.
 */
public enum NamedColor implements Coded {
	NONE(new Identifier("none"), null),
	YELLOW(new Identifier("yellow"), PaletteColor.YELLOW),
	ORANGE(new Identifier("orange"), PaletteColor.ORANGE), RED(new Identifier("red"), PaletteColor.RED),
	BROWN(new Identifier("brown"), PaletteColor.BROWN),
	PINK(new Identifier("pink"), PaletteColor.PINK), MAGENTA(new Identifier("magenta"), PaletteColor.MAGENTA),
	PURPLE(new Identifier("purple"), PaletteColor.PURPLE),
	BLUE(new Identifier("blue"), PaletteColor.BLUE), AZURE(new Identifier("azure"), PaletteColor.AZURE),
	CYAN(new Identifier("cyan"), PaletteColor.CYAN), AQUAMARINE(new Identifier("teal"), PaletteColor.AQUAMARINE),
	GREEN(new Identifier("green"), PaletteColor.GREEN), CHARTREUSE(new Identifier("chartreuse"), PaletteColor.CHARTREUSE),
	GREY(new Identifier("grey"), PaletteColor.GREY);

	private final Identifier colorName;
	private final PaletteColor palette;

	private NamedColor(Identifier identifier, PaletteColor palette) {
		this.colorName = identifier;
		this.palette = palette;
	}

	@Override
	public Identifier getKey() {
		return colorName;
	}

	public PaletteColor getPalette() {
		return palette;
	}
}
