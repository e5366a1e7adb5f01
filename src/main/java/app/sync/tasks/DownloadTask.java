/*
 * Builds the import menu for an account, or for no account when made with the single-argument
 * constructor. With visible storage it first defers to ImportFlow's import item and otherwise
 * lists file-picker buttons. With storage that is not visible it lists CSV and XML import steps
 * directly. It may then add a copy-to-temporary entry, a developer-mode import, and a block of
 * folder sync, selection, address copy and device contact actions, and it returns null once the
 * buttons are in place.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.binder.FeatureCatalog;
import app.core.Context2;
import app.editor.rules.Project;
import app.maps.actions.CopyAddressAction;
import app.maps.actions.SelectionAction;
import app.menu.ImportFlow;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.ImportLabel;
import app.ui.menu.MenuNode;
import app.text2.CollectionUtils;
import h.b.d.io.FileFormat;
import h.b.d.io.Storage;
import ui.layout.step.ChainStep;
import ui.layout.step.RedirectStep;
import ui.layout.step.ResolveStep;
import ui.layout.step.Step;

public class DownloadTask extends ResolveStep {

  private final AbstractExporter account;

  public DownloadTask(Step parent, AbstractExporter account) {
    super(parent);
    this.account = account;
  }

  public DownloadTask(Step parent) {
    this(parent, null);
  }

  @Override
  protected MenuNode getMenu() {
    return FeatureCatalog.sharingItems;
  }

  @Override
  protected Step resolveNext(Context2 context) {
    final Storage source = context.getStorage();
    if (source.isVisible()) {
      Step multiImport = ImportFlow.buildImportItem(context, getParent(), getAccount());
      // A non-null import item replaces the whole menu: only a footer is added and none of the
      // later buttons are built.
      if (multiImport != null) {
        context.getBuilder().addFooter();
        return multiImport;
      }
      // Each picker button captures the final storage and asks it for one file format when
      // performed; that format's attachTo call follows its button.
      context.getBuilder().addButtonNoText(new ChainStep(this) {
        @Override
        protected void perform(Context2 context) {
          source.pickFile(context, FileFormat.CSV);
        }
      });
      FileFormat.CSV.attachTo(context);

      context.getBuilder().addButtonNoText(new ChainStep(this) {
        @Override
        protected void perform(Context2 context) {
          source.pickFile(context, FileFormat.XML);
        }
      });
      FileFormat.XML.attachTo(context);
      // GNBP, the format AddAccountTask declares as its TYPE, can be picked here only when no
      // account is set and storage access is not limited.
      if (getAccount() == null && !source.isLimitedAccess()) {
        context.getBuilder().addButtonNoText(new ChainStep(this) {
          @Override
          protected void perform(Context2 context) {
            source.pickFile(context, FileFormat.GNBP);
          }
        });
        FileFormat.GNBP.attachTo(context);
      }
    } else {
      context.getBuilder().addButtonNoText(new CsvImport(getParent(), source, getAccount()));
      FileFormat.CSV.attachTo(context);
      context.getBuilder().addButtonNoText(new XmlImport(getParent(), source, getAccount()));
      FileFormat.XML.attachTo(context);
      getAccount();
    }
    // Offered when the account's registry has no item at index 1. The id and item count are read
    // before markFailed, because both come from the account. The context's user is cleared before
    // switching to the temporary copy under the grandparent step.
    if (getAccount() != null
        && CollectionUtils.hasSingleElement(getAccount().getRegistry().getEntities())) {
      Step copyProject = getParent().getParent();
      context.getBuilder().addButtonNoText(new RedirectStep(copyProject) {
        @Override
        protected Step resolveRedirect(Context2 context) {
          String accountName = getAccount().getId();
          int max = 0;
          for (Project ignored : getAccount().getRegistry().getEntities()) {
            max++;
          }
          getAccount().markFailed();
          context.setUser(null);
          return new TempCopyTask(copyProject, accountName, max);
        }
      });
      FileFormat.GNBP.attachTo(context);
    }
    if (context.getPreferences().getDevMode().getValue()) {
      context.getBuilder().addButtonWithText(new ImportTask(getParent(), source), Phrases.exported(AbstractExporter.defaultType).asText());
    }
    context.getBuilder().startBlock();
    // These four steps get the account even when it is null; ContactSyncTask, for one, then
    // reports itself disabled.
    context.getBuilder().addButtonAndText(new FolderSyncTask(getParent(), getAccount()));
    context.getBuilder().addButtonAndText(new SelectionAction(getParent(), getAccount()));
    context.getBuilder().addButtonAndText(new CopyAddressAction(getParent(), getAccount()));
    context.getBuilder().addButtonAndText(new ContactSyncTask(getParent(), getAccount()));
    return null;
  }

  protected AbstractExporter getAccount() {
    return account;
  }

  @Override
  public boolean isEnabled(Context2 context) {
    if (!context.getStorage().getTimestamps().isAvailable()) {
      return false;
    }
    if (getAccount() != null) {
      if (getAccount().shouldSkipProcessing(context)) {
        return false;
      }
      if (getAccount().getConfiguration().isReadOnly()) {
        return false;
      }
    }
    return true;
  }

  @Override
  protected IconCode computeState() {
    return Icon2.DOWNLOAD;
  }

  @Override
  protected Text computeCommand() {
    return ImportLabel.INSTANCE;
  }

}
