/*
 * A chain step that inserts a picture at a map position taken from the item's place fields.
 * findInsertable walks the place fields that the project's location type selects and returns the
 * first non-null point for the item. isEnabled requires an inserter and such a point. perform
 * repeats the search, wraps the point in a MarkerInfo, and passes it to the inserter together with
 * the picture element's size-resolving binding and the callback. The callback is both the key and
 * part of the command text.
 */
package app.picture.effect;

import app.core.Context2;
import app.core.Insertion;
import app.editor.rules.Project;
import geo.GeoPoint;
import geo.MarkerInfo;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.ValueBinding;
import app.maps.actions.PlaceLayer;
import app.picture.ReportImageElement;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.MapLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class InsertPictureAction extends ChainStep {
  private final Element tool;
  private final ReportImageElement pictureTool;
  private final Insertion.Callback callback;
  public InsertPictureAction(Step parent, Element item, ReportImageElement fieldCalculation, Insertion.Callback callback) {
    super(parent);
    this.tool = item;
    this.pictureTool = fieldCalculation;
    this.callback = callback;
  }
  @Override
  protected void perform(Context2 context) {
    // The point is searched again instead of cached, so perform uses the data as it is now.
    GeoPoint marker = findInsertable(context);
    MarkerInfo svgGridId = new MarkerInfo(marker);
    // The binding is the picture element's sum view for the item, wrapped by its size resolver.
    ValueBinding elementId = pictureTool.createSizeResolver(pictureTool.createSumView(context, tool));
    context.getInserter().insert(svgGridId, elementId, callback);
  }
  protected GeoPoint findInsertable(Context2 context) {
    Project dataModel = AbstractItemNode.dataSourceOf(tool);
    // Candidates are the place fields the binder's place type selects in the item's project. Iteration order
    // decides which match wins.
    for (PlaceLayer location : dataModel.getManager().getLocationType().getSelectionFilter().getEntities(context, dataModel)) {
      GeoPoint marker = location.getValue2(context, tool);
      if (marker != null) {
        return marker;
      }
    }
    return null;
  }
  @Override
  public boolean isEnabled(Context2 context) {
    if (context.getInserter() == null) {
      return false;
    }
    // Enabled only when at least one place field yields a point for the item.
    GeoPoint scene = findInsertable(context);
    if (scene == null) {
      return false;
    }
    return true;
  }
  @Override
  public Object getKey() {
    return callback;
  }
  @Override
  public IconCode computeState() {
    return Icon2.ADD;
  }

  @Override
  public Text computeCommand() {
    // The command text is the add label, the map label and the callback, in that order.
    return new TextSequence(AddLabel.INSTANCE, MapLabel.INSTANCE, callback);
  }
}
