/*
 * Imports a chosen stream as a new account file by copying it into storage under the next free
 * binder file name, opening it as a ProjectModel and moving on to a DelegatingTask for that model.
 * Each failure adds an error to the builder and returns null.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import app.core.FallbackUserProxy;
import app.model.tree.ProjectModel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.FileAccessDeniedMessage;
import app.ui.labels.InvalidFileText;
import crypt.store.BlockDevice;
import h.b.d.io.ByteStream;
import h.b.d.io.FileFormat;
import h.b.d.io.FileTimestamps;
import h.b.d.io.StreamProvider;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public class AddAccountTask extends ResolveStep {

  public static final FileFormat TYPE = FileFormat.GNBP;

  private final StreamProvider source;

  public AddAccountTask(Step parent, StreamProvider source) {
    super(parent);
    this.source = source;
  }

  @Override
  protected Step resolveNext(Context2 context) {
    ByteStream stream = getSource().openStream();
    // A null stream means the source could not be opened; nothing has been written yet, so there
    // is nothing to undo.
    if (stream == null) {
      context.getBuilder().addError(FileAccessDeniedMessage.INSTANCE);
      return null;
    }
    FileTimestamps timestamps = context.getStorage().getTimestamps();
    String name = new BinderFileNames(timestamps).nextFileName();
    // When copyFrom returns false, a write error is reported for the name just chosen and no
    // device is opened.
    if (!timestamps.copyFrom(name, stream)) {
      context.getBuilder().addError(Phrases.withFileWriteError(name));
      return null;
    }
    BlockDevice device = null;
    // Any throw while opening or processing the copied file discards that copy by name before
    // reporting it as invalid.
    try {
      device = timestamps.openDevice(name);
      ProjectModel model = ProjectModel.createNew(device, name);
      model.processDocument(new FallbackUserProxy(context));
      // Outside developer mode, a file without a download date gets its configuration reset and is
      // stamped with the current time. Developer mode keeps the file as it is.
      if (!context.getPreferences().getDevMode().getValue() && model.getDownloadDate() == null) {
        model.getConfiguration().reset();
        model.setDownloadDate(context.getDateFormatter().getNow());
      }
      return new DelegatingTask(getParent(), model);
    } catch (Throwable e) {
      timestamps.discard(name, false, false);
      context.getBuilder().addError(InvalidFileText.INSTANCE);
      return null;
    }
  }

  protected StreamProvider getSource() {
    return source;
  }

  @Override
  protected IconCode computeState() {
    return Icon2.ADD;
  }

  @Override
  public Text computeCommand() {
    return Phrases.importIndefinite(AbstractExporter.defaultType);
  }

  @Override
  public boolean isFinal() {
    return true;
  }

}
