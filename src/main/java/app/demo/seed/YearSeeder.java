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
 * Years carry a name, a date kept only to year precision and a reference to a common-name entry.
 * Nothing is seeded.
 */
public class YearSeeder extends PlanBuilder {
    public YearSeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        Project years = addProject(FilmLabels.descriptor);
        Project common_names = addProject(GenreLabels.instance);

        setPlan(years);
        addText(FieldType.NAME);

        addDate(FieldDefinitions.year).setPrecision(DateField2.YEAR);
        addReference(common_names);

        setPlan(common_names);
        addText(FieldType.NAME);
    }
}
