/*
 * Draws a square, tab-topped logo for a project into a pixel grid, 7 cells on each side and offset
 * by the margin. It uses the pen color that the codec derives from the project's pen width,
 * lightens each row toward the top, and darkens the first cell-high band and trims it to a tab.
 */
package app.editor.rules;

import app.barcode.BarcodeCodec;
import app.barcode.CalculatedLogo;
import app.barcode.PixelGrid;
import app.core.Context2;
import app.report.layout.ArgbColor;
import app.report.layout.Color2;
import app.report.layout.Insets;

public class PatternPainter extends CalculatedLogo {
    private final Project definition;

    public PatternPainter(Project project) {
        this.definition = project;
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
                // The pen color is reloaded into the reused color on each row before blending, so
                // the blends of earlier rows do not carry over.
                Insets pen = codec.createPen(getDefinition().getPenWidth());
                int y = row + margin;
                copy.copyFrom(pen);
                copy.blendWith(Color2.WHITE, (1.0d - (((double) y) / ((double) height))) * 0.2d);
                if (row < cellSize * 1) {
                    copy.blendWith(Color2.BLACK, 0.2d);
                }
                for (int x = 0; x < size; x++) {
                    // The top band only covers a tab with slanted corners
                    if (row < cellSize * 1) {
                        int tabEnd = cellSize * 4;
                        // With cellSize 3, row 0 fills x = 3..9 and row 2 fills x = 1..11; x = 12
                        // and beyond stay empty in the band.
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

    protected Project getDefinition() {
        return this.definition;
    }
}
