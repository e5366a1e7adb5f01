/*
 * Draws the home-screen widget's two buttons as bitmaps and makes each one launch LinoteActivity
 * with an "action" extra of "search" or "add", which are the values getPendingAction compares
 * against. onUpdate builds RemoteViews for every instance of this widget and loads the icon font.
 * It then calls setupButton for each button, which paints a shadowed rounded square with a white
 * glyph and attaches the click intent.
 */
package net.privoria.linoteforandroid;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.RemoteViews;

import app.report.layout.Color2;
import app.report.layout.DefaultTheme;
import app.report.layout.DocumentBuilder;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.Theme;

import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.ui.CanvasShapes;

public class LinoteWidgetProvider extends AppWidgetProvider
{
/**
 * Each button gets its own request code, because Android treats PendingIntents whose intents
 * differ only in extras as the same one, and the buttons would then share one set of extras.
 */
private static final int searchRequestCode = AndroidCompat.nextIdValue();
private static final int addRequestCode = AndroidCompat.nextIdValue();

/**
 * For size 120 the corner arc is 24 and the shadow is 3. The button is drawn from 3,3 at 114
 * square, and the glyph has text size 84, centred at x 60 with its baseline at 92.
 */
public void setupButton(Context context, RemoteViews views, Typeface typeface, int buttonId, int requestCode, final int size, IconCode iconCode, String actionName)
{
  final Theme theme = new DefaultTheme();

  Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);

  Canvas canvas = new Canvas(bitmap);

  Paint paint = new Paint();
  paint.setAntiAlias(true);

  int arc = (int)(size * .2f);

  int shadow = (int)(size * .03f);

  PaletteColor shapeColor = DocumentBuilder.BLUE_COLOR;

  float shrink = 0;
  // Draws shadow layers, each with alpha 64 divided by the shadow width, which is 21 for a width
  // of 3. The overlaps get darker toward the inside, while shrink steps 0, 0.25, 0.5 to shrink each
  // layer.
  for(int i = 0; i < shadow; i++)
  {
    paint.setColor(CanvasShapes.toColorInt(new Color2(0, 0, 0, (int)(64f / shadow))));
    CanvasShapes.fillShape(canvas, paint, (shadow / 2) + (int)(shrink * shadow / 2), shadow, (int)(size - shadow * 0.75 - shrink * shadow), (int)(size - shadow - shrink * shadow), arc, Placement.ALONE);
    shrink += 1f / (shadow + 1);
  }

  CanvasShapes.drawButton(canvas, paint, CanvasShapes.toColorInt(theme.colorOf(shapeColor)), 0 + shadow, 0 + shadow, size - 2 * shadow, size - 2 * shadow, Placement.ALONE, arc);

  paint.setTypeface(typeface);
  paint.setStyle(Paint.Style.FILL);
  paint.setColor(Color.WHITE);
  paint.setTextSize((int)(size * .7f));
  paint.setTextAlign(Paint.Align.CENTER);
  canvas.drawText(iconCode.getCode(), size / 2, (int)(size * .77f), paint);

  Intent intent = new Intent(context, LinoteActivity.class);
  intent.putExtra("action", actionName);
  // FLAG_IMMUTABLE keeps the action extra fixed, so the host cannot fill in or change the intent.
  PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);

  views.setImageViewBitmap(buttonId, bitmap);
  views.setOnClickPendingIntent(buttonId, pendingIntent);
}

@Override
public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
{
  // Ignores the appWidgetIds argument and queries every id of this provider again, so all
  // instances are refreshed together.
  for(int appWidgetId : appWidgetManager.getAppWidgetIds(new ComponentName(context, LinoteWidgetProvider.class)))
  {
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

    Typeface typeface;
    // The font is loaded once per widget id, and the glyph codes drawn in setupButton come from
    // it.
    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/fontawesome_webfont.ttf");

    setupButton(context, views, typeface, R.id.buttonA, searchRequestCode, 120, Icon2.SEARCH, "search");
    setupButton(context, views, typeface, R.id.buttonB, addRequestCode, 120, Icon2.ADD, "add");

    // A failing update is swallowed so that the remaining widgets are still updated.
    try
    {
      appWidgetManager.updateAppWidget(appWidgetId, views);
    }
    catch(Throwable ignore)
    {
    }
  }
}
}
