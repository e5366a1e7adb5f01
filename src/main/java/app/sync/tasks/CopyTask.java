/*
 * Creates a new binder by copying the exporter's template file to the next free binder file name.
 * It then opens the copy as a project model, titles it and returns two levels up the step tree.
 * Each check that fails on the way (free space, availability, opening the stream, writing) adds
 * its own error to the page and returns null, so the user stays on this step. isEnabled gates the
 * step on a writable app folder, a loaded document, a template name and the exporter not asking to
 * skip.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderFileNames;
import app.core.Context2;
import h.b.d.io.ByteStream;
import h.b.d.io.FileTimestamps;
import app.model.tree.ProjectModel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.CopyText;
import app.ui.labels.LowStorageText;
import ui.layout.step.CommandList;
import ui.layout.step.SelectStep;
import ui.layout.step.Step;

public class CopyTask
    extends SelectStep
{
  public CopyTask(Step parent, AbstractExporter context) {
    super(parent);
    this.context = context;
  }

  @Override
  protected void addCommands(Context2 ctx, CommandList items) {
    // The copy command is added with a quantity of one under the exporter's default type.
    items.addIfNonZero(
        CopyText.INSTANCE,
        1,
        AbstractExporter.defaultType);
  }

  @Override
  protected Step selectTarget(Context2 ctx) {
    FileTimestamps timestamps = ctx.getSyncState().getTimestamps();

    final String templateName = getContext().getTemplateName();

    Long sync = timestamps.usableSpace();
    // Proceeds only when the free space is unknown, or at least the template's size. Any other
    // case ends with the low-storage error.
    if (sync == null || sync >= timestamps.fileSize(templateName)) {
      // The target name is computed before the availability check, so the write error below
      // reports the same name the copy used.
      String nextName = new BinderFileNames(timestamps).nextFileName();
      if (timestamps.isAvailable()) {
        // Called before the template is opened, so it runs even when opening or copying then
        // fails.
        getContext().markFailed();

        ByteStream stream = timestamps.openInputStream(templateName);
        if (stream.isOpen()) {
          if (timestamps.copyFrom(nextName, stream)) {
            ProjectModel workspace = ProjectModel.createNew(
                timestamps.getEntry(nextName),
                nextName);

            workspace.processDocument(ctx);
            workspace.getConfiguration().setTitle(
                ctx.getLanguage(), new TextSequence(workspace.getName(), new PlainText(2)));
            workspace.getFileIndex().clear();

            workspace.markFailed();

            // Returning the grandparent leaves both this step and its parent once the copy
            // succeeds.
            return getParent().getParent();
          } else {
            ctx.getPage().addError(Phrases.withFileWriteError(nextName));
          }
        } else {
          ctx.getPage().addError(Phrases.withFileAccessDenied(getContext().getTemplateName()));
        }
      } else {
        ctx.getPage().addError(timestamps.getReadRequirement());
      }
    } else {
      ctx.getPage().addError(LowStorageText.INSTANCE);
    }

    return null;
  }

  @Override
  public boolean isEnabled(Context2 ctx) {
    // Short-circuits in this order, so the exporter's skip check is reached only when the storage,
    // document and template conditions already hold.
    return ctx.getStorage().getAppFolder().hasWriteAccess() &&
        ctx.getDocument() != null &&
        getContext().getTemplateName() != null &&
        !getContext().shouldSkipProcessing(ctx);
  }

  protected AbstractExporter getContext() {
    return context;
  }

  private final AbstractExporter context;

  @Override
  protected IconCode computeState() {
    return Icon2.COPY;
  }

  @Override
  protected Text computeCommand() {
    return CopyText.INSTANCE;
  }
}
