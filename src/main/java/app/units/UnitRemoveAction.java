/*
 * A chained step, shown with the delete icon and label, that removes its node's unit from the
 * owning compound unit when performed.
 */
package app.units;

import app.core.Context2;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

class UnitRemoveAction extends ChainStep {

  final UnitNode node;

  UnitRemoveAction(UnitNode node, Step step) {
    super(step);
    this.node = node;
  }

  @Override
  protected void perform(Context2 context) {
    // Goes through the owner's removeUnit, which matches the exact unit instance.
    node.owner.removeUnit(node.unit);
  }

  @Override
  protected IconCode computeState() {
    return Icon2.DELETE;
  }

  @Override
  protected Text computeCommand() {
    return DeleteLabel2.instance;
  }
}
