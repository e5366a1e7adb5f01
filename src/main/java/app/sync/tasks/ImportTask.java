/*
 * Imports a binder from a GNBT file chosen through the extension-filtered action. nextStep reads
 * the named file line by line into a newly opened ProjectModel through BinderStreamer, then opens
 * the result in a DelegatingTask.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.BinderStreamer;
import app.commands.Action;
import app.core.Context2;
import app.model.tree.ProjectModel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.ImportLabel;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import h.b.d.io.LineReader;
import h.b.d.io.BufferedLineReader;
import ui.layout.step.Step;

public class ImportTask extends ExtensionFilterAction {

  public static final FileFormat TYPE = FileFormat.GNBT;

  public ImportTask(Step parent, Storage source) {
    super(parent, source, TYPE);
  }

  @Override
  protected Action getVerifier() {
    return Action.IMPORT_BINDER;
  }

  @Override
  protected Text getOperationType() {
    return ImportLabel.INSTANCE;
  }

  @Override
  protected Step nextStep(Context2 context) {
    LineReader provider = new BufferedLineReader(getCurrent().openInputStream(getName()));
    // An input that could not be opened ends the step with only a footer, before any model is
    // created.
    if (!provider.isOpen()) {
      addFooter(context);
      return null;
    }
    ProjectModel model = ProjectModel.open(context, true);
    BinderStreamer serializer = new BinderStreamer(model);
    serializer.importBinder(context, provider);
    // The reader is closed before the item check, so once importBinder returns it is closed on
    // both the empty and the non-empty path.
    provider.close();
    // An import that yields no items shuts the model down, deletes its file and returns to the parent. Otherwise,
    // the model gets the context and opens in a delegating task.
    if (!model.hasItems()) {
      model.shutdownAndDelete(false);
      return getParent();
    }
    model.processDocument(context);
    return new DelegatingTask(getParent(), model);
  }

  @Override
  protected IconCode computeState() {
    return Icon2.ADD;
  }

  @Override
  public Text computeCommand() {
    return Phrases.importIndefinite(AbstractExporter.defaultType);
  }

}
