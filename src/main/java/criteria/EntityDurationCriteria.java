/*
 * Records the total length of the current entity's recurrence occurrences, divided by 1000. The
 * sum covers every recurrence field of the entity's data source except those the user excluded.
 * The editor lists one toggle per recurrence field of the entity at position 0, and a toggle that
 * is on means included. Exclusions persist as "excluded" children holding the field id.
 */
package criteria;

import app.calendar.recurrence.CalendarRecurrenceField;
import app.core.Context2;
import app.core.Identifier;
import app.editor.rules.Project;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.BooleanHandler;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;
import app.ui.menu.MenuNode;

import java.util.LinkedHashSet;
import java.util.Set;

public class EntityDurationCriteria extends AbstractNode {

	public static final Text durationType = Phrases.combined(AbstractItemNode.defaultStyle,
			FieldDefinitions.duration).capitalized();
	public static final Identifier durationKey = new Identifier("entityduration");
	/**
	 * The fields left out of the sum; an empty set means every field is included.
	 */
	private final Set<CalendarRecurrenceField> excludedEntities = new LinkedHashSet<>();

	public EntityDurationCriteria(PageContext origin) {
		super(durationKey, origin);
	}

	@Override
	protected Text getHeaderKey() { return HelpTips.tipPeriodSeconds; }

	@Override
	public void emitChildren(Context2 ctx, QueryStep step, int level, EvalContext evalCtx, boolean selected) {
		ctx.widgets().addLabel(durationType);
	}

	@Override
	protected void emitCases(Context2 ctx, Step step, EvalContext evalCtx) {
		boolean any = false;
		// The toggles list the recurrence fields of the first entity in the evaluation context.
		Project project = evalCtx.entityAt(0);
		ctx.widgets()
				.setLabel(CalendarRecurrenceField.DEFAULT_LABEL.toText());
		for (CalendarRecurrenceField occurrence : project.recurrenceFields(ctx)) {
			ctx.widgets()
					.addToggle(step, occurrence, new BooleanHandler() {
						@Override
						public boolean getValue() { return !excludedEntities.contains(occurrence); }

						@Override
						public void setValue(boolean value) {
							if (value)
								excludedEntities.remove(occurrence);
							else
								excludedEntities.add(occurrence);
						}
					});
			any = true;
		}
		// With no recurrence fields, a zero-count message replaces the toggles.
		if (!any)
			ctx.widgets()
					.addMessage(Phrases.zeroCount(FormElement.NAME_KEY));
	}

	@Override
	protected PlanNode createContext(Context2 ctx, EvalContext evalCtx) {
		return new PlanNode(durationType);
	}

	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		for (ValueReader child : reader.getChildren("excluded")) {
			CalendarRecurrenceField field = (CalendarRecurrenceField) child.getId();
			// Ids that come back null are skipped.
			if (field == null)
				continue;
			excludedEntities.add(field);
		}
	}

	@Override
	public void writeTo(ValueWriter writer, boolean global) {
		super.writeTo(writer, global);
		for (CalendarRecurrenceField field : excludedEntities) {
			// On a global save, hidden fields are not written.
			if (global && field.isHidden2())
				continue;
			writer.addChild("excluded").setIdObject(field);
		}
	}

	@Override
	public void applyCondition(Context2 ctx, ScopeFrame frame, TrackedStep tracked) {
		Element current = frame.peekEntity();
		// Without a current entity nothing is recorded.
		if (current == null)
			return;
		long durationSeconds = 0;
		for (CalendarRecurrenceField el : AbstractItemNode.dataSourceOf(current).recurrenceFields(ctx)) {
			if (excludedEntities.contains(el))
				continue;
			for (CalendarRecurrenceField.Occurrence e : el.occurrencesFor(ctx, current, null, null))
				durationSeconds += (e.endTime - e.startTime);
		}
		// The sum is divided by 1000 in integer arithmetic: occurrences of 3 600 000 and 1 800 000
		// sum to 5 400 000 and record 5400, and a sum of 1999 records 1.
		tracked.recordScaled(ctx, durationSeconds / (long) 1000);
	}

	@Override
	public Text getOutputKey() { return durationType; }

	/**
	 * This node is always valid and never asks for an update.
	 */
	@Override
	public boolean isValid() { return true; }

	@Override
	public boolean anyNeedsUpdate() { return false; }

	@Override
	protected void addDescriptors(MenuNode menu) {
	}

}
