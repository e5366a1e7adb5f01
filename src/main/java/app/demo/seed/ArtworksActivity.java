/*
 * Defines a sample artwork catalogue schema. All four plans are created first, then each is made
 * current with setPlan and given its fields. The artwork plan gets a name, a day-precision date,
 * references to the collection, technique and room plans, and a picture element. Rooms get a
 * minute-precision date and a picture, while techniques and collections get only a name.
 */
package app.demo.seed;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.calendar.DateField2;
import app.form.field.FieldType;
import app.i18n.labels.ArtworkTerms;
import app.i18n.labels.DateNoun;
import app.i18n.labels.LabelNoun;
import app.i18n.labels.PictureNames;
import app.i18n.labels.StageLabels;
import app.i18n.labels.ToolWordsMasculine;
import app.query.plan.PlanBuilder;

public class ArtworksActivity extends PlanBuilder {

	public ArtworksActivity(Context2 context, EntityManager manager) {
		super(context, manager);
	}

	@Override
	protected void initialize() {
		// All four plans exist before any field is added, so the artwork plan can reference the
		// other three.
		final Project projectArtwork = initPlanFromName(ArtworkTerms.INSTANCE);
		final Project projectRoom = initPlanFromName(StageLabels.instance);
		final Project projectTechnic = initPlanFromName(ToolWordsMasculine.instance);
		final Project projectCollection = initPlanFromName(LabelNoun.INSTANCE);

		setPlan(projectArtwork);
		createDefault(FieldType.NAME);
		createCalendarRecurrenceField(DateNoun.INSTANCE).setPrecision(DateField2.DAY);
		copyNodeIgnore(projectCollection);
		copyNodeIgnore(projectTechnic);
		copyNodeSingleDelete(projectRoom);
		createReportImageElement(PictureNames.INSTANCE);

		setPlan(projectRoom);
		createCalendarRecurrenceField(DateNoun.INSTANCE).setPrecision(DateField2.MINUTE);
		createReportImageElement(PictureNames.INSTANCE);

		setPlan(projectTechnic);
		createDefault(FieldType.NAME);

		setPlan(projectCollection);
		createDefault(FieldType.NAME);
	}

}
