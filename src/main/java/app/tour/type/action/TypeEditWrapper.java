/*
 * Wrapped step that presents an entity type for editing: rendering delegates to the type's
 * populate with the stored cascade flag, the type object serves as both key and header, and the
 * command text comes from the part type's wording. It is enabled only while the type allows the
 * edit-type action.
 */
package app.tour.type.action;

import app.core.Context2;
import app.editor.entity.EntityAction;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class TypeEditWrapper extends WrappedStep {
    private final EntityType tourForm;
    private final TourPartType partType;
    private final boolean cascade;

    public TypeEditWrapper(Step parent, EntityType tourForm, TourPartType partType, boolean cascade) {
        super(parent);
        this.tourForm = tourForm;
        this.partType = partType;
        this.cascade = cascade;
    }

    @Override
    protected void renderBody(Context2 ctx) {
        // cascade is passed unchanged to populate. TypeAddCommand always passes true.
        getTourForm().populate(ctx, this, cascade);
    }

    protected EntityType getTourForm() {
        return tourForm;
    }

    protected TourPartType getPartType() {
        return partType;
    }

    @Override
    public boolean isEnabled(Context2 ctx) {
        return getTourForm().canEdit(ctx, EntityAction.EDIT_TYPE, null);
    }

    /**
     * Keyed by the type object, so wrappers built for the same type object share one key.
     */
    @Override
    public Object getKey() {
        return getTourForm();
    }

    @Override
    protected Text getHeader(Context2 ctx) {
        return getTourForm();
    }

    @Override
    protected Text computeCommand() {
        return getPartType().getSource().getForms();
    }
}
