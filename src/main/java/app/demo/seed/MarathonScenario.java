package app.demo.seed;

import app.calc.arithmetic.SumOperation;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.calendar.DateMath;
import app.core.Context2;
import app.editor.rules.MissingRule;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.enumeration.field.SelectionField;
import app.enumeration.sort.ValueField;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.i18n.labels.DurationTerm;
import app.i18n.labels.RaceTranslations;
import app.i18n.labels.RacerLabels;
import app.i18n.labels.ResultLabels;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.numeric.measures.GaugeChart;
import app.query.plan.PlanBuilder;
import app.report.layout.NamedColor;
import app.text.phrase.LocalizedText;
import app.enumeration.field.Column;
import app.text2.StringUtils;
import app.filter.core.CompositeNode;
import app.filter.core.GroupPattern;

/**
 * Seeds races, racers and results, derives each racer's best position, each result's average speed
 * and each race's winner, then adds test data when an engine is present.
 */
public class MarathonScenario extends PlanBuilder {

    private Project startAction;
    private TextItem nameField;
    private GaugeElement distanceField;
    private ValueField startTime;

    private TextItem winnerField;
    private Project rankAction;
    private TextItem firstNameField;
    private TextItem lastNameField;
    private ValueField endTime;

    private Project finishAction;
    private GaugeElement quantityField;
    private SelectionField judgementField;
    private GaugeChart paceValue;
    private GaugeElement speedQuantity;

    public MarathonScenario(Context2 context, EntityManager manager) {

        super(context, manager);

    }

    /**
     * Needs initialize to have run first, since startAction, nameField and distanceField are only
     * assigned there and are null before. contentName is the value stored in distanceField.
     */
    protected Element createNamedMeasure(String requestText, double contentName) {

        AbstractItemNode item = getEngine().createElement(getContext(), startAction.getKey());

        nameField.storeValue(getContext(), item, requestText);

        distanceField.storeValue(getContext(), item, contentName);

        return item;

    }

    protected Element createNamedEntity(String firstNameValue, String lastNameValue) {

        AbstractItemNode item = getEngine().createElement(getContext(), rankAction.getKey());

        firstNameField.storeValue(getContext(), item, firstNameValue);
        lastNameField.storeValue(getContext(), item, lastNameValue);

        return item;

    }

    /**
     * The result is linked to its race through startTime and to its racer through endTime.
     */
    protected Element createRoute(Element segment, Element player, long duration, double distance, boolean disqualify) {

        AbstractItemNode item = getEngine().createElement(getContext(), finishAction.getKey());

        startTime.addLink(getContext(), segment, item);
        endTime.addLink(getContext(), player, item);

        // Duration is given in minutes and stored in seconds: 150 becomes 9000.0.
        paceValue.storeValue(getContext(), item, DateMath.minutesToMillis(duration) / 1000.0);

        // The value passed as distance is stored in quantityField, the field created with
        // FieldDefinitions.position.
        quantityField.storeValue(getContext(), item, distance);

        // Only disqualified results get a judgement; the others leave it unset.
        if (disqualify) {

            judgementField.selectItemById(getContext(), item, 1L);

        }

        return item;

    }

    @Override
    protected void initialize() {

        startAction = createProject(RaceTranslations.INSTANCE);
        rankAction = createProject(RacerLabels.INSTANCE);
        finishAction = createProject(ResultLabels.grammar);
        finishAction.setMissingRule(MissingRule.ONE_MISSING);

        //entities
        setPlan(rankAction);

        ContactFormTemplate.createTitleOptions(this);

        firstNameField = ContactFormTemplate.createTitleField(this);

        lastNameField = ContactFormTemplate.createUppercaseField(this);

        // Gives each racer its list of results; startTime below does the same for races.
        endTime = attachValueField(finishAction);

        // Built while the racer plan is current. It is made read-only only after the finish list
        // exists, and its value is set at the createMinimum join.
        GaugeElement bestPosition = (GaugeElement) createFromFactory(getFactory().getNumberType(), new Noun("best position", "meilleure position", Noun.Gender.FEMININE));
        bestPosition.asDetail();
        bestPosition.setFormPolicy();

        //finish list
        setPlan(finishAction);

        quantityField = (GaugeElement) addUnitField(UnitType.QUANTITY, FieldDefinitions.position);

        judgementField = createFunction(new Noun("judgement", "jugement", Noun.Gender.MASCULINE), new LocalizedText("canceled", "annulé"));

        // The canceled judgement shows in red.
        for (Column item : judgementField.getVisibleItems()) item.setBackgroundFill(NamedColor.RED);

        paceValue = (GaugeChart) createView(DurationTerm.INSTANCE).setFormPolicy();

        speedQuantity = (GaugeElement) createLimit(new Noun("average speed", "vitesse moyenne", Noun.Gender.FEMININE), 2).setFormPolicy();
        speedQuantity.getMeasureDefinition().newUnit().setSymbol("km");

        speedQuantity.getMeasureDefinition().newUnit().setSymbol("h");

        //start list
        setPlan(startAction);

        nameField = (TextItem) addField(FieldType.NAME).setEverywhere().setWarnPolicy();

        distanceField = (GaugeElement) addField(UnitType.DISTANCE);

        // Only fills in km when the default unit has no label, so an existing label is kept.
        if (StringUtils.isNullOrEmpty(distanceField.getMeasureDefinition().firstUnit().getSymbol())) {

            distanceField.getMeasureDefinition().firstUnit().setSymbol("km");

        }

        startTime = attachValueField(finishAction);

        winnerField = (TextItem) addNamedField(FieldType.NAME, new Noun("winner", "gagnant", Noun.Gender.MASCULINE));

        finishAction.attachField(getContext(), quantityField, endTime.getOwner2());

        bestPosition.setReadOnly();

        // Best position is the minimum position over the racer's results; john's seeded 10 and 12
        // give 10.
        GroupPattern bestParam = createJoin(((CompositeNode) createMinimum(bestPosition.getChangeListener())).addItem(), endTime, quantityField);

        //winner list
        createEmptyFilter(bestParam.getPattern().get(0).getValueFilter(), judgementField);

        speedQuantity.setReadOnly();

        SumOperation pace = createBasicExpr(speedQuantity.getChangeListener());
        // Speed divides the race distance, reached through the startTime owner, by the stored
        // duration.
        createJoin(pace.newTerm(), startTime.getOwner2(), distanceField);
        createJoin(createColumnRef(pace.newDivisionTerm()).getSortTerm(), paceValue);

        //ranking
        winnerField.setReadOnly();

        // The winner comes from the race's results, sorted through the racer's last name, which is
        // why winnerField is read-only.
        GroupPattern orderParam = createJoin(winnerField.getChangeListener(), startTime, endTime.getOwner2(), lastNameField);
        orderParam.getPattern().get(0).getSubFilter().setLimit(1, false);

        createLimitOffset(createNot(orderParam.getPattern().get(0).getValueFilter()).getSortTerm(), 1L, judgementField);

        releaseCache();

        // Without an engine only the structure is built. The seeding helpers call
        // getEngine().createItem, so continuing would fail.
        if (getEngine() == null) {

            return;

        }

        //test values
        Element parisMarathon = createNamedMeasure("Paris marathon", 42.195);
        Element newYorkMarathon = createNamedMeasure("New-York marathon", 42.195);

        Element john = createNamedEntity("john", "doe");
        Element henry = createNamedEntity("henry", "smith");
        Element brian = createNamedEntity("brian", "wrong");

        createRoute(parisMarathon, john, 150, 10, false);
        createRoute(parisMarathon, henry, 155, 11, false);
        createRoute(parisMarathon, brian, 300, 100, false);

        // Brian's result here is the only disqualified one.
        createRoute(newYorkMarathon, brian, 140, 1, true);
        createRoute(newYorkMarathon, john, 150, 12, false);
        createRoute(newYorkMarathon, henry, 160, 13, false);

    }

}
