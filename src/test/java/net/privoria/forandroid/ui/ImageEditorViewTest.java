/*
 * Exercises ImageEditorView on a 40×40 white bitmap. editor() opens the editor as a window on the
 * given DisplayScreen and runs the main looper so its views exist. buttons() searches that
 * window's view tree for buttons by label. The test picks the rectangle tool in one editor, closes
 * it, and opens a second editor on the same terminal to check that the tool is kept there while
 * the undo history starts empty. A drag then adds one stroke, and undoing it moves that stroke to
 * redo.
 */
package net.privoria.forandroid.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import app.core.Context2;
import app.report.layout.Icon2;
import net.privoria.forandroid.DisplayScreen;
import net.privoria.forandroid.DisplayScreenTest;
import net.privoria.forandroid.drawing.ShapeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The picture editor: a chosen tool is kept for the next picture, and a stroke can be undone.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageEditorViewTest {

	static ImageEditorView editor(DisplayScreen terminal) {
		// ARGB_8888 starts transparent, so the bitmap is erased to white to give a plain white
		// picture.
		Bitmap white = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		white.eraseColor(Color.WHITE);
		ImageEditorView editor = new ImageEditorView(terminal, white, false, true, terminal.theme);
		editor.show();
		// Idling runs the posted show and layout work, so the buttons can be searched at once.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	/**
	 * Depth-first walk that appends matches to found in tree order and returns the same list.
	 */
	static List<Button> buttons(View view, String text, List<Button> found) {
		// getText returns a CharSequence, so contentEquals compares the characters whatever its
		// type.
		if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
			found.add((Button) view);
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				buttons(((android.view.ViewGroup) view).getChildAt(i), text, found);
			}
		}
		return found;
	}

	@Test
	public void theRectangleToolIsKeptForTheNextPictureAndAStrokeIsUndone() {
		// An empty body is enough, since only the terminal is needed to host the editors.
		DisplayScreen terminal = DisplayScreenTest.open(new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
			}
		}).getTerminal();
		ImageEditorView first = editor(terminal);
		// get(0) clicks the first button in tree order and throws if none carries that label.
		buttons(first.getWindow().getDecorView(), Icon2.FIELD.getCode(), new ArrayList<>()).get(0).performClick();
		assertEquals(ShapeType.RECTANGLE, first.imageView.getShapeType());
		first.dismiss();

		ImageEditorView second = editor(terminal);
		assertEquals(ShapeType.RECTANGLE, second.imageView.getShapeType());
		// The tool carries over to the new editor, but undo history does not.
		assertFalse(second.imageView.canUndo());
		long now = SystemClock.uptimeMillis();
		// A press at (5,5) and a release at (30,30), with no move events between, make a single
		// stroke.
		second.imageView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		second.imageView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 30, 30, 0));
		assertTrue(second.imageView.canUndo());
		// Undoing that one stroke empties the undo history and makes it available to redo.
		second.imageView.undo();
		assertFalse(second.imageView.canUndo());
		assertTrue(second.imageView.canRedo());
	}
}
