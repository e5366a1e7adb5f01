/*
 * A literal filter node that holds a list of item ids for a selection field. The ids are resolved
 * against the field obtained from the range's column-list type and the evaluation source. The
 * resolved items are then printed, edited through a holder, or recorded as the condition's range.
 * Ids are persisted either under a single "key" value or as repeated "values" children, and the
 * node is valid only while it holds at least one id.
 */
package h.b.e.n.sort.literal;

import app.core.Context2;
import app.core.Holder;
import app.fields.FieldDefinitions;
import app.ui.menu.MenuNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Text;
import app.ui.labels.RequiredText;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;
import app.favorite.PageContext;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.enumeration.field.SelectionField;
import app.filter.core.AbstractNode;
import app.filter.core.EvalContext;
import app.filter.core.LiteralPattern;
import app.filter.core.PlanNode;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.filter.core.TrackedStep;
import app.text2.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class IdListHandler extends AbstractNode {
    /**
     * Ids kept in insertion order; setId, the editor holder and readFrom all change this list.
     */
    private final List<Long> ids = new ArrayList<>();
    /**
     * One shared result list: every collectItems or getScratchList call clears and refills it, so
     * a list returned earlier changes on the next call.
     */
    private final ColumnList scratch = new ColumnList();

    public IdListHandler(PageContext pageContext) {
        super(LiteralPattern.LITERAL_TYPE, pageContext);
    }

    @Override
    public boolean isValid() {
        return !isEmpty();
    }

    protected ColumnList collectItems(SelectionField selectionField) {
        var target = getScratchList();
        // Ids the field cannot find are skipped, so the result can be empty even when ids is not.
        for (var itemId : ids) {
            var item = selectionField.findItemById(itemId);
            if (item == null) continue;

            target.addSorted(item);
        }

        return target;
    }

    protected ColumnList getScratchList() {
        scratch.clear();
        return scratch;
    }

    /**
     * Sets target item.
     */
    public void setId(Long id) {
        ids.clear();
        ids.add(id);
    }

    @Override
    public void emitChildren(Context2 context, QueryStep parent, int level,
                     EvalContext evalContext, boolean lastColumn) {

        // With no ids, the required placeholder is printed instead of a value.
        if (isEmpty()) {
            context.getOutput().addContent(RequiredText.INSTANCE);
            return;
        }

        var selectionField = getRange().getColumnListType()
                .asEnumeration(evalContext.getSource());
        if (selectionField == null) return;

        var items = collectItems(selectionField);
        // The same placeholder is shown when none of the stored ids resolved.
        if (CollectionUtils.isEmpty(items)) {
            context.getOutput().addContent(RequiredText.INSTANCE);
            return;
        }

        selectionField.printValue(context, items);
    }

    @Override
    protected void emitCases(Context2 context, Step parent, EvalContext evalContext) {
        var selectionField = getRange().getColumnListType()
                .asEnumeration(evalContext.getSource());
        if (selectionField == null) return;

        var items = collectItems(selectionField);
        // Reading the holder gives the resolved items. Writing to it replaces the stored ids with
        // the ids of the active columns, and writing null leaves the id list empty.
        var holder = new Holder<ColumnList>() {
            @Override
            public ColumnList getValue() {
                return items;
            }

            @Override
            public void setValue(ColumnList items) {
                ids.clear();
                if (items == null) return;

                for (var item : items.getActiveColumns()) {
                    ids.add(item.getId());
                }
            }
        };

        selectionField.paintWithOptions(context, parent, holder,
                true, true, null);
    }

    @Override
    protected PlanNode createContext(Context2 context, EvalContext source) {
        return new PlanNode(FieldDefinitions.value);
    }

    protected boolean isEmpty() {
        return ids.isEmpty();
    }
    
    @Override
    protected void addDescriptors(MenuNode node) {
        node.addText(HelpTips.tipDefaultValue);
    }

    @Override
    public void readFrom(ValueReader reader) {
        super.readFrom(reader);

        // Ids are appended, not replaced, so a reader holding both a "key" and "values" children
        // yields all of them, "key" first.
        var leadId = reader.getLong("key");
        if (leadId != null) {
            ids.add(leadId);
        }
        
        for (var child : reader.getChildren("values")) {
            var nextId = child.getLong("key");
            if (nextId == null) continue;

            ids.add(nextId);
        }
    }

    @Override
    public void writeTo(ValueWriter writer, boolean isSaving) {
        super.writeTo(writer, isSaving);

        // Exactly one id is written as a plain "key". Any other count goes through the loop, and
        // zero ids writes nothing, which readFrom reads back as an empty list.
        if (ids.size() ==  1) {
            writer.setLong("key", ids.get(0).longValue());

            return;
        }

        for (var id : ids) {
            var child = writer.addChild("values");
            child.setLong("key", id);
        }
    }

    @Override
    public void applyCondition(
            Context2 context, 
            ScopeFrame evalContext,
            TrackedStep selection) {

        if (isEmpty()) return;

        var selectionField = getRange().getColumnListType()
                .asEnumeration(evalContext.getSource());
        ColumnList items;
        if (selectionField != null) {
            items = collectItems(selectionField);
        } else {
            // Without a selection field, each id is wrapped in a new Column built from the range,
            // so the condition still records every stored id.
            items = getScratchList();
            for (var id : ids) {
                var item = new Column(getRange(), id.longValue());
                items.addSorted(item);
            }

        }

        selection.recordRange(items);
    }

    @Override
    public Text getOutputKey() {
        return LiteralPattern.CONSTANT_VALUE;
    }

    @Override
    public boolean anyNeedsUpdate() {
        return false;
    }
}
