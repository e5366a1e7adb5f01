/*
 * Renders the properties page for one entity type inside an item node. It validates the node,
 * walks the node's filtered form elements, and asks the node to apply its rule to each element
 * that is in the allowed set and selected by the entity type. It counts those the rule accepts and
 * shows an empty note when none are. A section of child steps follows: two export actions and the
 * page references. When the tree is visible, the configuration is not read-only and the filter
 * does not skip processing, a settings entry for editing the type is added too. As an Attachable,
 * it keeps the element given to attach and exposes its id as the placeholder value.
 */
package app.editor.selection;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.ReportModel;
import app.barcode.PixelGrid;
import app.core.Context2;
import app.editor.entity.EntityType;
import app.editor.entity.TourPartType;
import app.editor.rules.Project;
import app.entities.EntityView;
import app.enumeration.sort.ValueField;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.Validator;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.tour.type.action.TypeEditWrapper;
import app.text.phrase.Text;
import app.ui.labels.EmptyLabel;
import app.ui.labels.SettingsLabel;
import java.util.Set;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class PartPropertiesAction extends WrappedStep implements Attachable {

  /**
   * Public key of the child section's ListStep.
   */
  public static final Marker MARKER = Step.createMarker();
  private final AbstractItemNode node2;
  private final EntityType entityType;
  private final Element anchor;
  private final ValueField valueField;
  private final Set<FormElement> allowedElements;
  /**
   * Null until attach is called, and then both getCurrent and the placeholder use it.
   */
  private Element attachedElement;

  public PartPropertiesAction(Step parent, AbstractItemNode node, Element anchor, ValueField valueField, EntityType entityType, Set<FormElement> allowedElements) {
    super(parent);
    this.node2 = node;
    this.anchor = anchor;
    this.valueField = valueField;
    this.entityType = entityType;
    this.allowedElements = allowedElements;
  }

  @Override
  protected void renderBody(Context2 context) {
    Validator validator = new Validator();
    ElementStack requestContext = ElementStack.create();

    // Validation fills the validator before it is passed to getFilteredItems and queried per
    // element with getNodeResult.
    validator.validate(context, getEntityStore(), requestContext);

    int rowCounter = 0;

    for (FormElement input : AbstractItemNode.getFilteredItems(getEntityStore(), context, getListState(), getAnchor(), validator)) {
      // The checks short-circuit, so applyRule runs only for allowed, selected elements;
      // rowCounter is passed as the index for the next accepted row.
      if (allowedElements.contains(input) && getEntityType().isSelected(input) && getEntityStore().applyRule(context, this, input, getAnchor(),
            getListState(), validator.getNodeResult(input), rowCounter, this, false)) {
        rowCounter++;
      }
    }

    if (rowCounter == 0) {
      context.getPage().addEmptyNote(EmptyLabel.INSTANCE);
    }

    context.getPage().addSection(new ListStep(this, MARKER) {
      @Override
      protected void collectChildren(Step step, Context2 ctx) {

        // The two export actions differ only in their boolean flag.
        addChild(new ExportAction(step, getEntityStore(), false, getEntityType()));
        addChild(new ExportAction(step, getEntityStore(), true, getEntityType()));

        PageNode.addReferences(ctx, this, getEntityStore(), getEntityType(), getListState(), getAnchor());

        // The settings entry needs a visible tree, a configuration that is not read-only and a
        // filter that does not skip processing.
        if (!getCurrentTree().isHidden() && !getCurrentTree().getSession().getConfiguration().isReadOnly() && !getFilter().shouldSkipProcessing(ctx)) {
          addEmpty();
          addChild(new TypeEditWrapper(step, getEntityType(), TourPartType.PART, false) {
            @Override
            public void beforeStep(Context2 context) {
              // The project is prepared before the type editor opens, as ListAction does in its
              // own beforeStep.
              getProject().prepare(context);
            }

            @Override
            public IconCode computeState() {
              return Icon2.SETTINGS;
            }

            @Override
            protected Text computeCommand() {
              return SettingsLabel.instance;
            }
          });
        }
      }
    });
  }

  @Override
  public Object getPlaceholderValue() {
    // No element attached yet means no placeholder.
    if (attachedElement == null) {
      return null;
    }
    return attachedElement.getId();
  }

  protected Project getProject() {
    return AbstractItemNode.dataSourceOf(getEntityStore());
  }

  protected ReportModel getFilter() {
    return node2.getModel();
  }

  protected AbstractItemNode getEntityStore() {
    return node2;
  }

  protected EntityView getCurrentTree() {
    return node2.getModel().getEntityView();
  }

  protected EntityType getEntityType() {
    return entityType;
  }

  protected Element getAnchor() {
    return anchor;
  }

  protected ValueField getListState() {
    return valueField;
  }

  @Override
  public void attach(Element element) {
    this.attachedElement = element;
  }

  @Override
  public Element getCurrent() {
    return attachedElement;
  }

  @Override
  public Object getKey() {
    // The entity type is the key, so instances for the same type share one key.
    return getEntityType();
  }

  @Override
  protected Text getHeader(Context2 context) {
    return getEntityType();
  }

  @Override
  public PixelGrid getOverlay(Context2 context) {
    return getEntityType().getLogo(context);
  }

  @Override
  protected Text computeCommand() {
    return getEntityType().getTypeName().toText();
  }
}
