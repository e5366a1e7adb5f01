/*
 * Builds a sample plan with three text fields and a part metadata entity, then stores one example
 * record when an engine is present. Fields b and c are attached to the part metadata, while a is
 * not. releaseCache runs once the schema is complete and before any record is written.
 */
package app.demo.seed;

import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.fields.Noun.Gender;
import app.form.option.TextCase;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.query.plan.PlanBuilder;
import app.text.phrase.Phrases;

public class FormPartsActivity extends PlanBuilder {
	public FormPartsActivity(Context2 context, EntityManager manager) {
		super(context, manager);
	}

	@Override
	protected void initialize() {
		final Project projectExamples = initPlanFromName(new Noun(Phrases.combinedSwap(FieldDefinitions.example, AbstractItemNode.defaultStyle)));
		final EntityType partMetadata = buildMetadata(FieldDefinitions.part);
		partMetadata.setPartType(TourPartType.PART);

		// All three fields use the same label in both languages and apply no case change.
		final AbstractPrimitiveView f1 = createTextItem(new Noun("a", "a", Gender.MASCULINE), TextCase.NONE);
		final AbstractPrimitiveView f2 = createTextItem(new Noun("b", "b", Gender.MASCULINE), TextCase.NONE);
		attachToMetadata(f2, partMetadata);

		final AbstractPrimitiveView f3 = createTextItem(new Noun("c", "c", Gender.MASCULINE), TextCase.NONE);
		attachToMetadata(f3, partMetadata);

		releaseCache();

		// Without an engine only the schema is built, and no sample record is written.
		if (getEngine() == null) {
			return;
		}

		final AbstractItemNode exampleSheet1 = getEngine().createElement(getContext(), projectExamples.getKey());
		// Every field gets its own fixed text on the one example record.
		f1.storeValue(getContext(), exampleSheet1, "aaaaa");
		f2.storeValue(getContext(), exampleSheet1, "bbbbb");
		f3.storeValue(getContext(), exampleSheet1, "ccccc");
	}
}
