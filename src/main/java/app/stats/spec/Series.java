/*
 * Base type for an axis series that maps elements to numeric keys and formats keys back into text.
 * create reads a stored description and rebuilds the path as a Stack. It picks the subclass from
 * the "type" string, then calls readFrom so that subclass fields are restored. Subclasses such as
 * BucketedSeries and EntitySeries fill state in collectData that their key methods read later.
 */
package app.stats.spec;

import app.core.Context2;
import app.tree.Persister;
import app.tree.ValueReader;
import app.text.phrase.Text;
import ui.layout.step.Step;
import app.layout.filter.Element;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.calendar.recurrence.CalendarRecurrenceField;
import app.calc.number.GaugeElement;
import app.enumeration.sort.ValueField;
import app.enumeration.field.SelectionField;
import app.editor.rules.Project;
import app.text2.StringUtils;

import java.util.Stack;

public abstract class Series implements Persister {
    public abstract boolean isValid();

    public abstract Text getDefaultFormat();

    public abstract FormElement getField();

    public abstract Text getLabelFormat();

    public abstract Iterable<ValueField> getPath();

    public abstract void render(Context2 context2, Step step);

    public static Series create(Project project, ValueReader valueReader) {
        EntityManager entityManager = project.getEntityManager();
        String string = valueReader.getString("type");
        Stack<ValueField> stack = new Stack<>();
        // Children are pushed in stored order, and a Stack iterates from the first pushed element,
        // so the path is walked in the order PathSeries.writeTo wrote it.
        for (ValueReader pathReader : valueReader.getChildren("path")) {
            stack.push((ValueField) pathReader.getObject("field"));
        }
        if (stack.isEmpty()) {
            // An empty path becomes null, which PathSeries treats as reading the field directly
            // from the element.
            stack = null;
        }
        FormElement formElement = (FormElement) valueReader.getObject("field");
        Series series = null;
        // Types are compared ignoring case. Three keys come from the entity manager's objects, and
        // "entity" and "subtype" are literals. An unmatched type returns null without calling
        // readFrom.
        if (StringUtils.equalsIgnoreCaseNullSafe(string, entityManager.getBounds().getKey().getValue())) {
            series = new IdSeries(stack, (SelectionField) formElement);
        } else if (StringUtils.equalsIgnoreCaseNullSafe(string, entityManager.getPresenter().getKey().getValue())) {
            series = new BucketedSeries(stack, (GaugeElement) formElement);
        } else if (StringUtils.equalsIgnoreCaseNullSafe(string, entityManager.getView().getKey().getValue())) {
            series = new DateSeries(stack, (CalendarRecurrenceField) formElement);
        } else if (StringUtils.equalsIgnoreCaseNullSafe(string, "entity")) {
            series = new EntitySeries(stack, (ValueField) formElement);
        } else if (StringUtils.equalsIgnoreCaseNullSafe(string, "subtype")) {
            // VarietySeries takes only the project; any stored field and path are not passed to
            // it.
            series = new VarietySeries(project);
        }
        if (series == null) {
            return null;
        }
        series.readFrom(valueReader);
        return series;
    }

    public abstract void collectData(Context2 context2, Iterable<Element> iterable);

    public final void applyAxis(Context2 context2) {
        // The axis is labelled by the field when there is one, otherwise by the default format, as
        // for VarietySeries, which has no field.
        if (getField() != null) {
            context2.getBuilder().addContent(getField());
        } else {
            context2.getBuilder().addContent(getDefaultFormat());
        }
    }

    @Override
    public void readFrom(ValueReader valueReader) {
    }

    public abstract String formatValue(Context2 context2, double d);

    public abstract Iterable<Double> getValues(Context2 context2, Element element);
}
