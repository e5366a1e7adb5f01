/*
 * Measures an image so its height follows the drawable's aspect ratio at the available or capped
 * width, falling back to a fixed minimum height when there is no drawable or it has zero intrinsic
 * width.
 */
package net.privoria.forandroid.ui;

import android.content.Context;
import android.widget.ImageView;

public class ScaledImageView extends ImageView
{
   private int maximumWidth;
   private final int minimumHeight;
   
   public ScaledImageView(Context context, int minimumHeight)
   {
      super(context);
      this.minimumHeight = minimumHeight;
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      if (this.getDrawable() == null || this.getDrawable().getIntrinsicWidth() == 0)
      {
         this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.minimumHeight);
      }
      else
      {
         int widthSize = MeasureSpec.getSize(widthMeasureSpec);
         
         int effectiveWidth = widthSize;
         if (this.maximumWidth > 0)
         {
            effectiveWidth = Math.min(widthSize, this.maximumWidth);
         }
         
         // Example: a 200x100 drawable at width 400 gives r = 0.5 and height 200; capped at 100
         // wide, r = 2 and height 50. Either branch divides the height by r, and the measured
         // width stays the full widthSize.
         double r = this.getDrawable().getIntrinsicWidth()
               * 1D / effectiveWidth;
         if (r < 1)
         {
            this.setMeasuredDimension(widthSize, (int) (1D / r * this.getDrawable().getIntrinsicHeight()));
         }
         else
         {
            this.setMeasuredDimension(widthSize, (int) (this.getDrawable().getIntrinsicHeight() * 1D / r));
         }
      }
   }
   
   public void setMaximumWidth(int maxWidth)
   {
      this.maximumWidth = maxWidth;
   }
}
