/*
 * Base for series whose field is reached by following a path of value fields from each element.
 * getValues walks the path before handing the reached element to computeValues. isValid rejects a
 * path in which any step is removed from the form. writeTo stores each step as a "path" child,
 * which Series.create pushes back in the same order. A null path means the field is read from the
 * element itself.
 */
package app.stats.spec;

import app.core.Context2;
import app.tree.ValueWriter;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.layout.filter.Element;
import app.enumeration.sort.ValueField;
import app.text2.CollectionUtils;

import java.util.Collections;
import java.util.Iterator;
import java.util.Stack;

public abstract class PathSeries extends Series {
    private final Stack<ValueField> path;

    protected abstract Iterable<Double> computeValues(Context2 context2, Element element);

    protected abstract Text getDisplayValue();

    @Override
    public Iterable<ValueField> getPath() {
        return this.path;
    }

    @Override
    public final Text getDefaultFormat() {
        // With no path text the label is the field's display value alone; otherwise the path text
        // comes first.
        Text pathText = ValueField.describePath(this.path);
        if (pathText == null) {
            return getDisplayValue();
        }
        return new TextSequence(pathText, getDisplayValue());
    }

    @Override
    public final Iterable<Double> getValues(Context2 context2, Element element) {
        Stack<ValueField> stack = this.path;
        if (stack != null) {
            Iterator<ValueField> it = stack.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                // Each step keeps only the first element of its subset, so a multi-valued link
                // follows just its first branch, and an empty subset ends the walk.
                element = CollectionUtils.firstOrNull(it.next().getValueSubset(context2, element));
                if (element == null) {
                    break;
                }
            }
        }
        // A walk that reached an empty step, or a null starting element, yields no keys, so
        // computeValues never receives null.
        if (element == null) {
            return Collections.emptyList();
        }
        return computeValues(context2, element);
    }

    @Override
    public boolean isValid() {
        Stack<ValueField> stack = this.path;
        if (stack != null) {
            Iterator<ValueField> it = stack.iterator();
            while (it.hasNext()) {
                if (it.next().isRemovedFromForm()) {
                    return false;
                }
            }
        }
        return true;
    }

    protected PathSeries(Stack<ValueField> stack) {
        this.path = stack;
    }

    @Override
    public void writeTo(ValueWriter valueWriter, boolean minimal) {
        Stack<ValueField> stack2 = this.path;
        if (stack2 != null) {
            Iterator<ValueField> it = stack2.iterator();
            while (it.hasNext()) {
                ValueField next = it.next();
                // When minimal is set, writing stops at the first empty-state step, so later steps are
                // not written either.
                if (!minimal || !next.isRemovedFromForm()) {
                    valueWriter.addChild("path").setObject("field", next);
                } else {
                    return;
                }
            }
        }
    }
}
