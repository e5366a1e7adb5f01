package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.form.field.FieldType;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.i18n.labels.GenreLabels;
import app.i18n.labels.FilmLabels;
import app.calendar.DateField2;
import app.entities.EntityManager;
import app.editor.rules.Project;

/**
 * Movies carry a name, a date kept only to year precision and a reference to a genre.
 * Nothing is seeded.
 */
public class YearSeeder extends PlanBuilder {
    public YearSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        Project moviePlan = addProject(FilmLabels.descriptor);
        Project genrePlan = addProject(GenreLabels.instance);

        setPlan(moviePlan);
        addText(FieldType.NAME);

        addDate(FieldDefinitions.year).setPrecision(DateField2.YEAR);
        addReference(genrePlan);

        setPlan(genrePlan);
        addText(FieldType.NAME);
    }
}
