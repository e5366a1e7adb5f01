/*
 * Shows how many pages the account has: a total line, then one line per non-removed project with
 * that project's page count and name. getTotalSize computes the sum once and caches it, while
 * renderBody recounts each project's pages on every render.
 */
package app.sync.tasks;

import app.backup.transfer.AbstractExporter;
import app.core.Context2;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.layout.filter.AbstractItemNode;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.CollectionUtils;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

public class CountTask extends WrappedStep {

  private final AbstractExporter account;
  private boolean counted;
  private long totalSize;

  public CountTask(Step parent, AbstractExporter account) {
    super(parent);
    this.account = account;
  }

  @Override
  protected void renderBody(Context2 context) {
    context.getBuilder().resetAll().addSectionText(Phrases.countOf(getTotalSize(), AbstractItemNode.defaultStyle));
    for (Project binder : EntityManager.filterNotRemoved(getAccount().getRegistry())) {
      context.getBuilder().resetStateNoFlag();
      context.getBuilder().addNumber(CollectionUtils.sizeOf(getAccount().copyElementPages(binder))).addLinePlain(binder.getName());
    }
  }

  protected AbstractExporter getAccount() {
    return account;
  }

  public long getTotalSize() {
    // The cached total is never refreshed, so pages added after the first call are not in it; a
    // total of 0 is cached like any other.
    if (!counted) {
      counted = true;
      long max = 0;
      for (Project binder : EntityManager.filterNotRemoved(getAccount().getRegistry())) {
        max += CollectionUtils.sizeOf(getAccount().copyElementPages(binder));
      }
      totalSize = max;
    }
    return totalSize;
  }

  @Override
  protected Text computeCommand() {
    return AbstractItemNode.defaultStyle.toText();
  }
}
