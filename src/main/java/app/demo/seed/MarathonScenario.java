/*
 * Builds a race-results schema of three plans (races, racers and results) inside initialize. It
 * keeps the fields it later needs in instance fields and, when an engine is present, seeds two
 * races, three racers and six results. Each result item is linked to its race and its racer
 * through the value fields raceResults and racerResults. The best-position, average-speed and
 * winner fields then read across those links. The create* helpers use the fields that initialize
 * assigns, so they can only run after it, which is why the seed data comes last in initialize.
 */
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

public class MarathonScenario extends PlanBuilder {

    private Project racePlan;
    private TextItem nameField;
    private GaugeElement distanceField;
    private ValueField raceResults;

    private TextItem winnerField;
    private Project racerPlan;
    private TextItem firstNameField;
    private TextItem lastNameField;
    private ValueField racerResults;

    private Project resultPlan;
    /**
     * Created on resultPlan, then attached again at the racerResults owner so the best-position
     * join can reach it from the racer side.
     */
    private GaugeElement positionField;
    /**
     * Item id 1 is what createResult selects for a disqualified result, and both the best-position
     * filter and the winner join read this field.
     */
    private SelectionField judgementField;
    private GaugeChart durationField;
    private GaugeElement speedField;

    public MarathonScenario(Context2 context, EntityManager manager) {

        super(context, manager);

    }

    /**
     * Needs initialize to have run first, since racePlan, nameField and distanceField are only
     * assigned there and are null before. distance is the value stored in distanceField.
     */
    protected Element createRace(String name, double distance) {

        AbstractItemNode item = getEngine().createElement(getContext(), racePlan.getKey());

        nameField.storeValue(getContext(), item, name);

        distanceField.storeValue(getContext(), item, distance);

        return item;

    }

    /**
     * Requires initialize to have run, like createRace. lastNameValue goes into the field returned
     * by ContactFormTemplate.createUppercaseField, which is the field the winner join ends on.
     */
    protected Element createRacer(String firstNameValue, String lastNameValue) {

        AbstractItemNode item = getEngine().createElement(getContext(), racerPlan.getKey());

        firstNameField.storeValue(getContext(), item, firstNameValue);
        lastNameField.storeValue(getContext(), item, lastNameValue);

        return item;

    }

    /**
     * The result is linked to its race through raceResults and to its racer through racerResults.
     */
    protected Element createResult(Element race, Element racer, long duration, double position, boolean disqualify) {

        AbstractItemNode item = getEngine().createElement(getContext(), resultPlan.getKey());

        // Both links are added to the newly created item before any value is stored on it.
        raceResults.addLink(getContext(), race, item);
        racerResults.addLink(getContext(), racer, item);

        // The value from DateMath.minutesToMillis is divided by the double 1000.0, so the fraction
        // survives: a count of 1,500 would be stored as 1.5, not 1.
        durationField.storeValue(getContext(), item, DateMath.minutesToMillis(duration) / 1000.0);

        // The value passed as position is stored in positionField, the field created with
        // FieldDefinitions.position.
        positionField.storeValue(getContext(), item, position);

        // When disqualify is false the judgement selection is left untouched, so only flagged
        // results carry item id 1.
        if (disqualify) {

            judgementField.selectItemById(getContext(), item, 1L);

        }

        return item;

    }

    @Override
    protected void initialize() {

        racePlan = createProject(RaceTranslations.INSTANCE);
        racerPlan = createProject(RacerLabels.INSTANCE);
        resultPlan = createProject(ResultLabels.grammar);
        resultPlan.setMissingRule(MissingRule.ONE_MISSING);

        //entities
        setPlan(racerPlan);

        ContactFormTemplate.createTitleOptions(this);

        firstNameField = ContactFormTemplate.createFirstNameField(this);

        lastNameField = ContactFormTemplate.createUppercaseField(this);

        // Gives each racer its list of results; raceResults below does the same for races.
        racerResults = attachValueField(resultPlan);

        // Created while racerPlan is current. It is made read-only and fed by createMinimum only
        // further down, because positionField and judgementField, which that calculation uses, do
        // not exist yet at this point.
        GaugeElement bestPosition = (GaugeElement) createFromFactory(getFactory().getNumberType(), new Noun("best position", "meilleure position", Noun.Gender.FEMININE));
        bestPosition.asDetail();
        bestPosition.setFormPolicy();

        //finish list
        setPlan(resultPlan);

        positionField = (GaugeElement) addUnitField(UnitType.QUANTITY, FieldDefinitions.position);

        judgementField = createFunction(new Noun("judgement", "jugement", Noun.Gender.MASCULINE), new LocalizedText("canceled", "annulé"));

        // Every visible judgement item gets a red background fill.
        for (Column item : judgementField.getVisibleItems()) item.setBackgroundFill(NamedColor.RED);

        durationField = (GaugeChart) createGaugeChart(DurationTerm.INSTANCE).setFormPolicy();

        speedField = (GaugeElement) createGaugeElement(new Noun("average speed", "vitesse moyenne", Noun.Gender.FEMININE), 2).setFormPolicy();
        // Two units are added to the speed measure, in this order: km, then h.
        speedField.getMeasureDefinition().newUnit().setSymbol("km");

        speedField.getMeasureDefinition().newUnit().setSymbol("h");

        //start list
        setPlan(racePlan);

        nameField = (TextItem) addField(FieldType.NAME).setEverywhere().setWarnPolicy();

        distanceField = (GaugeElement) addField(UnitType.DISTANCE);

        // Sets km only when the first unit of the distance type has a null or empty symbol, so a
        // non-empty default symbol is kept.
        if (StringUtils.isNullOrEmpty(distanceField.getMeasureDefinition().firstUnit().getSymbol())) {

            distanceField.getMeasureDefinition().firstUnit().setSymbol("km");

        }

        raceResults = attachValueField(resultPlan);

        winnerField = (TextItem) addNamedField(FieldType.NAME, new Noun("winner", "gagnant", Noun.Gender.MASCULINE));

        // Makes positionField reachable from the racer side; the best-position join below goes
        // through racerResults to positionField.
        resultPlan.attachField(getContext(), positionField, racerResults.getOwner2());

        bestPosition.setReadOnly();

        // bestPosition is fed by createMinimum over positionField across a racer's results, and
        // the first pattern's value filter then gets an empty-filter on judgementField. In the
        // seed data brian has positions 100 and 1, and the 1 is the result marked disqualified, so
        // that filter is exercised.
        GroupPattern bestParam = createJoin(((CompositeNode) createMinimum(bestPosition.getChangeListener())).addItem(), racerResults, positionField);

        //winner list
        createEmptyFilter(bestParam.getPattern().get(0).getValueFilter(), judgementField);

        speedField.setReadOnly();

        SumOperation speedCalc = createSum(speedField.getChangeListener());
        // Speed divides the race distance, reached through the raceResults owner, by the stored
        // duration.
        createJoin(speedCalc.newTerm(), raceResults.getOwner2(), distanceField);
        createJoin(createHoursDuration(speedCalc.newDivisionTerm()).getSortTerm(), durationField);

        //ranking
        winnerField.setReadOnly();

        GroupPattern orderParam = createJoin(winnerField.getChangeListener(), raceResults, racerResults.getOwner2(), lastNameField);
        // Limits the first pattern's sub-filter to one match, so winnerField receives a single
        // last name per race.
        orderParam.getPattern().get(0).getSubFilter().setLimit(1, false);

        // The winner join's value filter negates a match on judgement item 1, the same id
        // createResult selects when disqualify is true.
        createSameEnumeration(createNot(orderParam.getPattern().get(0).getValueFilter()).getSortTerm(), 1L, judgementField);

        releaseCache();

        // releaseCache runs in every case. Without an engine the seed data is skipped, because
        // createRace, createRacer and createResult all call getEngine().createElement and would
        // throw a NullPointerException.
        if (getEngine() == null) {

            return;

        }

        //test values
        Element parisMarathon = createRace("Paris marathon", 42.195);
        Element newYorkMarathon = createRace("New-York marathon", 42.195);

        Element john = createRacer("john", "doe");
        Element henry = createRacer("henry", "smith");
        Element brian = createRacer("brian", "wrong");

        createResult(parisMarathon, john, 150, 10, false);
        createResult(parisMarathon, henry, 155, 11, false);
        createResult(parisMarathon, brian, 300, 100, false);

        // In New York brian holds position 1 but is flagged as disqualified, while john and henry
        // hold 12 and 13, so the winner logic cannot just take the lowest position.
        createResult(newYorkMarathon, brian, 140, 1, true);
        createResult(newYorkMarathon, john, 150, 12, false);
        createResult(newYorkMarathon, henry, 160, 13, false);

    }

}
