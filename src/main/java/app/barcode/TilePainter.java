/*
 * Renders an editor for a PixelLogo as a 7 by 7 grid of clickable cells on a 200 by 200 canvas,
 * followed by a colour palette, an optional gallery of other logos and a clear step. A click on a
 * cell paints or empties it with the chosen colour and then re-renders the logo through the
 * context's codec; a click in the palette changes that colour. The edited logo and the chosen
 * colour are shared between renderBody and the anonymous steps it registers, and the chosen colour
 * is read when an action runs, not when it was built.
 */
package app.barcode;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.PaletteColor;
import app.report.layout.IconCode;
import app.report.layout.NamedColor;
import app.text.phrase.Labels;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import app.ui.labels.AddLabel;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

public class TilePainter
	extends WrappedStep
{
	/**
	 * The logo being edited; getKey also returns it, so the step is identified by the logo it
	 * edits.
	 */
	private final PixelLogo grid;

	/**
	 * Gallery candidates, filled once in the constructor with only those pieces that have cells.
	 */
	private final List<PixelLogo> pieces;

	/**
	 * Starts as BLUE and is switched back to BLUE when the grid is cleared while NONE is chosen.
	 */
	private NamedColor currentColor;

	public TilePainter( final Step parent, final PixelLogo grid, final Iterable<PixelLogo> pieces ) {
		super( parent );

		this.grid = grid;
		this.pieces = new ArrayList<>();
		for ( final PixelLogo piece : pieces ) {
			if ( !piece.hasCells() ) {
				continue;
			}
			this.pieces.add( piece );
		}
		this.currentColor = NamedColor.BLUE;
	}

	@Override
	protected void renderBody( final Context2 context ) {
		context.canvas().setSize( 200, 200 );

		// Seven 28-pixel cells span 196 pixels, inside the 200-pixel canvas; empty cells are inset
		// by 8 on each side, so the cell in column 1 draws its marker from 36 to 48.
		final int cellSize = 28;
		final int cellOffset = 8;

		// 7x7 grid of clickable cells
		for ( int i = 0; i < 7; i++ ) {
			for ( int j = 0; j < 7; j++ ) {
				final int minX = j * cellSize;
				final int minY = i * cellSize;
				final int maxX = minX + cellSize;
				final int maxY = minY + cellSize;

				// Cells are addressed column first, then row; null means empty and gets an inset
				// background square, NONE draws nothing, any other colour fills the whole cell.
				final NamedColor cell = this.getGrid().getCell( j, i );
				if ( cell == null ) {
					context.canvas().fillRect( minX + cellOffset, minY + cellOffset, maxX - cellOffset, maxY
							- cellOffset, PaletteColor.FORM_BACKGROUND, true, 0.0f, false );
				} else if ( cell != NamedColor.NONE ) {
					context.canvas().fillRect( minX, minY, maxX, maxY, cell.getPalette(), false, 0.0f,
							false );
				}

				// Copies of the loop counters, because the anonymous step can only capture
				// effectively final variables.
				final int cellColumn = j;
				final int cellRow = i;
				context.canvas().drawRegion( minX, minY, maxX, maxY, false, new ChainStep( this ) {
					@Override
					protected void perform( final Context2 context ) {
						// Compares against the cell colour seen at render time: clicking a cell
						// already in the chosen colour empties it, any other click paints it.
						if ( TilePainter.this.getCurrentColor() == cell ) {
							TilePainter.this.getGrid().setCell( cellColumn, cellRow, null );
						} else {
							TilePainter.this.getGrid().setCell( cellColumn, cellRow,
									TilePainter.this.getCurrentColor() );
						}
						TilePainter.this.getGrid().render( context.getCodec() );
					}
				} );
			}
		}

		// Triangular corners drawn over the cells
		for ( int i = 0; i < 7; i++ ) {
			for ( int j = 0; j < 7; j++ ) {
				final int minX = j * cellSize;
				final int minY = i * cellSize;
				final int maxX = minX + cellSize;
				final int maxY = minY + cellSize;

				// Each corner colour fills the half of the cell on that side of a diagonal, for
				// example LEFT_TOP the triangle through top-left, top-right and bottom-left; null
				// means no triangle.
				NamedColor corner = this.getGrid().resolveCorner( j, i, CornerPosition.LEFT_TOP );
				if ( corner != null ) {
					context.canvas().fillTriangle( minX, minY, maxX, minY, minX, maxY, corner.getPalette(),
							false, 0.0f );
				}

				corner = this.getGrid().resolveCorner( j, i, CornerPosition.RIGHT_TOP );
				if ( corner != null ) {
					context.canvas().fillTriangle( minX, minY, maxX, minY, maxX, maxY, corner.getPalette(),
							false, 0.0f );
				}

				corner = this.getGrid().resolveCorner( j, i, CornerPosition.LEFT_BOTTOM );
				if ( corner != null ) {
					context.canvas().fillTriangle( minX, minY, maxX, maxY, minX, maxY, corner.getPalette(),
							false, 0.0f );
				}

				corner = this.getGrid().resolveCorner( j, i, CornerPosition.RIGHT_BOTTOM );
				if ( corner != null ) {
					context.canvas().fillTriangle( minX, maxY, maxX, minY, maxX, maxY, corner.getPalette(),
							false, 0.0f );
				}
			}
		}

		// The chosen colour gets saveState and a fill colour and no action; every other colour
		// gets an action that selects it and a stroke colour. NONE has no palette colour of its
		// own and is shown as white.
		for ( final NamedColor color : NamedColor.values() ) {
			if ( color == this.getCurrentColor() ) {
				context.canvas().saveState();
				if ( color == NamedColor.NONE ) {
					context.canvas().setFillColor( PaletteColor.WHITE );
				} else {
					context.canvas().setFillColor( color.getPalette() );
				}
			} else {
				context.canvas().addAction( new ChainStep( this ) {
					@Override
					protected void perform( final Context2 context ) {
						TilePainter.this.setCurrentColor( color );
					}
				} );
				if ( color == NamedColor.NONE ) {
					context.canvas().setStrokeColor( PaletteColor.WHITE );
				} else {
					context.canvas().setStrokeColor( color.getPalette() );
				}
			}
		}

		// The gallery step is added only when at least one piece has cells.
		if ( !CollectionUtils.isEmpty( this.pieces ) ) {
			context.canvas().addStep( new WrappedStep( this ) {
				@Override
				protected void renderBody( final Context2 context ) {
					for ( final PixelLogo piece : TilePainter.this.pieces ) {
						// The logo being edited is drawn with saveState and no copy action; any
						// other piece copies its content into the edited logo when clicked.
						if ( piece == TilePainter.this.getGrid() ) {
							context.canvas().saveState();
						} else {
							context.canvas().addAction( new ChainStep( this.getParent() ) {
								@Override
								protected void perform( final Context2 context ) {
									TilePainter.this.getGrid().copyFrom( piece );
								}
							} );
						}
						context.canvas().drawGrid( piece.ensureGrid( context ) );
					}
				}

				@Override
				public IconCode computeState() {
					return Icon2.ADD;
				}

				@Override
				protected Text computeCommand() {
					return AddLabel.INSTANCE;
				}
			} );
		}

		// Clears the edited logo and switches a NONE selection back to BLUE; the step is enabled
		// only while the logo has cells.
		context.canvas().addStep( new ChainStep( this ) {
			@Override
			protected void perform( final Context2 context ) {
				TilePainter.this.getGrid().reset();
				if ( TilePainter.this.currentColor == NamedColor.NONE ) {
					TilePainter.this.currentColor = NamedColor.BLUE;
				}
			}

			@Override
			public boolean isEnabled( final Context2 context ) {
				if ( !TilePainter.this.getGrid().hasCells() ) {
					return false;
				}
				return true;
			}

			@Override
			public IconCode computeState() {
				return Icon2.DELETE;
			}

			@Override
			protected Text computeCommand() {
				return DeleteLabel2.instance;
			}
		} );
	}

	protected NamedColor getCurrentColor() {
		return this.currentColor;
	}

	protected PixelLogo getGrid() {
		return this.grid;
	}

	protected void setCurrentColor( final NamedColor currentColor ) {
		this.currentColor = currentColor;
	}

	@Override
	public Object getKey() {
		return this.grid;
	}

	@Override
	public IconCode computeState() {
		return Icon2.PENCIL;
	}

	@Override
	protected Text computeCommand() {
		return Labels.DRAW;
	}
}
