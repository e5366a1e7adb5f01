/*
 * Provides ready-made option sets that fill a selection field with predefined columns: a single
 * unlabelled item, yes and no, three progress states, two confirmation states and five priority
 * levels. Each constant takes the selection from the entity view's bounds, adds new items, labels
 * them for the widget's current language only, usually with a background colour, and returns that
 * same selection. Several presets call editItem, the same call the editor's set-as-default step
 * makes, to make one item the default.
 */
package app.enumeration.field;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.grid.cell.AbstractFieldCalculation;
import app.query.plan.OperatorProvider;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.report.layout.NamedColor;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;

import java.util.Collections;
import java.util.Map;

public enum ColumnPreset implements OperatorProvider {
	CHECKED {
		@Override
		public Noun getName() {
			return FieldDefinitions.checkBox;
		}

		// Adds one unlabelled item and turns off the new-item editor.
		@Override
		public SelectionField createOperator(Context2 widget, EntityView context, Project root, PlanBuilder moduleModel) {
			SelectionField selection = context.getBounds().getOwnerPage();
			selection.addNewItem();
			selection.withoutNewItemEditor();
			return selection;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.TOGGLE_ON;
		}

	},
	YES_NO {
		@Override
		public Noun getName() {
			return FieldDefinitions.question;
		}

		@Override
		public SelectionField createOperator(Context2 widget, EntityView context, Project root, PlanBuilder moduleModel) {
			SelectionField selection = context.getBounds().getOwnerPage();
			selection.addNewItem().putValue(widget.getLanguage(), Labels.YES);
			selection.addNewItem().putValue(widget.getLanguage(), Labels.NO);
			return selection;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.QUESTION;
		}
	},
	PROGRESS {
		@Override
		public Noun getName() {
			// A new Noun is built on every call, unlike the presets that return a shared
			// FieldDefinitions noun.
			return new Noun("progress", "progresses", "avancement", "avancements", Noun.Gender.MASCULINE);
		}

		@Override
		public SelectionField createOperator(Context2 widget, EntityView context, Project root, PlanBuilder moduleModel) {
			SelectionField selection = context.getBounds().getOwnerPage();
			Column encourage = selection.addNewItem();
			// putValue keeps only the rendering for the widget's language, so the item's other
			// languages stay unset.
			encourage.putValue(widget.getLanguage(), new LocalizedText("to do", "à faire"));
			encourage.setBackgroundFill(NamedColor.ORANGE);
			// The first state, coloured orange, becomes the default.
			selection.editItem(encourage);
			Column warning = selection.addNewItem();
			warning.putValue(widget.getLanguage(), new LocalizedText("in progress", "en cours"));
			warning.setBackgroundFill(NamedColor.YELLOW);
			Column ok = selection.addNewItem();
			ok.putValue(widget.getLanguage(), new LocalizedText("done", "fini"));
			ok.setBackgroundFill(NamedColor.GREEN);
			return selection;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.TASKS;
		}
	},
	CONFIRMATION {
		@Override
		public Noun getName() {
			return new Noun("confirmation", "confirmation", Noun.Gender.FEMININE);
		}

		@Override
		public SelectionField createOperator(Context2 widget, EntityView context, Project root, PlanBuilder moduleModel) {
			SelectionField selection = context.getBounds().getOwnerPage();
			Column encourage = selection.addNewItem();
			encourage.putValue(widget.getLanguage(), new LocalizedText("confirmed", "confirmé"));
			Column ok = selection.addNewItem();
			ok.putValue(widget.getLanguage(), new LocalizedText("not confirmed", "non confirmé"));
			ok.setBackgroundFill(NamedColor.YELLOW);
			// The default here is the second item, "not confirmed", not the first.
			selection.editItem(ok);
			return selection;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.DOUBLE_CHECK;
		}

	},
	PRIORITY {
		@Override
		public Noun getName() {
			return FieldDefinitions.priority;
		}

		@Override
		public SelectionField createOperator(Context2 widget, EntityView context, Project root, PlanBuilder moduleModel) {
			SelectionField selection = context.getBounds().getOwnerPage();
			Column urgent = selection.addNewItem();
			urgent.putValue(widget.getLanguage(), new LocalizedText("critical", "critique"));
			urgent.setBackgroundFill(NamedColor.RED);
			Column asap = selection.addNewItem();
			asap.putValue(widget.getLanguage(), new LocalizedText("high", "forte"));
			asap.setBackgroundFill(NamedColor.ORANGE);
			Column important = selection.addNewItem();
			important.putValue(widget.getLanguage(), new LocalizedText("regular", "normale"));
			important.setBackgroundFill(NamedColor.YELLOW);
			// The middle of the five levels, "regular", becomes the default.
			selection.editItem(important);
			Column standard = selection.addNewItem();
			standard.putValue(widget.getLanguage(), new LocalizedText("low", "faible"));
			standard.setBackgroundFill(NamedColor.GREEN);
			Column planned = selection.addNewItem();
			planned.putValue(widget.getLanguage(), new LocalizedText("minor", "mineure"));
			planned.setBackgroundFill(NamedColor.BLUE);
			return selection;
		}

		@Override
		public Icon2 getIcon() {
			return Icon2.SQUARE_EXCLAMATION;
		}

	};

	@Override
	public Map<AbstractFieldCalculation, Integer> getTypeMap(Project root) {
		// One entry: the binder's selection field type mapped to 1.
		return Collections.singletonMap(root.getManager().getColumnListType(), 1);
	}

	/**
	 * Fallback for the whole enum; every constant above overrides it.
	 */
	@Override
	public Icon2 getIcon() {
		return null;
	}

	/**
	 * Every preset is offered regardless of the widget or the project.
	 */
	@Override
	public boolean isApplicable(Context2 widget, Project root) {
		return true;
	}
}
