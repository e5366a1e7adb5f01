/*
 * Builds a sample schema and one filled record through the inherited plan-building calls.
 * initialize creates three plans and calls setPlan before each group of fields, so that each
 * create call lands in the intended plan: the seed fields come first, then the destination name,
 * then the dependent name. The link fields are created while the seed plan is current and point at
 * the destination or dependent plan. With no engine, only the schema is built. Otherwise one root
 * element of the seed plan gets a value for each field, and destination and dependent rows are
 * created and linked to it.
 */
package app.demo.seed;

import app.calc.arithmetic.SumOperation;
import app.calc.number.GaugeElement;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.PrecisionDate;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.Column;
import app.enumeration.field.EnumerationFieldType;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.fields.AgreementSource;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.form.option.ExpressionMode;
import app.form.option.TextCase;
import geo.GeoPoint;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.numeric.measures.DurationAttribute;
import app.picture.ReportImageElement;
import app.demo.StorefrontPicture;
import app.query.plan.PlanBuilder;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.TextSequence;

/**
 * Demo form builder.
 *
 * <p>Creates a main plan with one field of each kind, a destination plan reached through
 * 1..n, n..n and 1..1 links and a dependent plan, then fills one record with sample values.
 */
public class DemoFormScreen extends PlanBuilder {

  /**
   * Passes the context and entity manager to PlanBuilder unchanged; all work happens in
   * initialize.
   */
  public DemoFormScreen(Context2 context, EntityManager manager) {
    super(context, manager);
  }

  /**
   * Step order matters: fields attach to whichever plan setPlan last selected, and the two name
   * fields are added only after the link fields, whose owners are then reset.
   */
  @Override
  protected void initialize() {
    // Kept in a local because the same noun names the destination plan and is reused in the three
    // link labels and group keys below.
    AgreementSource destinationNoun = Phrases.linked(AbstractItemNode.defaultStyle);
    Project seedPlan = buildPlanFromName(Phrases.combinedSwap(FieldDefinitions.example, AbstractItemNode.defaultStyle));
    Project destinationPlan = buildPlanFromName(destinationNoun);
    Project dependentPlan = buildPlanFromName(Phrases.dependent(AbstractItemNode.defaultStyle));

    // Every field created from here until the next setPlan call belongs to the seed plan.
    setPlan(seedPlan);
    // Gets one item from addNewItem; the sample record later selects id 1 in this field.
    SelectionField choiceField = (SelectionField)
        createFunction(new Noun("check", "case à cocher", Noun.Gender.FEMININE)).withoutNewItemEditor().build();
    choiceField.addNewItem();
    SelectionField repeatedField = (SelectionField)
        createFunction(EnumerationFieldType.SORT_KEY).withoutNewItemEditor().build();
    // Adds three items labelled 1, 2 and 3 (i + 1 for i = 0, 1, 2).
    for (int i = 0; i < 3; i++) {
      addParam(repeatedField, new TextSequence(Column.NAME_KEY, new PlainText(i + 1)));
    }
    SelectionField embeddedField = (SelectionField)
        createFunction(new Noun(Phrases.embedded(EnumerationFieldType.SORT_KEY)))
            .withoutNewItemEditor().build();
    // Apart from its noun, setOwnPage(false) is the only setup that differs from repeatedField.
    embeddedField.setOwnPage(false);
    for (int i = 0; i < 3; i++) {
      addParam(embeddedField, new TextSequence(Column.NAME_KEY, new PlainText(i + 1)));
    }

    Noun.Gender masculine = Noun.Gender.MASCULINE;
    TextItem plainText = createTextItem(new Noun("simple text", "simple texts", "texte simple", "textes simples", masculine), TextCase.NONE);
    TextItem formattedText = createTextItem(new Noun("formatted text", "formatted texts", "texte formaté", "textes formatés", masculine), TextCase.ALL_UPPER);
    TextItem multilineText = createTextItem(new Noun("text with many lines", "texts with many lines", "texte avec plusieurs lignes", "textes avec plusieurs lignes", masculine), TextCase.NONE)
        .setLinesCount(2);
    TextItem markupText = createTextItem(new Noun("text with markup", "texts with markup", "texte avec balise", "textes avec balise", masculine), TextCase.NONE);
    markupText.setMarkup(true);
    GaugeElement integerNumber =
        createGaugeElement(new Noun("integer number", "integer numbers", "nombre entier", "nombres entiers", masculine), 0);
    GaugeElement sliderNumber =
        createGaugeElement(new Noun("slider number", "slider numbers", "nombre glissière", "nombres glissière", masculine), 0);
    // Bounds the slider to the range 0 to 10.
    sliderNumber.setMinimumValue(0.0);
    sliderNumber.setMaximumValue(10.0);
    sliderNumber.withSliderStyle(ExpressionMode.NORMAL);
    // The last createGaugeElement argument is 0 for the integer and slider numbers and 2 for the
    // fixed and floating ones; the floating one also calls withoutFormat.
    GaugeElement fixedNumber =
        createGaugeElement(new Noun("fixed point number", "fixed point numbers", "nombre à virgule fixe", "nombres à virgule fixe", masculine), 2);
    GaugeElement floatingNumber =
        createGaugeElement(new Noun("floating point number", "floating point numbers", "nombre à virgule flottante", "nombres à virgule flottante", masculine), 2)
        .withoutFormat();
    CalendarRecurrenceField reminder = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY);
    // Duration shown at day precision; the record later stores three days converted to seconds.
    AbstractPrimitiveView duration = createGaugeChart(DurationAttribute.durationDisplay).setPrecision(DateField2.DAY);
    ReportImageElement picture = createReportImageElement(FieldDefinitions.picture);
    // Size policy is reset here; the record later loads 150 by 112 pixel rows into this field.
    picture.resetSizePolicy();
    AbstractPrimitiveView gpsPosition = createPlaceLayer(FieldDefinitions.gpsPosition);

    // Built explicitly and marked editable; the sample record stores "x" here, matching the
    // group-key hint to delete it.
    TextItem editableText = (TextItem)
        createTextItem(new Noun("text to fill", "texts to fill", "texte à remplir", "textes à remplir", masculine)
            , TextCase.NONE).markEditable().build();
    setGroupKey(editableText, new LocalizedText("delete the X below", "supprimez le X ci-dessous"));
    GaugeElement calculatedNumber =
        (GaugeElement) createGaugeElement(new Noun("calculated number", "calculated numbers", "nombre calculé", "nombres calculés", masculine), 0).build();
    // In the group key, $1 is filled with integerNumber, so the label reads as the integer field
    // times two.
    setGroupKey(calculatedNumber, new PatternText("= $1 x 2", "= $1 x 2", integerNumber));
    calculatedNumber.setReadOnly();
    // calculated number = integer number x 2
    SumOperation formula = createSum(calculatedNumber.getChangeListener());
    // First term joins integerNumber; the next line's multiplication term applies the constant 2.0
    // to it.
    createJoin(formula.newTerm(), integerNumber);
    addDoubleConstant(formula.newMultiplicationTerm(), 2.0);

    // The three links copy a node from the destination plan through different copyNode variants;
    // their filter labels are prefixed "1..n", "n..n" and "1..1", and their group keys phrase the
    // matching one/many cardinality.
    ValueField linkField = (ValueField)
        copyNodeSingle(destinationPlan).enableLinks().finish();
    linkField.setFilterKeys(new Noun(Phrases.prefixed(new PlainText("1..n"), destinationNoun)), null);
    setGroupKey(linkField, Phrases.forTarget(Phrases.withIndefiniteOne(AbstractItemNode.defaultStyle), Phrases.many(destinationNoun)));

    ValueField subsetField = (ValueField)
        copyNodeIgnore(destinationPlan).enableLinks().finish();
    subsetField.setFilterKeys(new Noun(Phrases.prefixed(new PlainText("n..n"), destinationNoun)), null);
    setGroupKey(subsetField, Phrases.forTarget(Phrases.many(AbstractItemNode.defaultStyle), Phrases.many(destinationNoun)));

    ValueField singleLookupField = (ValueField)
        copyNodeDistinct(destinationPlan).enableLinks().finish();
    singleLookupField.setFilterKeys(new Noun(Phrases.prefixed(new PlainText("1..1"), destinationNoun)), null);
    setGroupKey(singleLookupField, Phrases.forTarget(Phrases.withIndefiniteOne(AbstractItemNode.defaultStyle), Phrases.withIndefiniteOne(destinationNoun)));

    // Links to the dependent plan with no filter keys or group key set.
    ValueField dependentField = (ValueField)
        copyNodeSingleDelete(dependentPlan).enableLinks().finish();
    // Name field must be created with the destination plan current so that it belongs to the
    // linked rows.
    setPlan(destinationPlan);
    TextItem destinationName = (TextItem) createTypedField(FieldType.NAME);
    // Owners of the three destination links are reset after the destination plan gains its name
    // field; dependentField is not reset.
    linkField.getOwner2().reset();
    subsetField.getOwner2().reset();
    singleLookupField.getOwner2().reset();

    setPlan(dependentPlan);
    TextItem dependentName = (TextItem) createTypedField(FieldType.NAME);
    // Schema is complete here; without an engine the method stops and no record is created.
    releaseCache();
    if (getEngine() == null) return;

    // Root record of the seed plan; its id is added to the engine's pending ids before any value
    // is stored.
    Element root = getEngine().createElement(getContext(), seedPlan.getKey());
    getEngine().getPendingIds().add(root.getId());
    // Selects item id 1 in each of the three selection fields.
    choiceField.selectItemById(getContext(), root, 1L);
    repeatedField.selectItemById(getContext(), root, 1L);
    embeddedField.selectItemById(getContext(), root, 1L);

    plainText.storeValue(getContext(), root, "abcdef");
    formattedText.storeValue(getContext(), root, "abcdef");
    multilineText.storeValue(getContext(), root, "abcdef\nghijkl");
    // The pipe characters split this sample value into segments for the markup field.
    markupText.storeValue(getContext(), root, "ab|italic on yellow|cd|ef");
    integerNumber.storeValue(getContext(), root, 123.4);
    fixedNumber.storeValue(getContext(), root, 123.4);
    floatingNumber.storeValue(getContext(), root, 123.4);
    // Stores the current clock time at millisecond precision.
    reminder.storeValue(getContext(), root, new PrecisionDate(getContext().getClock().currentTime(), DateField2.MILLISECOND));
    duration.storeValue(getContext(), root, DateMath.daysToSeconds(3));
    // Loads a 150 by 112 image from the bundled pixel data.
    picture.loadPixelRows(getContext(), root, 150, 112, StorefrontPicture.DATA);
    // Latitude then longitude, in decimal degrees.
    gpsPosition.storeValue(getContext(), root, new GeoPoint(48.877544, 2.365642));
    editableText.storeValue(getContext(), root, "x");

    // first row is linked 1..n, second row n..n
    String[] labels = { "L1", "L2", "L3" };
    // The third row, L3, stays unlinked, and no row is linked through singleLookupField.
    for (int i = 0; i < 3; i++) {
      Element row = getEngine().createElement(getContext(), destinationPlan.getKey());
      destinationName.storeValue(getContext(), row, labels[i]);
      if (i == 0) linkField.addLink(getContext(), root, row);
      if (i == 1) subsetField.addLink(getContext(), root, row);
    }

    String[] dependentLabels = { "D1", "D2", "D3" };
    // All three dependent rows, D1 to D3, are linked to the root through dependentField.
    for (int i = 0; i < 3; i++) {
      Element child = getEngine().createElement(getContext(), dependentPlan.getKey());
      dependentName.storeValue(getContext(), child, dependentLabels[i]);
      dependentField.addLink(getContext(), root, child);
    }
  }
}
