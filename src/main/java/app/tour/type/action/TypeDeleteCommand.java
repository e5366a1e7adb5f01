/*
 * Confirmation step that deletes an entity type of a tour form by setting its state to DELETED,
 * or, for a variety that is the only one, merges its name scope from null and reselects the
 * affected elements instead. collectCommands lists one line for the part type and, outside that
 * lone-variety case, one for the element pages using this type. Confirmation is requested only
 * when cascade is true.
 */
package app.tour.type.action;

import app.core.Context2;
import app.editor.entity.EntityAction;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.rights.undo.UndoRightsAction;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import app.ui.menu.MenuNode;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public class TypeDeleteCommand extends ConfirmStep {
    private final EntityType tourForm;
    private final TourPartType partType;
    private final boolean cascade;

    public TypeDeleteCommand(Step parent, Step source, EntityType tourForm, TourPartType partType, boolean cascade) {
        super(parent, source);
        this.tourForm = tourForm;
        this.partType = partType;
        this.cascade = cascade;
    }

    @Override
    protected MenuNode getMenu() {
        // A lone variety gets no menu; every other case gets the no-op undo action.
        if (isEmptyVariety()) {
            return null;
        }

        return UndoRightsAction.NOOP_ACTION;
    }

    @Override
    protected void collectCommands(Context2 ctx, CommandList cmds) {
        // The line for the part type itself is passed with a count of 1 before any other check.
        cmds.addIfNonZero(DeleteLabel2.instance, 1L, getPartType().getSource());

        // A lone variety stops here, so pages are never counted for it.
        if (isEmptyVariety()) {
            return;
        }

        // Counts copied element pages whose settings are this very type object, compared by
        // identity; five pages of which two use this type give 2.
        long countForms = 0L;

        for (Element element : getCatalog().getSession().copyElementPages(getTourForm().getEditor())) {
            if (element.getSettings() == getTourForm()) {
                countForms += 1L;
            }
        }

        cmds.addIfNonZero(DeleteLabel2.instance, countForms, AbstractItemNode.defaultStyle);
    }

    @Override
    protected boolean shouldFallback(Context2 ctx) {
        // Confirmation is asked only when cascade was requested; otherwise the step goes on at once.
        if (cascade) {
            return false;
        }

        return true;
    }

    @Override
    protected void handleSelect(Context2 ctx) {
        // For a lone variety every affected element is added back to the selection; any other type
        // is marked DELETED through its state.
        if (isEmptyVariety()) {
            getTourForm().getNameScope().mergeFrom(null);

            for (FormElement item : getTourForm().getEditor().findAffected(ctx)) {
                getTourForm().addSelected(item);
            }
        } else {
            getTourForm().getState().applyValue(ctx, EntityState.DELETED);
        }
    }

    protected EntityType getTourForm() {
        return tourForm;
    }

    protected TourPartType getPartType() {
        return partType;
    }

    protected EntityManager getCatalog() {
        return getTourForm().getManager();
    }

    /**
     * True only for VARIETY when the editor does not report several varieties; PART and CHOICE
     * always give false.
     */
    protected boolean isEmptyVariety() {
        return getPartType() == TourPartType.VARIETY && !getTourForm().getEditor().hasSeveralVarieties();
    }

    /**
     * A lone variety is always disabled; otherwise the type must allow the edit-type action.
     */
    @Override
    public boolean isEnabled(Context2 ctx) {
        if (isEmptyVariety()) {
            return false;
        }

        if (!getTourForm().canEdit(ctx, EntityAction.EDIT_TYPE, null)) {
            return false;
        }

        return true;
    }

    @Override
    protected IconCode computeState() {
        return Icon2.DELETE;
    }

    @Override
    protected Text computeCommand() {
        return DeleteLabel2.instance;
    }
}
