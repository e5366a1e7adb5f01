package app.demo.seed;

import app.query.plan.PlanBuilder;
import app.enumeration.field.SelectionField;
import app.ui.bool.Comparison;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calendar.recurrence.ReminderPreset;
import app.calc.number.GaugeElement;
import app.calc.number.UnitType;
import app.form.option.ExpressionMode;
import app.form.field.FieldType;
import app.form.field.TextItem;
import app.layout.filter.Element;
import app.entities.EntityManager;
import app.core.Context2;
import app.fields.Noun;
import app.fields.FieldDefinitions;
import app.i18n.labels.CategoryWord;
import app.i18n.labels.MasculineAccountLabel;
import app.i18n.labels.MasculineObjectNoun;
import app.i18n.labels.OperationTerm;
import app.i18n.labels.TransferTerm;
import app.i18n.core.fields.labels.AmountLabel;
import app.report.layout.NamedColor;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.calendar.DateField2;
import app.calendar.DateMath;
import app.calendar.PrecisionDate;

import java.util.Date;

/**
 * Accounts, categories, objects, operations and transfers, with computed balances.
 */
public class AccountSetupSample extends PlanBuilder {

    /**
     * Each noun gives its English form, its French form and the grammatical gender.
     */
    public static final
    Noun
        BALANCE_TERM = new Noun("balance", "solde", Noun.Gender.MASCULINE),
        METHOD_TERM = new Noun("method", "méthode", Noun.Gender.FEMININE);

    public AccountSetupSample(Context2 context, EntityManager database) {
        super(context, database);
    }

    @Override
    protected void initialize() {
        var account_ = createProject(MasculineAccountLabel.INSTANCE);
        var category = createProject(CategoryWord.INSTANCE);
        var object_ = createProject(MasculineObjectNoun.DESCRIPTOR);
        var operation = createProject(OperationTerm.INSTANCE);
        var method_ = createProject(TransferTerm.INSTANCE);

        setPlan(account_);

        var name  = (TextItem) createField(FieldType.NAME).build();
        createField(FieldType.DESCRIPTION);
        var current   = (GaugeElement) createTyped(UnitType.CURRENCY, BALANCE_TERM);

        // Operations selected on an account; more than one is allowed. Its owner field, getOwner2,
        // links each operation to its account.
        var crdr  = selectSet(operation);
        crdr.allowMany();
        var mthd = selectSet(method_);
        // Two selections of transfers on an account. mthd is labelled outgoing and mthdNum
        // incoming (see the useCheckboxes calls), and the balance subtracts or adds them.
        var mthdNum  = selectSet(method_);

        var tax  = (GaugeElement) createTyped(UnitType.CURRENCY, new Noun(Phrases.identity(new Noun("opening", "ouverture", Noun.Gender.FEMININE))));

        createField(FieldType.NUMERIC_CODE);

        setPlan(category);
        createField(FieldType.NAME).build();
        hideField(object_);

        setPlan(object_);
        var title2  = (TextItem) createField(FieldType.NAME).build();

        setPlan(operation);
        var stamp  = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW);
        // Link from an operation to its object. It also becomes the operation title.
        var key      = addReference(object_);
        createField(FieldType.NAME);
        var UDLROption      = (SelectionField) createSelection(FieldDefinitions.type).withSliderPolicy(ExpressionMode.NORMAL).build();
        addText(
            UDLROption,
            new LocalizedText("credit", "crédit")
        ).setBackgroundFill(NamedColor.GREEN);
        addText(
            UDLROption,
            new LocalizedText("debit", "débit")
        ).setBackgroundFill(NamedColor.RED);

        var importance  = (GaugeElement) createTyped(UnitType.CURRENCY, AmountLabel.instance);
        var impTotal    = (GaugeElement) createTyped(UnitType.CURRENCY, new Noun(Phrases.identity(BALANCE_TERM))).finish();
        var quantity    = (GaugeElement) createTyped(UnitType.CURRENCY, new Noun(FieldDefinitions.value)).withDefault();

        var currencyColumn       = (SelectionField) createSelection(METHOD_TERM).finish();

        addText(
            currencyColumn,
            new LocalizedText("card", "carte")
        );
        addText(
            currencyColumn,
            new LocalizedText("check", "chèque")
        );
        addText(
            currencyColumn,
            new PlainText("PayPal")
        );

        setPlan(method_);

        var dateColumn  = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW);

        mthdNum.useCheckboxes(new Noun("incoming", "entrant", Noun.Gender.MASCULINE));
        mthd.useCheckboxes(new Noun("outgoing", "sortant", Noun.Gender.MASCULINE));
        var costColumn     = (GaugeElement) createTyped(UnitType.CURRENCY, AmountLabel.instance);

        account_.setSettings(getContext(), current, crdr);
        operation.setTitle(getContext(), key);
        // Value is a formula. A condition tests the kind option against id 1, and both the true
        // and false branches are built from the amount field.
        quantity.enableFormula();
        var qty = createCountNode(quantity.getChangeListener());
        createLimitOffset(qty.getConditionNode(), 1L, UDLROption);
        createJoin(qty.getTrueNode(), importance);
        createJoin(createSumNode(qty.getFalseNode()).getSortTerm(), importance);

        // Balance: opening amount, plus operations and incoming transfers, minus outgoing transfers.
        current.enableFormula();
        // The opening amount, tax, is the first plain term. The additions and the subtraction
        // follow it.
        var method  = createBasicExpr(current.getChangeListener());
        createJoin(method.newTerm(), tax);
        createJoin(method.newAdditionTerm(), crdr, quantity);
        createJoin(method.newAdditionTerm(), mthdNum, costColumn);
        createJoin(method.newSubtractionTerm(), mthd, costColumn);

        // Same terms, each compared by date:
        impTotal.enableFormula();
        var complexTerm = createBasicExpr(impTotal.getChangeListener());
        createJoin(complexTerm.newTerm(), crdr.getOwner2(), tax);
        // A child is inserted at index 1 under each term's parent. It holds a greater-or-equal
        // test: the operation date with limit 2 on the left, and the operation or transfer date on
        // the right. The next two terms follow the same pattern.
        var signOperator0 = createJoin(complexTerm.newAdditionTerm(), crdr.getOwner2(), crdr, quantity).getPattern().get(1).getValueFilter();
        var finishl        = createComparison(signOperator0, Comparison.GREATER_OR_EQUAL);
        createJoin(finishl.getLeft(), stamp).setCallerIndex(2);
        createJoin(finishl.getRight(), stamp);
        var finishl0       = createComparison(createJoin(complexTerm.newAdditionTerm(), crdr.getOwner2(), mthdNum, costColumn).getPattern().get(1).getValueFilter(), Comparison.GREATER_OR_EQUAL);
        createJoin(finishl0.getLeft(), stamp).setCallerIndex(2);
        createJoin(finishl0.getRight(), dateColumn);
        var finished      = createComparison(createJoin(complexTerm.newSubtractionTerm(), crdr.getOwner2(), mthd, costColumn).getPattern().get(1).getValueFilter(), Comparison.GREATER_OR_EQUAL);
        createJoin(finished.getLeft(), stamp).setCallerIndex(2);
        createJoin(finished.getRight(), dateColumn);

        releaseCache();

        // The whole field structure is built first. Only the sample items need an engine.
        if (getEngine() == null) return;

        // All sample dates are offsets from a base instant. The base is taken at month precision
        // from the date twenty days before now.
        var time = getContext().getClock().now().getTime() - DateMath.daysToMillis(20L);
        var monthsField = getContext().getClock().millisOf(new Date(time), DateField2.MONTH);

        // Index order matches names: 0 is bank, 1 is wallet.
        var accountRef = new Element[2];
        var names = new LocalizedText[]{
            new LocalizedText(
                    "bank",
                    "banque"
            ),
            new LocalizedText(
                    "wallet",
                    "porte-monnaie"
            )
        };
        for (var i = 0;  i < accountRef.length;  i++) {
            var store = getEngine().createElement(
                    getContext(),
                    account_.getKey()
            );
            name.storeValue(getContext(), store, names[i].render(getResultType()));
            accountRef[ i] = store;
        }

        var texts = new Element[1];
        for (var i = 0;  i < texts.length;  i++) {
            var text  = getEngine().createElement(getContext(), object_.getKey());
            title2.storeValue(getContext(), text, (new LocalizedText("general", "général")).render(getResultType()));
            texts[ i] = text;
        }

        var earned = new Element[10];
        for (var i = 0;  i < earned.length;  i++) {
            var sheet = getEngine().createElement(getContext(), operation.getKey());
            // Operation i is dated i + 1 days after the base and stores (i + 1) * 5. This gives
            // days 1 to 10 and amounts 5 to 50.
            var due = new PrecisionDate(DateMath.daysToMillis(i + 1) + monthsField, DateField2.MINUTE);

            stamp.storeValue(getContext(), sheet, due);
            importance.storeValue(getContext(), sheet, (double) ((i + 1) * 5));

            // i % 4 == 0 holds for i = 0, 4 and 8. Those three operations get option id 2 and the
            // other seven get id 1.
            var values = i % 4;
            if (values == 0) {
                UDLROption.selectItemById(getContext(), sheet, 2L);
            } else {
                UDLROption.selectItemById(getContext(), sheet, 1L);
            }

            // Every operation links to the single object and to the first account.
            key.addLink(getContext(), sheet, texts[0]);

            crdr.getOwner2().addLink(getContext(), sheet, accountRef[0]);

            earned[ i] = sheet;
        }

        var starter = new Element[1];
        for (var i = 0;  i < starter.length;  i++) {
            var starter2 = getEngine().createElement(getContext(), method_.getKey());
            // The single transfer goes out of account 0 and into account 1. It is dated 5 days
            // after the base, for 10.0.
            mthd.addLink(getContext(), accountRef[0], starter2);
            mthdNum.addLink(getContext(), accountRef[1], starter2);
            var stamp2 = new PrecisionDate(DateMath.daysToMillis(5L) + monthsField, DateField2.MINUTE);

            dateColumn.storeValue(getContext(), starter2, stamp2);
            costColumn.storeValue(getContext(), starter2, 10.0);

            starter[ i] = starter2;
        }
    }
}
