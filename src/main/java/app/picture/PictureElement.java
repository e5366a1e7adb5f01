/*
 * Holds the latest picture passed to onStyle as this query's value, and resetState clears it to
 * null. The constructor passes the manager's store and a primitive value kind to its
 * ListingOptions.
 */
package app.picture;

import app.barcode.PixelGrid;
import app.entities.EntityView;
import app.favorite.ValueKind;
import app.filter.core.ListingOptions;
import app.filter.core.ResultQuery;

public class PictureElement extends ResultQuery {
  protected PixelGrid image;

  public PictureElement(EntityView manager) {
    super(new ListingOptions(ValueKind.PRIMITIVE, manager.getStore(), true, true));
  }
  @Override
  protected void resetState() {
    this.image = null;
  }
  @Override
  protected void onStyle(PixelGrid image) {
    this.image = image;
  }
  @Override
  public PixelGrid fetchValue() {
    return image;
  }
}
