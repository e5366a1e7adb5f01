/*
 * Numbers the distinct entities a value field links to, so that each element's entity becomes its
 * position in a list. collectData walks each element along the path, takes the first linked
 * entity, and keeps each one once in first-seen order in an ExportList. It then applies the
 * field's options to that list. computeValues and formatValue map entities to indices and back
 * through the same ordinals list, so both depend on collectData having run.
 */
package app.stats.spec;

import app.core.Context2;
import app.tree.ValueWriter;
import app.text.phrase.Text;
import ui.layout.step.Step;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.ExportList;
import app.enumeration.sort.ValueField;
import app.text2.CollectionUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

public class EntitySeries extends PathSeries {
    private final ValueField field;
    private ExportList ordinals;

    @Override
    public void collectData(Context2 context2, Iterable<Element> iterable) {
        this.ordinals = new ExportList();
        for (Element element : iterable) {
            // This is the same first-match path walk as in PathSeries.getValues, so the collected
            // entities are the ones computeValues later receives.
            if (getPath() != null) {
                Iterator<ValueField> it = getPath().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    element = CollectionUtils.firstOrNull(it.next().getValueSubset(context2, element));
                    if (element == null) {
                        break;
                    }
                }
            }
            if (element != null) {
                Element value = CollectionUtils.firstOrNull(this.field.getValueSubset(context2, element));
                // The contains check keeps each entity once, so a repeated entity does not get a
                // second index.
                if (value != null && !this.ordinals.contains(value)) {
                    this.ordinals.add(value);
                }
            }
        }
        // Indices are read from the list as it stands after applyOptions, not from the order in
        // which entities were added.
        this.ordinals.applyOptions(context2, this.field);
    }

    @Override
    public String formatValue(Context2 context2, double d) {
        int i = (int) d;
        // The key is truncated to an int position; for example, 2.0 selects the third entity.
        Element element = this.ordinals == null ? null : this.ordinals.get(i);
        if (element == null) {
            return null;
        }
        return AbstractItemNode.renderToString(element, context2, true, null);
    }

    @Override
    public boolean isValid() {
        if (!super.isValid() || this.field == null) {
            return false;
        }
        if (this.field.isRemovedFromForm()) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeTo(ValueWriter valueWriter, boolean minimal) {
        // The literal "entity" is what Series.create matches to rebuild this class.
        valueWriter.setString("type", "entity");
        valueWriter.setObject("field", this.field);
        super.writeTo(valueWriter, minimal);
    }

    public EntitySeries(Stack<ValueField> stack, ValueField valueField) {
        super(stack);
        this.field = valueField;
    }

    @Override
    public Text getLabelFormat() {
        return null;
    }

    @Override
    public Text getDisplayValue() {
        return this.field;
    }

    @Override
    public ValueField getField() {
        return this.field;
    }

    @Override
    public void render(Context2 context2, Step step) {
    }

    @Override
    protected Iterable<Double> computeValues(Context2 context2, Element element) {
        Element value = CollectionUtils.firstOrNull(this.field.getValueSubset(context2, element));
        if (value == null) {
            return Collections.emptyList();
        }
        ExportList exportList = this.ordinals;
        if (exportList == null) {
            // Before collectData has run, every linked entity maps to key 0.
            return Collections.singleton(Double.valueOf(0.0d));
        }
        int indexOf = exportList.indexOf(value);
        // An entity not seen during collectData yields no key rather than a new index.
        if (indexOf < 0) {
            return Collections.emptyList();
        }
        return Collections.singleton(Double.valueOf((double) indexOf));
    }
}
