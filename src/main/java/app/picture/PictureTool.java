/*
 * Defines the picture field calculation. onInit registers four secondary pattern elements that
 * create barcode, HTML color, picture subtype and enumeration picture nodes. The tool supplies
 * help tips, an icon, and the PictureType constants as extra operators, and it orders values by
 * pixel count. pictureOf accepts a form element only when its primitive view is owned by this
 * exact instance, and the selection filter built in the constructor delegates to it. Saving
 * records the value as a style on the tracked step.
 */
package app.picture;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.core.Identifier;
import app.entities.EntityFilter;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.favorite.PageContext;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.field.extra.BarcodeField;
import app.field.extra.EnumerationPictureField;
import app.field.extra.HtmlColorField;
import app.field.extra.PictureSubtypeField;
import app.filter.core.AbstractNode;
import app.filter.core.ElementCategory;
import app.filter.core.PatternElement;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.query.plan.OperatorProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text2.CollectionUtils2;
import app.ui.labels.PictureLabel;
import app.ui.menu.MenuNode;

import java.util.ArrayList;

public final class PictureTool extends AbstractFieldCalculation<PixelGrid> {
  public static final Noun TOOL_TYPE = FieldDefinitions.picture;

  /**
   * Returned by getSelectionFilter. Its test calls pictureOf, so it accepts exactly the nodes that
   * pictureOf maps to a picture element of this tool.
   */
  private final EntityFilter<ReportImageElement> pictureFilter;
  public PictureTool(EntityManager manager) {
    super(manager, new Identifier("picture"), TOOL_TYPE, true, PictureLabel.INSTANCE);
    this.pictureFilter = new EntityFilter<ReportImageElement>(manager) {
      @Override
      public boolean test(FormElement node) {
        return pictureOf(node) != null;
      }
    };
  }

  @Override
  protected void onInit() {
    addElement(new PatternElement(BarcodeField.CONTENT_TYPE, BarcodeField.BARCODE_KEY, ElementCategory.SECONDARY) {
      @Override
      public AbstractNode createNode(PageContext main) {
        return new BarcodeField(main);
      }
    });
    addElement(new PatternElement(HtmlColorField.COLOR_TYPE, HtmlColorField.COLOR_KEY, ElementCategory.SECONDARY) {
      @Override
      public AbstractNode createNode(PageContext main) {
        return new HtmlColorField(main);
      }
    });
    addElement(new PatternElement(PictureSubtypeField.PICTURE_TYPE, PictureSubtypeField.PICTURE_KEY, ElementCategory.SECONDARY) {
      @Override
      public AbstractNode createNode(PageContext main) {
        return new PictureSubtypeField(main);
      }
    });
    addElement(new PatternElement(EnumerationPictureField.ENUM_TYPE, EnumerationPictureField.ENUM_KEY, ElementCategory.SECONDARY) {
      @Override
      public AbstractNode createNode(PageContext main) {
        return new EnumerationPictureField(main);
      }
    });
  }
  @Override
  protected void onRefresh(MenuNode node) {
    node.addText(HelpTips.tipPictureWidth);
    node.addText(HelpTips.tipPictureSize);
    node.addText(HelpTips.tipSizes);
  }
  @Override
  public IconCode getRenderer() {
    return Icon2.PICTURE;
  }
  @Override
  public void onSave(Context2 context2, TrackedStep step, Object value) {
    // The value must be a PixelGrid, because any other type fails this cast with a
    // ClassCastException.
    step.recordStyle((PixelGrid) value);
  }

  @Override
  public EntityFilter<ReportImageElement> getSelectionFilter() {
    return pictureFilter;
  }

  @Override
  public Iterable<OperatorProvider> getExtraItems() {
    ArrayList<OperatorProvider> result = new ArrayList<OperatorProvider>();
    // Adds the enum constants in declaration order: drawing, signature, then color.
    CollectionUtils2.addAll(result, PictureType.values());
    return result;
  }
  @Override
  public int compareValues(Context2 context2, PixelGrid c1, PixelGrid c2) {
    // Pictures are ordered by their pixel count.
    long s1 = c1.getWidth() * c1.getHeight();
    // Neither argument may be null. The products are compared as areas, so a 4x3 picture and a 2x6
    // picture are equal.
    long s2 = c2.getWidth() * c2.getHeight();
    // Uses explicit comparisons instead of subtraction, so the result is always -1, 0 or +1.
    return s1 == s2 ? 0 : s1 < s2 ? -1 : +1;
  }

  /**
   * Returns null for a null node, for a node without a primitive view, and for a node whose view
   * belongs to another calculation.
   */
  public ReportImageElement pictureOf(FormElement node) {
    if (node == null) {
      return null;
    }
    AbstractPrimitiveView prim = node.asPrimitive();
    if (prim == null) {
      return null;
    }
    // This is an identity check, so a view owned by a different PictureTool instance is rejected.
    if (prim.getOwner() != this) {
      return null;
    }
    // Relies on every primitive view owned by this tool being a ReportImageElement.
    return (ReportImageElement) prim;
  }

  @Override
  public ReportImageElement getOwnerPage() {
    // Each call builds a new element, so configuring one element's viewer or policies leaves other
    // elements unchanged.
    return new ReportImageElement(this);
  }
}
