/*
 * Base of every page step: execute does the work, getParent links a chain that findHead and
 * hasAncestor walk, and the icon and command each come from a chain of overridable defaults ending
 * in null.
 */
package ui.layout.step;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.report.layout.IconCode;
import app.text.phrase.Text;

public abstract class Step {
	public final void runBefore(Context2 ctx) {
		beforeStep(ctx);
	}
	
	public final void runAfter(Context2 ctx) {
		afterStep(ctx);
	}
	
	public boolean canRepeat() {
		return true;
	}
	
	public final IconCode getStateIcon() {
		return computeState();
	}
	
	public final Text getCommand() {
		return computeCommand();
	}
	
	public static Marker createMarker() {
		return new Marker();
	}
	
	protected boolean needsRefresh() {
		return false;
	}

	protected void beforeStep(Context2 ctx) {
	}
	
	protected void afterStep(Context2 ctx) {
	}

	public boolean isEnabled(Context2 ctx) {
		return true;
	}
	
	public abstract void execute(Context2 ctx);

	public Step getParent() {
		return null;
	}
	
	/**
	 * Checks this step itself first, then each parent; null when none is a head. The parent chain
	 * must end in null or the loop never stops.
	 */
	public final Step findHead() {
		Step runner = this;
		while (runner != null) {
			if (runner.isHead()) {
				return runner;
			}
			runner = runner.getParent();
		}
		return null;
	}
	
	/**
	 * True when this step lies strictly above step in its parent chain: with c under b under a,
	 * a.hasAncestor(c) is true, while c.hasAncestor(a) and c.hasAncestor(c) are false.
	 */
	public final boolean hasAncestor(Step step) {
		if (step == null) {
			return false;
		}
		
		Step runner = step.getParent();
		while (runner != null) {
			if (runner == this) {
				return true;
			}
			runner = runner.getParent();
		}
		return false;
	}

	public Diagnostic createHint(Context2 ctx) {
		return null;
	}

	public Object getKey() {
		return null;
	}

	protected Text getHeader(Context2 ctx) {
		return null;
	}
	
	protected Text getFooter(Context2 ctx) {
		return null;
	}
	
	/**
	 * Runs through getIcon, getIconCode and getState; overriding any link supplies the icon for
	 * every link above it.
	 */
	protected IconCode computeState() {
		return getIcon();
	}

	protected IconCode getIcon() {
		return getIconCode();
	}

	protected IconCode getIconCode() {
		return getState();
	}

	protected IconCode getState() {
		return null;
	}
	
	protected PixelGrid getOverlay(Context2 ctx) {
		return null;
	}
	
	public Text getDefaultCommand() {
		return null;
	}
	
	/**
	 * Same pattern: getLabel, getText, getTitle, label, ending in null.
	 */
	protected Text computeCommand() {
		return getLabel();
	}

	protected Text getLabel() {
		return getText();
	}

	protected Text getText() {
		return getTitle();
	}

	protected Text getTitle() {
		return label();
	}

	protected Text label() {
		return null;
	}
	
	public boolean isFrozen() {
		return false;
	}
	
	public boolean isHidden() {
		return false;
	}
	
	public boolean isFinal() {
		return false;
	}

	protected boolean isHead() {
		return false;
	}
}
