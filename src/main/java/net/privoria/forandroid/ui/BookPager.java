/*
 * Hosts a horizontal row of pages inside a paged scroll view, and draws either a bubble backdrop
 * behind them when the terminal's text zoom is enabled, or divider lines between pages otherwise.
 * beginPageTurn only records what should happen: scroll to the last page, keep the current offset,
 * or skip once. The next onLayout applies it after the children have positions. savedScrollX is
 * shared by beginPageTurn, onPageChanged and onLayout, and any page change drops a pending
 * restore.
 */
package net.privoria.forandroid.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import app.report.layout.Color2;
import app.report.layout.PaletteColor;
import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.DisplayScreen;

import java.util.Random;

public class BookPager extends PagedScrollView
{
   private boolean forward;
   private boolean needsScroll;
   private boolean skipNextScroll;
   /**
    * Reseeded with a fixed value on every drawBubbles call, so each frame draws the same pattern.
    */
   final Random random = new Random();
   /**
    * Three shades of the terminal tint blended toward the base color, picked from per bubble in
    * drawBubbles.
    */
   private final int[] colors = new int[3];
   private final Paint paint = new Paint(0);
   private final RectF pageRect = new RectF();
   private final ThemeScheme scheme;
   private LinearLayout bookLayout;
   private final DisplayScreen terminal;
   private boolean firstPage;
   private Integer savedScrollX;
   private boolean layoutPending;
   /**
    * Once set, the bubble backdrop stays off for the life of this view.
    */
   private boolean drawFailed;

   public BookPager(Context context, int pageWidth, int fadingEdgeLength, ThemeScheme scheme,
         DisplayScreen terminal)
   {
      super(context, pageWidth, scheme);
      this.scheme = scheme;
      this.setFadingEdgeLength(fadingEdgeLength);
      
      this.bookLayout = new LinearLayout(this.getContext());
      this.bookLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.addView(this.bookLayout);
      AndroidCompat.setWrapOrFillLayout(this.bookLayout, true, true);
      AndroidCompat.setBackgroundCompat(this.bookLayout, null);
      
      PaletteColor tint = terminal.getTint();
      // The blend factor steps by 0.1: i = 0, 1, 2 gives 0.8, 0.9 and 1.0.
      for (int i = 0, j = 0; i < 3; i++, j++)
      {
         Color2 blended = terminal.toColor(tint);
         this.colors[j] = terminal.toColorValue(
               blended.blend(terminal.getBaseColor(), 0.8f + i * (0.2f / 2)));
      }
      
      this.terminal = terminal;
      this.firstPage = true;
   }
   
   @Override
   protected void onPageChanged(int position)
   {
      // Drops a position saved by beginPageTurn, so onLayout does not restore a stale offset.
      this.savedScrollX = null;
   }

   @Override
   protected void dispatchDraw(Canvas canvas)
   {
      // Any throwable from the backdrop is swallowed so the pages still draw.
      if (this.terminal.isTextZoomEnabled() && !this.drawFailed)
      {
         try
         {
            this.drawBubbles(canvas);
         }
         catch (Throwable e)
         {
            this.drawFailed  = true;
         }
      }
      
      int count = this.bookLayout.getChildCount();
      super.dispatchDraw(canvas);
      
      // Divider lines are drawn after the children, over them, one per page boundary: three pages
      // 400 wide give lines at x = 400 and 800.
      if (!this.terminal.isTextZoomEnabled())
      {
         int offset = this.getPageWidth();
         for (int i = 0; i < count - 1; i++)
         {
            CanvasShapes.drawVerticalLine(canvas, scheme.borderColor,
                  offset, 0, this.getHeight(), scheme.lineWidth);
            offset += this.getPageWidth();
         }
      }
   }

   public void beginPageTurn(Activity activity, int direction, boolean rotated)
   {
      // Only -1 counts as backward; any other value is forward.
      this.forward = direction != -1;
      this.needsScroll = true;
      this.savedScrollX = null;
      
      // A pending skip is consumed here and needsScroll stays true, so this turn still scrolls to
      // the last page.
      if (this.skipNextScroll)
      {
         this.skipNextScroll = false;
      }
      else if (rotated && !this.firstPage)
      {
         this.needsScroll = false;
         this.savedScrollX = this.getScrollX();
      }
      
      // The first call always scrolls with forward false, whatever direction was passed.
      if (this.firstPage)
      {
         this.forward = false;
         this.firstPage = false;
      }

      // Nothing moves until the next onLayout sees this flag.
      this.layoutPending = true;
   }

   protected View getLastPage()
   {
      // Returns null when the row has no pages.
      if (this.bookLayout.getChildCount() > 0)
      {
         return this.bookLayout.getChildAt(this.bookLayout.getChildCount() - 1);
      }
      else
      {
         return null;
      }
   }

   public LinearLayout getBookLayout()
   {
      return this.bookLayout;
   }

   protected void drawBubbles(Canvas canvas)
   {
      this.random.setSeed(1);
      int scrollX = this.getScrollX();
      int width = this.bookLayout.getWidth();
      int height = this.bookLayout.getHeight();
      
      // Example: decorationSize 40 gives radius 20, size 40, overlap 10; with height 1000 the
      // gradient ends at 700, rows start at 710 and stop before 1040.
      int bubbleRadius = (this.scheme.decorationSize / 2);
      int bubbleSize = bubbleRadius * 2;
      int overlap = bubbleRadius / 2;
      int clipHeight = height + bubbleSize;

      int surfaceBottom = (int) (height * 0.7f);
      int bubbleTop = surfaceBottom + overlap;
      
      Color2 background = (this.terminal.isDarkTheme() ?
            terminal.toColor(terminal.getTint()).lighten(0.1) :
            terminal.toColor(terminal.getTint()).lighten(0.5));
      CanvasShapes.fillVerticalGradient(canvas, 0, 0, width, surfaceBottom,
            this.terminal.toColorValue(background), scheme.backgroundColor);
      CanvasShapes.fillBounds(canvas, 0, surfaceBottom, width, height, scheme.backgroundColor);

      int bubblesDrawn = 0;
      boolean staggered = false;

      // Each pass draws one row; staggered flips per row, shifting alternate rows right by
      // bubbleSize.
      for (int y = bubbleTop; y < clipHeight; staggered = !staggered)
      {
         // progress runs from 0 on the first row toward 1 at the bottom, so the top rows move by
         // nearly the full scrollX and the lowest barely move.
         float progress = (float) (y - bubbleTop) / (clipHeight - bubbleTop);
         int parallax = (int) ((1f - progress) * scrollX);
         int halfAmplitude = (int) (bubbleRadius * 3 * (progress + 0.2f));

         int color = 0;
         int maxLateral = width;

         for (int x = 0; x < maxLateral; x += bubbleRadius * 4)
         {
            int rowStagger = staggered ? bubbleSize : 0;
            color++;
            // color moves on by 1 or 2 modulo 3, so two neighbouring bubbles in a row never share
            // a shade.
            color += this.random.nextInt(this.colors.length - 1);
            color = color % this.colors.length;
            int sampledColor = this.colors[color];

            int centerX = x + rowStagger + parallax;
            int centerY = y + 0;

            if (centerX < -bubbleRadius || centerX > width + bubbleRadius
                  || centerY < -halfAmplitude || centerY > height + halfAmplitude)
            {
               continue;
            }

            if (centerY - bubbleSize < 0)
            {
               continue;
            }

            this.paint.setColor(sampledColor);
            canvas.drawCircle(centerX, centerY, bubbleSize, this.paint);

            bubblesDrawn++;
            // Stops the whole backdrop after 2000 circles, bounding the work per frame.
            if (bubblesDrawn > 2000)
            {
               return;
            }
         }

         float progressStep = 0.5f * progress + 0.5f;
         // Rows spread further apart going down: the first row above, with halfAmplitude 12 and
         // step 0.5, advances y by 6. max(1, …) makes sure y always grows, so the loop ends.
         y += (int) Math.max(1, halfAmplitude * progressStep);
      }
   }

   public void skipNextScroll()
   {
      this.skipNextScroll = true;
   }

   @Override
   protected void onLayout(boolean changed, int l, int t, int r, int b)
   {
      // Runs after super.onLayout so the last page's getLeft is already set.
      super.onLayout(changed, l, t, r, b);

      if (!this.layoutPending)
      {
         return;
      }
      
      this.layoutPending = false;

      if (this.needsScroll)
      {
         View lastPage = this.getLastPage();
         if (lastPage != null)
         {
            this.scrollToClamped(lastPage.getLeft(), this.forward);
         }
         this.needsScroll = false;
      }

      if (this.savedScrollX != null)
      {
         this.setScrollX(this.savedScrollX);
         this.savedScrollX = null;
      }
   }
   
   @Override
   public void scrollTo(int x, int y)
   {
      super.scrollTo(x, y);
   }
}
