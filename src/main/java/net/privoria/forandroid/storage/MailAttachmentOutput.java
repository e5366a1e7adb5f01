/*
 * Writes an attachment file into the mail folder's directory. Closing it shares the finished file
 * through the system chooser as a send intent, and adds the folder's recipient as an email extra
 * when one is set.
 */
package net.privoria.forandroid.storage;

import android.content.Intent;

import app.ui.labels.SendLabel;
import app.format.FileSink;

class MailAttachmentOutput extends FileSink
{
  final MailFolder folder;
  final String fileName;

  MailAttachmentOutput(final MailFolder folder, String filePath, final String fileName)
  {
    super(filePath);
    this.folder = folder;
    this.fileName = fileName;
  }

  @Override
  public void close()
  {
    // The file is closed first so that it is complete before another app reads it through the
    // intent.
    super.close();
      
    Intent shareIntent = null;
    if (folder.recipient == null)  
      shareIntent = folder.storage.createShareIntent(getPath(), fileName, Intent.ACTION_SEND, null, null);
    else
    {
      shareIntent = folder.storage.createShareIntent(getPath(), fileName, Intent.ACTION_SEND, null, null);
      shareIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { folder.recipient });
    }
    folder.getTerminal().startChooserSafely(shareIntent, SendLabel.INSTANCE);
  }

}
