/*
 * A chain step that rotates the picture held in a holder a quarter turn left or right. The result
 * is a new grid with swapped dimensions and the same alpha setting, and it is stored back in the
 * holder. If the holder is empty, nothing happens. The optional busy indicator is switched on only
 * around the holder update, not during the pixel loop.
 */
package app.picture.effect;

import app.backup.transfer.Toggleable;
import app.barcode.PixelGrid;
import app.core.Context2;
import app.core.Holder;
import app.report.layout.ArgbColor;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.RotateText;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class RotatePictureAction extends ChainStep {
  private final boolean rotateLeft;
  private final Holder<PixelGrid> imageProperty;
  private final Toggleable busyIndicator;
  public RotatePictureAction(Step parent, boolean rotateLeft, Holder<PixelGrid> imageProperty, Toggleable busyIndicator) {
    super(parent);
    this.rotateLeft = rotateLeft;
    this.imageProperty = imageProperty;
    this.busyIndicator = busyIndicator;
  }
  @Override
  protected void perform(Context2 context) {
    PixelGrid image = getImageProperty().getValue();
    if (image == null) {
      return;
    }
    // Width and height swap, so a 4x2 picture becomes 2x4.
    PixelGrid rotated = new PixelGrid(image.getHeight(), image.getWidth(), image.hasAlpha());
    ArgbColor color = new ArgbColor();
    final int h = rotated.getHeight();
    final int w = rotated.getWidth();
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        if (rotateLeft) {
          // Left turn: target (x, y) reads source column width-1-y, row x. Target row 0 therefore
          // takes the source's right column, so the right edge becomes the top.
          image.getPixel(image.getWidth() - y - 1, x, color);
        } else {
          // Right turn: target (x, y) reads source column y, row height-1-x. Target column 0
          // therefore takes the source's bottom row, so the bottom edge becomes the left.
          image.getPixel(y, image.getHeight() - x - 1, color);
        }
        rotated.setPixel(x, y, color);
      }
    }
    if (getBusyIndicator() != null) {
      getBusyIndicator().setEnabled(true);
    }
    getImageProperty().setValue(rotated);
    if (getBusyIndicator() != null) {
      getBusyIndicator().setEnabled(false);
    }
  }

  protected Toggleable getBusyIndicator() {
    return busyIndicator;
  }
  protected Holder<PixelGrid> getImageProperty( ) {
    return imageProperty;
  }
  @Override
  protected IconCode computeState() {
    // The icon shows the direction of rotation.
    return rotateLeft ? Icon2.ROTATE_LEFT : Icon2.ROTATE_RIGHT;
  }
  @Override
  public Text computeCommand() {
    return RotateText.INSTANCE;
  }
}
