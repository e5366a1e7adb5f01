/*
 * Renders a help page: sets the node's title when it has one, then lets the menu node draw itself
 * with this step, an empty stack and the filter; yellow theme, help icon and help command.
 */
package ui.layout.step;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.text.phrase.Text;
import app.ui.labels.HelpLabel;
import app.ui.menu.MenuNode;

import java.util.Stack;

public class HelpStep extends WrappedStep {
	private final MenuNode pipeline;
	private final MenuNode filter;
	
	/**
	 * pipeline must be non-null because renderBody dereferences it. filter is handed to
	 * renderPage unchanged.
	 */
	public HelpStep(Step parent, MenuNode pipeline, MenuNode filter) {
		super(parent);
		this.pipeline = pipeline;
		this.filter = filter;
	}

	@Override
	protected void renderBody(Context2 ctx) {
		if (pipeline.getTitle() != null) {
			ctx.getWriter().setTitle(pipeline.getTitle());
		}
		
		// A fresh stack each render, so nothing carries over between pages.
		Stack<MenuNode> stack = new Stack<>();
		pipeline.renderPage(ctx, this, stack, filter);
	}
	
	@Override
	protected PaletteColor getThemeColor() {
		return PaletteColor.YELLOW;
	}

	@Override
	public IconCode computeState() {
		return Icon2.HELP;
	}
	
	@Override
	protected Text computeCommand() {
		return HelpLabel.HELP;
	}
}
