/*
 * Base64-encodes the string's default-charset bytes, using java.util.Base64 on API 26 and up and
 * android.util.Base64 with DEFAULT flags below; any failure returns null.
 */
package net.privoria.forandroid;

import android.annotation.SuppressLint;
import android.os.Build;

import app.format.CollatorMatcher;

public class Base64Encoder extends CollatorMatcher {

  @SuppressLint("NewApi")
  @Override
  public String encode(String string) {
    try {
      // java.util.Base64 is only available from API 26
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        return java.util.Base64.getEncoder().encodeToString(string.getBytes());
      }
      else {
        return android.util.Base64.encodeToString(string.getBytes(), android.util.Base64.DEFAULT);
      }
    }
    catch (Throwable e) {
    }
    return null;
  }

}
