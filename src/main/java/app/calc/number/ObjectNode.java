package app.calc.number;

import app.entities.EntityView;
import app.enumeration.field.ColumnList;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.ResultQuery;

public class ObjectNode extends ResultQuery {
    protected ColumnList columns;
    protected boolean isSet;

    public ObjectNode(EntityView view, boolean groupResults) {
        // Always sorted, and uses getBounds() where DoubleNode uses getPresenter().
        super(new ListingOptions(ValueKind.PRIMITIVE, view.getBounds(), true, groupResults));
    }

    @Override
    protected void resetState() {
        columns = null;
        isSet = false;
    }

    @Override
    protected void onRange(ColumnList columns) {
        this.columns = columns;
        this.isSet = true;
    }

    @Override
    public ColumnList fetchValue() {
        // Null until onRange() runs after a reset; a null list passed to onRange() also
        // comes back as null.
        return isSet ? columns : null;
    }

}
