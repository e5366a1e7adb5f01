/*
 * Keys each element by which VARIETY entity type its settings refer to. The project's VARIETY
 * types are numbered from 1 in the order getEntityTypes returns them. The two maps are filled once
 * in the constructor and invert each other, so getValues and formatValue agree. There is no path,
 * field or collected data, and persistence writes only the "subtype" type.
 */
package app.stats.spec;

import app.core.Context2;
import app.tree.ValueWriter;
import app.text.phrase.Text;
import ui.layout.step.Step;
import app.layout.filter.Element;
import app.favorite.FormElement;
import app.enumeration.sort.ValueField;
import app.editor.rules.Project;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.text2.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VarietySeries extends Series {
    private final Project context;
    private final Map<EntityType, Integer> indexByItem;
    private final Map<Integer, EntityType> itemByIndex;

    @Override
    public void collectData(Context2 context2, Iterable<Element> iterable) {
    }

    @Override
    public Text getLabelFormat() {
        return null;
    }

    @Override
    public Iterable<ValueField> getPath() {
        return null;
    }

    @Override
    public boolean isValid() {
        if (this.context == null) {
            return false;
        }
        // The series stays valid only while its project exists and is not deleted.
        if (this.context.isDeleted()) {
            return false;
        }
        return true;
    }

    @Override
    public final void writeTo(ValueWriter valueWriter, boolean minimal) {
        // No field or path is written; Series.create rebuilds this class from the type alone.
        valueWriter.setString("type", "subtype");
    }

    protected Project getContext() {
        return this.context;
    }

    @Override
    public FormElement getField() {
        return null;
    }

    @Override
    public void render(Context2 context2, Step step) {
    }

    public VarietySeries(Project project) {
        this.context = project;
        this.indexByItem = new HashMap<>();
        this.itemByIndex = new HashMap<>();
        // Numbering starts at 1; for example, three types get keys 1, 2 and 3.
        int i = 1;
        for (EntityType entityType : getContext().getEntityTypes(TourPartType.VARIETY)) {
            this.indexByItem.put(entityType, Integer.valueOf(i));
            this.itemByIndex.put(Integer.valueOf(i), entityType);
            i++;
        }
    }

    @Override
    public Iterable<Double> getValues(Context2 context2, Element element) {
        // An element whose settings are not one of the numbered types yields no key.
        Integer num = this.indexByItem.get(element.getSettings());
        if (num == null) {
            return Collections.emptyList();
        }
        return Collections.singleton(Double.valueOf((double) num.intValue()));
    }

    @Override
    public String formatValue(Context2 context2, double d) {
        // The key is cast back to an int, mapped to its type, rendered in the context language and
        // given a capital first letter.
        return StringUtils.capitalizeFirst(this.itemByIndex.get(Integer.valueOf((int) d)).render(context2.getLanguage()));
    }

    @Override
    public Text getDefaultFormat() {
        // The axis default label is the text of the VARIETY part type itself, since there is no
        // field to describe.
        return TourPartType.VARIETY.getSource().getText();
    }
}
