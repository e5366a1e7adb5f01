/*
 * Builds one family project whose members are typed as man or woman. Each member has title and
 * name fields, a maiden name, birth and death dates with a default offset, father and mother
 * relations back into the same project, and a mutual spouse relation restricted by kind. It also
 * sets up demo sorting and link pairing. Finally, a conditional on the title field's change
 * listener yields id 1 for the man subtype and id 2 for the woman subtype.
 */
package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.filter.core.ConditionalNode;
import app.filter.core.ConditionalPair;
import app.grid.cell.AbstractPrimitiveView;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.enumeration.sort.ValueField;
import app.form.option.TextCase;
import app.form.field.TextItem;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.calendar.DateField2;
import app.entities.EntityManager;
import app.editor.rules.Project;

public class FamilySeeder extends PlanBuilder {
    /**
     * This field is package-private and is assigned only in initialize.
     */
    Project family_group;

    public FamilySeeder(Context2 context2, EntityManager entities) {
        super(context2, entities);
    }

    @Override
    protected void initialize() {
        family_group = addProject(new Noun("family", "families", "famille", "familles", Noun.Gender.FEMININE));

        EntityType man = addEntityType(new Noun("man", "men", "homme", "hommes", Noun.Gender.MASCULINE));
        EntityType woman = addEntityType(new Noun("woman", "women", "femme", "femmes", Noun.Gender.FEMININE));

        setPlan(family_group);
        // genre
        AbstractPrimitiveView conditional = ContactFormTemplate.createTitleOptions(this);
        ContactFormTemplate.createFirstNameField(this);
        ContactFormTemplate.createUppercaseField(this);

        // The maiden name is forced to upper case and marked secondary.
        TextItem maiden_name = (TextItem) addCasedText(new Noun("maiden name", "nom de jeune fille", Noun.Gender.MASCULINE), TextCase.ALL_UPPER).makeSecondary();
        man.addSelected(maiden_name);

        addEntityType(FieldDefinitions.part).setPartType(TourPartType.PART);
        // The same boxed value of 1 is used as the default offset of both date fields.
        Integer offset = 1;
        CalendarRecurrenceField dateField = addDate(FieldDefinitions.birthday);
        // dateField is reassigned to the value setPrecision returns, so setDefaultOffset acts on that
        // result.
        dateField = dateField.setPrecision(DateField2.DAY);
        dateField.setDefaultOffset(offset);
        // dateField is reused for the death date. The birth date field is not referenced again.
        dateField = addDate(FieldDefinitions.deathday);
        dateField = dateField.setPrecision(DateField2.DAY);
        dateField.setDefaultOffset(offset);

        // parents
        ValueField father = addRelation(family_group);
        // setNames gives the two ends of the relation their labels: child and father.
        father.setNames(
                FieldDefinitions.child,
                new Noun("father", "père", Noun.Gender.MASCULINE)
        );
        woman.addSelected(father);
        ValueField paternity = father.getOpposite();
        paternity.getAllowedKinds().include(woman);

        // mother mirrors father, with child and mother as its end names.
        ValueField mother = addRelation(family_group);
        mother.setNames(
                FieldDefinitions.child,
                new Noun("mother", "mère", Noun.Gender.FEMININE)
        );
        man.addSelected(mother);
        ValueField maternity = mother.getOpposite();
        maternity.getAllowedKinds().include(man);

        // spouses
        ValueField spouse = addMutualRelation(family_group);
        ValueField spouse_opposite = spouse.getOpposite();
        spouse.setNames(
                new Noun("wife", "femme", Noun.Gender.FEMININE),
                new Noun("husband", "mari", Noun.Gender.MASCULINE)
        );
        spouse.getAllowedKinds().include(man);
        spouse_opposite.getAllowedKinds().include(woman);
        createSameSubtypeRule(spouse.getTargetKindSlot(), man);
        createSameSubtypeRule(spouse_opposite.getTargetKindSlot(), woman);

        // Demo
        family_group.getSortModel().sortByColumnItem(getContext(), 1,0);
        family_group.pairLinks(getContext(), mother.getOpposite(), father);
        family_group.pairLinks(getContext(), father, mother);

        // The first branch tests for the man subtype and yields id list 1. The added case tests
        // for woman and yields id list 2.
        ConditionalNode madame_ou_monsieur = createConditional(conditional.getChangeListener());
        createSameSubtypeRule(madame_ou_monsieur.getConditionNode(), man);
        createIdList(madame_ou_monsieur.getTrueNode(), 1L);
        ConditionalPair alternative = madame_ou_monsieur.addCase();
        createSameSubtypeRule(alternative.getConditionView(), woman);
        createIdList(alternative.getIfTrueView(), 2L);
    }
}
