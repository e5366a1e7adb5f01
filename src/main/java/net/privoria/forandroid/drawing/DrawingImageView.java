/*
 * Keeps its own mutable ARGB_8888 copy of the shown bitmap and, in draw mode, turns touch gestures
 * into drawing on it. ACTION_DOWN snapshots the image into before. Each move and the release
 * either adds a freehand segment to the image in place, or redraws the shape or crop frame on a
 * fresh copy of before. On release the snapshot goes onto the undo stack and the redo stack is
 * cleared; in crop mode the dragged region, cut from before, becomes the image. Undo and redo move
 * whole bitmaps between the two stacks and the current image. setImageBitmap must come first,
 * since until then touches go to the plain ImageView.
 */
package net.privoria.forandroid.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image the user draws on with a finger: freehand lines or a shape from the touch's start to its
 * end, optionally filled and marked with a character; in crop mode the dragged rectangle becomes the
 * whole image. Every change can be undone and redone; onChanged follows each one.
 */
public class DrawingImageView extends ImageView {

  /**
   * Null until setImageBitmap; afterwards a mutable bitmap owned by this view.
   */
  private Bitmap image;

  /**
   * Non-null only during a gesture that began in draw mode; MOVE and UP ignore events when it is
   * null.
   */
  private Bitmap before;

  /**
   * Whole-bitmap states with the newest last; there is no size limit, and each entry is a full
   * bitmap.
   */
  private final List<Bitmap> undoStack = new ArrayList<>();

  private final List<Bitmap> redoStack = new ArrayList<>();

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  private boolean drawMode;

  private boolean cropMode;

  private boolean filled;

  /**
   * A space means no character is drawn.
   */
  private char flagChar = ' ';

  /**
   * Null means freehand lines.
   */
  private ShapeType shapeType;

  /**
   * Sets the arrow-head length and the flag text size as multiples of 10 image units.
   */
  private float shapeScale = 1.0f;

  /**
   * start is the ACTION_DOWN point and last the previous drawing point, both in image coordinates.
   */
  private float startX, startY, lastX, lastY;

  public DrawingImageView(Context context) {
    super(context);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeWidth(2);
  }

  /**
   * Called after each change of the image.
   */
  protected void onChanged() {
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    // Drawing never alters the caller's bitmap, and a new image drops all history.
    image = bitmap.copy(Bitmap.Config.ARGB_8888, true);
    undoStack.clear();
    redoStack.clear();
    super.setImageBitmap(image);
  }

  /**
   * A copy of the image as drawn; the caller owns it.
   */
  public Bitmap getImageBitmap() {
    return image.copy(Bitmap.Config.ARGB_8888, true);
  }

  public boolean isDrawMode() { return drawMode; }

  public void setDrawMode(boolean drawMode) { this.drawMode = drawMode; }

  public boolean isCropMode() { return cropMode; }

  public void setCropMode(boolean cropMode) { this.cropMode = cropMode; }

  public boolean isFilled() { return filled; }

  public void setFilled(boolean filled) { this.filled = filled; }

  public char getFlagChar() { return flagChar; }

  public void setFlagChar(char flagChar) { this.flagChar = flagChar; }

  public ShapeType getShapeType() { return shapeType; }

  public void setShapeType(ShapeType shapeType) { this.shapeType = shapeType; }

  public void setPenColor(int color) { paint.setColor(color); }

  public void setPenSize(float size) { paint.setStrokeWidth(size); }

  public void setShapeScale(float scale) { this.shapeScale = scale; }

  /**
   * Back leaves crop mode first; false when there was nothing to leave.
   */
  public boolean handleBackPressed() {
    // Leaves crop mode without touching the image; onChanged lets listeners refresh.
    if (cropMode) {
      cropMode = false;
      onChanged();
      return true;
    }
    return false;
  }

  public boolean canUndo() { return !undoStack.isEmpty(); }

  public boolean canRedo() { return !redoStack.isEmpty(); }

  public void undo() {
    if (canUndo()) {
      // Bitmaps move between the stacks without copying, and the popped one becomes current.
      redoStack.add(image);
      show(undoStack.remove(undoStack.size() - 1));
    }
  }

  public void redo() {
    if (canRedo()) {
      undoStack.add(image);
      show(redoStack.remove(redoStack.size() - 1));
    }
  }

  private void show(Bitmap bitmap) {
    image = bitmap;
    super.setImageBitmap(image);
    onChanged();
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Outside draw mode, or before an image is set, touches get ImageView's default handling.
    if (!drawMode || image == null) {
      return super.onTouchEvent(event);
    }
    // View coordinates to image coordinates through the inverse of the image's matrix.
    float[] point = {event.getX(), event.getY()};
    Matrix inverse = new Matrix();
    // Example: if the image is drawn at scale 2 and offset 10, the view point (30,30) maps to the
    // image point (10,10).
    getImageMatrix().invert(inverse);
    inverse.mapPoints(point);
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        before = image.copy(Bitmap.Config.ARGB_8888, true);
        startX = lastX = point[0];
        startY = lastY = point[1];
        return true;
      case MotionEvent.ACTION_MOVE:
        if (before != null) {
          draw(point[0], point[1]);
        }
        return true;
      case MotionEvent.ACTION_UP:
        if (before != null) {
          draw(point[0], point[1]);
          // The frame is drawn first and the crop is then taken from before, so the frame is not
          // part of the result.
          if (cropMode) {
            crop();
          }
          // before still holds the image as it was before the gesture, even after a crop.
          undoStack.add(before);
          redoStack.clear();
          before = null;
          onChanged();
        }
        return true;
      default:
        return true;
    }
  }

  private void draw(float x, float y) {
    // Freehand strokes build up in place, while shapes redraw from before so that only the latest
    // shape remains.
    if (cropMode || shapeType != null) {
      // A shape (or the crop frame) is drawn again from the untouched image at each move.
      image = before.copy(Bitmap.Config.ARGB_8888, true);
    }
    Canvas canvas = new Canvas(image);
    if (cropMode) {
      paint.setStyle(Paint.Style.STROKE);
      canvas.drawRect(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y), paint);
    } else if (shapeType == null) {
      paint.setStyle(Paint.Style.STROKE);
      // Each segment starts at the previous point, which keeps the stroke continuous.
      canvas.drawLine(lastX, lastY, x, y, paint);
    } else {
      drawShape(canvas, x, y);
    }
    lastX = x;
    lastY = y;
    super.setImageBitmap(image);
  }

  private void drawShape(Canvas canvas, float x, float y) {
    RectF box = new RectF(Math.min(startX, x), Math.min(startY, y), Math.max(startX, x), Math.max(startY, y));
    // Only closed shapes can be filled; lines, arrows and crosses are always stroked.
    boolean fill = filled && (shapeType == ShapeType.RECTANGLE || shapeType == ShapeType.CIRCLE || shapeType == ShapeType.STAR);
    paint.setStyle(fill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
    // With scale 1.5 the arrow sides are 15 units long and the text is 30 units tall.
    float head = 10 * shapeScale;
    switch (shapeType) {
      case LINE:
        canvas.drawLine(startX, startY, x, y, paint);
        break;
      case ARROW:
        canvas.drawLine(startX, startY, x, y, paint);
        double angle = Math.atan2(y - startY, x - startX);
        // The two sides sit at plus and minus 150° from the shaft direction, so they point back
        // along it. For a shaft pointing right (angle 0) they run back-left, one down and one up,
        // because y grows downward.
        for (double side : new double[] {Math.PI * 5 / 6, -Math.PI * 5 / 6}) {
          canvas.drawLine(x, y, x + (float) (head * Math.cos(angle + side)), y + (float) (head * Math.sin(angle + side)), paint);
        }
        break;
      case CROSS:
        canvas.drawLine(box.left, box.top, box.right, box.bottom, paint);
        canvas.drawLine(box.left, box.bottom, box.right, box.top, paint);
        break;
      case RECTANGLE:
        canvas.drawRect(box, paint);
        break;
      case CIRCLE:
        canvas.drawOval(box, paint);
        break;
      case STAR:
        Path star = new Path();
        // There are 10 vertices 36° apart, starting at the top (-90°), alternating between the
        // outer radius (1) and the inner radius (0.4). The radii scale with half the box width and
        // half the box height, so the star stretches with the box.
        for (int i = 0; i < 10; i++) {
          double a = -Math.PI / 2 + i * Math.PI / 5;
          float r = i % 2 == 0 ? 1f : 0.4f;
          float px = box.centerX() + (float) (r * box.width() / 2 * Math.cos(a));
          float py = box.centerY() + (float) (r * box.height() / 2 * Math.sin(a));
          if (i == 0) {
            star.moveTo(px, py);
          } else {
            star.lineTo(px, py);
          }
        }
        star.close();
        canvas.drawPath(star, paint);
        break;
    }
    if (flagChar != ' ') {
      // The character marks the shape at its end point.
      paint.setStyle(Paint.Style.FILL);
      paint.setTextSize(2 * head);
      // The character is drawn half a head to the right of and above the end point.
      canvas.drawText(String.valueOf(flagChar), x + head / 2, y - head / 2, paint);
    }
  }

  private void crop() {
    // The rectangle is clamped to the bitmap; lastX and lastY hold the release point that
    // ACTION_UP's draw has just stored.
    int left = Math.max(0, (int) Math.min(startX, lastX));
    int top = Math.max(0, (int) Math.min(startY, lastY));
    int right = Math.min(before.getWidth(), (int) Math.max(startX, lastX));
    int bottom = Math.min(before.getHeight(), (int) Math.max(startY, lastY));
    // A region narrower than 2 pixels in either direction keeps the whole image without the frame;
    // a plain tap gives width 0.
    if (right - left < 2 || bottom - top < 2) {
      image = before.copy(Bitmap.Config.ARGB_8888, true);
    } else {
      // createBitmap returns an immutable bitmap, so it is copied to allow later drawing.
      image = Bitmap.createBitmap(before, left, top, right - left, bottom - top).copy(Bitmap.Config.ARGB_8888, true);
    }
    // Crop mode ends after one crop.
    cropMode = false;
    super.setImageBitmap(image);
  }
}
