/*
 * Connects picture and barcode fields to Android by launching camera, gallery and scanner
 * activities and turning their results into PixelGrid pictures or scanned strings. takePicture and
 * scanBarcode store the pending target in pictureField or stringField and start an activity.
 * onActivityResult, run through the terminal's runTask, branches on the request code, decodes the
 * temp camera file or the scanner extra, writes into that target and clears it. toPicture and
 * toBitmap convert between Bitmap and PixelGrid, and the scaling, encoding, decoding, editing and
 * barcode-rendering services build on them. Two boolean settings, camera-only and external
 * scanner, decide which sources are offered, and buildPage shows both on a settings page.
 */
package net.privoria.forandroid;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.SparseArray;

import androidx.core.content.FileProvider;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Feature;
import app.barcode.ImageUtils;
import app.barcode.LogoSource;
import app.barcode.PixelGrid;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.report.layout.ArgbColor;
import app.report.layout.Insets;
import app.report.layout.PaletteColor;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.layout.handler.ValueBinding;
import ui.layout.step.Step;
import ui.layout.step.StoreStep;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.AddingText;
import app.ui.labels.BarcodeLabels;
import app.ui.labels.CanceledByApplication;
import app.ui.labels.InstallLabel;
import app.ui.labels.LowStorageText;
import app.ui.labels.NoAppText;
import app.ui.labels.PictureLabel;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.text2.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import net.privoria.forandroid.camera.CameraActivity;
import net.privoria.forandroid.ui.ImageEditorView;

/**
 * Serves as the platform feature for pictures and barcodes and as the entry a scan fills. Each
 * instance is tied to one DisplayScreen and keeps its pending picture or barcode request in
 * pictureField and stringField.
 */
public class CameraImageField extends ImageUtils implements Feature, Context2.CurrentEntry {

  /**
   * Holds English and French singular and plural forms, used in error texts when the Play services
   * barcode detector is unavailable or finds nothing.
   */
  public static final Noun GOOGLE_PLAY_SERVICE = new Noun("Google Play service", "Google Play services", "service Google Play", "services Google Play", Noun.Gender.MASCULINE);

  /**
   * The request codes come from AndroidCompat.nextIdValue so onActivityResult can tell a camera
   * capture, a content pick and an external scan apart. The embedded ZXing scan uses
   * IntentIntegrator.REQUEST_CODE instead.
   */
  private static final int REQUEST_IMAGE_CAPTURE = AndroidCompat.nextIdValue();

  private static final int REQUEST_GET_CONTENT = AndroidCompat.nextIdValue();

  private static final int REQUEST_SCAN_BARCODE = AndroidCompat.nextIdValue();

  /**
   * Names the temporary file in the terminal's temporary directory. The camera writes to it
   * through the FileProvider URI, and content picks are copied into it before decoding.
   */
  public static String cameraFileName = "camera.jpg";

  private final DisplayScreen terminal;

  /**
   * Copies in 20 KiB chunks until read returns -1. The input is closed in every case, even on
   * failure. The output is flushed and closed only when flush is true, so a caller passing false
   * still owns it. An IOException from reading or writing propagates.
   */
  public static void copyStream(InputStream input, OutputStream output, boolean flush) throws IOException {
    try {
      byte[] buffer = new byte[20 * 1024];
      int read;
      while ((read = input.read(buffer)) != -1) {
        output.write(buffer, 0, read);
      }
      if (flush) {
        output.flush();
        output.close();
      }
    } finally {
      try {
        input.close();
      } catch (Exception ignorable) {
      }
    }
  }

  /**
   * Converts a decoded bitmap into a PixelGrid turned upright for the given EXIF orientation.
   * Orientations 90 and 270 swap width and height, so a 4000x3000 bitmap tagged ROTATE_90 gives a
   * 3000x4000 grid. Any other value, including 0 and ORIENTATION_UNDEFINED, copies the pixels
   * unchanged. The bitmap is recycled on every path, so callers must not use it afterwards.
   * Running out of memory returns null.
   */
  public static PixelGrid toPicture(Bitmap bitmap, final int exifOrientation, boolean hasAlpha) {
    final int width;
    final int height;
    if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
      width = bitmap.getHeight();
      height = bitmap.getWidth();
    } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
      width = bitmap.getWidth();
      height = bitmap.getHeight();
    } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
      width = bitmap.getHeight();
      height = bitmap.getWidth();
    } else {
      width = bitmap.getWidth();
      height = bitmap.getHeight();
    }
    PixelGrid grid = new PixelGrid(width, height, hasAlpha);
    try {
      int bitmapWidth = bitmap.getWidth();
      int bitmapHeight = bitmap.getHeight();
      // Reads all source pixels in one getPixels call. The indexes below address this row-major
      // array, which has bitmapWidth entries per row.
      int[] pixels = new int[bitmapWidth * bitmapHeight];
      bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
      ArgbColor pixel = new ArgbColor();
      for(int y = 0; y < height; y++) {
        for(int x = 0; x < width; x++) {
          // picks the source pixel so that the picture is upright according to the EXIF orientation
          int pixelValue;
          if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            // For ROTATE_90, output (x, y) reads source row width-1-x, column y. With a 4x3 bitmap
            // the grid is 3x4, and output (0,0) reads source row 2, column 0, the bottom-left
            // pixel.
            pixelValue = pixels[(width - 1 - x) * bitmapWidth + y];
          } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            pixelValue = pixels[width - 1 - x + (height - 1 - y) * bitmapWidth];
          } else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            pixelValue = pixels[height - 1 - y + x * bitmapWidth];
          } else {
            pixelValue = pixels[y * bitmapWidth + x];
          }
          pixel.red = (byte) Color.red(pixelValue);
          pixel.green = (byte) Color.green(pixelValue);
          pixel.blue = (byte) Color.blue(pixelValue);
          pixel.alpha = (byte) Color.alpha(pixelValue);
          // Grids without alpha get each pixel passed through premultiply; grids that keep alpha
          // store the channels as read.
          if(!hasAlpha) {
            pixel.premultiply();
          }
          grid.setPixel(x, y, pixel);
        }
      }
    } catch(OutOfMemoryError error) {
      return null;
    } finally {
      bitmap.recycle();
    }
    return grid;
  }

  /**
   * Offers the in-app CameraActivity only on SDK 21 to 29 (Android 5 to 10). On other versions it
   * returns null, and launchImagePicker relies on the system camera and content apps.
   * CameraActivity reads the terminal from a static field, so that field is set before the intent
   * is built.
   */
  protected Intent createCameraIntent() {
    int sdkVersion = Build.VERSION.SDK_INT;
    if(sdkVersion >= 30) { // Android 11
      return null;
    } else if(sdkVersion >= 21) { // Android 5
      CameraActivity.terminal = getTerminal();
      Intent intent = new Intent(getActivity(), CameraActivity.class);
      grantFileUriPermission(intent);
      return intent;
    } else {
      return null;
    }
  }

  /**
   * Puts a FileProvider URI for the temp file into EXTRA_OUTPUT and grants the intent's target
   * package read and write access to it. The authority is the terminal's package name plus
   * ".fileProvider". The grant reads the intent's component. Any failure is swallowed, and the
   * intent is launched as it stands.
   */
  protected void grantFileUriPermission(Intent intent) {
    try {
      Uri uri = FileProvider.getUriForFile(getActivity(), getTerminal().getDevPackageName() + ".fileProvider", getTempFile());
      intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
      getActivity().grantUriPermission(intent.getComponent().getPackageName(), uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    } catch(Throwable e) {
    }
  }

  /**
   * Converts a PixelGrid into an ARGB_8888 bitmap, optionally premultiplying each pixel first.
   * Running out of memory returns a 1x1 bitmap, so callers always receive a bitmap.
   */
  public Bitmap toBitmap(PixelGrid picture, boolean premultiplied) {
    try {
      Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
      int chunkSize = 8 * 1024;
      // Rows are written in batches sized to fill an int buffer of at least 8192 entries and at
      // least one row. Width 1000 gives 8 rows per setPixels call. Width 10000 gives a 10000-entry
      // buffer and one row per call.
      int bufferSize = Math.max(picture.getWidth(), chunkSize);
      int[] colors = new int[bufferSize];
      int chunkCount = bufferSize / picture.getWidth();
      ArgbColor pixel = new ArgbColor();
      for(int fromY = 0, pixelIndex = 0; fromY < picture.getHeight(); ) {
        int toY;
        for(toY = 0; toY < chunkCount && fromY < picture.getHeight(); toY++, fromY++) {
          for(int x = 0; x < picture.getWidth(); x++, pixelIndex++) {
            picture.getPixel(x, fromY, pixel);
            if(premultiplied) {
              pixel.premultiply();
            }
            colors[pixelIndex] = Color.argb(pixel.alpha & 0xFF, pixel.red & 0xFF, pixel.green & 0xFF, pixel.blue & 0xFF);
          }
        }
        // After the inner loop, fromY points just past the batch and toY holds its row count, so
        // fromY - toY is the batch's first row. The last batch may hold fewer than chunkCount
        // rows.
        bitmap.setPixels(colors, 0, picture.getWidth(), 0, fromY - toY, picture.getWidth(), toY);
        pixelIndex = 0;
      }
      return bitmap;
    } catch(OutOfMemoryError oom) {
      return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    }
  }

  protected Activity getActivity() {
    return terminal.getActivity();
  }

  /**
   * Returns the same path every time, so each capture overwrites the previous one. The file is
   * deleted at the end of a handled image result.
   */
  public File getTempFile() {
    return new File(getTerminal().getTemporaryDirectory(), cameraFileName);
  }

  protected DisplayScreen getTerminal() {
    return terminal;
  }

  /**
   * Holds the target of a pending takePicture. While it is non-null, an image result is stored as
   * a picture instead of being scanned for a barcode.
   */
  private ValueBinding pictureField;

  /**
   * Holds the target of a pending scanBarcode. The scanner result paths use it, and so does the
   * image barcode path when pictureField is null.
   */
  private StringHandler stringField;

  /**
   * Creates the settings here, but they reach the terminal's registry only through
   * registerSettings, which restore calls.
   */
  public CameraImageField(DisplayScreen terminal) {
    this.terminal = terminal;
    cameraOnlySetting = new BooleanSetting("cameraOnly");
    externalScannerSetting = new BooleanSetting("useExternalBarcodeScanner");
  }

  private final BooleanSetting cameraOnlySetting;

  private final BooleanSetting externalScannerSetting;

  public void registerSettings() {
    getTerminal().getSettingsRegistry().register(cameraOnlySetting);
    getTerminal().getSettingsRegistry().register(externalScannerSetting);
  }

  /**
   * Created on the first image-based scan and reused afterwards.
   */
  private BarcodeDetector barcodeDetector;

  /**
   * Handles the results of every launch made here. When the external scanner is off,
   * IntentIntegrator gets first claim on the result. Next comes the external scan code. Only
   * capture and content-pick codes go on to image decoding, and any other code is ignored.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    getTerminal().runTask(false, new Runnable() {

      @Override
      public void run() {

        if (!externalScannerSetting.getEnabled()) {
          // parseActivityResult returns null for request codes other than the integrator's own,
          // which lets those results fall through to the checks below.
          IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
          if (result != null) {
            if (result.getContents() != null) {
              stringField.setValue(result.getContents());
              // Clears the handler after a scan so it serves only one result.
              stringField = null;
              getTerminal().refreshUi();
            } else {
              stringField = null;
            }
            return;
          }
        }

        if (requestCode == REQUEST_SCAN_BARCODE) {
          if (resultCode != Activity.RESULT_OK) {
            return;
          }
          if (stringField != null) {
            try {
              // The ZXing scanner app returns the text it read in the "SCAN_RESULT" extra.
              String contents = data.getStringExtra("SCAN_RESULT");
              if (contents != null) {
                stringField.setValue(contents);
                stringField = null;
                getTerminal().refreshUi();
              } else {
                stringField = null;
              }
            } catch(RuntimeException exception) {
              ErrorReporter.report();
            }
          }
          return;
        }

        if(requestCode != REQUEST_IMAGE_CAPTURE && requestCode != REQUEST_GET_CONTENT) {
          return;
        }

        // A cancelled or failed image request drops the pending picture target and shows a cancel
        // message.
        if(resultCode != Activity.RESULT_OK) {
          pictureField = null;
          getTerminal().showText(CanceledByApplication.CANCELED);
          return;
        }

        File cameraFile = getTempFile();
        String path = cameraFile.getAbsolutePath();

        // A content pick returns a URI in data, which is copied into the temp file. A camera
        // capture has already written to the EXTRA_OUTPUT file, so its data may be null or carry
        // no URI. A failed copy abandons the result.
        if(data != null && data.getData() != null) {
          try {
            copyStream(getActivity().getContentResolver().openInputStream(data.getData()), new FileOutputStream(cameraFile), true);
          } catch(IOException e) {
            return;
          }
        }

        int exifOrientation;
        try {
          ExifInterface exif = new ExifInterface(path);
          // A missing tag reads as ORIENTATION_NORMAL. An unreadable file gives
          // ORIENTATION_UNDEFINED, which toPicture treats as no rotation.
          exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        } catch(IOException e) {
          exifOrientation = ExifInterface.ORIENTATION_UNDEFINED;
        }

        // For barcode decoding no sample size is set, so the detector gets the image at full size.
        int scale = 1;
        if(pictureField != null) {
          BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
          bitmapOptions.inJustDecodeBounds = true;
          BitmapFactory.decodeFile(path, bitmapOptions);
          // A bounds-only decode gives the source width without loading pixels. getMaxWidth() is the
          // target width, so 4000 over 1000 gives a subsample of 4.
          scale = bitmapOptions.outWidth / pictureField.getMaxWidth();
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = false;
        if(pictureField != null) {
          // A scale below 2 decodes at full size. Integer division makes 1500 over 1000 give 1, so
          // the exact resize below does all the shrinking.
          if(scale > 1) {
            bitmapOptions.inSampleSize = scale;
          } else {
            bitmapOptions.inSampleSize = 1;
          }
        }

        // If the file cannot be decoded, nothing is stored and the UI is not refreshed, but the
        // temp file is still deleted.
        Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
        if(bitmap != null) {
          if(pictureField != null) {
            // Brings the width down to exactly getMaxWidth() while keeping the aspect ratio:
            // 1500x1125 with a maximum width of 1000 becomes 1000x750.
            if(bitmap.getWidth() > pictureField.getMaxWidth()) {
              float factor = 1.0f * pictureField.getMaxWidth() / bitmap.getWidth();
              Bitmap scaled = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * factor), (int) (bitmap.getHeight() * factor), true);
              bitmap.recycle();
              bitmap = scaled;
            }
            // keepsAlpha() decides whether the stored grid keeps alpha.
            PixelGrid grid = toPicture(bitmap, exifOrientation, pictureField.keepsAlpha());
            // A null grid from running out of memory leaves the field unchanged. The target is
            // cleared either way.
            if(grid != null) {
              try {
                pictureField.applyBinding(getTerminal(), grid);
              } catch(RuntimeException exception) {
                ErrorReporter.report();
              }
            }
            pictureField = null;
          } else if (stringField != null) {
            if (barcodeDetector == null) {
              barcodeDetector = new BarcodeDetector.Builder(getActivity()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
            }
            // registerReceiver with a null receiver returns the sticky low-storage broadcast while
            // storage is low. In that case an error is shown and the detector is not run.
            IntentFilter filter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            Intent intent = getActivity().registerReceiver(null, filter);
            if (intent != null) {
              getTerminal().showErrorDialog(LowStorageText.INSTANCE);
              return;
            } else {
              // When the detector is not operational, the error shown combines Labels.WAIT with a
              // phrase about a required GOOGLE_PLAY_SERVICE update.
              if (!barcodeDetector.isOperational()) {
                getTerminal().showErrorDialog(new TextSequence(Labels.WAIT, Phrases.indefiniteArticle(Phrases.required(Phrases.prefixed(GOOGLE_PLAY_SERVICE, FieldDefinitions.update)))));
              } else {
                Frame imageFrame = new Frame.Builder().setBitmap(bitmap).build();
                SparseArray<Barcode> array = barcodeDetector.detect(imageFrame);
                if (array.size() == 0) {
                  getTerminal().showErrorDialog(new TextSequence(Phrases.negated(Phrases.identity(FieldDefinitions.barQrCode)), Phrases.with(GOOGLE_PLAY_SERVICE)));
                }
                if (array.size() > 0) {
                  // When several codes are detected, only the first one in the array is used.
                  Barcode barcode = array.valueAt(0);
                  try {
                    stringField.setValue(barcode.rawValue);
                  } catch (RuntimeException exception) {
                    ErrorReporter.report();
                  }
                }
              }
            }
            stringField = null;
          }
          getTerminal().refreshUi();
        }

        cameraFile.delete();
      }
    });
  }

  /**
   * Collects every image source into one chooser: the in-app camera when createCameraIntent offers
   * it, each app that answers ACTION_IMAGE_CAPTURE, and, unless camera-only is on, each app that
   * answers ACTION_GET_CONTENT for images. Each intent gets an explicit component so it can be
   * granted URI access. With no sources, NoAppText is shown and nothing is launched.
   */
  protected void launchImagePicker(int requestCode) {
    List<Intent> intents = new ArrayList<>();

    PackageManager packageManager = getActivity().getPackageManager();

    Intent intent = createCameraIntent();
    if(intent != null) {
      intents.add(intent);
    }

    intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    for(ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
      Intent pickerIntent = new Intent(intent);
      pickerIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
      pickerIntent.setPackage(resolveInfo.activityInfo.packageName);
      grantFileUriPermission(pickerIntent);
      intents.add(pickerIntent);
    }

    if(!cameraOnlySetting.getEnabled()) {
      intent = new Intent(Intent.ACTION_GET_CONTENT);
      intent.setType("image/*");
      for(ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
        Intent pickerIntent = new Intent(intent);
        pickerIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        pickerIntent.setPackage(resolveInfo.activityInfo.packageName);
        intents.add(pickerIntent);
      }
    }

    if(intents.isEmpty()) {
      getTerminal().showErrorDialog(NoAppText.INSTANCE);
      return;
    }

    // the documents picker, when present, is the chooser's main intent
    Intent chooserIntent = intents.get(intents.size() - 1);
    for(Intent sourceIntent : intents) {
      if(sourceIntent.getComponent().getClassName().equals("com.android.documentsui.DocumentsActivity")) {
        chooserIntent = sourceIntent;
        break;
      }
    }
    intents.remove(chooserIntent);
    if(chooserIntent == null) {
      return;
    }

    // Every remaining intent, content pickers included, gets the EXTRA_OUTPUT URI and the grant.
    for(Intent sourceIntent : intents) {
      grantFileUriPermission(sourceIntent);
    }

    // The chooser title is the localized Add label with its first letter capitalized. The result
    // returns under requestCode, which decides how onActivityResult handles it.
    chooserIntent = AndroidCompat.createChooserWithReceiver(chooserIntent, StringUtils.capitalizeFirst(AddLabel.INSTANCE.render(getTerminal().getLanguage())), getActivity());
    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[intents.size()]));
    getTerminal().startActivityForResultSafely(chooserIntent, requestCode);
  }

  /**
   * Brush and pen tiles are built by the ImageUtils helpers with this terminal.
   */
  @Override
  public Insets createBrush(PaletteColor color) {
    return createTile(terminal, color);
  }

  @Override
  public Insets createPen(float width) {
    return createScaledTile(terminal, width);
  }

  /**
   * Scales by converting to a bitmap and back with filtering, so factor 0.5 turns 800x600 into
   * 400x300. The result keeps the source's alpha choice and can be null if toPicture runs out of
   * memory.
   */
  @Override
  public PixelGrid scale(PixelGrid sourcePicture, float factor) {
    Bitmap sourceBitmap = toBitmap(sourcePicture, false);
    PixelGrid destinationPicture = toPicture(Bitmap.createScaledBitmap(sourceBitmap, (int) (sourceBitmap.getWidth() * factor), (int) (sourceBitmap.getHeight() * factor), true), 0, sourcePicture.hasAlpha());
    sourceBitmap.recycle();
    return destinationPicture;
  }

  @Override
  public byte[] encodeImage(PixelGrid picture, boolean premultiplied, boolean png) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Bitmap bitmap = toBitmap(picture, premultiplied);
    // The quality of 90 affects JPEG only; PNG output is lossless.
    bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, baos);
    byte[] imageBytes = baos.toByteArray();
    bitmap.recycle();
    return imageBytes;
  }

  /**
   * Fixed feature properties: an editor that always reports itself enabled, locked, ready, visible
   * and dithered, with order 0.
   */
  @Override
  public FeatureType getType() {
    return FeatureType.EDITOR;
  }

  @Override
  public boolean isDithered() {
    return true;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  public boolean isLocked() {
    return true;
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isVisible() {
    return true;
  }

  @Override
  public void restore(AppSettings settings) {
    // Restoring only registers both settings; the AppSettings argument is not read.
    registerSettings();
  }

  @Override
  public int getOrder() {
    return 0;
  }

  @Override
  public void scanBarcode(final StringHandler field) {

    // Every scan route starts with markRequest. With the external-scanner setting off, the
    // embedded ZXing scanner is used. Otherwise an installed ZXing-compatible app is used, and if
    // none is found, an image is taken or picked for the Play services detector once camera
    // permission is granted.
    getTerminal().markRequest();

    if (!externalScannerSetting.getEnabled()) {
      stringField = field;
      IntentIntegrator integrator = new IntentIntegrator(getActivity());
      integrator.setPrompt("");
      getTerminal().startActivityForResultSafely(integrator.createScanIntent(), IntentIntegrator.REQUEST_CODE);
      return;
    }

    String[] scanner = {"com.google.zxing.client.android", "com.google.zxing.client.android.simple", "com.example.bs.android"};
    Intent intent = new Intent("com.google.zxing.client.android.SCAN");
    // The scanner lookup runs once and its result is kept in scannerAvailable for later scans. An
    // activity counts when its package name starts with one of the three listed prefixes.
    if (scannerAvailable == null) {
      scannerAvailable = false;
      List<ResolveInfo> availables = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
      if (availables != null) {
        for (ResolveInfo available : availables) {
          String packageName = available.activityInfo.packageName;
          for (int i = 0; i < 3; i++) {
            if (packageName.startsWith(scanner[i])) {
              scannerAvailable = true;
              break;
            }
          }
        }
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    }
    if (scannerAvailable) {
      stringField = field;
      getTerminal().startActivityForResultSafely(intent, REQUEST_SCAN_BARCODE);
      return;
    }

    // A refused permission ends the scan with no handler stored. The first argument is true here
    // but false in takePicture; requestPermissions gives it its meaning.
    if (!getTerminal().requestPermissions(true, false, Manifest.permission.CAMERA)) {
      return;
    }
    stringField = field;
    // Only stringField is set on this route, so onActivityResult feeds the decoded image to the
    // barcode detector.
    launchImagePicker(REQUEST_GET_CONTENT);
  }

  /**
   * Null until the first external-scan lookup and never reset afterwards.
   */
  Boolean scannerAvailable;

  /** As the entry a scan fills (Context2.CurrentEntry): set while the scanner is ready. */
  @Override
  public boolean isSet() {
    return isReady();
  }

  /** Scans: the code the scanner reads goes to the handler. */
  @Override
  public void setHandler(StringHandler handler) {
    scanBarcode(handler);
  }

  @Override
  public void takePicture(final ValueBinding pictureField) {

    // Camera permission is requested before anything is stored. On refusal no target is set and
    // nothing is launched.
    if(!getTerminal().requestPermissions(false, false, Manifest.permission.CAMERA)) {
      return;
    }

    getTerminal().markRequest();
    this.pictureField = pictureField;
    launchImagePicker(REQUEST_IMAGE_CAPTURE);
  }

  @Override
  public void viewPicture(PixelGrid sourcePicture, boolean drawing) {
    // Opens the picture in an ImageEditorView on the UI thread, passing true as the third argument
    // where editPicture passes false. No edited result is read back here.
    getTerminal().endLoading();
    final Bitmap bitmap = toBitmap(sourcePicture, false);
    final AtomicReference<PixelGrid> result = new AtomicReference<>();
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new ImageEditorView(CameraImageField.this.getTerminal(), bitmap, true, drawing, CameraImageField.this.getTerminal().theme) {
        }.show();
      }
    });
    getTerminal().releaseResources();
    bitmap.recycle();
  }

  @Override
  public PixelGrid decode(byte[] content, int length, int maximumWidth, int maximumHeight) {
    Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, length);
    if(bitmap == null) {
      return null;
    }
    Size size = scaleToFit(bitmap.getWidth(), bitmap.getHeight(), maximumWidth, maximumHeight);
    if(size.getWidth() < bitmap.getWidth()) {
      Bitmap smallerBitmap = Bitmap.createScaledBitmap(bitmap, size.getWidth(), size.getHeight(), true);
      bitmap.recycle();
      bitmap = smallerBitmap;
    }
    return toPicture(bitmap, 0, false);
  }

  @Override
  public LogoSource createLabel(app.barcode.BarcodeFormat format, String content) {
    try {
      BitMatrix bitMatrix = new MultiFormatWriter().encode(content, BarcodeFormat.valueOf(format.getLibraryName()), format.getWidth(), format.getHeight(), null);
      int width = bitMatrix.getWidth();
      int height = bitMatrix.getHeight();
      ArgbColor white = new ArgbColor();
      white.copyFrom(getTerminal().colorOf(PaletteColor.WHITE));
      ArgbColor black = new ArgbColor();
      black.copyFrom(getTerminal().colorOf(PaletteColor.BLACKEST));
      PixelGrid grid = new PixelGrid(width, height, false);
      for(int row = 0; row < height; row++) {
        for(int column = 0; column < width; column++) {
          if(bitMatrix.get(column, row)) {
            grid.setPixel(column, row, black);
          } else {
            grid.setPixel(column, row, white);
          }
        }
      }
      return new LogoSource(grid);
    } catch(Exception exception) {
      return new LogoSource(new PlainText(exception.getMessage()));
    }
  }

  @Override
  public void editPicture(final ValueBinding pictureField, boolean drawing) {
    // Edits the field's picture as a bitmap in ImageEditorView. onCancelled stores the edited grid
    // in result, and the field is updated only if result holds a grid when it is read after
    // releaseResources. The keep-screen-on state is saved before the editor opens and restored
    // afterwards.
    PixelGrid picture = pictureField.createBinding(getTerminal());
    if(picture == null) {
      int width = pictureField.getMaxWidth();
      // A missing picture becomes a blank white 4:3 canvas getMaxWidth() wide, so 800 gives 800x600,
      // and it always opens in drawing mode.
      int height = width * 3 / 4;
      picture = new PixelGrid(width, height, false);
      ArgbColor white = new ArgbColor();
      white.copyFrom(getTerminal().colorOf(PaletteColor.WHITE));
      for(int y = 0; y < picture.getHeight(); y++) {
        for(int x = 0; x < picture.getWidth(); x++) {
          picture.setPixel(x, y, white);
        }
      }
      drawing = true;
    }
    getTerminal().endLoading();
    boolean keepScreenOn = getTerminal().isKeepScreenOn();
    final Bitmap bitmap = toBitmap(picture, false);
    final boolean isDrawing = drawing;
    final AtomicReference<PixelGrid> result = new AtomicReference<>();
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        new ImageEditorView(CameraImageField.this.getTerminal(), bitmap, false, isDrawing, CameraImageField.this.getTerminal().theme) {
          @Override
          public void onCancelled() {
            Bitmap bitmap = imageView.getImageBitmap();
            PixelGrid grid = CameraImageField.toPicture(bitmap, 0, false);
            bitmap.recycle();
            result.set(grid);
          }
        }.show();
      }
    });
    getTerminal().releaseResources();
    getTerminal().setKeepScreenOn(keepScreenOn);
    picture = result.get();
    if(picture != null) {
      try {
        pictureField.applyBinding(getTerminal(), picture);
      } catch(RuntimeException exception) {
        ErrorReporter.report();
      }
    }
    bitmap.recycle();
  }

  @Override
  public void buildPage(Context2 context, Step step) {
    context.getMenu().addHeader(new TextSequence(PictureLabel.INSTANCE, AddingText.INSTANCE));
    context.getMenu().addSetting(step, new LocalizedText("camera only", "appareil photo seulement"), new BooleanHandler() {
      @Override
      public boolean getValue() {
        return cameraOnlySetting.getEnabled();
      }

      @Override
      public void setValue(boolean value) {
        cameraOnlySetting.setEnabled(value);
        getTerminal().getSettingsRegistry().notifyChanged(cameraOnlySetting);
      }
    });
    context.getMenu().getSubMenu().addSetting(step, new PatternText("external $1 scanner", "lecteur de $1 externe", FieldDefinitions.barQrCode), new BooleanHandler() {
      @Override
      public boolean getValue() {
        return externalScannerSetting.getEnabled();
      }

      @Override
      public void setValue(boolean value) {
        externalScannerSetting.setEnabled(value);
        getTerminal().getSettingsRegistry().notifyChanged(externalScannerSetting);
      }
    });
    if (externalScannerSetting.getEnabled()) {
      context.getMenu().addLabel(BarcodeLabels.INSTANCE);
      context.getMenu().addStep(new StoreStep(step, "com.google.zxing.client.android") {
        @Override
        public boolean isEnabled(Context2 context) {
          // The install step is enabled only when the store step allows it and this feature
          // reports itself visible.
          if (super.isEnabled(context) == false) {
            return false;
          }
          if (CameraImageField.this.isVisible() == false) {
            return false;
          }
          return true;
        }

        @Override
        protected Text computeCommand() {
          return new TextSequence(InstallLabel.INSTANCE, Phrases.ZXING);
        }
      });
    }
  }

}
