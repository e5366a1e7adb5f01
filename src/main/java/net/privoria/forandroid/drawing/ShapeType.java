package net.privoria.forandroid.drawing;

/**
 * The shapes DrawingImageView draws between the touch's start and end; no shape (null) is a
 * freehand line.
 */
public enum ShapeType {
  LINE, ARROW, CROSS, RECTANGLE, CIRCLE, STAR
}
