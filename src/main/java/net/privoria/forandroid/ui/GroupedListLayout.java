/*
 * Lays its children out vertically and, before they draw, paints a translucent panel plus a
 * filled, bordered box behind each registered section. Sections are matched in the order they were
 * added to consecutive runs of children. A run ends at the first child registered through
 * addGroupEnd, and that child is not counted in the box's height. The background color, when set,
 * tints both the panel and its border.
 */
package net.privoria.forandroid.ui;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import app.report.layout.Color2;
import app.report.layout.PaletteColor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupedListLayout extends LinearLayout
{
   static class Section
   {
      PaletteColor tint;
      boolean indented;
      boolean rounded;
   }

   private final List<Section> sections = new ArrayList<>();
   private final Set<View> groupEnds = new HashSet<>();
   private final ThemeScheme scheme;
   private Integer backgroundColor;

   public GroupedListLayout(Activity context, ThemeScheme scheme)
   {
      super(context);
      this.setOrientation(LinearLayout.VERTICAL);
      this.scheme = scheme;
   }

   /**
    * Averages each RGB channel and drops alpha, so the result is opaque: red 255 and red 0 give
    * 127.
    */
   public static int blendColors(int color1, int color2)
   {
      return Color.rgb(
              (Color.red(color1) + Color.red(color2)) / 2,
              (Color.green(color1) + Color.green(color2)) / 2,
              (Color.blue(color1) + Color.blue(color2)) / 2);
   }

   public void addSection(PaletteColor tint, boolean indented, boolean inset)
   {
      Section group = new Section();
      // A null tint falls back to white; the inset flag becomes the section's rounded shape.
      group.tint = tint != null ? tint : PaletteColor.WHITE;
      group.indented = indented;
      group.rounded = inset;
      this.sections.add(group);
   }

   public void addGroupEnd(View view)
   {
      this.groupEnds.add(view);
   }

   @Override
   public void dispatchDraw(Canvas canvas)
   {
      // Section boxes span from cornerRadius to width minus cornerRadius: a 500-pixel view gives x
      // 8 to 492 with a radius of 8.
      int xOffset = this.scheme.cornerRadius;
      int width = this.getWidth() - this.scheme.cornerRadius;

      int effectiveBackgroundColor = this.backgroundColor != null
            ? blendColors(this.backgroundColor, Color.WHITE)
            : this.scheme.panelColor;
      // The panel starts cornerRadius above the view, so its top corners lie above the top edge;
      // alpha 159 keeps it partly see-through.
      CanvasShapes.fillRoundRect(canvas, 0, -this.scheme.cornerRadius,
            this.getWidth(), this.getHeight(),
            Color.argb(159, Color.red(effectiveBackgroundColor),
                  Color.green(effectiveBackgroundColor),
                  Color.blue(effectiveBackgroundColor)),
            this.scheme.cornerRadius);

      CanvasShapes.drawRoundBorder(canvas, 0, -this.scheme.cornerRadius,
            this.getWidth() - this.scheme.borderWidth, this.getHeight() - this.scheme.borderWidth,
            this.backgroundColor != null ? this.backgroundColor
                  : this.scheme.borderColor,
            this.scheme.cornerRadius, this.scheme.borderWidth);

      int viewIndex = 0;
      // Declared outside the section loop, so a section whose run ends at once keeps the previous
      // section's bottom.
      int groupBottom = 0;

      for (Section group : this.sections)
      {
         // If children run out before the sections do, later sections keep top 0.
         int groupTop = 0;
         boolean topSet = false;

         while (viewIndex < this.getChildCount())
         {
            View view = this.getChildAt(viewIndex);

            if (!topSet)
            {
               groupTop = view.getTop();
               topSet = true;
            }

            // a group end closes the section without extending its bottom
            boolean needsSeparator = this.groupEnds.contains(view);
            viewIndex++;

            if (needsSeparator)
            {
               break;
            }

            groupBottom = view.getBottom();
         }

         Color2 color = this.scheme.getTerminal().toFillColor(group.tint);
         int borderColor = group.indented
               ? this.scheme.indentedBorderColor
               : this.scheme.borderColor;

         if (group.rounded)
         {
            CanvasShapes.fillRoundRect(canvas, xOffset, groupTop,
                  width, groupBottom, this.scheme.getTerminal().toColorValue(color),
                  this.scheme.sectionRadius);
         }
         else
         {
            CanvasShapes.fillBounds(canvas, xOffset, groupTop,
                  width, groupBottom, this.scheme.getTerminal().toColorValue(color));
         }

         // Borders sit one border width outside the fill on every side.
         int bw = this.scheme.borderWidth;
         if (group.rounded)
         {
            CanvasShapes.drawRoundBorder(canvas,
                  xOffset - bw, groupTop - bw,
                  width + bw, groupBottom + bw,
                  borderColor, this.scheme.sectionRadius, this.scheme.lineWidth);
         }
         else
         {
            CanvasShapes.drawHairlineRect(canvas,
                  xOffset - bw, groupTop - bw,
                  width + bw, groupBottom + bw,
                  borderColor, this.scheme.lineWidth);
         }
      }

      // Children draw last, over the panel and section boxes.
      super.dispatchDraw(canvas);
   }

   public void setBackgroundColor(Integer color)
   {
      this.backgroundColor = color;
   }
}
