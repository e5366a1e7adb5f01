/*
 * Builds a postmark plan with value, name, picture, code, year and description fields, and a theme
 * plan with a setup-flagged name and a lookup to postmarks. It also ties both to the country plan
 * that a CountryLayer builds. The layer runs its own initialize first. Its country plan is then
 * read and its cache released. After that, each setPlan call picks the project that the following
 * create and add calls build on.
 */
package app.demo.seed;

import app.core.Context2;
import app.query.plan.PlanBuilder;
import app.form.option.TextCase;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.i18n.labels.PostmarkLabels;
import app.i18n.labels.ThemeTerm;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.calendar.DateField2;

/**
 * Builds a postmark plan and a theme plan around the project of a CountryLayer, and gives that
 * project a reference to the postmarks.
 */
public class ProductCatalogSeeder extends PlanBuilder {

  public ProductCatalogSeeder(Context2 context, EntityManager repository) {
    super(context, repository);
  }

  @Override
  protected void initialize() {
    Project postmarkProject = initPlanFromName(PostmarkLabels.instance);
    Context2 context = getContext();
    EntityManager repository = getFactory();
    CountryLayer sharedSeeder = new CountryLayer(context, repository, true);
    sharedSeeder.initialize();
    Project countryPlan = sharedSeeder.getCountryPlan();
    // The country plan reference is read before the layer's cache is released, and it stays in use
    // further down.
    sharedSeeder.releaseCache();
    Project themeProject = initPlanFromName(ThemeTerm.INSTANCE);
    setPlan(postmarkProject);
    Noun.Gender feminine = Noun.Gender.FEMININE;
    createNumberField(new Noun("face value", "face values", "valeur faciale", "valeurs faciales", feminine), 2);
    FieldType nameType = FieldType.NAME;
    TextItem textItem = (TextItem) createDefault(nameType);
    createImageElement(new Noun("head", "face", feminine));
    createTextField(FieldDefinitions.code, TextCase.ALL_UPPER);
    // Values in the year field are kept to year precision.
    createDateField(FieldDefinitions.year).setPrecision(DateField2.YEAR);
    createDefault(FieldType.DESCRIPTION);
    setPlan(countryPlan);
    // Gives the country plan a value field over postmarks, and shows that field's counterpart in
    // lists.
    addValueField(postmarkProject).getOwner2().showInList();
    setPlan(themeProject);
    createDefault(nameType).setSetupFlag();
    addLookup(postmarkProject);
  }
}
