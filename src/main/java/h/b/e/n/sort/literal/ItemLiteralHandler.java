/*
 * A filter condition that turns a number from a DoubleNode into a set of items of a selection
 * field. applyCondition evaluates the node, picks the items whose constant values fit the number,
 * and passes the chosen list to the field's owner through onSave. The same DoubleNode drives both
 * the printed output and the plan context built in createContext.
 */
package h.b.e.n.sort.literal;

import app.core.Context2;
import app.core.Identifier;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.favorite.PageContext;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.SelectionField;
import app.calc.number.DoubleNode;
import app.calc.number.NumberType;
import app.filter.core.EvalContext;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TermSortBase;
import app.filter.core.TrackedStep;

/**
 * Uses a constant number to choose items of a selection field.
 */
public class ItemLiteralHandler extends TermSortBase {
    public static final Text literalKey = new TextSequence(Column.NAME_KEY.toText(),
            Phrases.fromA(NumberType.NUMBER_FIELD));
    public static final Identifier literalName = new Identifier("item_literal");

    private final DoubleNode doubleNode;
    private final ColumnList selected = new ColumnList(); // result list reused between calls

    public ItemLiteralHandler(PageContext pageContext) {
        super(literalName, pageContext);
        this.doubleNode = new DoubleNode(getRange());
    }
    
    @Override
    protected Text getHeaderKey() {
        return HelpTips.tipCaseConstant;
    }
    
    /**
     * Adds the ranked items whose values fit within the literal value; a zero
     * literal value picks the first item whose value is zero.
     */
    protected void selectByValue(SelectionField selectionField, ColumnList itemBucket,
                                 double literalValue, boolean multipleParts) {

        // When the literal is zero, the greedy loop below would stop after checking only the first
        // ranked item, because its stop test already holds. Zero therefore gets its own search for
        // any zero-valued item.
        if (literalValue == 0) {
            Column zeroItem = null;
            for (var item : selectionField.getRankedItems()) {
                if (item.getConstantValue().doubleValue() == 0) {
                    zeroItem = item;
                    break;
                }
            }
            
            if (zeroItem != null) {
                itemBucket.addSorted(zeroItem);
            }
            return;
        }

        // Items are picked greedily in ranked order: an item is taken when its value fits what is
        // left, and with multiple parts its value is then subtracted. For ranked values 8, 4, 2, 1
        // and a literal of 11: 8 is taken leaving 3, 4 is skipped, 2 leaves 1, and 1 leaves 0,
        // which stops the loop.
        for (var item : selectionField.getRankedItems()) {
            double itemValue = item.getConstantValue();
            if (itemValue <= literalValue) {
                itemBucket.addSorted(item);
                // A single-valued field keeps only the first item that fits.
                if (!multipleParts) break;

                literalValue -= itemValue;
            }
            
            if (literalValue <= 0) break;
        }
    }
    
    protected ColumnList selection() {
        // Clearing first keeps results from an earlier call out of the new selection; the same
        // list object is returned every time.
        selected.clear();
        return selected;
    }
 
    @Override
    public DoubleNode getSortTerm() {
        return doubleNode;
    }

    @Override
    public void emitChildren(Context2 context, QueryStep parent, int level,
                     EvalContext evalContext, boolean isLast) {

        context.getOutput().addContent(literalKey);
        doubleNode.emitTo(context, parent, level + 1, evalContext, isLast);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext source) {
        var node = new PlanNode(literalKey);
        doubleNode.attach(context, node, source);
        return node;
    }

    @Override
    protected void addDescriptors(MenuNode node) {
        node.addText(HelpTips.tipSingleValue);
    }

    @Override
    public void applyCondition(
            Context2 context,
            ScopeFrame evalContext,
            TrackedStep selection) {

        var field = evalContext.getSource();
        if (field == null) return;

        // The node is reset and evaluated against this scope frame before its value is read; a
        // null value means there is nothing to select.
        doubleNode.resetAndApply(context, evalContext);
        var constantValue = doubleNode.fetchValue();
        if (constantValue == null) return;

        var selectedValues = selection();
        var selectionField = getRange().getColumnListType()
                .asEnumeration(evalContext.getSource());
        if (selectionField == null) return;

        selectByValue(selectionField, selectedValues,
                constantValue, selectionField.hasMultipleValues(context));
        // The list may be empty when no item fits, and it is still passed on.
        selectionField.getOwner().onSave(context, selection, selectedValues);
    }

    @Override
    public Text getOutputKey() {
        return literalKey;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
