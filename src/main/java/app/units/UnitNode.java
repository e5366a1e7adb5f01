/*
 * Wraps a step around one unit so that its body renders that unit's editor followed by a remove
 * action.
 */
package app.units;

import app.core.Context2;
import app.text.phrase.Text;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

class UnitNode extends WrappedStep {

  final Unit unit;
  final CompoundUnit owner;
  final Step step;
  final UnitTypes types;

  UnitNode(CompoundUnit owner, Step delegate, Unit unit, UnitTypes types, Step step) {
    super(delegate);
    this.owner = owner;
    this.unit = unit;
    this.types = types;
    this.step = step;
  }

  @Override
  protected void renderBody(Context2 context) {
    unit.writeTo(this, context, types);
    context.steps().addAction(new UnitRemoveAction(this, step));
  }

  @Override
  public Object getKey() {
    // Keyed by the unit object itself, so each node is tied to one unit instance.
    return unit;
  }

  @Override
  protected Text computeCommand() {
    return CompoundUnit.listStyle;
  }
}
