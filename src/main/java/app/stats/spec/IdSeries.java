/*
 * Produces one key per active column in a selection field's value, using the column id as the
 * number. An id is turned back into a capitalised label through the field's visible items. No data
 * is collected beforehand, so each element's keys depend only on that element.
 */
package app.stats.spec;

import app.core.Context2;
import app.tree.ValueWriter;
import app.text.phrase.Text;
import ui.layout.step.Step;
import app.layout.filter.Element;
import app.enumeration.sort.ValueField;
import app.enumeration.field.SelectionField;
import app.enumeration.field.Column;
import app.enumeration.field.ColumnList;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

public class IdSeries extends PathSeries {
    private final SelectionField field;

    @Override
    public void collectData(Context2 context2, Iterable<Element> iterable) {
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()) {
            return false;
        }
        if (getSelectionField() == null) {
            return false;
        }
        if (getSelectionField().isRemovedFromForm()) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeTo(ValueWriter valueWriter, boolean minimal) {
        // The type key comes from the manager's bounds object, the same key Series.create matches
        // to build an IdSeries.
        valueWriter.setString("type", getSelectionField().getManager().getBounds().getKey().getValue());
        valueWriter.setObject("field", this.field);
        super.writeTo(valueWriter, minimal);
    }

    @Override
    public Text getDisplayValue() {
        return this.field;
    }

    @Override
    public SelectionField getField() {
        return this.field;
    }

    protected SelectionField getSelectionField() {
        return this.field;
    }

    public IdSeries(Stack<ValueField> stack, SelectionField selectionField) {
        super(stack);
        this.field = selectionField;
    }

    @Override
    public Text getLabelFormat() {
        return null;
    }

    @Override
    public void render(Context2 context2, Step step) {
    }

    @Override
    protected Iterable<Double> computeValues(Context2 context2, Element element) {
        ColumnList value2 = getSelectionField().getValue2(context2, element);
        if (value2 == null) {
            return Collections.emptyList();
        }
        List<Double> arrayList = new ArrayList<>();
        // Multi-valued: an element whose active columns have ids 3 and 7 yields keys 3.0 and 7.0,
        // so it counts toward both.
        for (Column column : value2.getActiveColumns()) {
            arrayList.add(Double.valueOf((double) column.getId()));
        }
        return arrayList;
    }

    @Override
    public String formatValue(Context2 context2, double d) {
        // The key is cast back to a long id. An id with no visible item, or one that renders
        // empty, gives null instead of a label.
        Text findVisibleItemById = getSelectionField().findVisibleItemById((long) d);
        if (findVisibleItemById == null) {
            return null;
        }
        String render = findVisibleItemById.render(context2.getLanguage());
        if (StringUtils.isNullOrEmpty(render)) {
            return null;
        }
        return StringUtils.capitalizeFirst(render);
    }
}
