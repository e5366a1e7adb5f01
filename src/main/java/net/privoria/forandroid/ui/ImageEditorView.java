/*
 * Shows a bitmap in a DrawingImageView and, unless read-only, builds a toolbar that switches the
 * view between zoom, freehand or shape drawing, and crop. The toolbar also offers pen colours, an
 * eraser, fill, stroke scale and a flag character. Each button listener first changes the image
 * view's modes, then calls refreshState, which derives pen colour, pen size and shape scale and
 * marks which buttons are selected or enabled, and then saveSettings, which persists the tool
 * choice. buildControls restores the saved choices after creating the buttons; it dereferences
 * imageView, which only createView assigns, so createView must run first. The image view reports
 * its own changes through onChanged, which also calls refreshState.
 */
package net.privoria.forandroid.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import app.fields.FieldDefinitions;
import app.report.layout.Color2;
import app.report.layout.Icon2;
import app.report.layout.PaletteColor;
import app.settings.BooleanSetting;
import app.settings.LongSetting;
import app.settings.TextSetting;
import app.text2.StringUtils;

import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.drawing.DrawingImageView;
import net.privoria.forandroid.drawing.ShapeType;
import net.privoria.forandroid.ui.drawable.ItemFrameDrawable;

import java.util.HashMap;
import java.util.Map;

public class ImageEditorView extends BasePanel {
	
	/**
	 * Stored in lowercase form in modeSetting by saveSettings and matched back by name in
	 * buildControls, so renaming a constant leaves earlier saved values unmatched.
	 */
	enum EditMode {
		ZOOM,
		CROP,
		DRAW
	}
	
    private Button undoButton;
    private Button redoButton;
    private Button maximizeButton;
    private Button crossButton;
    private Button starButton;
    private Button signatureButton;
    protected DrawingImageView imageView;
    private Button arrowButton;
    private Button drawLineButton;
    private Button circleButton;
    private Button fillButton;
    private Button scaleButton;
    private Button flagCharButton;
    private Button cropButton;
    private Button rectangleButton;
    private final Bitmap bitmap;
    private final boolean readOnly;
    private final boolean drawing;
    /**
     * Pen and eraser buttons keyed by palette entry; refreshState walks this map to mark the
     * active colour.
     */
    private Map<PaletteColor, Button> colorButtons;
    /**
     * Starts as the first palette entry and is replaced by a pen click or by the restored tint.
     */
    private PaletteColor currentColor;

    private final ThemeScheme colorScheme;
    /**
     * Multiplier applied to pen size and shape scale; the scale button cycles it from 1 to 5, and
     * buildControls may replace it with the stored value.
     */
    private int strokeScale;

    /**
     * Order matters: the first entry is the default colour and gets the FIRST frame position, the
     * last gets LAST, and WHITE is shown as the eraser.
     */
    private static final PaletteColor[] PALETTE = {
        PaletteColor.BLACKEST,
        PaletteColor.RED,
        PaletteColor.GREEN,
        PaletteColor.BLUE,
        PaletteColor.YELLOW,
        PaletteColor.WHITE
    };
    /**
     * Persistence keys for the editor state; saveSettings writes all six and buildControls reads
     * each of them back.
     */
    private final TextSetting modeSetting;
    private final TextSetting tintSetting;
    private final LongSetting strokeSizeSetting;
    private final TextSetting shapeTypeSetting;
    private final BooleanSetting fillSetting;
    private final TextSetting flagCharSetting;

    public ImageEditorView(final DisplayScreen terminal, final Bitmap bitmap, final boolean readOnly, final boolean drawing, final ThemeScheme colorScheme) {
    	super(terminal, null);

        this.bitmap = bitmap;
        this.readOnly = readOnly;
        this.drawing = drawing;
        colorButtons = new HashMap<>();
        currentColor = PALETTE[0];
        this.colorScheme = colorScheme;
        strokeScale = 1;

        modeSetting = new TextSetting("imageEditorMode");
        tintSetting = new TextSetting("imageEditorTint");
        strokeSizeSetting = new LongSetting("imageEditorStrokeSize");
        shapeTypeSetting = new TextSetting("imageEditorShapeType");
        fillSetting = new BooleanSetting("imageEditorFill");
        flagCharSetting = new TextSetting("flagCharacter");
    }
    
    @Override
    protected void buildControls() {
        // Read-only panels get no toolbar, so every button field stays null; setButtonSelected and
        // setButtonEnabled ignore null buttons.
        if (!readOnly) {
        	maximizeButton = createButton(false, true, ItemFrameDrawable.ItemPosition.ALONE);
        	maximizeButton.setText(Icon2.MAXIMIZE.getCode());
        	maximizeButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		// Zoom means draw mode and crop mode are both off; the shape type is left as
			   		// it is, so a later pen click resumes the same tool.
			   		imageView.setDrawMode(false);
			   		imageView.setCropMode(false);
			   		refreshState();
			   		saveSettings(EditMode.ZOOM);
			   	}
        	});
        	
        	undoButton = createButton(false, true, ItemFrameDrawable.ItemPosition.FIRST);
        	undoButton.setText(Icon2.UNDO.getCode());
        	undoButton.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
			      imageView.undo();
				   refreshState();
			   }
        	});
        	
        	redoButton = createButton(false, true, ItemFrameDrawable.ItemPosition.LAST);
        	redoButton.setText(Icon2.REDO.getCode());
        	redoButton.setOnClickListener(new View.OnClickListener() {
		   	@Override
		   	public void onClick(View v) {
		   		imageView.redo();
			   	refreshState();
		   	}
        	});
        	
            for (final PaletteColor color : PALETTE) {
            	ItemFrameDrawable.ItemPosition position = ItemFrameDrawable.ItemPosition.MIDDLE;
            	// With the six entries, BLACKEST becomes FIRST, WHITE becomes LAST and the four in
            	// between are MIDDLE.
            	if (color == PALETTE[0]) {
            		position = ItemFrameDrawable.ItemPosition.FIRST;
            	} else if (color == PALETTE[PALETTE.length -1]) {
            		position = ItemFrameDrawable.ItemPosition.LAST;            		
            	}

            	Button lastButton;            	
            	
            	// WHITE gets an eraser icon; other entries get a pen icon tinted with their
            	// colour, with BLACKEST tinted as BLACK.
            	if (color == PaletteColor.WHITE) {
            		lastButton = createButton(false, true, position);
            		lastButton.setText(Icon2.ERASER.getCode());            	
            	} else {
                	PaletteColor buttonColor = color;
                	if (buttonColor == PaletteColor.BLACKEST) {
                		buttonColor = PaletteColor.BLACK;
                	}
	            	lastButton = createButton(false, true, position);
	            	lastButton.setTextColor(getTerminal().toColorValue(getTerminal().colorOf(buttonColor)));
	            	lastButton.setText(Icon2.PEN.getCode());
            	}
            	colorButtons.put(color, lastButton);
            	
            	// Choosing a colour turns crop off and drawing on but keeps the current shape
            	// type; color is final per iteration, so each listener keeps its own entry.
            	lastButton.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
					   imageView.setCropMode(false);
				   	imageView.setDrawMode(true);
				   	currentColor = color;
				   	refreshState();
				   	saveSettings(EditMode.DRAW);
				   }
            	});
            }
            
            signatureButton = createButton(false, true, ItemFrameDrawable.ItemPosition.FIRST);
            signatureButton.setText(Icon2.SIGNATURE.getCode());
            signatureButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		imageView.setCropMode(false);
			   		// A null shape type is the freehand mode; refreshState selects this button
			   		// when the shape type is null and draw mode is on.
			   		imageView.setShapeType(null);
				   	refreshState();
				   	saveSettings(EditMode.DRAW);
			   	}
        	});
            
            drawLineButton = createButton(false, true, ItemFrameDrawable.ItemPosition.MIDDLE);
            drawLineButton.setText(Icon2.DRAW_LINE.getCode());
            drawLineButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		imageView.setCropMode(false);
			   		imageView.setShapeType(ShapeType.LINE);
				   	refreshState();
				   	saveSettings(EditMode.DRAW);
			   	}
        	});
            
            arrowButton = createButton(false, true, ItemFrameDrawable.ItemPosition.MIDDLE);
            arrowButton.setText(Icon2.ARROW_LONG_RIGHT.getCode());
            arrowButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		imageView.setCropMode(false);
			   		imageView.setShapeType(ShapeType.ARROW);
				   	refreshState();
				   	saveSettings(EditMode.DRAW);
			   	}
        	});
            
            crossButton = createButton(false, true, ItemFrameDrawable.ItemPosition.MIDDLE);
            crossButton.setText(Icon2.CLOSE.getCode());
            crossButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		imageView.setCropMode(false);
			   		imageView.setShapeType(ShapeType.CROSS);
				   	refreshState();
				   	saveSettings(EditMode.DRAW);
			   	}
        	});
            
            rectangleButton = createButton(false, true, ItemFrameDrawable.ItemPosition.MIDDLE);
            rectangleButton.setText(Icon2.FIELD.getCode());
            rectangleButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			      imageView.setCropMode(false);			      
			   	imageView.setShapeType(ShapeType.RECTANGLE);
				   refreshState();
				   saveSettings(EditMode.DRAW);
			   	}
        	});
            
            circleButton = createButton(false, true, ItemFrameDrawable.ItemPosition.MIDDLE);
            circleButton.setText(Icon2.CHECK_OFF.getCode());
            circleButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			      imageView.setCropMode(false);			      
			   	imageView.setShapeType(ShapeType.CIRCLE);
			      refreshState();
			      saveSettings(EditMode.DRAW);
			   	}
        	});
            
            starButton = createButton(false, true, ItemFrameDrawable.ItemPosition.LAST);
            starButton.setText(Icon2.STAR.getCode());
            starButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			      imageView.setCropMode(false);			      
			   	imageView.setShapeType(ShapeType.STAR);
			      refreshState();
			      saveSettings(EditMode.DRAW);
			   	}
        	});
            
            fillButton = createButton(false, true, ItemFrameDrawable.ItemPosition.ALONE);
            fillButton.setText(Icon2.DRAW_FILL.getCode());
            fillButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		// Clicks are ignored unless draw mode is on with a rectangle, circle or star,
			   		// which matches the button's enabled state.
			   		if (isShapeFillable()) {
				   	   imageView.setFilled(!imageView.isFilled());
				   	   imageView.setDrawMode(true);
					   imageView.setCropMode(false);
				   	   refreshState();
				   	   saveSettings(EditMode.DRAW);
			   		}
			   	}
        	});
            
            scaleButton = createButton(false, false, ItemFrameDrawable.ItemPosition.ALONE);
            // The click increments strokeScale modulo 6 with a floor of 1: 5 becomes 6, 6 % 6 is 0
            // and Math.max yields 1, while 2 simply becomes 3.
            scaleButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		// cycle strokeScale through 1..5
			   		strokeScale = Math.max(1, ++strokeScale % 6);
			   		refreshState();
			   		saveSettings(EditMode.DRAW);
			   	}
        	});

            // Its label comes from refreshState: the chosen character, or t when none is set.
            flagCharButton = createButton(false, false, ItemFrameDrawable.ItemPosition.ALONE);
            flagCharButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		promptFlagChar();
			   	}
        	});
            
            cropButton = createButton(false, true, ItemFrameDrawable.ItemPosition.ALONE);
            cropButton.setText(Icon2.CROP.getCode());
            cropButton.setOnClickListener(new View.OnClickListener() {
			   	@Override
			   	public void onClick(View v) {
			   		// Crop reuses the rectangle tool in draw mode; fill and the flag character are
			   		// reset here, and saveSettings stores those resets too.
			   		imageView.setShapeType(ShapeType.RECTANGLE);
			   		imageView.setDrawMode(true);
			   		imageView.setCropMode(true);
			   		imageView.setFilled(false);
			   		imageView.setFlagChar(' ');
			   		refreshState();
			   		saveSettings(EditMode.CROP);
			   	}
        	});            
        }
        
        // These defaults apply in both modes before any restore; a read-only panel keeps them and
        // skips the saved settings.
        imageView.setCropMode(false);
	     imageView.setShapeType(null);
        if (readOnly) {
           return;
        }

        // restore settings.
        getTerminal().getSettings().restoreSetting(strokeSizeSetting);
        // A missing stored value keeps the default scale of 1.
        Long storedScale = strokeSizeSetting.getLongValue();
        if (storedScale != null) {
        	strokeScale = storedScale.intValue();
        }
        
        getTerminal().getSettings().restoreSetting(shapeTypeSetting);
        // Matches the lowercase name that saveSettings writes; a null or unknown value leaves the
        // shape type null, which is freehand.
        for (ShapeType shapeType : ShapeType.values()) {
        	if (shapeType.name().toLowerCase().equals(shapeTypeSetting.getValue())) {
        		imageView.setShapeType(shapeType);
        		break;
        	}
        }

        getTerminal().getSettings().restoreSetting(tintSetting);
        // The tint is stored as the palette CSS name; entries without a CSS name are skipped, and
        // no match keeps the first palette entry.
        for (PaletteColor pc : PaletteColor.values()) {
        	String colorName = PaletteColor.toCssName(pc);
        	if (colorName != null && colorName.equals(tintSetting.getValue())) {
        		currentColor = pc;
        		break;
        	}
        }

        getTerminal().getSettings().restoreSetting(fillSetting);
    	imageView.setFilled(fillSetting.getEnabled());
        
        getTerminal().getSettings().restoreSetting(modeSetting);
        // No match, as on first use, leaves the draw mode that createView set from the drawing
        // flag.
        for (EditMode editMode : EditMode.values()) {
        	if (editMode.name().toLowerCase().equals(modeSetting.getValue())) {
        		switch (editMode) {
					case DRAW:
						imageView.setDrawMode(true);
						imageView.setCropMode(false);
						break;
					case ZOOM:
						imageView.setDrawMode(false);
						imageView.setCropMode(false);
						break;
					// CROP turns on both draw mode and crop mode.
					case CROP:
						imageView.setDrawMode(true);
						imageView.setCropMode(true);
					default:
						break;
        		}
        		break;
        	}
        }
        
        getTerminal().getSettings().restoreSetting(flagCharSetting);
        // Only the first character is used; an empty or absent value keeps the image view's own
        // flag character.
        if (!StringUtils.isNullOrEmpty(flagCharSetting.getValue())) {
    			imageView.setFlagChar(flagCharSetting.getValue().charAt(0));
        }

        // Syncs pen and button state with everything restored above.
        refreshState();
    }

    @Override
    protected View createView() {
    	// The anonymous subclass routes changes the view reports to refreshState, so undo, redo
    	// and the other buttons follow them.
    	imageView = new DrawingImageView(getContext()) {
			@Override
			protected void onChanged() {
				ImageEditorView.this.refreshState();
			}
    	};
    	imageView.setImageBitmap(bitmap);
    	imageView.setAdjustViewBounds(true);
    	// Drawing starts on only for an editable panel created for drawing.
    	if (drawing && !readOnly) {
    		imageView.setDrawMode(true);
    	} else {
    		imageView.setDrawMode(false);
    	}
    	imageView.setBackgroundColor(getTerminal().toColorValue(getTerminal().getDefaultTextColor()));
    	
    	return imageView;
    }

    @Override
    public final boolean consumeBackPressed() {
       // The image view gets the first chance to handle back, and onCancelled runs otherwise;
       // returning true always marks the press as consumed.
       if (!imageView.handleBackPressed()) {
          onCancelled();
       }
       return true;
    }
    
    /**
     * Only rectangles, circles and stars can be filled, and only in draw mode; both the fill
     * button's click handling and its enabled state depend on this.
     */
    protected boolean isShapeFillable() {
	   return imageView.isDrawMode() && (imageView.getShapeType() == ShapeType.RECTANGLE 
					|| imageView.getShapeType() == ShapeType.CIRCLE
					|| imageView.getShapeType() == ShapeType.STAR
	   		);
    }
    
    /**
     * Disabled buttons get the muted colour and enabled ones the current style's foreground
     * colour; a null button, as in read-only mode, is ignored.
     */
    protected void setButtonEnabled(Button button, boolean enabled) {
    	 if(button == null) {
    		 return;
    	 }
    	 if (enabled) {
    		 button.setTextColor(getTerminal().toColorValue(getTerminal().getForegroundColor(getTerminal().getCurrentStyle())));
    		 button.setEnabled(true);
    	 } else {
    		 button.setTextColor(getTerminal().toColorValue(getTerminal().getMutedColor(null, true)));
    		 button.setEnabled(false);
    	 }
    }
    
    /**
     * OK and the Enter key both apply the text through applyFlagInput; Cancel only closes the
     * dialog.
     */
    protected void promptFlagChar() {
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
		 alertDialogBuilder.setTitle(StringUtils.capitalizeFirst(FieldDefinitions.character.translate(getTerminal().getLanguage())));
		 final EditText input = new EditText(getContext());
		 input.setInputType(InputType.TYPE_CLASS_TEXT);
		 alertDialogBuilder.setView(input);
		 alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int id) {
				  applyFlagInput(input);
			  }
		 });
	
		 alertDialogBuilder.setNegativeButton("Cancel",
			  new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int id) {
					  dialog.cancel();
				  }
			  });
	
		 final android.app.AlertDialog alert = alertDialogBuilder.show();
	
		 input.setOnKeyListener(new View.OnKeyListener() {
			  public boolean onKey(View v, int keyCode, KeyEvent event) {
				  if (event.getAction() == KeyEvent.ACTION_DOWN) {
					  if (keyCode == KeyEvent.KEYCODE_ENTER) {
						  applyFlagInput(input);
						  alert.dismiss();
					  }
				  }
	
				  // Returning false lets the key event continue to the text field's normal
				  // handling.
				  return false;
			  }
		 });
	
		 // Posted so that focus and the always-visible keyboard mode are set after show() has
		 // attached the field to the dialog window.
		 input.post(new Runnable() {
			  @Override
			  public void run() {
					alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			      input.requestFocus();
			  }
		 });
	}
    
    /**
     * The mode comes from the caller rather than from imageView, so each listener names the mode
     * it just entered; the other five values are read from current state.
     */
    protected void saveSettings(EditMode edit) {
 	   modeSetting.setValue(edit.name().toLowerCase());
 	   getTerminal().getSettings().storeSetting(modeSetting);

 	   tintSetting.setValue(PaletteColor.toCssName(currentColor));
 	   getTerminal().getSettings().storeSetting(tintSetting);

 	   // A null shape type is stored as null, which matches no constant on restore and so leaves
 	   // freehand.
 	   if (imageView.getShapeType() == null) {
 		   shapeTypeSetting.setValue(null);
 	   } else {
 		   shapeTypeSetting.setValue(imageView.getShapeType().name().toLowerCase());
 	   }
 	   getTerminal().getSettings().storeSetting(shapeTypeSetting);
 	   
 	   strokeSizeSetting.set(((long)strokeScale));           			   
 	   getTerminal().getSettings().storeSetting(strokeSizeSetting);
 	   
 	   fillSetting.setEnabled(imageView.isFilled());
 	   getTerminal().getSettings().storeSetting(fillSetting);
 	   
 	   // A space, meaning no flag character, is stored as a one-space string; on restore the space
 	   // is applied again.
 	   flagCharSetting.setValue(String.valueOf(imageView.getFlagChar()));
 	   getTerminal().getSettings().storeSetting(flagCharSetting);
    }
    
    protected void setButtonSelected(Button button, boolean selected) {
    	if (button == null) {
    		return;
    	}
    	
    	button.setSelected(selected);
    }

    protected void refreshState() {
    	int penColor;
    	int penScale;
    	// Yellow and the WHITE eraser get triple width; every other colour gets single width.
    	if (currentColor == PaletteColor.YELLOW) {
	      // Yellow is drawn translucent, with a different alpha for shapes and free strokes.
    		Color2 colorToDraw = getTerminal().colorOf(currentColor);
    		Color2 transformedColor = null;
    		if (imageView.getShapeType() != null) {
    			// Shapes get alpha 92 and freehand strokes alpha 5, both as passed to withAlpha.
    			transformedColor = colorToDraw.withAlpha(92);
    		} else {
    			transformedColor = colorToDraw.withAlpha(5);
    		}
    		colorToDraw = transformedColor;
    		penColor = getTerminal().toColorValue(colorToDraw);
    		penScale = 3;
    	} else if (currentColor == PaletteColor.WHITE) {
    		penColor = getTerminal().toColorValue(getTerminal().colorOf(currentColor));
    		penScale = 3;
    	} else {
    		penColor = getTerminal().toColorValue(getTerminal().colorOf(currentColor));
    		penScale = 1;
    	}
 	   imageView.setPenColor(penColor);
 	   // Worked case: the eraser at strokeScale 2 gives a pen size of 3 * 2 = 6, and the shape
 	   // scale is 1 + 0.3 * 2 = 1.6.
 	   imageView.setPenSize(penScale * strokeScale);
 	   imageView.setShapeScale(1.0f + (0.3f * (float)strokeScale));
		
		// The zoom button is selected exactly when draw mode is off; crop keeps draw mode on, so
		// it never selects zoom.
		setButtonSelected(maximizeButton, !imageView.isDrawMode());
    	for (PaletteColor pc : colorButtons.keySet()) {
    		Button button = colorButtons.get(pc);
    		// A colour button is highlighted only while drawing outside crop mode.
    		setButtonSelected(button, imageView.isDrawMode() && pc == currentColor && !imageView.isCropMode());
    	}
 	   
 	   setButtonSelected(signatureButton, imageView.isDrawMode() && imageView.getShapeType() == null);
 	   setButtonSelected(drawLineButton, imageView.isDrawMode() && imageView.getShapeType() == ShapeType.LINE);
 	   setButtonSelected(arrowButton, imageView.isDrawMode() && imageView.getShapeType() == ShapeType.ARROW);
 	   setButtonSelected(crossButton, imageView.isDrawMode() && imageView.getShapeType() == ShapeType.CROSS);
 	   setButtonSelected(rectangleButton, imageView.isDrawMode() && imageView.getShapeType() == ShapeType.RECTANGLE);
 	   setButtonSelected(circleButton, imageView.isDrawMode() && imageView.getShapeType() == ShapeType.CIRCLE);
 	   setButtonSelected(starButton, imageView.isDrawMode() && imageView.getShapeType() == ShapeType.STAR);
 	   
 	   // The flag character applies only to shape tools outside crop; the button counts as
 	   // selected once a character other than a space is set.
 	   setButtonEnabled(flagCharButton, !imageView.isCropMode() && imageView.isDrawMode() && imageView.getShapeType() != null);
 	   setButtonSelected(flagCharButton, !imageView.isCropMode() && imageView.isDrawMode() && imageView.getShapeType() != null && imageView.getFlagChar() != ' ');
 	   if (imageView.getFlagChar() != ' ') {
 		   flagCharButton.setText(String.valueOf(imageView.getFlagChar()));
 	   } else {
 		   // t is the label used while no character is set.
 		   flagCharButton.setText("t");
 	   }
 	   
 	   setButtonEnabled(scaleButton, !imageView.isCropMode() && imageView.isDrawMode());
 	   setButtonSelected(scaleButton, !imageView.isCropMode() && imageView.isDrawMode());
 	   // The label shows the scale as a ratio, for example 1:3.
 	   scaleButton.setText("1:" + String.valueOf(strokeScale));
 	   
 	   setButtonSelected(fillButton, isShapeFillable() && imageView.isFilled());
 	   setButtonEnabled(fillButton, isShapeFillable());
 	   
    	setButtonSelected(cropButton, imageView.isCropMode());
 	   
    	// Undo and redo availability comes straight from the image view's history.
    	setButtonEnabled(undoButton, imageView.canUndo());
    	setButtonEnabled(redoButton, imageView.canRedo());
    }

   protected void applyFlagInput(EditText input) {
       String flagText = input.getText().toString();
       if (StringUtils.isNullOrEmpty(flagText)) {
    	   // Empty input clears the flag character by setting a space, the value refreshState
    	   // treats as none.
    	   imageView.setFlagChar(' ');
       } else {
    	   imageView.setFlagChar(flagText.charAt(0));
       }
       
       refreshState();
       // The mode is recorded as DRAW whatever mode is active.
       saveSettings(EditMode.DRAW);
   }

    /**
     * Hook for subclasses, called when the image view does not handle back; it is empty here.
     */
    protected void onCancelled() {
    }
}
