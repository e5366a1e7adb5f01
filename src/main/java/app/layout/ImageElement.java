package app.layout;

import app.barcode.PixelGrid;

/**
 * An image element for rendering a grid of pixel cells as a chunk in the layout.
 */
public class ImageElement extends Chunk {

    private final PixelGrid image;
    private final float scale;

    public ImageElement(PixelGrid image, float scale) {
        this.image = image;
        this.scale = scale;
    }

    @Override
    public void draw(PageLayout layout, int x, int y) {
        // Scaled size is truncated to whole units for drawing.
        layout.drawImage(x, y, (int)getWidth(), (int)getHeight(), image);
    }

    @Override
    public float getHeight() {
        // Size is cell count times scale, for example 21 cells at 4.0 gives 84.
        return image.getHeight() * 1.0f * scale;
    }

    @Override
    public float getWidth() {
        return image.getWidth() * 1.0f * scale;
    }
}
