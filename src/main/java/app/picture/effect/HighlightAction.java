/*
 * A confirm step that lets the user choose up to three colors and paints them as vertical bands
 * into a copy of the bound picture. onBeforeResolve copies the binding's picture once and seeds
 * the colors from its top row. It then shows the grid and adds RGB sliders, a hex field, and steps
 * that add or remove colors. Every edit calls updateGrid to repaint. Confirmation stays refused
 * until updateGrid has run, and handleSelect writes the painted grid back through the binding.
 */
package app.picture.effect;

import app.core.Context2;
import app.barcode.PixelGrid;
import document.print.page.PageScale;
import app.layout.handler.IntegerHandler;
import app.layout.handler.StringHandler;
import app.layout.handler.ValueBinding;
import app.report.layout.ArgbColor;
import app.report.layout.ColorPalette;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.ChainStep;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;

public class HighlightAction extends ConfirmStep {
  /**
   * Band colors. onBeforeResolve always sets leftColor, midColor may be null, and rightColor is
   * only set while midColor is, so the bands always fill from the left.
   */
  private ArgbColor leftColor;
  private ArgbColor midColor;
  private ArgbColor rightColor;
  /**
   * A copy of the bound picture, and updateGrid replaces it with a fresh copy each time before
   * painting.
   */
  private PixelGrid image;

  /**
   * Set by updateGrid, and isConfirmed refuses until it is true.
   */
  private boolean ready;
  private final ValueBinding picker;
  private final Object value;

  public HighlightAction(Step parent, ValueBinding picker, Object value) {
    super(parent);
    this.picker = picker;
    this.value = value;
  }

  @Override
  protected void onBeforeResolve(Context2 context) {
    // Loads the picture only once, so a later resolve keeps the edited grid instead of rereading
    // the binding.
    if (this.image == null) {
      PixelGrid image = picker.createBinding(context);
      this.image = image;
      if (image != null) {
        this.image = image.copy();
      }
    }
    // leftColor starts as the palette's first color and is overwritten by pixel (0,0) when the
    // picture is at least 2x2.
    leftColor = new ArgbColor();
    leftColor.copyFrom(ColorPalette.FIRST);
    // Take the initial colors from the first row: left edge, right edge and middle.
    if (image != null && image.getWidth() > 1 && image.getHeight() > 1) {
      image.getPixel(0, 0, leftColor);
      ArgbColor color = new ArgbColor();
      image.getPixel(image.getWidth() - 1 - 0, 0, color);
      // When both corners match, the picture is treated as one color. Otherwise the right corner
      // becomes the second color.
      if (!color.equals(leftColor)) {
        midColor = color;
        color = new ArgbColor();
        image.getPixel(image.getWidth() / 2, 0, color);
        // When the middle pixel differs from both corners, the order becomes left corner, middle,
        // right corner. For example, red, green and blue stripes give left red, mid green and
        // right blue. A middle pixel that matches either corner leaves only two colors.
        if (!color.equals(leftColor) && !color.equals(midColor)) {
          rightColor = midColor;
          midColor = color;
        }
      }
    }
    // Forces alpha to opaque, so transparent source pixels still give visible bands.
    if (leftColor != null) {
      leftColor.setAlpha(ArgbColor.OPAQUE);
    }
    if (midColor != null) {
      midColor.setAlpha(ArgbColor.OPAQUE);
    }
    if (rightColor != null) {
      rightColor.setAlpha(ArgbColor.OPAQUE);
    }
    // With no picture, a 6x6 grid painted in the left color is created so there is something to
    // show.
    if (image == null) {
      updateGrid();
    }
    context.getPanel().showGrid(this.image, PageScale.QUARTER);
    addChannelControls(context, leftColor);
    // With a single color, only an add step for the palette's second color is offered. Otherwise
    // the second color gets its own controls and a remove step.
    if (midColor == null) {
      context.getPanel().getHistory().addStep(new ChainStep(this) {
        @Override
        protected void perform(Context2 context2) {
          midColor = new ArgbColor();
          midColor.copyFrom(ColorPalette.SECOND);
          updateGrid();
        }
        @Override
        public IconCode computeState() {
          return Icon2.ADD;
        }

        @Override
        protected Text computeCommand() {
          return AddLabel.INSTANCE;
        }
      });
    } else {
      addChannelControls(context, midColor);
      context.getPanel().addStep(new ChainStep(HighlightAction.this) {
        @Override
        protected void perform(Context2 context2) {
          midColor = null;
          // Removing the middle color moves the right color into its place, which keeps the bands
          // filled from the left.
          if (rightColor != null) {
            midColor = rightColor;
            rightColor = null;
          }
          updateGrid();
        }
        @Override
        public IconCode computeState() {
          return Icon2.DELETE;
        }
        @Override
        protected Text computeCommand() {
          return DeleteLabel2.instance;
        }
      });
      // A third color can only be added once a second one exists.
      if (rightColor == null) {
        context.getPanel().getHistory().addStep(new ChainStep(HighlightAction.this) {
          @Override
          protected void perform(Context2 context2) {
            rightColor = new ArgbColor();
            rightColor.copyFrom(ColorPalette.THIRD);
            updateGrid();
          }
          @Override
          public IconCode computeState() {
            return Icon2.ADD;
          }

          @Override
          protected Text computeCommand() {
            return AddLabel.INSTANCE;
          }
        });
      } else {
        addChannelControls(context, rightColor);
        context.getPanel().addStep(new ChainStep(HighlightAction.this) {
          @Override
          protected void perform(Context2 context2) {
            // Removing the right color leaves two bands.
            rightColor = null;
            updateGrid();
          }
          @Override
          public IconCode computeState() {
            return Icon2.DELETE;
          }
          @Override
          protected Text computeCommand() {
            return DeleteLabel2.instance;
          }
        });
      }
    }
  }

  @Override
  protected boolean isConfirmed(Context2 context) {
    if (!ready) {
      return false;
    }
    return true;
  }

  @Override
  protected void handleSelect(Context2 context) {
    // Writes the painted working grid back through the binding.
    picker.applyBinding(context, image);
  }

  /**
   * Adds one label for each channel value from 0 to 255.
   */
  protected void addValueLabels(Context2 context) {
    for (int i = 0; i < 256; i++) {
      context.getPanel().addItem(String.valueOf(i));
    }
  }

  /**
   * Adds red, green and blue sliders, each followed by value labels, then a hex text field. All of
   * these read and write the given color object directly, so edits change the field it came from,
   * and each change repaints the grid.
   */
  protected void addChannelControls(Context2 context, final ArgbColor color) {
    context.getPanel().getHistory();
    context.getPanel().addSlider(new IntegerHandler() {
      @Override
      public int getValue() {
        return color.getLeft();
      }

      @Override
      public void setValue(int value) {
        color.setRed(value);
        updateGrid();
      }
    }, null);

    addValueLabels(context);

    context.getPanel().addSlider(new IntegerHandler() {
      @Override

      public int getValue() {
        return color.getBottom();
      }

      @Override
      public void setValue(int value) {
        color.setGreen(value);
        updateGrid();
      }
    }, null);

    addValueLabels(context);

    context.getPanel().addSlider(new IntegerHandler() {
      @Override
      public int getValue() {
        return color.getRight();
      }

      @Override
      public void setValue(int value) {
        color.setBlue(value);
        updateGrid();
      }
    }, null);

    addValueLabels(context);

    context.getPanel().addTextField(new StringHandler() {

      @Override
      public String getText() {
        // Shows the color as six hex digits, two per channel, built from the same getters the
        // sliders read.
        return StringUtils.toHexByte(color.getLeft()) + StringUtils.toHexByte(color.getBottom())
          + StringUtils.toHexByte(color.getRight());
      }

      @Override
      public void setValue(String value) {
        if (StringUtils.isNullOrEmpty(value)) {
          return;
        }
        // Only exactly six hex digits are accepted. Null, empty, other lengths and other characters
        // are ignored.
        if (value.length() != 6 || !value.matches("[0-9A-Fa-f]+")) {
          return;
        }
        // "FF8000" sets red 255, green 128 and blue 0.
        color.setRed(Integer.valueOf(value.substring(0, 2), 16));
        color.setGreen(Integer.valueOf(value.substring(2, 4), 16));
        color.setBlue(Integer.valueOf(value.substring(4, 6), 16));
        updateGrid();
      }

      @Override
      public String getValue() {
        return getText();
      }
    });
  }

  // Fills the grid with one, two or three vertical color bands.
  protected void updateGrid() {
    this.ready = true;
    if (image != null) {
      // Paints into a fresh copy that keeps the current size. With no picture it starts from a 6x6
      // grid.
      this.image = image.copy();
    } else {
      this.image = new PixelGrid(6, 6, false);
    }
    final int w = image.getWidth();
    final int h = image.getHeight();
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        ArgbColor target;
        // With three colors, columns split at w*1/3 and w*2/3 using integer division. For w=6,
        // columns 0-1 are left, 2-3 are mid and 4-5 are right.
        if (rightColor != null) {
          if (x < w * 2 / 3) {
            if (x >= w * 1 / 3) {
              target = midColor;
            } else {
              target = leftColor;
            }
          } else {
            target = rightColor;
          }
        } else if (midColor != null) {
          // With two colors, columns split at w/2. For w=7, columns 0-2 are left and 3-6 are mid.
          if (x < w * 1 / 2) {
            target = leftColor;
          } else {
            target = midColor;
          }
        } else {
          target = leftColor;
        }
        image.setPixel(x, y, target);
      }
    }
  }
  @Override
  public Object getKey() {
    return value;
  }
  @Override
  public IconCode computeState() {
    return Icon2.HIGHLIGHT;
  }
}
