package app.report.layout;

import app.core.Context2;
import app.text.phrase.CompositeText;
import app.text.phrase.Text;
import java.util.ArrayList;
import java.util.List;

/**
 * Combines several styles before applying them to an icon.
 */
public final class StyleApplier {
	private Text baseStyle;
	private final IconCode variant;
	private final Text leadingStyle;
	private final Text trailingStyle;
	private final List<Text> styles;

	/**
	 * @param variant       decorator to be added (if any)
	 * @param leadingStyle  style on the left
	 * @param trailingStyle style on the right
	 */
	protected StyleApplier(IconCode variant, Text leadingStyle, Text trailingStyle) {
		super();
		this.variant = variant;
		this.leadingStyle = leadingStyle;
		this.trailingStyle = trailingStyle;
		styles = new ArrayList<>();
	}

	/**
	 * Add a new style to this set.
	 *
	 * @param text additional style to be applied
	 */
	public void addStyle(Text text) {
		// Null styles are skipped, so size() counts only non-null ones.
		if (text == null) {
			return;
		}
		styles.add(text);
	}

	/**
	 * Apply all changes in this list to the given icon.
	 *
	 * @param icon icon to be altered
	 */
	public void applyTo(Context2 icon) {
		// Setting a variant or trailing style replaces the builder content with the collected
		// styles; otherwise they are appended.
		boolean modified = false;
		if (getVariant() != null) {
			icon.getBuilder().setVariant(getVariant());
			modified = true;
		}

		if (getTrailingStyle() != null) {
			icon.getBuilder().setTrailingStyle(getTrailingStyle());
			modified = true;
		}

		// Built even with no styles, so an empty composite may be set or appended.
		CompositeText style = new CompositeText();
		for (Text next : styles) {
			style.add(next);
		}

		if (modified) {
			// replace current value
			icon.getBuilder().setContent(style);
		} else {
			// append style
			icon.getBuilder().appendContent(style);
		}
	}

	/**
	 * @return style on the right
	 */
	public Text getTrailingStyle() {
		return trailingStyle;
	}

	/**
	 * @return style on the left
	 */
	public Text getLeadingStyle() {
		return leadingStyle;
	}

	/**
	 * @return decorator to be added (if any)
	 */
	public IconCode getVariant() {
		return variant;
	}

	public int size() {
		return styles.size();
	}

	/**
	 * A base style alone makes this non-empty, though size() counts only added styles and may be
	 * 0.
	 */
	public boolean isEmpty() {
		if (baseStyle != null) {
			return false;
		}
		return styles.isEmpty();
	}

	/**
	 * @param style base draw style, kept only when none is set yet
	 */
	public void setBaseStyle(Text style) {
		// The first non-null style wins; later calls are ignored.
		if (baseStyle != null) {
			return;
		}
		this.baseStyle = style;
	}

	/**
	 * @param variant       decorator to be added (if any)
	 * @param trailingStyle style used on both sides
	 */
	public StyleApplier(IconCode variant, Text trailingStyle) {
		// The same style is passed as both leading and trailing style.
		this(variant, trailingStyle, trailingStyle);
	}

	/**
	 * @param trailingStyle style used on both sides
	 */
	public StyleApplier(Text trailingStyle) {
		this(null, trailingStyle, trailingStyle);
	}

	public StyleApplier() {
		this(null, null, null);
	}

}
