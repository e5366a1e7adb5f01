package document.print.page;

import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;

/**
 * A line writer which forwards fragments and the final flush to a delegate
 * {@link LineWriter}.
 */
public class ForwardingRenderer extends LineWriter {
	private final LineWriter delegate;

	public ForwardingRenderer(LineWriter delegate) {
		// The context comes from the delegate, so a null delegate throws NullPointerException
		// here, before the field is set.
		super(delegate.getContext());
		this.delegate = delegate;
	}

	@Override
	public void finish() {
		// Only the delegate is finished; LineWriter's own finish is not run for this writer.
		getDelegate().finish();
	}

	/**
	 * Forwards the fragment; the background colour is not passed on.
	 */
	@Override
	protected void writeFragment(String letters, HeadingLevel headingLevel,
			FontVariant fontVariant, PaletteColor fontColor,
			PaletteColor background, boolean same, TextDecoration decoration,
			TextAlignment asText, boolean addTab, Object data, Integer index,
			boolean fontStyled) {
		getDelegate().writeFragment(letters, headingLevel, fontVariant,
				fontColor, null, same, decoration, asText, addTab, data, index, fontStyled);
	}

	@Override
	protected void emitNewlines(boolean includeBlankLine) {
		throw new AbstractMethodError();
	}

	/**
	 * Both finish and writeFragment go through this getter, so a subclass can redirect them by
	 * overriding it.
	 */
	protected LineWriter getDelegate() {
		return delegate;
	}

}
