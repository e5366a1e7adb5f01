/*
 * A logo held either as a 7x7 grid of named-color cells or as an imported picture; both end up as
 * a 64x64 RGBA pixel grid. render paints the cells as 9-pixel squares with a white blend that is
 * strongest at the top. It then adds triangular corner fills where neighbouring cells agree.
 * applyBinding instead stores a picture scaled by the codec. loadLogo and saveLogo keep both forms
 * under a "logo" child. attach builds the import/delete menu, draws the grid and adds a tile
 * painter. hasCells caches its scan, so every cell change must clear hasCellsCache.
 */
package app.barcode;

import app.core.Context2;
import app.core.Identifier;
import app.fields.Noun;
import app.layout.handler.ValueBinding;
import app.report.layout.ArgbColor;
import app.report.layout.Color2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.Insets;
import app.report.layout.NamedColor;
import app.report.layout.PaletteColor;
import app.text.phrase.Text;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.ImportLabel;
import app.ui.labels.PictureLabel;
import document.print.page.PageScale;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class PixelLogo extends ValueBinding {

	// number of cells per row and column
	private static final int LOGO_CELLS = 7;
	// edge length of one cell in pixels
	private static final int LOGO_CELL_SIZE = 9;
	// edge length of the rendered grid in pixels
	private static final int PIXEL_GRID_DIMENSION = 64;

	public static final Noun ICON =
		new Noun(
			"icon",
			"icône",
			Noun.Gender.MASCULINE);
	
	/**
	 * Fully transparent black; render fills the whole grid with it before drawing any cell.
	 */
	private static final Insets EMPTY_CELL =
		new Color2(0, 0, 0, 0);

	/**
	 * Rendered from cells, made by createGrid for drawing, scaled from an import or read by
	 * readPixels; null when none of these has happened or after reset.
	 */
	private PixelGrid grid;
	/**
	 * True for a grid fresh from createGrid. isRendered then treats the grid as absent, so a grid
	 * rendered only from cells is saved as cells, not as pixel rows.
	 */
	private boolean gridBlank;
	/**
	 * Indexed [x][y]; a null entry is an empty cell.
	 */
	private final NamedColor[][] cells;
	/**
	 * Null forces hasCells to scan again; otherwise it holds the last scan result.
	 */
	private Boolean hasCellsCache;
	
	public final Marker layer =
		Step.createMarker();
	
	public PixelLogo() {
		super(128, true);
		this.cells =
			new NamedColor[LOGO_CELLS][LOGO_CELLS];
		// After reset every cell is null and the cache is false, so a new logo starts blank.
		reset();
	}
	
	/**
	 * Copies the cells from another logo.
	 */
	public final void copyFrom(PixelLogo source) {
		// Copies only the cell references. The grid, gridBlank and the source's cache are left
		// alone, so a grid already built here stays until reset.
		for (int x=0; x<LOGO_CELLS; x++)
			System.arraycopy(source.cells[x], 0, this.cells[x], 0, LOGO_CELLS);
		this.hasCellsCache = null;		
	}

	@Override
	public final void applyBinding(Context2 context, PixelGrid grid) {
		if (grid == null) return;
		// Clears cells and grid first, so an imported picture replaces any cell drawing.
		reset();
		
		// scale the grid to the target height:
		float scale =
			(PIXEL_GRID_DIMENSION * 1f /
			grid.getHeight());
		// Scales the picture's height to 64 pixels; for example, a 128-high picture gets 0.5. The
		// codec must be present and the height positive.
		this.grid =
			context.getCodec().scale(grid, scale);
		// Marks the scaled picture as real content for isRendered and saving.
		this.gridBlank = false;
	}
	
	@Override
	public final PixelGrid createBinding(Context2 context) {
		return grid;
	}
	
	public final NamedColor getCell(int x, int y) {
		return this.cells[x][y];
	}
	
	public final int getCellSize() {
		return LOGO_CELL_SIZE;
	}
	
	/**
	 * (64 - 9*7) / 2 = 0 with integer division, so cells start at the top-left pixel and the last
	 * cell ends at pixel 62.
	 */
	public final int getMargin() {
		return
			(PIXEL_GRID_DIMENSION -
			(getCellSize() *
			LOGO_CELLS)) / 2;
	}

	public final boolean hasCells() {
		if (this.hasCellsCache != null)
			return this.hasCellsCache;
		this.hasCellsCache = false;
		for (int y=0; y<LOGO_CELLS; y++)
		for (int x=0; x<LOGO_CELLS; x++)
		if (getCell(x, y) != null) {
			this.hasCellsCache = true;
			break;
		}
		return this.hasCellsCache;
	}
	
	public final void setCell(int x, int y, NamedColor color) {
		// Coordinates outside the 7x7 range are silently ignored, and setting the value a cell
		// already has keeps the cache. Passing null clears a cell.
		if (x < 0) return;
		if (y < 0) return;
		if (x >= LOGO_CELLS) return;
		if (y >= LOGO_CELLS) return;
		if (cells[x][y] == color) return;
		cells[x][y] = color;
		this.hasCellsCache = null;
	}

	/**
	 * saveLogo writes nothing when this returns false; subclasses may save in more cases.
	 */
	protected boolean shouldSave() {
		return !isBlank();
	}

	public final boolean hasContent() {
		return !isBlank();
	}
	
	public final boolean isBlank() {
		if (isRendered()) return false;
		if (hasCells()) return false;
		return true;
	}
	
	protected final boolean isRendered() {
		if (grid == null)
			return false;
		return !gridBlank;
	}
	
	public final void loadLogo(ValueReader state) {
		ValueReader logoState =
			state.getChild("logo");
		if (logoState == null) return;
		readPixels(logoState);
	}
	
	/**
	 * Reads the pixel rows first; grid becomes null if they are missing or invalid. Then it
	 * restores cells by matching each pixel child's identifier against NamedColor values. Unknown
	 * identifiers and out-of-range coordinates are skipped, and existing cells are not cleared
	 * first.
	 */
	protected void readPixels(ValueReader state) {
		this.grid =
			PixelGrid.fromNode(state);
		// Loaded pixels count as real content, unlike a grid from createGrid; a null grid still
		// makes isRendered false.
		this.gridBlank = false;
		for (ValueReader pixelNode :
			state.getChildren("pixel")) {
			int x = pixelNode.getInt("x");
			int y = pixelNode.getInt("y");
			Identifier tag =
				Identifier.readIdentifier(pixelNode);
			labels : for (NamedColor label :
				NamedColor.values()) {
				if (label.getIdentifier().equals(tag)) {
					setCell(x, y, label);
					break labels;
				}
			}
		}
	}

	public final void saveLogo(ValueWriter state) {
		// Writes a "logo" child only when shouldSave allows it, in the layout that loadLogo reads
		// back through readPixels.
		if (!shouldSave()) return;
		writePixels(state.addChild("logo"));
	}
	
	protected void writePixels(ValueWriter pixelState) {
		if (isRendered()) {
			// Pixel rows are always saved with alpha, matching the RGBA grids this class creates.
			PixelGrid.saveTo(pixelState, this.grid, true);
		}
		if (this.hasCells()) {
			for (int y=0; y<LOGO_CELLS; y++) {
				for (int x=0; x<LOGO_CELLS; x++) {
					NamedColor label = getCell(x, y);
					if (label == null) continue;
					ValueWriter cellState = pixelState.addChild("pixel");
					cellState.setInteger("x", x);
					cellState.setInteger("y", y);
					label.getIdentifier().writeTo(cellState);
				}
			}	
		}		
	}
	
	/**
	 * Leaves gridBlank as it is; with the grid null, isRendered is false anyway.
	 */
	public void reset() {
		this.grid = null;
		for (int y=0; y<LOGO_CELLS; y++)
		for (int x=0; x<LOGO_CELLS; x++) {
			cells[x][y] = null;
		}
		this.hasCellsCache =
			false;
	}
	
	public final NamedColor resolveCorner(
		int x, int y, CornerPosition position) {
		// A cell holding NONE never gets a corner fill.
		if (peekCell(x, y) == NamedColor.NONE)
			return null;
		// The cell and its two neighbours toward this corner must agree on a color first; null
		// means no fill.
		NamedColor value =
			cellAtCorner(x, y, position);
		if (value == null) return null;
		// For every corner of the horizontal and the vertical neighbour, a different color
		// resolved on the side facing this corner cancels the fill. For example, a left corner
		// whose horizontal neighbour has a conflicting right corner returns null.
		for (CornerPosition scanPosition :
			CornerPosition.values()) {
			NamedColor scanValue = 
				cellAtCorner(
					x +
					position.horizontalStep(),
					y,
					scanPosition);
			if (scanValue != null &&
				scanValue != value) {
				if (position.isLeft() &&
					scanPosition.isRight()) {
					return null;
				}
				if (position.isRight() &&
					scanPosition.isLeft()) {
					return null;
				}
			}
			scanValue = 
				cellAtCorner(
					x,
					y +
					position.verticalStep(),
					scanPosition);			
			if (scanValue != null &&
				scanValue != value) {
				if (position.isTop() &&
					scanPosition.isBottom()) {
					return null;
				}
				if (position.isBottom() &&
					scanPosition.isTop()) {
					return null;
				}
			}
		}
		return value;
	}
	
	protected final NamedColor cellAtCorner(
		int x, int y, CornerPosition position) {
		return cellAt(x, y, position);
	}
	
	protected final NamedColor cellAt(
		int x,
		int y,
		CornerPosition position) {
		// For an empty cell, the horizontal and vertical neighbours must hold the same value, and
		// that value is used; this fills the gap between diagonal same-color cells. For a filled
		// cell, both neighbours must equal it. Neighbours outside the grid count as null.
		NamedColor value = peekCell(x, y);
		NamedColor neighbor;
		if (value == null) {
			neighbor =
				peekCell(
					x + position.horizontalStep(), y);
			if (peekCell(x, y +
				position.verticalStep()) !=
				neighbor)
				return null;
			value = neighbor;
		} else {
			neighbor =
				peekCell(
					x + position.horizontalStep(), y);
			if (neighbor != value)
				return null;
			neighbor =
				peekCell(x, y +
				position.verticalStep());
			if (neighbor != value)
				return null;
		}
		// NONE maps to null, so it never produces a fill.
		return value == NamedColor.NONE ? null : value;
	}
	
	protected final void drawCorner(
		BarcodeCodec codec,
		PixelGrid grid,
		int cellX,
		int cellY,
		CornerPosition corner) {
		NamedColor value = resolveCorner(
			cellX, cellY, corner);
		if (value == null) return;
		PaletteColor selectedColor =
			value.getPalette();
		if (selectedColor == null) return;		
		ArgbColor colorTile =
			new ArgbColor();		
		
		Insets colorPen =
			codec.createBrush(selectedColor);
		int cellSize =
			this.getCellSize();
		int margin = this.getMargin();
		
		for (int pixelY=0; pixelY<cellSize; pixelY++)
		for (int pixelX=0; pixelX<cellSize; pixelX++) {
			// LEFT_TOP keeps pixels with pixelX+pixelY < cellSize, which is 45 of 81 for size 9,
			// diagonal included. RIGHT_TOP keeps pixelY < pixelX, LEFT_BOTTOM keeps pixelX <
			// pixelY and RIGHT_BOTTOM keeps pixelX+pixelY >= cellSize, 36 pixels each.
			switch(corner) {
			case LEFT_TOP:
				if (pixelX + pixelY >= cellSize) continue;
				break;
			case RIGHT_TOP:
				if (
					(cellSize - pixelX) +
					pixelY >= cellSize)
					continue;
				break;
			case LEFT_BOTTOM:
				if (
					pixelX +
					(cellSize - pixelY) >=
					cellSize) continue;
				break;
			case RIGHT_BOTTOM:
				if (
					(cellSize - pixelX) +
					(cellSize - pixelY) >
					cellSize) continue;
				break;
			}
			int imageX = (cellX * cellSize) + margin + pixelX;
			int imageY = (cellY * cellSize) + margin + pixelY;
			// Uses the same white blend as render, so triangle pixels match the shading of the
			// squares around them.
			colorTile.copyFrom(colorPen);
			colorTile.blendWith(
				Color2.WHITE,
				0.2d * (1d - (imageY * 1d / grid.getHeight())));
			grid.setPixel(imageX, imageY, colorTile);
		}
	}

	public PixelGrid ensureGrid(Context2 context) {
		// Renders from cells lazily and only when no grid exists. A later cell change does not
		// redraw an existing grid until reset clears it. The result is null without cells or
		// without a codec.
		if (this.grid == null &&
			this.hasCells()) {
			render(
				context.getCodec());
		}
		return this.grid;
	}
	
	protected void onAttach(
		Context2 context, Step step) { }
	
	public void attach(
		Context2 context,
		Step step,
		Iterable<PixelLogo> otherLogos,
		Text label) {
		{
			// Import is enabled only when a codec exists and reports itself enabled. Delete is
			// enabled only while the logo is not blank and asks for confirmation first.
			ListStep listStep = 
				new ListStep(
					step,
					this.layer) {
					@Override
					protected void collectChildren(
						Step column,
						Context2 context) {
						addChild(
							new RedirectStep(column) {
							@Override
							public boolean isEnabled(
								Context2 context) {
								if (context.getCodec() == null) return false;
								if (!context.getCodec().isEnabled()) return false;
								return true;
							}
							@Override
							protected Step resolveRedirect(Context2 context) {
								BarcodeCodec codec =
									context.getCodec();
								codec.takePicture(
									PixelLogo.this);
								// After the picture is taken, navigation returns to the parent
								// step.
								return getParent();
							}
							@Override
							public IconCode computeState() {
								return Icon2.DOWNLOAD;
							}
							@Override
							protected Text computeCommand() {
								return ImportLabel.INSTANCE;
							}
						});
						addChild(
							new ConfirmStep(
								column) {
							@Override
							public boolean isEnabled(
								Context2 context) {
								if (PixelLogo.this.isBlank())
									return false;
								return true;
							}
							@Override
							protected Text computeCommand() {
								return
									DeleteLabel2.instance;
							}
							@Override
							public IconCode computeState() {
								return Icon2.DELETE;
							}
							@Override
							protected void collectItems(
								Context2 context,
								CommandList commands) {
								commands.addComposite(
									DeleteLabel2.instance,
									PictureLabel.INSTANCE);
							}
							@Override
							protected void handleSelect(
								Context2 context) {
								// A confirmed delete clears both the picture and all cells.
								PixelLogo.this.reset();
							}
						});
					}
				};
			context.getScreen().getNavigator().push(listStep).setLabel(label);	
		}
		// ensureGrid may render from cells here, and may return null when there is nothing to
		// draw.
		context.getScreen().drawScaled(
			ensureGrid(context),
			PageScale.EIGHTH);
		// Called after drawing so subclasses can bind extra fields to the same step.
		onAttach(context, step);
		context.getScreen().add(
			new TilePainter(
				step, this, otherLogos));
	}

	public final void render(BarcodeCodec codec) {
		// Without a codec nothing happens and the current grid is kept.
		if (codec == null) return;
		// Create the grid representation:
		createGrid();

		// Clear every pixel:
		{
			ArgbColor colorTile =
				new ArgbColor();
			colorTile.copyFrom(EMPTY_CELL);
			for (int py=0;
				py<grid.getHeight();
				py++) {
				for (int px=0;
					px<grid.getWidth();
					px++)
					grid.setPixel(
						px, py,
						colorTile);
			}
		}
		
		// Add colored pixels to the
		// grid:
		int cellSize =
			this.getCellSize();
		int margin = this.getMargin();
		ArgbColor colorTile =
			new ArgbColor();
		for (int y=0; y<LOGO_CELLS; y++)
		for (int x=0; x<LOGO_CELLS; x++) {
			NamedColor namedColor =
				this.cells[x][y];
			if (namedColor == null) continue;
			PaletteColor selectedColor =
				namedColor.getPalette();
			if (selectedColor == null) continue;
			Insets colorPen =
				codec.createBrush(selectedColor);
			for (int pixelY=0; pixelY<cellSize; pixelY++) {
				for (int pixelX=0; pixelX<cellSize; pixelX++) {
					// With margin 0, cell (6,6) covers pixels 54 to 62 in both directions.
					int imageX = (x * cellSize) + margin + pixelX;
					int imageY = (y * cellSize) + margin + pixelY;
					colorTile.copyFrom(colorPen);
					// The blend amount is 0.2 at row 0, 0.1 at row 32 and 0.003125 at row 63.
					colorTile.blendWith(
						Color2.WHITE,
						0.2d * (1d - (imageY * 1d / grid.getHeight())));
					grid.setPixel(imageX, imageY, colorTile);
				}
			}
		}
		// Triangles are drawn after every square so they are not overwritten. Each triangle stays
		// inside its own cell's square.
		for (int y=0; y<LOGO_CELLS; y++)
		for (int x=0; x<LOGO_CELLS; x++) {
			drawCorner(
				codec,
				grid,
				x,
				y,
				CornerPosition.LEFT_TOP);
			drawCorner(
				codec,
				grid,
				x,
				y,
				CornerPosition.RIGHT_TOP);
			drawCorner(
				codec,
				grid,
				x,
				y,
				CornerPosition.LEFT_BOTTOM);
			drawCorner(
				codec,
				grid,
				x,
				y,
				CornerPosition.RIGHT_BOTTOM);
		}
	}
	
	/**
	 * The new empty grid is marked blank, so isRendered reports false until applyBinding or
	 * readPixels replaces it.
	 */
	protected PixelGrid createGrid() {
		this.grid =
			new PixelGrid(
				PIXEL_GRID_DIMENSION,
				PIXEL_GRID_DIMENSION,
				true);
		this.gridBlank = true;
		return this.grid;
	}
	
	NamedColor peekCell(
		int x, int y) {
		// Out-of-range coordinates return null, so edge cells see their missing neighbours as
		// empty.
		if (x < 0) return null;
		if (y < 0) return null;
		if (x >= LOGO_CELLS)
			return null;
		if (y >= LOGO_CELLS)
			return null;
		return cells[x][y];
	}
}
