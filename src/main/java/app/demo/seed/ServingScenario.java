/*
 * Builds a recipe schema across six projects. Recipes reference a category and list ingredients,
 * preparation steps and tests, and each ingredient links to a product with a quantity and a unit.
 * All projects are created up front, so later plans can copy or attach them whatever order the
 * fields are set up in. Category and product carry only a name field.
 */
package app.demo.seed;

import app.calendar.DateField2;
import app.calendar.recurrence.ReminderPreset;
import app.calc.number.UnitType;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.field.FieldType;
import app.form.option.TextCase;
import app.i18n.labels.CategoryWord;
import app.i18n.labels.DirectionWords;
import app.i18n.labels.IngredientTerms;
import app.i18n.labels.MasculineTestNoun;
import app.i18n.labels.PictureNames;
import app.i18n.labels.ProductTerms;
import app.i18n.labels.RecipeTerm;
import app.i18n.labels.DurationTerm;
import app.query.plan.PlanBuilder;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;

public class ServingScenario extends PlanBuilder {

    public static final Noun servingName = new Noun("serving", "portion", Noun.Gender.FEMININE);

    public ServingScenario(Context2 context, EntityManager manager) {

        super(context, manager);

    }

    @Override
    protected void initialize() {

        Project recipe = createProject(RecipeTerm.INSTANCE);
        Project ingredient = createProject(IngredientTerms.INSTANCE);
        Project product = createProject(ProductTerms.instance);
        Project direction = createProject(DirectionWords.instance);
        Project test = createProject(MasculineTestNoun.DESCRIPTOR);
        Project category = createProject(CategoryWord.INSTANCE);

        //categories
        setPlan(category);

        FieldType nameType = FieldType.NAME;
        addField(nameType);

        //products
        setPlan(product);

        addField(nameType);

        //preparation steps
        direction.getSortModel().sortByColumnItem(getContext(), 0, 0);

        //recipes
        setPlan(recipe);

        addField(nameType);

        copyNodeIgnore(category);

        createImageElement(PictureNames.INSTANCE);

        addField(FieldType.DESCRIPTION);

        createGaugeChart(DurationTerm.INSTANCE).setPrecision(DateField2.MINUTE).setFormPolicy();

        // The serving-count label combines servingName with FieldDefinitions.number through
        // Phrases.combinedOf.
        addUnitField(UnitType.QUANTITY, new Noun(Phrases.combinedOf(servingName, FieldDefinitions.number))).setFormPolicy();

        // Recipe gets one value field for each child project: ingredient, direction and test.
        attachValueField(ingredient);
        attachValueField(direction);
        attachValueField(test);

        //ingredients
        setPlan(ingredient);

        ValueField productLink = copyNodeMultiple(product);

        addField(UnitType.QUANTITY);

        SelectionField units = createFunction(FieldDefinitions.measureUnit);
        // The unit choices are the four params added below: two PlainText symbols and two
        // LocalizedText spoon sizes.
        units.withFormat(TextCase.NONE);
        units.setOwnPage(false);

        addParam(units, new PlainText("g"));
        addParam(units, new PlainText("l"));
        addParam(units, new LocalizedText("small spoon", "cuillère à café"));
        addParam(units, new LocalizedText("big spoon", "cuillère à soupe"));

        // productLink, kept from copyNodeMultiple above, is the field passed to ingredient's list
        // editor policy.
        ingredient.setListEditorPolicy(getContext(), productLink);

        //preparation step
        setPlan(direction);

        addNamedField(nameType, FieldDefinitions.description);

        setPlan(test);

        // Tests record a day field and a description.
        addField(ReminderPreset.DAY);

        addField(FieldType.DESCRIPTION);

    }

}
