/*
 * Manages the Project's entity types of the VARIETY part type. If there is more than one such
 * entity, a header shows their count. Each entity then gets a TypeEditWrapper. The step finally
 * appends an ordered view of the types filtered to this part type, an add command, and a list step
 * holding that same view and command. Every part-type dependent call except getMenu goes through
 * getVariety().
 */
package app.editor.tools;

import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.text.phrase.Labels;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.tour.type.action.TypeAddCommand;
import app.tour.type.action.TypeEditWrapper;
import app.ui.menu.MenuNode;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import h.b.d.ordering.OrderedView;

import java.util.ArrayList;
import java.util.List;

public class VarietyTagAction extends WrappedStep {

    /**
     * Marker handed to the ListStep built in renderBody.
     */
    public static final Marker NO_OP_HANDLER = Step.createMarker();
    private final Project model;

    public VarietyTagAction(Step menu, Project fieldDefinition) {
        super(menu);
        this.model = fieldDefinition;
    }

    @Override
    public MenuNode getMenu() {
        // The menu comes from TourPartType.VARIETY directly, not from getVariety().
        return TourPartType.VARIETY.getEditor();
    }

    protected Project getModel() {
        return model;
    }

    @Override
    protected IconCode getIcon() {
        return Icon2.TAG;
    }

    @Override
    protected Text getLabel() {
        return getVariety().getSource().toText();
    }
    
    protected TourPartType getVariety() {
        return TourPartType.VARIETY;
    }

    @Override
    protected void renderBody(Context2 context) {

        // The entities are copied into a list so their size is known. The header appears only when
        // there are at least 2.
        List<EntityType> list = new ArrayList<EntityType>();
        CollectionUtils2.addAll(list, getModel().getEntities(getVariety()));
        if(list.size() > 1) {
            context.steps().headers().addHeader(Phrases.countOfList(list, getVariety().getSource()));
        }
        // The view spans all getTypes(context) but accepts only those whose part type equals
        // getVariety(). Applying an entry deselects it.
        Step entityStep = new OrderedView<EntityType>(getModel().getTypes(context),
                getVariety().getSource()) {

            @Override
            public boolean accept(EntityType e) {
                return e.getPartType() == getVariety();
            }

            @Override
            protected void applyToItem(Context2 item, EntityType e) {
                item.steps().deselect(e);
            }
        }.wrapWithoutKey(this);
        for (EntityType e : list) {
            context.steps().addStep(new TypeEditWrapper(this, e, getVariety(), false));
            // The check is on the model's default entity, not on e. When a default exists, every
            // entity row gets a BY_DEFAULT separator and none is saved. Otherwise each entity is
            // saved to the document.
            if(getModel().getDefaultEntity() != null) {
                context.steps().addSeparator(Labels.BY_DEFAULT);
            }
            else {
                e.saveToDocument(context);
            }
        }
        Step addCommand = new TypeAddCommand(this, getModel(), getVariety());
        
        // entityStep and addCommand are appended directly and then added again as children of the
        // list step, so the same instances appear in both places.
        context.steps().appendStep(entityStep);
        context.steps().appendStep(addCommand);
        context.steps().appendStep(new ListStep(this, NO_OP_HANDLER){
            @Override
            protected void collectChildren(Step step, Context2 child_context) {
                addChild(entityStep);
                addChild(addCommand);
            }
            
        });
    }

}
