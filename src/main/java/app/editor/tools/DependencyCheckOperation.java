/*
 * Lets the user decide, field by field, whether a project's fields are deleted or kept. isEnabled
 * fills the dependencies map from the current fields, keeping the first recorded action for each
 * one. renderBody draws one checkbox per entry and flags computed fields marked for deletion as
 * errors. renderBody reads only the map, so it shows no checkboxes until isEnabled has filled it.
 */
package app.editor.tools;

import app.core.Context2;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.layout.handler.BooleanHandler;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.ui.menu.MenuNode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.CalculatedLabel;
import app.binder.FeatureCatalog;
import app.favorite.EditableForm;
import app.favorite.FormElement;
import app.form.option.CalculationTiming;
import app.form.option.ViolationAction;
import app.enumeration.sort.ValueField;
import app.editor.rules.Project;

import java.util.LinkedHashMap;
import java.util.Map;

public class DependencyCheckOperation extends WrappedStep {

	private final Project element;
	/**
	 * The key order is the order of getFormElements, which is the order the checkboxes are drawn
	 * in; each value is the action to restore when its box is unchecked.
	 */
	private final Map<FormElement, ViolationAction> dependencies;

	public DependencyCheckOperation(Step parent, Project element) {
		super(parent);
		this.element = element;
		this.dependencies = new LinkedHashMap<>();
	}

	@Override
	protected void renderBody(Context2 session) {
		// The label counts the fields of the project as given for this session, not the entries of
		// the map.
		session.getBuilder().addLabel(Phrases.countOfIterable(getElement().getFormElements(session), FormElement.NAME_KEY));
		for (FormElement field : dependencies.keySet()) {
			session.getBuilder().addHandler(this, field, new BooleanHandler() {
				@Override
				public boolean getValue() {
					return field.isDeleteMode();
				}

				@Override
				public void setValue(boolean checked) {
					if (checked) {
						field.setAction(ViolationAction.DELETE);
					} else {
						// Unchecking restores the recorded action; if that action was DELETE,
						// IGNORE is set instead, so unchecking always leaves the field out of
						// delete mode.
						ViolationAction recorded = dependencies.get(field);
						if (recorded == ViolationAction.DELETE) {
							field.setAction(ViolationAction.IGNORE);
						} else {
							field.setAction(recorded);
						}
					}
				}
			});
			if (field.isDeleteMode()) {
				// deleting a field whose value is computed is reported as an error
				boolean flag = false;
				EditableForm form = field.asPrimitive();
				// A field with no primitive form, or a form without entries, stays unflagged here;
				// otherwise ALWAYS and AT_FILLED timing flag it.
				if (form != null && !form.hasNoEntries()) {
					flag = form.getComputationPolicy() == CalculationTiming.ALWAYS
							|| form.getComputationPolicy() == CalculationTiming.AT_FILLED;
				}
				ValueField valueField = field.getValueField();
				// An always calculated value field flags the field even when the form check above
				// did not.
				if (valueField != null && valueField.isAlwaysCalculated()) {
					flag = true;
				}
				if (flag) {
					session.getBuilder().addMessage(Severity.ERROR, CalculatedLabel.instance);
				}
			}
		}
		session.getBuilder().finish();
		// The project is reset with this step only after the builder has been finished.
		getElement().reset(session, this);
	}
	
	@Override
	public MenuNode getMenu() {	
		return FeatureCatalog.importItems;
	}

	protected Project getElement() {
		return element;
	}

	@Override
	public boolean isEnabled(Context2 session) {
		// Rebuilt on every call from the current fields; a field seen before keeps the action first
		// recorded for it, which unchecking restores. The step is enabled only when the project
		// has at least one field.
		Map<FormElement, ViolationAction> previous = new LinkedHashMap<>(dependencies);
		dependencies.clear();

		for (FormElement e : getElement().getFormElements(session)) {
			e.getValueField();
			// A field already in the map keeps its earlier action; a new field takes its current
			// edit policy. A field that disappeared drops out because the map is cleared first.
			dependencies.put(e, previous.containsKey(e) ? previous.get(e) : e.getEditPolicy());
		}

		return !dependencies.isEmpty();
	}

	@Override
	public Object getKey() {
		return FieldDefinitions.dependency;
	}

	@Override
	public IconCode getIcon() {
		return Icon2.DEPENDENCY;
	}

	@Override
	public Text getLabel() {
		return FieldDefinitions.dependency.asTitle();
	}
}
