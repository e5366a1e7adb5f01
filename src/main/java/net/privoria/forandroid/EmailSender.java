/*
 * Sends mail through another app's activity, started via a chooser under emailRequest. Without an
 * attachment it builds a mailto-style intent; with one it copies the file into the cache directory
 * and passes a shareable URI to it. From API 26 both cases use ACTION_SEND with a mailto SENDTO
 * selector; below that, the plain case uses a mailto URI carrying all recipients and the
 * attachment case uses the message/rfc822 type.
 */
package net.privoria.forandroid;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.core.Context2;

import app.ui.labels.SendLabel;

import app.text2.CollectionUtils;
import app.text2.Files;

import java.io.File;
import java.util.Collection;

public class EmailSender implements Context2.Mailer {

  private static final int emailRequest = AndroidCompat.nextIdValue();

  private final DisplayScreen terminal;

  public EmailSender(DisplayScreen terminal) {
    this.terminal = terminal;
  }

  @Override
  public void send(Collection<String> users, String subject, String content, String attachedFile, String attachedFileName) {
    // Recipients are joined with ';' for the pre-26 mailto URI; for example a and b give
    // "mailto:a;b". The array below carries the same users as EXTRA_EMAIL in every case.
    StringBuilder destination = new StringBuilder();
    for (String user : users) {
      if (destination.length() > 0) {
        destination.append(';');
      }
      destination.append(user);
    }
    // The array is sized with CollectionUtils.count and filled in iteration order, so the
    // collection must yield the same users on both passes.
    String[] recipients = new String[CollectionUtils.count(users)];
    int i = 0;
    for (String user : users) {
      recipients[i++] = user;
    }
    if (attachedFile == null) {
      Intent intent = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        intent = new Intent(Intent.ACTION_SEND);
        Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
        emailSelectorIntent.setData(Uri.parse("mailto:"));
        // The SENDTO mailto selector limits the choice to email apps while ACTION_SEND still
        // carries the extras.
        intent.setSelector(emailSelectorIntent);
      }
      else {
        Uri uri = Uri.parse("mailto:" + destination.toString());
        intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
      }
      if (content != null) {
        intent.putExtra(Intent.EXTRA_TEXT, content);
      }
      intent.putExtra(Intent.EXTRA_EMAIL, recipients);
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      getTerminal().startChooserForResultSafely(intent, SendLabel.INSTANCE, emailRequest);
    }
    else {
      Intent emailIntent = null;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        emailIntent = new Intent(Intent.ACTION_SEND);
        Intent emailSelectorIntent = new Intent(Intent.ACTION_SENDTO);
        emailSelectorIntent.setData(Uri.parse("mailto:"));
        emailIntent.setSelector(emailSelectorIntent);
      }
      else {
        emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
      }
      emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
      emailIntent.putExtra(Intent.EXTRA_TEXT, content);
      // the attachment is copied to the cache directory so that it can be shared
      File file = new File(getTerminal().getCacheDirectory(), attachedFileName);
      Files.copyFile(attachedFile, file.getAbsolutePath());
      Uri uri = AndroidCompat.getFileUri(getTerminal().getActivity(), file);
      emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
      emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
      file.deleteOnExit();
      getTerminal().startChooserForResultSafely(emailIntent, SendLabel.INSTANCE, emailRequest);
    }
  }

  @Override
  public boolean isConfigured() {
    return true;
  }

  protected DisplayScreen getTerminal() {
    return terminal;
  }

  /**
   * Nothing is done with the result of the email request.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

}
