/*
 * Renders a selection step in which the user picks the project, and optionally a calculable form
 * element of it, that a field definition links to. If the field already has a link project, only
 * that project is listed; otherwise every project that EntityManager.filterActive returns for the
 * source view is listed. For each listed project, a title is written first, then a current marker
 * or a link action for the project itself, then one marker or action per calculable primitive
 * element. Each action is a ChainStep on the parent step that calls setLinks on the field.
 */
package app.data.field;

import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityView;
import app.favorite.FormElement;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.HelpTips;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.ui.menu.MenuNode;

import java.util.Collections;

/**
 * Schrittausgabe für die Feldexportdefinitionen
 */
public final class FieldExportTask extends WrappedStep {
    /**
     * Hinweise im Menü
     */
    public static final MenuNode flags = new MenuNode() {
        // Fills the single shared menu node with three help tips; getPipeline returns this same
        // instance for every task.
        @Override
        protected void build() {
            addText(HelpTips.tipLinkedFormLookup);
            addText(HelpTips.tipLinkedFormValue);
            addText(HelpTips.tipIdentificationCode);
        }
    };

    /**
     * die Feldbeschreibung
     */
    private final FieldDefinition field;


    /**
     * die Quellansicht
     */
    private final EntityView source;


    /**
     * Konstruktor
     * @param parent der übergeordnete Block
     * @param field die Feldbeschreibung
     * @param source die Quellansicht
     */
    public FieldExportTask(Step parent, FieldDefinition field, EntityView source) {
        super(parent);
        this.field = field;
        this.source = source;
    }

    @Override
    protected void renderBody(Context2 context) {
        // alle möglichen Tabs in Betracht ziehen, wenn noch nicht vorgegeben ist
        for(final Project project : field.getLinkAbstractDefinition() != null ? Collections.singleton(field.getLinkAbstractDefinition()) : EntityManager.filterActive(source)) {
            // Quelltab anzeigen
            context.getOutput().addTitle(project);

            // aktuelle Auswahl markieren, sonst zur Auswahl anbieten
            if((project == field.getLinkAbstractDefinition()) && (field.getLinkField() == null)) {
                // The project row counts as current only when it is the linked project and no link
                // field is set. Once a field is linked, the row is offered as an action instead,
                // so the user can drop back to a link to the project alone.
                context.getOutput().addCurrent(AbstractItemNode.defaultFlags);
            }
            else {
                context.getOutput().addAction(new ChainStep(getParent()) {
                    @Override
                    protected void perform(Context2 context) {
                        // Passing null as the view clears any previously linked field and keeps
                        // only the project link.
                        field.setLinks(project, null);
                    }
                }, AbstractItemNode.defaultFlags);
            }

            // alle Elemente im Modell
            for(final FormElement element : project.getFormElements(context)) {
                // nicht berechenbare Felder aussparen
                AbstractPrimitiveView view = element.asPrimitive();
                // Elements without a primitive view, or whose view is not calculable, are neither
                // marked nor offered.
                if((view == null) || (!view.isCalculable())) {
                    continue;
                }

                // aktuelles Feld markieren, sonst zur Auswahl anbieten
                if(element == field.getLinkField()) {
                    // The element is compared with the link field by identity.
                    context.getOutput().addCurrent(element);
                }
                else {
                    context.getOutput().addAction(new ChainStep(getParent()) {
                        @Override
                        protected void perform(Context2 context) {
                            // The project and view captured from the loops are stored together, so
                            // the link always pairs an element with the project it was listed
                            // under.
                            field.setLinks(project, view);
                        }
                    }, element);
                }
            }
        }
    }

    @Override
    protected MenuNode getPipeline() {
        return flags;
    }

    /**
     * @return die Feldbeschreibung
     */
    protected FieldDefinition getField() {
        return field;
    }


    /**
     * @return die Quellansicht
     */
    protected EntityView getSource() {
        return source;
    }

    @Override
    public Text getTitle() {
        return Phrases.linked(FormElement.NAME_KEY).getForms();
    }
}
