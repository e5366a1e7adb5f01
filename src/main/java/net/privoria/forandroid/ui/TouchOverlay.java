/*
 * Draws an item group through the terminal and turns touches into actions. Hotspot rectangles are
 * registered in pixels, touches update which one is hovered, and releasing on a hotspot runs its
 * source.
 */
package net.privoria.forandroid.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import app.menu.item.ItemGroup;
import app.menu.item.Spacing;
import net.privoria.forandroid.DisplayScreen;

import java.util.ArrayList;
import java.util.List;

public class TouchOverlay extends View implements View.OnTouchListener
{
   private final List<Spacing> drawActions;
   private final ItemGroup drawBlock;
   private final DisplayScreen terminal;

   public TouchOverlay(Context context, DisplayScreen terminal,
         ItemGroup drawBlock)
   {
      super(context);
      this.terminal = terminal;
      this.drawBlock = drawBlock;
      
      this.drawActions = new ArrayList<>();
      this.setOnTouchListener(this);
   }

   public void addDrawAction(Spacing spacing)
   {
      // Converts the passed Spacing in place, so registering the same object twice converts it
      // twice.
      spacing.setLeft(this.terminal.toPixels(spacing.getLeft()));
      spacing.setTop(this.terminal.toPixels(spacing.getTop()));
      spacing.setRight(this.terminal.toPixels(spacing.getRight()));
      spacing.setBottom(this.terminal.toPixels(spacing.getBottom()));
      this.drawActions.add(spacing);
   }

   protected Spacing findActionAt(MotionEvent event)
   {
      int x = (int) event.getX();
      int y = (int) event.getY();
      
      for (Spacing action : this.drawActions)
      {
         // Edges are inclusive, and the earliest added hotspot wins where they overlap.
         if (action.getLeft() <= x && x <= action.getRight()
               && action.getTop() <= y && y <= action.getBottom())
         {
            return action;
         }
      }
      
      return null;
   }

   @Override
   public void dispatchDraw(Canvas canvas)
   {
      // All drawing is delegated to the terminal; the hovered hotspot set in onTouch feeds into
      // the next call here.
      this.terminal.drawWithCanvas(this.drawBlock, canvas);
   }

   @Override
   public boolean onTouch(View view, MotionEvent event)
   {
      // On release the hovered hotspot is cleared and a touched action runs.
      if (event.getAction() == MotionEvent.ACTION_UP)
      {
         this.drawBlock.setHovered(null);
         
         Spacing touchedAction = this.findActionAt(event);
         if (touchedAction != null)
         {
            this.terminal.executeSource(touchedAction.getSource());
            return true;
         }
      }
      
      // Other events, and releases outside any action, update the hovered hotspot and redraw. Every
      // touch is consumed.
      Spacing hovered = this.findActionAt(event);
      this.drawBlock.setHovered(hovered);
      this.invalidate();
      
      return true;
   }
}
