/*
 * A folder on a local directory whose outputs are sent rather than kept. Each created stream is a
 * MailAttachmentOutput that shares its file when closed, and the folder's row shows either a share
 * icon with its caption or the recipient address.
 */
package net.privoria.forandroid.storage;

import app.core.Context2;
import h.b.d.io.ByteSink;
import app.report.layout.Icon2;
import app.text.phrase.Text;

import net.privoria.forandroid.DisplayScreen;

class MailFolder extends ExternalStorageFolder
{
  final StorageFolders storage;
  final String recipient;
  final Text content;

  MailFolder(final StorageFolders storage, DisplayScreen terminal, String folderPath, boolean custom, final String email, final Text content)
  {
    super(terminal, folderPath, custom);
    this.storage = storage;
    this.recipient = email;
    this.content = content;
  }

  @Override
  public ByteSink createOutputStream(final String name)
  {
    return new MailAttachmentOutput(this, resolvePath(name), name);
  }

  @Override
  public void applySession(Context2 context)
  {
    // With no recipient, the row shows the share icon and the caption given at construction;
    // otherwise it shows only the address.
    if (this.recipient == null)
      context.getBuilder().addIcon(Icon2.SHARE).addText(this.content);
    else
      context.getBuilder().addPlainLabelNull(this.recipient);
  }

  @Override
  public boolean hasWriteAccess()
  {
    return true;  
  }

  @Override
  public boolean isRemote()
  {
    return true;
  }

}
