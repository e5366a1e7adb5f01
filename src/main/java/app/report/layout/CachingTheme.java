/*
 * Wraps a Theme supplied through setProvider and answers colour and bounds queries from caches,
 * asking the provider only on a miss. Single values live in nullable fields filled on first use.
 * Per-palette-colour answers live in ColorCache instances whose compute calls the matching
 * provider method, and hue answers live in float-keyed maps. setProvider must run before any
 * query, since every miss calls through currentNode(). Replacing the provider empties no cache,
 * and clearCaches empties only the selected and subdued colour caches.
 */
package app.report.layout;

import java.util.HashMap;
import java.util.Map;

/**
 * Delegates to the current theme, but cache all elements for faster access.
 */
public class CachingTheme extends DelegatingNode {
	/**
	 * Source of every uncached answer; it stays null until setProvider is called, and any lookup
	 * before then throws NullPointerException.
	 */
	private Theme provider;
	private Color2 rootStyle;
	private Color2 headingStyle;
	private Color2 bodyStyle;
	private Color2 footerStyle;
	private Bounds2 headerStyle;
	private Bounds2 titleStyle;
	private Bounds2 sidebarStyle;
	private Bounds2 textStyle;
	private Bounds2 linkStyle;

	/**
	 * Each anonymous cache below is bound through its compute to exactly one provider method; this
	 * one backs colorOf.
	 */
	private final ColorCache fillColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().colorOf(name);
		}
	};
	private final ColorCache dimColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().getTextColor(name);
		}
	};
	private final ColorCache strokeColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().getDefaultBackground(name);
		}
	};
	private final ColorCache hoverColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().getBackgroundColor(name);
		}
	};
	private final ColorCache borderColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().getDisabledColor(name);
		}
	};
	/**
	 * Keyed by the boxed saturation value; a null answer from the provider is not stored, so that
	 * saturation is requested again on every call.
	 */
	private final Map<Float, Color2> alphaColors = new HashMap<>();
	private final Map<Float, Color2> tintColors = new HashMap<>();
	private final ColorCache accentColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().getSelectedColor(name);
		}
	};
	private final ColorCache shadeColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().getActiveColor(name);
		}
	};
	private final ColorCache highlightColors = new ColorCache() {

		@Override
		protected Color2 compute(PaletteColor name) {
			return currentNode().getSubduedColor(name);
		}

	};

	@Override
	public Bounds2 getZeroBounds() {
		// A null field means not yet fetched, so a provider that returns null here is queried
		// again on each call; the zero bounds are held in linkStyle.
		if (linkStyle == null) {
			linkStyle = currentNode().getZeroBounds();
		}
		return linkStyle;
	}

	@Override
	public Bounds2 getSeparatorBounds() {
		if (sidebarStyle == null) {
			sidebarStyle = currentNode().getSeparatorBounds();
		}
		return sidebarStyle;
	}

	@Override
	public Color2 getDarkestForeground() {
		if (headingStyle == null) {
			headingStyle = currentNode().getDarkestForeground();
		}
		return headingStyle;
	}

	@Override
	public Color2 getTextColor(PaletteColor shade) {
		return dimColors.lookup(shade);
	}

	@Override
	public Color2 getSubduedColor(PaletteColor shade) {
		return highlightColors.lookup(shade);
	}

	@Override
	public Color2 getSelectedColor(PaletteColor color) {
		return accentColors.lookup(color);
	}

	@Override
	public Color2 getBackgroundColor(PaletteColor shade) {
		return hoverColors.lookup(shade);
	}

	@Override
	public Color2 getShadowColor() {
		if (rootStyle == null) {
			rootStyle = currentNode().getShadowColor();
		}
		return rootStyle;
	}

	@Override
	public Color2 colorOf(PaletteColor color) {
		return fillColors.lookup(color);
	}

	/**
	 * Caches per exact float value, so 0.5f and 0.50001f are separate entries, each fetched once.
	 */
	@Override
	public Color2 hueColor(float saturation) {
		Color2 result = alphaColors.get(saturation);
		if (result == null) {
			result = currentNode().hueColor(saturation);
			alphaColors.put(saturation, result);
		}
		return result;
	}

	@Override
	public Color2 hueTintColor(float saturation) {
		Color2 result = tintColors.get(saturation);
		if (result == null) {
			result = currentNode().hueTintColor(saturation);
			tintColors.put(saturation, result);
		}
		return result;
	}

	@Override
	public Color2 getDefaultBackground(PaletteColor shade) {
		return strokeColors.lookup(shade);
	}

	@Override
	public Bounds2 getContentBounds() {
		if (textStyle == null) {
			textStyle = currentNode().getContentBounds();
		}
		return textStyle;
	}

	@Override
	public Bounds2 getBorderBounds() {
		if (headerStyle == null) {
			headerStyle = currentNode().getBorderBounds();
		}
		return headerStyle;
	}

	@Override
	protected Theme currentNode() {
		return provider;
	}

	/**
	 * Only the selected and subdued caches are emptied, so the next getSelectedColor or
	 * getSubduedColor asks the provider again while every other cached value stays.
	 */
	public void clearCaches() {
		accentColors.clear();
		highlightColors.clear();
	}

	/**
	 * Values already fetched from the previous provider remain cached after the swap.
	 */
	public void setProvider(Theme delegate) {
		this.provider = delegate;
	}

	@Override
	public Color2 getActiveColor(PaletteColor highlightColor) {
		return shadeColors.lookup(highlightColor);
	}

	@Override
	public Bounds2 getIconBounds() {
		if (titleStyle == null) {
			titleStyle = currentNode().getIconBounds();
		}
		return titleStyle;
	}

	@Override
	public Color2 getDisabledColor(PaletteColor colour) {
		return borderColors.lookup(colour);
	}

	@Override
	public Color2 getLightBackground() {
		if (bodyStyle == null) {
			bodyStyle = currentNode().getLightBackground();
		}
		return bodyStyle;
	}

	@Override
	public Color2 getDimmedLightBackground() {
		if (footerStyle == null) {
			footerStyle = currentNode().getDimmedLightBackground();
		}
		return footerStyle;
	}
}
