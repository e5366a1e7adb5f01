/*
 * Builds a sample bookkeeping schema of five plans (accounts, categories, objects, operations and
 * transfers) and then, if an engine is available, fills it with sample records. initialize creates
 * all five plans first, declares fields plan by plan after each setPlan call, and then wires three
 * formulas: an operation's signed value, an account's balance, and an operation's date-bounded
 * running balance. releaseCache runs once the schema is complete. When getEngine() is null the
 * method stops there, so only the schema exists. Otherwise it creates two accounts, one object,
 * ten operations on the first account and one transfer between the two accounts.
 */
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
     * BALANCE_TERM labels the account balance and, wrapped by Phrases.identity, the operation's
     * running balance. METHOD_TERM labels the operation's payment-method selection.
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
        // All five plans are created before any fields, so that later selectSet, addReference and
        // hideField calls can point at plans whose own fields are declared further down.
        var accountPlan = createProject(MasculineAccountLabel.INSTANCE);
        var category = createProject(CategoryWord.INSTANCE);
        var objectPlan = createProject(MasculineObjectNoun.DESCRIPTOR);
        var operation = createProject(OperationTerm.INSTANCE);
        var transferPlan = createProject(TransferTerm.INSTANCE);

        setPlan(accountPlan);

        var name  = (TextItem) createField(FieldType.NAME).build();
        createField(FieldType.DESCRIPTION);
        var balance   = (GaugeElement) createTyped(UnitType.CURRENCY, BALANCE_TERM);

        // This selection ties an account to its operations. allowMany is called on it alone, and
        // its owner side (getOwner2) later links each seeded operation back to its account.
        var operations  = selectSet(operation);
        operations.allowMany();
        var outgoingTransfers = selectSet(transferPlan);
        // Two selections of transfers on an account, one labelled outgoing and one
        // incoming (see the useCheckboxes calls), and the balance subtracts or adds them.
        var incomingTransfers  = selectSet(transferPlan);

        // This amount is never filled by the seeding code. It is the first plain term of both the
        // balance sum and the running-balance sum.
        var openingBalance  = (GaugeElement) createTyped(UnitType.CURRENCY, new Noun(Phrases.identity(new Noun("opening", "ouverture", Noun.Gender.FEMININE))));

        createField(FieldType.NUMERIC_CODE);

        setPlan(category);
        createField(FieldType.NAME).build();
        hideField(objectPlan);

        setPlan(objectPlan);
        var objectName  = (TextItem) createField(FieldType.NAME).build();

        setPlan(operation);
        // The operation date is the value compared in every date test of the running balance.
        var operationDate  = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW);
        var objectLink      = addReference(objectPlan);
        createField(FieldType.NAME);
        // The value formula treats option id 1 as the positive case and any other id as negative.
        // Seeding selects ids 1 and 2 only.
        var kindOption      = (SelectionField) createSelection(FieldDefinitions.type).withSliderPolicy(ExpressionMode.NORMAL).build();
        addText(
            kindOption,
            new LocalizedText("credit", "crédit")
        ).setBackgroundFill(NamedColor.GREEN);
        addText(
            kindOption,
            new LocalizedText("debit", "débit")
        ).setBackgroundFill(NamedColor.RED);

        var amount  = (GaugeElement) createTyped(UnitType.CURRENCY, AmountLabel.instance);
        var runningBalance    = (GaugeElement) createTyped(UnitType.CURRENCY, new Noun(Phrases.identity(BALANCE_TERM))).finish();
        // This holds the operation's signed amount. It is turned into a formula below and summed
        // by both balance formulas.
        var value    = (GaugeElement) createTyped(UnitType.CURRENCY, new Noun(FieldDefinitions.value)).withDefault();

        var methodOption       = (SelectionField) createSelection(METHOD_TERM).finish();

        addText(
            methodOption,
            new LocalizedText("card", "carte")
        );
        addText(
            methodOption,
            new LocalizedText("check", "chèque")
        );
        addText(
            methodOption,
            new PlainText("PayPal")
        );

        setPlan(transferPlan);

        var transferDate  = (CalendarRecurrenceField) createDefault(ReminderPreset.DAY_NOW);

        incomingTransfers.useCheckboxes(new Noun("incoming", "entrant", Noun.Gender.MASCULINE));
        outgoingTransfers.useCheckboxes(new Noun("outgoing", "sortant", Noun.Gender.MASCULINE));
        var transferAmount     = (GaugeElement) createTyped(UnitType.CURRENCY, AmountLabel.instance);

        accountPlan.arrangeAfter(getContext(), balance, operations);
        operation.setTitle(getContext(), objectLink);
        // Value formula: if kindOption has id 1, value equals amount; otherwise the false branch
        // joins the negated amount. For example, amount 15 with id 1 gives 15, and amount 25 with
        // id 2 gives -25.
        value.enableFormula();
        var valueCondition = createConditional(value.getChangeListener());
        createSameEnumeration(valueCondition.getConditionNode(), 1L, kindOption);
        createJoin(valueCondition.getTrueNode(), amount);
        createJoin(createNegation(valueCondition.getFalseNode()).getSortTerm(), amount);

        // Balance: opening amount, plus operations and incoming transfers, minus outgoing transfers.
        balance.enableFormula();
        // The opening amount is the first plain term. The additions and the subtraction
        // follow it.
        var balanceSum  = createSum(balance.getChangeListener());
        createJoin(balanceSum.newTerm(), openingBalance);
        // With the seeded data, the bank's signed operation values sum to 200 - 75 = 125 (ids 2 on
        // amounts 5, 25 and 45). The 10 transfer is outgoing for the bank and incoming for the
        // wallet, so the bank's balance is its opening amount + 125 - 10, and the wallet's is its
        // opening amount + 10.
        createJoin(balanceSum.newAdditionTerm(), operations, value);
        createJoin(balanceSum.newAdditionTerm(), incomingTransfers, transferAmount);
        createJoin(balanceSum.newSubtractionTerm(), outgoingTransfers, transferAmount);

        // Same terms, each compared by date:
        runningBalance.enableFormula();
        var runningBalanceSum = createSum(runningBalance.getChangeListener());
        // Each term starts from operations.getOwner2(), the account that owns the operation, and
        // then reaches that account's opening amount, operations or transfers.
        createJoin(runningBalanceSum.newTerm(), operations.getOwner2(), openingBalance);
        // Element 1 of the join's pattern carries the value filter, so the date test limits which
        // summed operations count. The left side, bound with caller index 2, is compared
        // GREATER_OR_EQUAL against the summed item's date.
        var operationFilter = createJoin(runningBalanceSum.newAdditionTerm(), operations.getOwner2(), operations, value).getPattern().get(1).getValueFilter();
        // If the caller-index-2 side is the operation being computed, then operation i = 4 (base +
        // 5 days) counts -5 + 10 + 15 + 20 - 25 = 15. The transfer also falls on base + 5 days and
        // equal dates pass, so it subtracts 10, giving 5 plus the opening amount.
        var operationDateTest        = createComparison(operationFilter, Comparison.GREATER_OR_EQUAL);
        createJoin(operationDateTest.getLeft(), operationDate).setCallerIndex(2);
        createJoin(operationDateTest.getRight(), operationDate);
        // Incoming transfers use the same pattern, but the right side is the transfer's own date
        // rather than an operation date.
        var incomingDateTest       = createComparison(createJoin(runningBalanceSum.newAdditionTerm(), operations.getOwner2(), incomingTransfers, transferAmount).getPattern().get(1).getValueFilter(), Comparison.GREATER_OR_EQUAL);
        createJoin(incomingDateTest.getLeft(), operationDate).setCallerIndex(2);
        createJoin(incomingDateTest.getRight(), transferDate);
        // Outgoing transfers take the subtraction term, so they lower the running balance only
        // once their date is reached.
        var outgoingDateTest      = createComparison(createJoin(runningBalanceSum.newSubtractionTerm(), operations.getOwner2(), outgoingTransfers, transferAmount).getPattern().get(1).getValueFilter(), Comparison.GREATER_OR_EQUAL);
        createJoin(outgoingDateTest.getLeft(), operationDate).setCallerIndex(2);
        createJoin(outgoingDateTest.getRight(), transferDate);

        // releaseCache follows the full schema setup. The early return below leaves a schema with
        // no records when no engine is present.
        releaseCache();

        if (getEngine() == null) return;

        // Sample dates are anchored 20 days before now. baseMillis is what the clock derives from
        // that instant at MONTH precision, and every seeded date is an offset from it.
        var time = getContext().getClock().now().getTime() - DateMath.daysToMillis(20L);
        var baseMillis = getContext().getClock().millisOf(new Date(time), DateField2.MONTH);

        var accounts = new Element[2];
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
        // Two accounts are created: index 0 is named bank and index 1 wallet, each rendered in the
        // language given by getResultType().
        for (var i = 0;  i < accounts.length;  i++) {
            var accountItem = getEngine().createElement(
                    getContext(),
                    accountPlan.getKey()
            );
            name.storeValue(getContext(), accountItem, names[i].render(getResultType()));
            accounts[ i] = accountItem;
        }

        // A single shared object is created, and every seeded operation references it through
        // objectLink.
        var objects = new Element[1];
        for (var i = 0;  i < objects.length;  i++) {
            var objectItem  = getEngine().createElement(getContext(), objectPlan.getKey());
            objectName.storeValue(getContext(), objectItem, (new LocalizedText("general", "général")).render(getResultType()));
            objects[ i] = objectItem;
        }

        // Operation i is dated base + (i + 1) days at minute precision, with amount (i + 1) * 5,
        // so the amounts run from 5 to 50.
        var operationItems = new Element[10];
        for (var i = 0;  i < operationItems.length;  i++) {
            var operationItem = getEngine().createElement(getContext(), operation.getKey());
            var due = new PrecisionDate(DateMath.daysToMillis(i + 1) + baseMillis, DateField2.MINUTE);

            operationDate.storeValue(getContext(), operationItem, due);
            amount.storeValue(getContext(), operationItem, (double) ((i + 1) * 5));

            // For i = 0, 4 and 8 (i % 4 == 0) id 2 is selected, which the value formula negates.
            // The other seven operations get id 1.
            var values = i % 4;
            if (values == 0) {
                kindOption.selectItemById(getContext(), operationItem, 2L);
            } else {
                kindOption.selectItemById(getContext(), operationItem, 1L);
            }

            objectLink.addLink(getContext(), operationItem, objects[0]);

            // Linking through the owner side attaches each operation to accounts[0], so the wallet
            // gets no operations.
            operations.getOwner2().addLink(getContext(), operationItem, accounts[0]);

            operationItems[ i] = operationItem;
        }

        // One transfer is created: it is outgoing from the bank, incoming to the wallet, dated
        // base + 5 days, with amount 10.
        var transfers = new Element[1];
        for (var i = 0;  i < transfers.length;  i++) {
            var transferItem = getEngine().createElement(getContext(), transferPlan.getKey());
            outgoingTransfers.addLink(getContext(), accounts[0], transferItem);
            incomingTransfers.addLink(getContext(), accounts[1], transferItem);
            var transferDay = new PrecisionDate(DateMath.daysToMillis(5L) + baseMillis, DateField2.MINUTE);

            transferDate.storeValue(getContext(), transferItem, transferDay);
            transferAmount.storeValue(getContext(), transferItem, 10.0);

            transfers[ i] = transferItem;
        }
    }
}
