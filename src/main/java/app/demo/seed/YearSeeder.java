package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.form.field.FieldType;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.model.lexicon.labels.YearCommonNameProjectGroup;
import app.model.lexicon.labels.YearDemoProjectGroup;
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
        Project years = addProject(YearDemoProjectGroup.INSTANCE);
        Project common_names = addProject(YearCommonNameProjectGroup.INSTANCE);

        setPlan(years);
        addText(FieldType.NAME);

        addDate(FieldDefinitions.year).setPrecision(DateField2.YEAR);
        addReference(common_names);

        setPlan(common_names);
        addText(FieldType.NAME);
    }
}
