/*
 * Renders the account's information page: the page count, the name-field count, the file name with
 * an optional rename action, the creation and change dates, and in developer mode the file-index
 * entries for each folder. Counts come from throwaway CountTask and ContactStatsTask instances,
 * and a fresh instance of each becomes the openable button when its total is positive.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.backup.transfer.FileIndex;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.core.Context2;
import app.favorite.FormElement;
import app.layout.filter.AbstractItemNode;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.ChangeDateLabel;
import app.ui.labels.CreationDateLabel;
import app.ui.labels.FileLabel;
import app.ui.labels.InformationText;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class InformationTask extends WrappedStep {

  private final AbstractExporter account;

  public InformationTask(Step parent, AbstractExporter account) {
    super(parent);
    this.account = account;
  }

  @Override
  protected void renderBody(Context2 context) {
    CountTask count = new CountTask(this, getAccount());
    if (count.getTotalSize() > 0) {
      context.getBuilder().addOpenableButton(new CountTask(this, getAccount())).addText(Phrases.countOf(count.getTotalSize(), AbstractItemNode.defaultStyle));
    } else {
      context.getBuilder().resetStateNoFlag().addText(Phrases.zeroCount(AbstractItemNode.defaultStyle));
    }
    ContactStatsTask names = new ContactStatsTask(this, getAccount());
    // computeCounts must run before getTotal, which only sums what has already been counted.
    names.computeCounts(context);
    if (names.getTotal() > 0) {
      context.getBuilder().addOpenableButton(new ContactStatsTask(this, getAccount())).addText(Phrases.countOf(names.getTotal(), FormElement.NAME_KEY));
    } else {
      context.getBuilder().resetStateNoFlag().addText(Phrases.zeroCount(FormElement.NAME_KEY));
    }

    // The file row and its rename entry appear only when the account has a name; the label shown
    // is the template name.
    if (getAccount().getName() != null) {
      context.getBuilder().startAndAddText(FileLabel.INSTANCE);
      Step step = new FileRenameAction(this, getAccount());
      // A disabled rename step is not offered, and the row keeps only its plain label.
      if (!step.isEnabled(context)) {
        context.getBuilder().resetStateNoFlag();
      } else {
        context.getBuilder().addOpenable(step);
      }
      context.getBuilder().addPlainLabelNull(getAccount().getTemplateName());
    }

    context.getBuilder().startAndAddText(CreationDateLabel.INSTANCE);
    // Both dates are formatted to the minute; the change date is the storage modification time of
    // the template-name file, not a configuration value.
    context.getBuilder().resetStateNoFlag().addPlainLabelNull(AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLanguage(), DateField2.MINUTE, getAccount().getConfiguration().getCreatedDate()));

    context.getBuilder().startAndAddText(ChangeDateLabel.instance);
    context.getBuilder().resetStateNoFlag().addPlainLabelNull(AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLanguage(), DateField2.MINUTE, context.getStorage().getTimestamps().getModified(getAccount().getTemplateName())));
    getAccount().onAfterWrite(context);

    if (context.getPreferences().getDevMode().getValue()) {
      FileIndex options = getAccount().getFileIndex();
      // Each folder id gets a heading and three rows: its central id and the two index dates,
      // formatted to the second in the context locale rather than the language used above.
      for (String filename : options.getFolderIds()) {
        context.getBuilder().addSummaryPlus(new PlainText(filename));
        context.getBuilder().resetStateNoFlag().addPlainLabelNull("CENTRAL ID").addPlainLabelNull(options.getFileId(filename));
        context.getBuilder().resetStateNoFlag().addPlainLabelNull("LOCAL SET").addPlainLabelNull(AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLocale(), DateField2.SECOND, options.getFileCentralDate(filename)));
        context.getBuilder().resetStateNoFlag().addPlainLabelNull("CENTRAL SET").addPlainLabelNull(AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLocale(), DateField2.SECOND, options.getFileDate(filename)));
      }
    }
  }

  protected AbstractExporter getAccount() {
    return account;
  }

  @Override
  protected IconCode computeState() {
    return Icon2.INFORMATION;
  }

  @Override
  protected Text computeCommand() {
    return InformationText.INSTANCE;
  }

}
