/*
 * Works out, once per construction, the pixel measures and ARGB colours the drawing kit paints
 * with. Each measure is a density-independent size turned into whole pixels by px, which rounds to
 * the nearest pixel. Line, stroke, separator and border widths are never allowed below one pixel,
 * so they stay visible on low-density screens. The accent colours and the symbol typeface are the
 * same in both themes; the other colours come from the dark or the light set. The fields are final
 * and public, so a scheme is built again whenever the density or the darkness changes.
 */
package net.privoria.forandroid.ui;

import android.graphics.Typeface;

import app.report.layout.DefaultTheme;
import net.privoria.forandroid.DisplayScreen;

/**
 * The measures (in pixels) and colours (ARGB) the drawing kit paints with, worked out from the
 * screen density and whether the theme is dark.
 */
public class ThemeScheme {

  private final DisplayScreen terminal;

  /**
   * Built from the same dark flag as the colours below, so getTheme and the colour fields agree on
   * darkness.
   */
  private final DefaultTheme theme;

  /**
   * Every measure below is in pixels, derived from the dp number beside it in the constructor.
   */
  public final int cornerRadius;
  public final int sectionRadius;
  public final int lineWidth;
  public final int lineOffset;
  public final int lineSize;
  public final int strokeWidth;
  public final int shadowSize;
  public final int separatorThickness;
  public final int borderWidth;
  public final int borderSize;
  public final int itemMargin;
  public final int itemPadding;
  public final int frameInset;
  public final int sideInset;
  public final int roundedPadding;
  public final int roundedBottomPadding;
  public final int decorationWidth;
  public final int decorationSize;
  public final int symbolSize;
  public final int moreSymbolSize;
  public final int toggleOffset;
  public final int scrollBarWidth;
  public final int iconTopPadding;
  public final int iconRightPadding;

  public final int lineColor;
  public final int separatorColor;
  public final int borderColor;
  public final int indentedBorderColor;
  /**
   * The symbol font the kit draws its toggles and the more sign with.
   */
  public final Typeface symbolTypeface;
  public final int backgroundColor;
  public final int panelColor;
  public final int fillColor;
  public final int accentColor;
  public final int accentLightColor;
  public final int selectionColor;
  public final int pressedColor;
  public final int pressedButtonColor;

  public ThemeScheme(DisplayScreen terminal, boolean dark, float density) {
    this.terminal = terminal;
    this.theme = new DefaultTheme(dark);
    cornerRadius = px(density, 4);
    sectionRadius = px(density, 8);
    // px can round a 1 dp size down to 0 on a low-density screen: at density 0.4, (int) (1 × 0.4 +
    // 0.5) = 0, and Math.max lifts it back to 1 pixel. Sizes without Math.max, such as lineOffset,
    // may be 0.
    lineWidth = Math.max(1, px(density, 1));
    lineOffset = px(density, 1);
    lineSize = px(density, 2);
    strokeWidth = Math.max(1, px(density, 2));
    shadowSize = px(density, 2);
    separatorThickness = Math.max(1, px(density, 1));
    borderWidth = Math.max(1, px(density, 1));
    borderSize = px(density, 2);
    itemMargin = px(density, 4);
    itemPadding = px(density, 8);
    frameInset = px(density, 2);
    sideInset = px(density, 12);
    roundedPadding = px(density, 6);
    roundedBottomPadding = px(density, 8);
    decorationWidth = px(density, 4);
    decorationSize = px(density, 8);
    symbolSize = px(density, 18);
    moreSymbolSize = px(density, 22);
    toggleOffset = px(density, 1);
    scrollBarWidth = px(density, 4);
    iconTopPadding = px(density, 2);
    iconRightPadding = px(density, 8);

    // The accent colours are set before the branch because they are the same in both themes.
    accentColor = 0xFF4486F7;
    accentLightColor = 0xFFADDEF7;
    // Read from the terminal at construction, so the terminal must already be able to give its
    // symbol font.
    symbolTypeface = terminal.getSymbolTypeface();
    // Each colour field is final and set once in each branch, so both branches must assign the
    // same set of fields.
    if (dark) {
      backgroundColor = 0xFF000000;
      panelColor = 0xFF1E1E1E;
      fillColor = 0xFF2A2A2A;
      lineColor = 0xFF444444;
      separatorColor = 0xFF333333;
      borderColor = 0xFF555555;
      indentedBorderColor = 0xFF3A3A3A;
      selectionColor = 0xFF3D3D3D;
      pressedColor = 0xFF505050;
      pressedButtonColor = 0xFF606060;
    } else {
      backgroundColor = 0xFFFFFFFF;
      panelColor = 0xFFF2F2F2;
      fillColor = 0xFFF7F7F7;
      lineColor = 0xFFCCCCCC;
      separatorColor = 0xFFE0E0E0;
      borderColor = 0xFFBBBBBB;
      indentedBorderColor = 0xFFD6D6D6;
      selectionColor = 0xFFDDE8FB;
      pressedColor = 0xFFD0D0D0;
      pressedButtonColor = 0xFFC0C0C0;
    }
  }

  /**
   * Adding 0.5 before truncating rounds to the nearest pixel for non-negative sizes: at density
   * 2.625, 4 dp gives 10.5 + 0.5 = 11.
   */
  private static int px(float density, int dp) {
    return (int) (dp * density + 0.5f);
  }

  public DisplayScreen getTerminal() {
    return terminal;
  }

  public DefaultTheme getTheme() {
    return theme;
  }
}
