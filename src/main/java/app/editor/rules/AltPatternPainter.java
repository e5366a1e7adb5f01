/*
 * Paints a square logo into a pixel grid, 7 cells wide and 7 cells tall and offset by the margin
 * on both axes. It fills row by row with the color of the context's brush, lightens that color
 * toward the top, and darkens the first cell-high band, which is cut to a tab shape.
 */
package app.editor.rules;

import app.barcode.BarcodeCodec;
import app.barcode.CalculatedLogo;
import app.barcode.PixelGrid;
import app.core.Context2;
import app.report.layout.ArgbColor;
import app.report.layout.Color2;
import app.report.layout.Insets;

public class AltPatternPainter extends CalculatedLogo {
    private final EntityDefinition owner;

    public AltPatternPainter(EntityDefinition entityDefinition) {
        this.owner = entityDefinition;
    }

    protected void calculate(Context2 context, PixelGrid pixelGrid) {
        BarcodeCodec codec = context.getCodec();
        int cellSize = getCellSize();
        int height = pixelGrid.getHeight();
        int margin = getMargin();
        ArgbColor copy = new ArgbColor();
        int row = 0;
        while (true) {
            int size = cellSize * 7;
            if (row < size) {
                // The brush color is fetched again and copied into the shared color on each row,
                // so the blends of one row do not build up into the next.
                Insets brush = codec.createBrush(context.getBrush());
                int y = row + margin;
                copy.copyFrom(brush);
                // The white share is 0.2 at y = 0 and falls linearly toward 0 as y nears the grid
                // height; with height 20, y = 10 gives 0.1.
                copy.blendWith(Color2.WHITE, (1.0d - (((double) y) / ((double) height))) * 0.2d);
                if (row < cellSize * 1) {
                    copy.blendWith(Color2.BLACK, 0.2d);
                }
                for (int x = 0; x < size; x++) {
                    // The top band only covers a tab with slanted corners
                    if (row < cellSize * 1) {
                        int tabEnd = cellSize * 4;
                        // With cellSize 2, row 0 fills x = 2..6 and row 1 fills x = 1..7, so both
                        // corners of the tab slant by one pixel per row and x = 8 stays empty in
                        // the band.
                        if (x > tabEnd || (x < cellSize * 1 && x + row < cellSize * 1) || (x > cellSize * 3 && tabEnd - x + row < cellSize * 1)) {
                            continue;
                        }
                    }
                    pixelGrid.setPixel(margin + x, y, copy);
                }
                row++;
            } else {
                return;
            }
        }
    }
}
