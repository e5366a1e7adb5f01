/*
 * Conditional cell style made of three enum selectors (background, foreground and importance) and
 * a boolean condition. The StyleProvider getters return the selectors' current values. paint lays
 * out the condition editor and offers the colour and importance choices only once the condition is
 * non-empty. readFrom and writeTo persist the three selectors in the same order, then the
 * condition under a "calculation" child.
 */
package app.grid.cell;

import app.ui.bool.BooleanOperator;
import app.core.Context2;
import app.core.Identifier;
import app.diagnostic.DiagnosticCollector;
import app.entities.EntityManager;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.filter.core.EvalContext;
import app.form.option.Importance;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.editor.rules.Project;
import app.report.layout.Icon2;
import app.report.layout.NamedColor;
import h.b.d.selection.EnumSelector;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.ui.labels.TextLabel;
import ui.layout.step.Step;

public class CellStyle implements StyleProvider, Persister {
	public final static AgreementSource STYLE_KEY = Phrases.calculated(FieldDefinitions.style);
	
	private final EnumSelector<NamedColor> backgroundFill;
	private final EnumSelector<NamedColor> foregroundFill;
	private final EnumSelector<Importance> importance;
	private final BooleanOperator calculation;
	
	public CellStyle(EntityManager manager) {
		// New styles start with no background, no foreground and NORMAL importance.
		backgroundFill = new EnumSelector<NamedColor>(NamedColor.class, new Identifier("background_fill"), NamedColor.NONE);
		foregroundFill = new EnumSelector<NamedColor>(NamedColor.class, new Identifier("foreground_fill"), NamedColor.NONE);	
		importance = new EnumSelector<Importance>(Importance.class, new Identifier("importance"), Importance.NORMAL);	
		calculation = new BooleanOperator(manager, true);
	}

	@Override
	public NamedColor getForeground() {
		return foregroundFill.getCurrentValue();
	}

	@Override
	public Importance getImportance() {
		return importance.getCurrentValue();
	}

	@Override
	public NamedColor getBackground() {
		return backgroundFill.getCurrentValue();
	}
	
	public void paint(Context2 ctx, Step parent, Project proj, AbstractPrimitiveView view) {
		// The evaluation context ties the condition to the project and to the view being styled.
		EvalContext c = new EvalContext(calculation, proj, view);
		c.setEnabled(true);
		calculation.applyToStep(ctx, parent, c, STYLE_KEY.getForms());
		// Without a condition, none of the style choices are offered.
		if (calculation.isEmpty()) return;

		importance.applyChangeQuietly(ctx, parent, Icon2.PALETTE, FieldDefinitions.style, true);
		backgroundFill.applyChangeQuietlyWithHandler(ctx, parent, Icon2.HIGHLIGHT, Labels.HIGHLIGHTING, true, view.createFillListener());
		
		// The text-colour choice is hidden when either the view's or this style's importance is
		// NEGATIVE.
		if (view.getImportance() != Importance.NEGATIVE && importance.getCurrentValue() != Importance.NEGATIVE) {
			foregroundFill.applyChangeQuietlyWithHandler(ctx, parent, Icon2.TEXT, TextLabel.INSTANCE, true, view.createDefaultFill());
		}
	}
	
	public void paintCalculation(Context2 ctx, DiagnosticCollector collector) {
		calculation.reportTo(ctx, collector);
	}

	public BooleanOperator getCalculation() {
		return calculation;
	}

	/**
	 * True when the condition has no value, the same test writeTo uses to decide whether to write
	 * it.
	 */
	public boolean hasNoCondition() {
		return calculation.hasValue() == false;
	}

	@Override
	public void readFrom(ValueReader reader) {
		// Selectors are read in the order writeTo writes them: background, foreground, importance.
		backgroundFill.loadFromStore(reader);
		foregroundFill.loadFromStore(reader);
		importance.loadFromStore(reader);
		calculation.readFrom(reader.getChild("calculation"));
	}

	@Override
	public void writeTo(ValueWriter writer, boolean trim) {
		backgroundFill.saveToStore(writer);
		foregroundFill.saveToStore(writer);
		importance.saveToStore(writer);
		// The condition child is written only when the condition has a value.
		if (calculation.getValue() != null) {
			calculation.writeTo(writer.addChild("calculation"), trim);
		}
	}
}
