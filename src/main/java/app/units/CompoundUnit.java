/*
 * Holds an ordered list of units joined by slashes, plus a flag for placing the unit before the
 * value. It builds editing steps in which each unit gets a wrapped node, and a trailing add step
 * creates a unit only when it is resolved. It also renders path strings and saves the units as
 * repeated item children, each created through newUnit so it knows this parent.
 */
package app.units;

import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.layout.handler.BooleanHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.LocalizedText;
import app.text.phrase.PatternText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

import java.util.ArrayList;
import java.util.List;

public class CompoundUnit implements Persister {

  public final static Noun listStyle = FieldDefinitions.measureUnit;
  private final List<Unit> units = new ArrayList<Unit>();
  private boolean beforeValue;

  /**
   * Appends at the end, so a new unit always becomes the last segment.
   */
  public Unit newUnit() {
    Unit unit = new Unit(this);
    units.add(unit);
    return unit;
  }

  protected Step createNode(Step step, UnitTypes types, Unit unit) {
    return new UnitNode(this, step, unit, types, step);
  }

  /**
   * A slash goes between neighbouring units but not before the first, then each unit's node and
   * current value follow; units m and s read m/s.
   */
  public void writeTo(final Step step, Context2 context, final UnitTypes types) {
    boolean first = true;
    for (final Unit unit : units) {
      if (first)
        first = false;
      else
        context.steps().editor().writeText("/");
      context.steps().addStep(createNode(step, types, unit));
      unit.writeValue(context);
    }
    // Builds nothing up front; resolving it appends a fresh unit and returns that unit's node.
    context.steps().addRedirect(new RedirectStep(step) {

      @Override
      protected IconCode computeState() {
        return Icon2.ADD;
      }

      @Override
      protected Step resolveRedirect(Context2 context) {
        Unit newUnit = newUnit();
        return createNode(step, types, newUnit);
      }

      @Override
      protected Text computeCommand() {
        return AddLabel.INSTANCE;
      }
    });
    // The before-value toggle is offered only once at least one unit exists.
    if (!units.isEmpty())
      context.steps().addToggle(step, //
          new PatternText("before $1", "avant $1", //
              Phrases.definiteArticle(FieldDefinitions.value)), //
          new BooleanHandler() {

            @Override
            public boolean getValue() {
              return beforeValue;
            }

            @Override
            public void setValue(boolean value) {
              beforeValue = value;
            }
          });
  }

  // symbols of all units after the first one
  public String describePath() {
    StringBuilder builder = new StringBuilder();
    boolean first = true;
    for (Unit unit : units)
      if (first)
        first = false;
      else {
        builder.append("/");
        String symbol = unit.getSymbol();
        if (symbol != null)
          builder.append(symbol);
      }
    // With one unit or none the builder stays empty and null is returned.
    if (builder.length() == 0)
      return null;
    String result = builder.toString();
    return result;
  }

  public Unit firstUnit() {
    if (units.isEmpty())
      return null;
    return units.get(0);
  }

  /**
   * Units without a symbol that come before the first found symbol are skipped, so units m and s
   * give m/s, and units null and m give m.
   */
  public String toPathString() {
    try {
      StringBuilder builder = LocalizedText.borrowBuilder();
      boolean found = false;
      for (int i = 0; i < units.size(); i++) {
        Unit unit = units.get(i);
        if (found)
          builder.append("/");
        String symbol = unit.getSymbol();
        if (symbol == null)
          continue;
        found = true;
        builder.append(symbol);
      }
      if (!found)
        return null;
      String result = builder.toString();
      return result;
    } finally {
      // Runs on every exit, including the null return.
      LocalizedText.releaseBuilder();
    }
  }

  public boolean isBeforeValue() {
    return beforeValue;
  }

  public boolean isCompound() {
    return units.size() > 1;
  }

  @Override
  public void readFrom(ValueReader reader) {
    // Appends to any units already held instead of replacing them.
    for (ConfigNode node : reader.getChildren("item")) {
      Unit unit = newUnit();
      unit.readFrom(node);
    }
    beforeValue = reader.getFlag("before_value");
  }

  public boolean isEmpty() {
    return units.isEmpty();
  }

  @Override
  public void writeTo(ValueWriter writer, boolean compatibility) {
    for (Unit unit : units) {
      ValueWriter child = writer.addChild("item");
      unit.writeTo(child, compatibility);
    }
    if (beforeValue)
      writer.setBoolean("before_value", beforeValue);
  }

  /**
   * Unit does not override equals, so this removes that exact instance, and an instance not in the
   * list leaves it unchanged.
   */
  public void removeUnit(Unit unit) {
    units.remove(unit);
  }
}
