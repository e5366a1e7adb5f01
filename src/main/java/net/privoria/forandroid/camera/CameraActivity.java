/*
 * Shows a full-height camera preview above a shutter button, and on a press writes the captured
 * JPEG to the caller's EXTRA_OUTPUT and finishes with RESULT_OK. The camera is opened in onResume
 * and released in onPause, so the surface callbacks and takePicture act only while it is held and
 * do nothing otherwise. Without a camera the activity finishes at once with RESULT_CANCELED; a
 * failed write also answers RESULT_CANCELED.
 */
package net.privoria.forandroid.camera;

import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.text2.StringUtils;
import app.ui.labels.PictureLabel;
import net.privoria.forandroid.DisplayScreen;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The app's own camera (Android 5 to 10): a preview and a button; the picture is written as JPEG
 * to the intent's EXTRA_OUTPUT and the activity answers RESULT_OK. Without a camera it answers
 * RESULT_CANCELED.
 */
@SuppressWarnings("deprecation")
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

  /**
   * The screen that asked for the picture, set before the intent starts; its language names the button.
   */
  public static DisplayScreen terminal;

  /**
   * Null whenever no camera is held; every callback checks it first.
   */
  private Camera camera;

  /**
   * True while a capture is pending, so repeated presses start only one takePicture; onPause
   * resets it.
   */
  private boolean capturing;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    LinearLayout layout = new LinearLayout(this);
    layout.setOrientation(LinearLayout.VERTICAL);
    SurfaceView preview = new SurfaceView(this);
    preview.getHolder().addCallback(this);
    // Height 0 with weight 1 gives the preview all the space the button leaves.
    layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
    Button shutter = new Button(this);
    // Falls back to "OK" when no screen was set.
    shutter.setText(terminal != null ? StringUtils.capitalizeFirst(PictureLabel.INSTANCE.render(terminal.getLanguage())) : "OK");
    shutter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        takePicture();
      }
    });
    layout.addView(shutter);
    setContentView(layout);
  }

  @Override
  protected void onResume() {
    super.onResume();
    try {
      // Camera.open() returns null when there is no back camera; a RuntimeException, such as the
      // camera being in use, is handled the same way.
      camera = Camera.open();
    } catch (RuntimeException e) {
      camera = null;
    }
    if (camera == null) {
      setResult(RESULT_CANCELED);
      finish();
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (camera != null) {
      // Releasing here lets other apps use the camera; the next onResume opens it again.
      camera.release();
      camera = null;
      capturing = false;
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    if (camera != null) {
      try {
        // If attaching the display fails, startPreview is skipped and the activity stays open.
        camera.setPreviewDisplay(holder);
        camera.startPreview();
      } catch (IOException e) {
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    if (camera != null) {
      camera.stopPreview();
    }
  }

  void takePicture() {
    if (camera == null || capturing) {
      return;
    }
    capturing = true;
    // Only the JPEG callback is given, so data holds the compressed picture.
    camera.takePicture(null, null, new Camera.PictureCallback() {
      @Override
      public void onPictureTaken(byte[] data, Camera source) {
        Uri output = getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A failure to open or write the target is answered with RESULT_CANCELED.
        try (OutputStream out = getContentResolver().openOutputStream(output)) {
          out.write(data);
          setResult(RESULT_OK);
        } catch (IOException | RuntimeException e) {
          setResult(RESULT_CANCELED);
        }
        // Every capture ends the activity, whether or not it succeeded.
        finish();
      }
    });
  }
}
