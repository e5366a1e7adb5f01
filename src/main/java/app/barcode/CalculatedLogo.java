/*
 * Adds a saved flag that lets a subclass compute the pixel grid itself. onAttach binds the flag to
 * a boolean screen field: turning it on marks a calculation pending, and turning it off resets the
 * logo. ensureGrid runs a pending calculation once, into a fresh grid from createGrid, and only
 * when a codec exists. It then defers to the parent.
 */
package app.barcode;

import app.core.Context2;
import app.fields.FieldDefinitions;
import app.layout.handler.BooleanHandler;
import app.text.phrase.Phrases;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

public abstract class CalculatedLogo
	extends PixelLogo {
	
	private boolean calculated;
	/**
	 * Not saved, so nothing is pending after readPixels until markCalcPending is called.
	 */
	private boolean calcPending;
	
	public void setCalculated(
		boolean value) {
		this.calculated = value;
	}
	
	public void markCalcPending() {
		this.calcPending =
			true;
	}
	
	protected abstract void calculate(
		Context2 context, PixelGrid grid);

	@Override
	public void onAttach(
		Context2 context, Step step) {
		if (!usesCalculation()) return;
		context.getScreen().bindField(
			step,
			Phrases.defaultOf(
				FieldDefinitions.picture).getForms(),
			new BooleanHandler() {
			@Override
			public boolean getValue() {
				return calculated;
			}
			@Override
			public void setValue(boolean value) {
				calculated = value;
				if (calculated) {
					markCalcPending();
				} else {
					reset();
				}
			}
		});
	}

	@Override
	protected void readPixels(ValueReader state) {
		super.readPixels(state);
		this.calculated =
			state.getFlag(
				"calculated");
	}

	@Override
	protected boolean shouldSave() {
		// A calculated logo is saved even when it has no cells and no picture.
		if (calculated) return true;
		return super.shouldSave();
	}
	
	@Override
	protected void writePixels(ValueWriter state) {
		super.writePixels(state);
		if (calculated) {
			state.setBoolean(
				"calculated",
				calculated);
		}
	}
	
	@Override
	public PixelGrid ensureGrid(Context2 context) {
		if (usesCalculation()) {
			if (calculated) {
				if (calcPending) {
					// Without a codec the pending flag stays set, so a later call tries again.
					if (context.getCodec() != null) {
						calcPending = false;
						calculate(
							context,
							createGrid());
					}
				}
			}
		}
		return super.ensureGrid(context);
	}
	
	protected boolean usesCalculation() {
		return true;
	}
}
