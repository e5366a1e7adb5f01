package app.filter.core;

import app.core.Context2;
import app.core.Language;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

/**
 * A path of fields followed from the current entity: each step walks the values or linked
 * elements of its field and hands every linked element to the next step; the last step records.
 * It shows as the names of its fields.
 */
public class StepChain implements Text, Persister {

	/**
	 * What an incomplete term still expects: a field, a complete filter, a complete initial value.
	 */
	public static final Text ANY_STEP = new LocalizedText("a field", "un champ");
	public static final Text NOT_PRIMARY = new LocalizedText("a complete filter", "un filtre complet");
	public static final Text PRIMARY_ROLE = new LocalizedText("a complete initial value", "une valeur initiale complète");

	private final PageContext context;

	private final List<FieldProcessor> steps = new ArrayList<>();

	public StepChain(PageContext context) {
		this.context = context;
	}

	public PageContext getContext() {
		return context;
	}

	public int size() {
		return steps.size();
	}

	public boolean isEmpty() {
		return steps.isEmpty();
	}

	public FieldProcessor get(int index) {
		return steps.get(index);
	}

	/**
	 * The field the path ends on, or null for an empty path.
	 */
	public FormElement getFormElement() {
		if (steps.isEmpty()) return null;
		return steps.get(steps.size() - 1).getField();
	}

	/**
	 * Appends a step; the former last step hands its elements to it.
	 */
	public FieldProcessor addStep(FormElement field) {
		FieldProcessor step = new FieldProcessor(field);
		if (!steps.isEmpty()) steps.get(steps.size() - 1).setParent(step);
		steps.add(step);
		return step;
	}

	public void removeLast() {
		if (steps.isEmpty()) return;
		steps.remove(steps.size() - 1);
		if (!steps.isEmpty()) steps.get(steps.size() - 1).setParent(null);
	}

	public void clear() {
		steps.clear();
	}

	public boolean containsField(FormElement field) {
		for (FieldProcessor step : steps) {
			if (step.getField() == field) return true;
		}
		return false;
	}

	public StepChain copy() {
		StepChain copy = new StepChain(context);
		for (FieldProcessor step : steps) {
			FieldProcessor c = step.copy();
			if (!copy.steps.isEmpty()) copy.steps.get(copy.steps.size() - 1).setParent(c);
			copy.steps.add(c);
		}
		return copy;
	}

	/**
	 * Walks the path from the frame's current entity and records what the last step reaches.
	 */
	public void process(Context2 context, ScopeFrame frame, TrackedStep target) {
		if (steps.isEmpty()) return;
		steps.get(0).visit(context, frame, this, target);
	}

	/**
	 * True when a step of the path reads a field value rather than following links.
	 */
	public boolean hasUnfixed() {
		for (FieldProcessor step : steps) {
			if (step.getField().summaryNameWeight() == null) return true;
		}
		return false;
	}

	/**
	 * True when every step's value filter is absent, empty or complete.
	 */
	public boolean isReady() {
		for (FieldProcessor step : steps) {
			QueryStep filter = step.getValueFilter();
			if (!QueryStep.isNullOrEmpty(filter) && !filter.isComplete()) return false;
		}
		return true;
	}

	/**
	 * What the path still lacks, or null when it is complete. An empty path is complete only when
	 * allowed.
	 */
	public Text buildDescriptor(boolean allowEmpty) {
		if (steps.isEmpty()) return allowEmpty ? null : ANY_STEP;
		if (!isReady()) return NOT_PRIMARY;
		return null;
	}

	/**
	 * The controls of each step: its value filter, sub-filter and recursion switch.
	 */
	public void emitSteps(Context2 context, Step step, EvalContext evalContext) {
		for (FieldProcessor processor : steps) {
			processor.emit(context, step, evalContext, false);
		}
	}

	@Override
	public String render(Language code) {
		StringBuilder sb = new StringBuilder();
		for (FieldProcessor step : steps) {
			if (sb.length() > 0) sb.append(" > ");
			sb.append(step.getField().render(code));
		}
		return sb.toString();
	}

	@Override
	public void readFrom(ValueReader reader) {
		steps.clear();
		if (reader == null) return;
		for (ValueReader child : reader.getChildren("step")) {
			FormElement field = (FormElement) child.getObject("field");
			// A step whose field no longer exists ends the path there.
			if (field == null) break;
			addStep(field).readFrom(child);
		}
	}

	@Override
	public void writeTo(ValueWriter writer, boolean compact) {
		for (FieldProcessor step : steps) {
			step.writeTo(writer.addChild("step"), compact);
		}
	}
}
