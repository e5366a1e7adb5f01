/*
 * Redirect step that creates a new entity type for a tour form and opens it for editing. On
 * resolve it builds a plan over the tour form, creates metadata carrying the chosen part type,
 * then redirects to a TypeEditWrapper for that metadata with cascade true. It is enabled only when
 * the tour form allows the edit-type action.
 */
package app.tour.type.action;

import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.ActionKind;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.query.plan.PlanBuilder;
import app.report.layout.Icon2;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class TypeAddCommand extends RedirectStep {
    private final Project tourForm;
    private final TourPartType partType;

    public TypeAddCommand(Step parent, Project tourForm, TourPartType partType) {
        super(parent);
        this.tourForm = tourForm;
        this.partType = partType;
    }

    @Override
    protected Step resolveRedirect(Context2 ctx) {
        PlanBuilder builder = new PlanBuilder(ctx, getEntityManager()) {
            @Override
            protected void initialize() {
                setPlan(getTourForm());
                EntityType spec = buildMetadata(null);

                spec.setPartType(getPartType());

                // CHOICE has no break and falls into PART, so both clear the new spec's selection,
                // while VARIETY keeps the selection as built.
                switch (getPartType()) {
                    case CHOICE: {
                    }
                    case PART: {
                        spec.clearSelected();
                        break;
                    }
                }
            }
        };

        builder.reset();

        // The true passed here is the cascade flag that TypeEditWrapper hands unchanged to
        // populate.
        return new TypeEditWrapper(getParent(), builder.getMetadata(), getPartType(), true);
    }

    protected Project getTourForm() {
        return tourForm;
    }

    protected TourPartType getPartType() {
        return partType;
    }

    protected EntityManager getEntityManager() {
        return getTourForm().getEntityManager();
    }

    @Override
    public boolean isEnabled(Context2 ctx) {
        if (!getTourForm().allowsAction(ctx, ActionKind.EDIT_TYPE, null)) {
            return false;
        }

        return true;
    }

    @Override
    protected Icon2 computeState() {
        return Icon2.ADD;
    }

    @Override
    protected Text computeCommand() {
        return AddLabel.INSTANCE;
    }
}
