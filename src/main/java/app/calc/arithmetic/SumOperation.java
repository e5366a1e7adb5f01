/*
 * Formula node holding an ordered list of terms joined by +, −, × and ÷ operators. The code
 * expects one operator fewer than there are terms: operator i sits between term i and term i + 1.
 * emitCases builds the editing steps (operator switches, add, erase empty terms, reorder) and
 * drops the cached postfix form. applyCondition then rebuilds that form with the shunting-yard
 * method and evaluates it on a value stack. Terms are saved as "term" children, each after the
 * first carrying its "term_operator" key, and readFrom rebuilds the list through addTerm.
 */
package app.calc.arithmetic;

import app.calc.number.Operation;
import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Identifier;
import app.favorite.PageContext;
import app.favorite.ValueKind;
import app.fields.FieldDefinitions;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.ListingOptions;
import app.filter.core.PatternElement;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.layout.filter.Element;
import app.metrics.aggregate.SumAggregate;
import app.diagnostic.Severity;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.RequiredText;
import app.ui.menu.MenuNode;
import editor.tree.actions.DeleteAction;
import h.b.d.ordering.OrderedView;
import h.b.d.ordering.SwappableList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class SumOperation extends AbstractNode {
    /**
     * The four operators offered by the add menu and by each operator switch, listed in this
     * order.
     */
    static final Operation[] OPERATORS;

    static {
        OPERATORS = new Operation[] {Operation.ADDITION, Operation.SUBTRACTION, Operation.MULTIPLICATION, Operation.DIVISION};
    }

    public static final Text NAME = new LocalizedText("operations", "opérations");

    public static final Identifier OPERATION_TYPE = new Identifier("operations");
    public static final Text SUM_NAME = new LocalizedText("sum", "somme");

    private final List<QueryStep> terms = new ArrayList<>();
    /**
     * Runs parallel to terms, offset by one: operators.get(i) joins terms.get(i) and terms.get(i +
     * 1), so the first term has no operator of its own.
     */
    private final List<Operation> operators = new ArrayList<>();

    /**
     * One aggregate reused for every term: cleared, filled by the term's processing, then read
     * back as that term's value.
     */
    private final SumAggregate evaluator = new SumAggregate(getRange());

    /**
     * Cached postfix (reverse Polish) order of terms and operators. applyCondition builds it
     * lazily, and emitCases resets it to null so edits made through its steps are seen at the next
     * evaluation.
     */
    private List<OperatorTerm> postfix;
    /**
     * Scratch stack for applyCondition. Entries may be null for terms that produced no value, and
     * it is cleared at the start of every evaluation.
     */
    private final Stack<Double> valueStack = new Stack<>();

    public SumOperation(PageContext context)
    {
        super(OPERATION_TYPE, context);
    }

    private void pushValue(double value)
    {
        valueStack.push(value);
    }

    private void pushNull()
    {
        valueStack.push(null);
    }

    @Override
    protected final Text getHeaderKey() {
        return HelpTips.tipOperationsValue;
    }

    @Override
    public boolean isValid()
    {
        // An empty sum is invalid, as is one where any term is incomplete.
        if(terms.isEmpty()) { return false; }

        for(QueryStep term : terms) {
            if(!term.isComplete()) { return false; }
        }

        return true;
    }

    public QueryStep newAdditionTerm()
    {
        return addTerm(Operation.ADDITION);
    }

    public QueryStep newDivisionTerm()
    {
        return addTerm(Operation.DIVISION);
    }

    public QueryStep newMultiplicationTerm()
    {
        return addTerm(Operation.MULTIPLICATION);
    }

    public QueryStep newSubtractionTerm()
    {
        return addTerm(Operation.SUBTRACTION);
    }

    public QueryStep newTerm()
    {
        return addTerm(null);
    }

    /**
     * Pass null only for the first term. Every later term needs an operator so that operators
     * keeps exactly one entry fewer than terms, which the emit, save and evaluate code all index
     * on.
     */
    public QueryStep addTerm(Operation operator)
    {
        QueryStep term = new QueryStep(createOperand(operator)) {
            @Override protected void onEnter(Context2 context)
            {
                if (!hasPrimitive())
                {
                    return;
                }

                context.writer().appendPart(SUM_NAME);
            }
        };

        // The term and its operator are appended together, so the new operator lands between the
        // previous last term and this one.
        terms.add(term);
        if(operator != null) {
            operators.add(operator);
        }
        return term;
    }

    public void appendOperator(Context2 context, Operation operation)
    {
        // Writes the operator's function text followed by its symbol. Both menus use it so each
        // operator is labelled the same way.
        context.writer().appendText(operation.getFunction()).appendSymbol(new PlainText(operation.getSymbol()));
    }

    protected PageContext createOperand(Operation op)
    {
        return new ListingOptions(ValueKind.PRIMITIVE, getContext().getOwner(), false, true);
    }

    @Override
    public void emitChildren(Context2 context, QueryStep anchor, int depth, EvalContext evalContext, boolean preferBraces)
    {
        if(terms.isEmpty())
        {
            context.writer().appendPhrase(Phrases.zeroCount(QueryStep.rootKey));
            return;
        }

        // Only nested sums (depth above 0) are bracketed. For example, a top-level sum whose
        // second term is a nested sum prints "a + (b × c)".
        boolean needsBraces = (depth > 0);
        if(needsBraces)
        {
            context.writer().appendLiteral("(");
        }

        int index = 0;
        for(QueryStep term : terms)
        {
            if(index > 0)
            {
                // The term at position index is preceded by operator index − 1. For example, terms
                // [a, b, c] with operators [+, ×] print "a + b × c".
                Operation operator = operators.get(index - 1);
                context.writer().appendPart(new PlainText(operator.getSymbol()));
            }

            term.emitTo(context, anchor, depth + 1, evalContext, preferBraces);
            index++;
        }

        if(needsBraces)
        {
            context.writer().appendLiteral(")");
        }
    }

    @Override
    public void emitMarkers(Context2 context, Step anchor, Element dependencyTarget, int depth)
    {
        int index = 0;
        for(QueryStep term : terms)
        {
            if(index > 0)
            {
                Operation operator = operators.get(index - 1);
                Text symbol = new PlainText(operator.getSymbol());
                // Each later term is labelled with the symbol of the operator before it. The first
                // term gets a null label because no operator precedes it.
                term.emitChild(context, anchor, dependencyTarget, depth, symbol);
            }
            else
            {
                term.emitChild(context, anchor, dependencyTarget, depth, null);
            }

            index++;
        }
    }

    @Override
    protected void emitCases(Context2 context, Step anchor, EvalContext evalContext)
    {
        context.writer().appendCount(Phrases.countOfList(this.terms, QueryStep.rootKey));

        if(terms.isEmpty())
        {
            // An empty sum is reported as an error, matching isValid, which rejects it.
            context.writer().report(Severity.ERROR, (RequiredText.INSTANCE));
        }

        int index = 0;
        for(QueryStep term : terms)
        {
            // Operator switch between this term and the previous one
            if(index > 0)
            {
                // Copied into a local that never changes, so the anonymous steps below keep
                // reading and replacing this one operator slot after the loop has moved on.
                int operatorIndex = index - 1;
                Text name = new PlainText(operators.get(operatorIndex).getSymbol());

                context.writer().addWrapped(new WrappedStep(anchor) {
                    @Override
                    protected void renderBody(Context2 context) {
                        for (Operation operation : OPERATORS)
                        {
                            // The operator already in the slot is listed without an action. Every
                            // other operator becomes a ChainStep that overwrites this slot, so
                            // terms are not touched.
                            if (operation == operators.get(operatorIndex))
                            {
                                context.writer().appendNothing();
                            }
                            else
                            {
                                context.writer().addAction(new ChainStep(anchor) {
                                    @Override
                                    protected void perform(Context2 context)
                                    {
                                        operators.set(operatorIndex, operation);
                                    }
                                });
                            }

                            appendOperator(context, operation);
                        }
                    }

                    @Override
                    public Object getKey() { return operatorIndex; }

                    @Override protected Text computeCommand()
                    {
                        return Operation.Captions.changeOperator();
                    }
                }).setLabel(name);
            }

            term.pushNext(context, anchor, evalContext, this);
            index++;
        }

        // With no terms, the add step creates a first term through newTerm, with no operator, and
        // redirects to a DeleteAction around it. Otherwise AddTermAction asks for the operator
        // that will join the next term.
        if(terms.isEmpty())
        {
            context.writer().addNext(new RedirectStep(anchor) {
                @Override protected Step resolveRedirect(Context2 context) {
                    return new DeleteAction(
                            anchor,
                            newTerm(),
                            null,
                            null,
                            evalContext,
                            null,
                            SumOperation.this);
                }

                @Override protected IconCode computeState()
                {
                    return Icon2.ADD;
                }

                @Override protected Text computeCommand()
                {
                    return AddLabel.INSTANCE;
                }
            });
        }
        else
        {
            context.writer().addNext(new AddTermAction(this, anchor, anchor, evalContext));
        }

        // Erase step that drops every empty term along with operators that joined them. It is
        // enabled only while at least one term is empty.
        context.writer().addChain(new ChainStep(anchor) {
            @Override
            protected void perform(Context2 context)
            {
                Iterator<QueryStep> iterator = terms.iterator();
                // Operator removals are only queued during the scan, because removing them in
                // place would shift the operator indexes that later iterations compute from index.
                List<Integer> deletedOperators = new ArrayList<>();
                int index = 0;
                while(iterator.hasNext()) {
                    QueryStep term = iterator.next();
                    // index counts original positions because it advances after removals too. An
                    // empty first term loses operator 0 (the one after it) when there is one; any
                    // other term loses the one before it, or the one after it if that is taken.
                    if(term.isEmpty()) {

                        // Delete operator before except when term at position zero
                        if(index == 0) {
                            if(!operators.isEmpty()) {
                                deletedOperators.add(index);
                            }
                        } else {
                            int operatorIndex = index - 1;
                            // Skips an index already queued so the same operator is not removed
                            // twice, taking the operator after the term instead when one exists.
                            // For example, terms [a, empty, empty] with operators [+, *]
                            // queue 0 and then 1, leaving [a] and no operators.
                            if (!deletedOperators.contains(operatorIndex)) {
                                deletedOperators.add(operatorIndex);
                            } else if (index < operators.size()) {
                                deletedOperators.add(index);
                            }
                        }

                        iterator.remove();
                    }
                    index++;
                }

                // Queued indexes come out in ascending order, so reversing them removes from the
                // highest slot down and keeps each lower index pointing at the same operator.
                Collections.reverse(deletedOperators);
                for(Integer operatorIndex : deletedOperators)
                {
                    // The int cast selects List.remove(int index) rather than remove(Object),
                    // which would look for an equal element in the list.
                    operators.remove((int) operatorIndex);
                }
            }

            @Override
            public boolean isEnabled(Context2 context)
            {
                for(QueryStep term : terms)
                {
                    if(term.isEmpty()) { return true; }
                }

                return false;
            }

            @Override public IconCode computeState()
            {
                return (Icon2.ERASER);
            }

            @Override
            protected Text computeCommand()
            {
                return defaultKey;
            }
        });

        // Reordering is offered only when there are at least two terms. Only the terms list is
        // given to the reorder view, and the operators list is not passed to it.
        if(terms.size() >= 2) {
            OrderedView<QueryStep> reorder = new OrderedView<QueryStep>(
                    new SwappableList<QueryStep>(terms),
                    FieldDefinitions.term) {
                @Override
                protected void applyToItem(Context2 context, QueryStep term)
                {
                    term.flushValues(context, evalContext);
                }
            };
            context.writer().addStep(reorder.wrapWithoutKey(anchor));
        }

        // Dropping the cached postfix here makes the next applyCondition rebuild it from the
        // current terms and operators.
        postfix = null;
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext evalContext)
    {
        if(terms.isEmpty())
        {
            return (new PlanNode(EmptyLabel.INSTANCE));
        }

        // The plan label is the operator symbols in their slot order, and every term is attached
        // beneath that node.
        TextSequence sequence = new TextSequence();
        for(Operation operator : operators)
        {
            sequence.addText(new PlainText(operator.getSymbol()));
        }

        PlanNode node = new PlanNode(sequence);
        for(QueryStep term : terms)
        {
            term.attach(context, node, evalContext);
        }

        return node;
    }

    @Override
    protected void addDescriptors(MenuNode node)
    {
        node.addText(HelpTips.tipSummedValues);
        node.addText(HelpTips.tipHiddenIntermediate);
        node.addText(HelpTips.tipOperationsParenthesis);
    }

    @Override
    public void readFrom(ValueReader reader)
    {
        super.readFrom(reader);
        Iterable<? extends ValueReader> termNodes = reader.getChildren("term");
        for(ValueReader termNode : termNodes)
        {
            QueryStep term;

            // A blank term_operator marks a term saved without an operator, which writeTo produces
            // only for the first term. Any other key is matched against the key of each Operation
            // value.
            Identifier operator = new Identifier();
            operator.readString("term_operator", termNode);
            if(!operator.isBlank()) {
                Operation foundOperation = null;
                Operation[] operations = Operation.values();
                for (Operation operation : operations) {
                    if (operator.equals(operation.getKey())) {
                        foundOperation = operation;
                        break;
                    }
                }
                // A key that matches no Operation leaves foundOperation null, so the term is added
                // without an operator, just as a first term would be.
                term = addTerm(foundOperation);
            } else {
                term = newTerm();
            }

            term.readFrom(termNode);
        }
    }

    @Override
    public void writeTo(ValueWriter writer, boolean compactMode)
    {
        super.writeTo(writer, compactMode);
        int index = 0;
        for(QueryStep term : terms)
        {
            ValueWriter termNode = writer.addChild("term");
            term.writeTo(termNode, compactMode);

            // The first term gets no term_operator, which is what makes readFrom add it through
            // newTerm.
            if(index > 0) {
                // Save the operator used
                Operation operation = operators.get(index - 1);
                operation.getKey().writeString("term_operator", termNode);
            }
            index++;
        }
    }

    /**
     * One postfix entry. Exactly one of operator or term is set, depending on which constructor
     * built it.
     */
    static class OperatorTerm
    {
        public Operation operator;
        public QueryStep term;

        public OperatorTerm(Operation operator)
        {
            this.operator = operator;
        }

        public OperatorTerm(QueryStep term)
        {
            this.term = term;
        }
    }

    @Override
    public void applyCondition(Context2 context, ScopeFrame frame, TrackedStep tracker)
    {
        // Postfix is built by the shunting-yard method and reused until emitCases clears it.
        if(postfix == null)
        {
            // Construct Reverse Polish Notation
            postfix = new ArrayList<>();

            Stack<Operation> stack = new Stack<>(); // holds operators

            int index = 0;
            for(QueryStep term : terms)
            {
                if(index > 0)
                {
                    Operation operator = operators.get(index - 1);
                    // Stacked operators of equal or higher precedence leave before the new one is
                    // pushed, so same-precedence chains run left to right. For example, a − b − c
                    // becomes a b − c −, which is (a − b) − c.
                    while (!stack.isEmpty() && stack.peek().getPrecedence() >= operator.getPrecedence())
                        postfix.add(new OperatorTerm(stack.pop()));
                    stack.push(operator);
                }

                postfix.add(new OperatorTerm(term));
                index++;
            }

            // pop operators from the stack
            while (!stack.empty()) {
                postfix.add(new OperatorTerm(stack.pop()));
            }
        }

        valueStack.clear();

        for(OperatorTerm entry : postfix)
        {
            if(entry.term != null)
            {
                // The shared evaluator is cleared before each term so one term's value cannot
                // carry into the next. A term with no value pushes null.
                evaluator.clear();
                entry.term.process(context, frame, evaluator);
                Double value = evaluator.fetchValue();
                valueStack.push(value);
            }
            else
            {
                // An operator that finds fewer than two values on the stack is skipped, leaving
                // whatever is there as the result.
                if(valueStack.size() <= 1) { continue; }

                // Pop order matters: b is the right operand and a the left, so subtraction and
                // division keep their written order.
                Double b = valueStack.pop();
                Double a = valueStack.pop();

                switch(entry.operator)
                {
                    case ADDITION:
                        // For + and −, a null side acts like zero. For example, null + 4 gives 4,
                        // 7 − null gives 7, null − 4 gives −4, and two nulls stay null.
                        if(b == null) {
                            if(a == null) { pushNull(); } else { pushValue(a); }
                            continue;
                        }
                        if(a == null) { pushValue((double) b); } else { pushValue((double)(a)+(double)(b)); }
                        break;
                    case SUBTRACTION:
                        if(b == null) {
                            if(a == null) { pushNull(); } else { pushValue(a); }
                            continue;
                        }
                        if(a == null) { pushValue(-(double)(b)); } else { pushValue((double)(a)-(double)(b)); }
                        break;
                    case MULTIPLICATION:
                        // For × and ÷, a null on either side pushes null. A later + or − can still
                        // absorb it as zero.
                        if((b == null) || (a == null)) { pushNull(); continue; }
                        pushValue((double)(a)*(double)(b));
                        break;
                    case DIVISION:
                        if((b == null) || (a == null)) { pushNull(); continue; }
                        // Division by zero pushes null instead of an infinity. For example, 6 / 0
                        // gives null while 6 / 3 gives 2.0.
                        if((double)(b) == 0) { pushNull(); } else { pushValue((double)(a)/(double)(b)); }
                        break;
                    default:
                        ErrorReporter.reportUnreachable();
                }
            }
        }

        // The top of the stack is the result. Nothing is saved when it is missing, null or NaN;
        // NaN can still arise, for example by subtracting two products that both overflowed to
        // infinity.
        if(valueStack.isEmpty()) { return; }

        Double result = valueStack.peek();

        if(result == null) { return; }
        if(Double.isNaN(result)) { return; }

        // The result goes to the owner of this node's context, which receives the tracker along
        // with it.
        getContext().getOwner().onSave(context, tracker, result);
    }

    @Override
    public Text getTargetKey(PatternElement reference) {
        // A reference to another operations node is labelled as parentheses. Every other reference
        // uses the base class text.
        if(reference.getType().equals(SumOperation.OPERATION_TYPE)) {
            return Labels.PARENTHESES;
        } else {
            return super.getTargetKey(reference);
        }
    }

    @Override
    public final Text getOutputKey()
    {
        return NAME;
    }

    @Override
    public boolean anyNeedsUpdate()
    {
        return (false);
    }
}
