/*
 * Renders a step as a page: first its ancestors' pages under a pushed key, then its own block,
 * command, breadcrumb section, body and optional help menu. The body is renderBody followed by
 * afterBody, both hooks for subclasses, and the writer's current key decides whether the
 * breadcrumb is built and whether the body gets a key of its own.
 */
package ui.layout.step;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.report.layout.PaletteColor;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;

import java.util.ArrayList;
import java.util.List;

public abstract class WrappedStep extends Step {
	/**
	 * Shared key for every wrapped step whose getKey is null.
	 */
	private final static Marker MARKER = createMarker();
	private final Step parent;
	
	protected WrappedStep(Step parent) {
		this.parent = parent;
	}

	/**
	 * Compares by reference, so an ancestor whose command is an equal but separate Text object
	 * does not count.
	 */
	protected final boolean isCommandInherited() {
		Step step = getParent();
		while (step != null) {
			if (step.getCommand() == computeCommand()) {
				return true;
			}
			step = step.getParent();
		}
		return false;
	}

	@Override
	public final void execute(Context2 ctx) {
		// Ancestors render first, each under a key pushed here, unless this step is a head, has no
		// parent, or the writer is nested.
		if (getParent() != null && !isHead()) {
			if (!ctx.getWriter().isNested()) {
				Object key = getKey();
				if (key == null) {
					key = MARKER;
				}
				
				ctx.getWriter().pushKey(key);
				getParent().execute(ctx);
				ctx.getWriter().popKey();
			}
		}
		
		ctx.getWriter().beginBlock(ctx.getMainColor(), getThemeColor());
		
		if (getParent() != null) {
			ctx.getWriter().setParentStep(getParent());
		}

		ctx.getWriter().beginPanel().endPanel();

		PixelGrid overlay = getOverlay(ctx);
		if (overlay != null) {
			ctx.getWriter().addGrid(overlay);
		}
		
		Text command = computeCommand();
		if (command != null) {
			ctx.getWriter().setCommand(command);
		}

		if (needsRefresh()) {
			ctx.getWriter().markRefresh();
		}
		
		Object wrapKey = null;
		
		// Runs only when the writer has no current key; ancestor renders started above happen
		// under a pushed key.
		if (ctx.getWriter().currentKey() == null) {
			List<Step> stack = new ArrayList<>();
			Step base = this;
			
			while (base != null) {
				stack.add(0, base);
				base = base.getParent();
			}
			
			CommandBuilder builder = new CommandBuilder();
			boolean first = true;
			
			for (Step step : stack) {
				builder.setCurrent(step);
				
				// This step adds only its footer; ancestors add their header, else footer, else
				// command.
				if (step == this) {
					builder.addEntry(step.getFooter(ctx));
				} else {
					Text header = step.getHeader(ctx);
					if (header == null) {
						header = step.getFooter(ctx);
					}
					if (header == null) {
						header = step.computeCommand();
					}
					builder.addEntry(header);
				}

				// If the root step adds no entry, the writer's placeholder text takes its place.
				if (first) {
					if (builder.getEntries().isEmpty()) {
						builder.addEntry(ctx.getWriter().placeholderText());
					}
				}
				
				builder.setCurrent(null);
				first = false;
			}
			
			builder.dedupe(ctx);
			
			if (!builder.getEntries().isEmpty()) {
				ctx.getWriter().addSection(builder);
			}
		}
		
		// Without a current key, a non-null getPlaceholderValue wraps the body as its key.
		if (ctx.getWriter().currentKey() == null) {
			wrapKey = getPlaceholderValue();
		}
		
		if (wrapKey != null) {
			ctx.getWriter().pushKey(wrapKey);
		}

		renderBody(ctx);
		afterBody(ctx);
		
		if (wrapKey != null) {
			ctx.getWriter().popKey();
		}
		
		MenuNode pipeline = getPipeline();
		if (pipeline != null) {
			// Grouped steps hang the help page on their parent, others on themselves.
			Step helpParent = isGrouped() ? getParent() : this;
			MenuNode exitCommand = getExitCommand();
			HelpStep help = new HelpStep(helpParent, pipeline, exitCommand);
			ctx.getWriter().addMenu(help);
		}
	}
	
	/**
	 * The page's own content; some subclasses give it as perform.
	 */
	protected void renderBody(Context2 ctx) {
		perform(ctx);
	}

	protected void perform(Context2 ctx) {
	}

	/**
	 * Runs after the page's content, so a subclass that draws its own renderBody keeps it.
	 */
	protected void afterBody(Context2 ctx) {
	}
	
	@Override
	public Object getKey() {
		return computeState();
	}

	protected MenuNode getPipeline() {
		return getMenu();
	}

	protected MenuNode getMenu() {
		return getMenuNode();
	}

	protected MenuNode getMenuNode() {
		return null;
	}

	protected MenuNode getExitCommand() {
		return null;
	}

	protected PaletteColor getThemeColor() {
		return null;
	}
	
	@Override
	public Step getParent() {
		return parent;
	}
	
	@Override
	protected boolean isHead() {
		return false;
	}
	
	public Object getPlaceholderValue() {
		return null;
	}
	
	protected boolean isGrouped() {
		return false;
	}
}
