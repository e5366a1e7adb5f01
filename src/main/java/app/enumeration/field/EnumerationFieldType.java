/*
 * Defines the enumeration field type, a field calculation over ColumnList values registered under
 * the identifier "enumeration" with FieldDefinitions.possibility as its sort key. It registers two
 * pattern elements: a primary one in preInit that builds IdListHandler nodes, and a secondary
 * conversion in onInit that builds ItemLiteralHandler nodes. It also supplies help tips, an icon,
 * the ColumnPreset constants as extra operator items, and an entity filter that accepts only
 * relations whose view belongs to this instance. Values are ordered by comparing their active
 * columns in sequence.
 */
package app.enumeration.field;

import app.core.Context2;
import app.core.Identifier;
import app.data.field.FieldType;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.LiteralPattern;
import app.filter.core.PatternElement;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.query.plan.OperatorProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text2.CollectionUtils2;
import app.ui.menu.MenuNode;
import h.b.e.n.sort.literal.IdListHandler;
import h.b.e.n.sort.literal.ItemLiteralHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EnumerationFieldType extends AbstractFieldCalculation<ColumnList> {
    public static final Noun SORT_KEY = FieldDefinitions.possibility;
    /**
     * Accepts a relation only when asEnumeration returns a non-null view for it, meaning the
     * relation's view is owned by this exact instance.
     */
    private final EntityFilter<SelectionField> enumerationSelector;

    public EnumerationFieldType(final EntityManager manager) {
        super(
            manager,
            new Identifier("enumeration"),
            SORT_KEY,
            true,
            null
        );
        // Built after super(...) returns because its test calls asEnumeration on this instance.
        enumerationSelector=new EntityFilter<SelectionField>(manager) {
            @Override
            public boolean test(final FormElement relation) {
                return asEnumeration(relation)!=null;
            }
        };
    }

    @Override
    protected void onInit() {
        addElement(new PatternElement(
            ItemLiteralHandler.literalKey,
            ItemLiteralHandler.literalName,
            ElementCategory.SECONDARY_CONVERSION) {
            @Override
            public AbstractNode createNode(PageContext element) {
                return new ItemLiteralHandler(element);
            }
        });
    }

    @Override
    protected void preInit() {
        addElement(new PatternElement(
            LiteralPattern.CONSTANT_VALUE,
            LiteralPattern.LITERAL_TYPE,
            ElementCategory.PRIMARY) {
            @Override
            public AbstractNode createNode(PageContext element) {
                return new IdListHandler(element);
            }
        });
    }

    @Override
    protected void onRefresh(MenuNode root) {
        root.addText(HelpTips.tipChoiceCases);
        root.addText(HelpTips.tipCaseConstantFunction);
    }



    @Override
    public FieldType getFieldType() {
        return FieldType.ENUMERATION;
    }

    @Override
    public IconCode getRenderer() {
        return Icon2.FIELD_ENUM;
    }


    @Override
    public void onSave(
            final Context2 context,
            final TrackedStep node,
            final Object data
    ) {
        // The cast requires data to be a ColumnList; any other type throws ClassCastException.
        node.recordRange((ColumnList)data);
    }



    @Override
    public EntityFilter<SelectionField> getSelectionFilter() {
        return enumerationSelector;
    }

    @Override
    public Iterable<OperatorProvider> getExtraItems() {
        // A new list is built on each call, filled with every ColumnPreset constant in declaration
        // order.
        final List<OperatorProvider> extraDimension = new ArrayList<OperatorProvider>();
        CollectionUtils2.addAll(extraDimension,ColumnPreset.values());
        return extraDimension;
    }

    @Override
    public SelectionField getOwnerPage() {
        return new SelectionField(this);
    }

    @Override
    public int compareValues(Context2 context, ColumnList a, ColumnList b) {
        // Lexicographic comparison: columns are paired in order and compared with
        // Column.compareById, and the first non-zero result decides. If every pair is equal, the
        // shorter list sorts first. For example, [1,2] against [1,2,3] gives -1.
        Iterator<Column> xs=a.getActiveColumns().iterator();
        Iterator<Column> ys=b.getActiveColumns().iterator();
        while (xs.hasNext()) {
            // a still has a column after b has run out, so a sorts after b.
            if (!ys.hasNext()) return 1;
            int cmp = Column.compareById(xs.next(), ys.next());
            if (cmp!=0) return cmp;
        }
        if (ys.hasNext()) return -1;
        return  0;
    }

    public SelectionField asEnumeration(final FormElement relation)  {
        if (relation==null) return null;
        final AbstractPrimitiveView view = relation.getView();
        if (view ==null) return null;
        // Identity check: a view owned by another instance of this class is rejected. The cast
        // below relies on every view owned by this instance being a SelectionField.
        if (view.getOwner()!=this) return null;
        return (SelectionField) view;
    }
}
