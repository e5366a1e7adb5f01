/*
 * Holds one unit's symbol and optional type and builds its editing steps: a symbol text field, a
 * choice among all types with a way to clear it, and, once a type is set, that type's example
 * symbols, which set the symbol when picked. writeValue shows the symbol and falls back to the
 * type. Persistence stores the type by its lowercased enum name, while reading also accepts a
 * numeric code mapped through typeFromCode with fallbacks.
 */
package app.units;

import app.core.Context2;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.layout.handler.StringHandler;
import app.text2.StringUtils;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.ExamplesText;
import app.ui.labels.Other;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class Unit implements Persister {

  public final static Noun symbolStyle = FieldDefinitions.symbol;
  private String symbol;
  private UnitType type;
  private final CompoundUnit parent;

  public Unit(CompoundUnit parent) {
    this.parent = parent;
  }

  public void writeTo(Step step, final Context2 context, final UnitTypes types) {
    context.steps().addHeading(symbolStyle);
    context.steps().addTextField(new StringHandler(true) {

      @Override
      public String getValue() {
        return Unit.this.getSymbol();
      }

      @Override
      public void setValue(String value) {
        Unit.this.setSymbol(value);
      }
    });
    context.steps().addHeading(FieldDefinitions.type);
    // The current type is shown as selected, and every other type as an option that sets it when
    // performed.
    for (final UnitType unitType : types.allTypes())
      if (unitType == getType())
        context.steps().addSelected(unitType);
      else
        context.steps().addOption(new ChainStep(step) {
          @Override
          protected void perform(Context2 context) {
            setType(unitType);
          }
        }, unitType);
    // A blank stands in when no type is set; otherwise an alternative clears the type.
    if (getType() == null)
      context.steps().addBlank();
    else
      context.steps().addAlternative(new ChainStep(step) {
        @Override
        protected void perform(Context2 context) {
          setType(null);
        }
      });
    context.steps().addOther(Other.instance);
    if (getType() != null) {
      context.steps().addHeading(ExamplesText.INSTANCE);
      for (final String option : getType().listUnits(context)) {
        if (option == null)
          continue;
        // An example equal to the current symbol, ignoring case, gets a blank instead of an
        // action, so only the other examples can be picked.
        if (StringUtils.equalsIgnoreCaseNullSafe(option, getSymbol()))
          context.steps().addBlank();
        else
          context.steps().addAlternative(new ChainStep(step) {
            @Override
            protected void perform(Context2 context) {
              setSymbol(option);
            }
          });
        context.steps().writeText(option);
      }
    }
  }

  public void writeValue(Context2 context) {
    // A non-empty symbol wins; with no symbol and no type nothing is added.
    if (StringUtils.isNullOrEmpty(symbol)) {
      if (type != null)
        context.steps().addType(type);
    } else
      context.steps().addSymbol(symbol);
  }

  public UnitType getType() {
    return type;
  }

  public String getSymbol() {
    return symbol;
  }

  protected UnitType typeFromCode(int code) {
    switch (code) {
      case 17:
        return UnitType.QUANTITY;
      case 19:
        return UnitType.SIZE;
      case 24:
        return UnitType.AREA;
      case 29:
        return UnitType.VOLUME;
      case 34:
        return UnitType.WEIGHT;
      case 37:
        return UnitType.TEMPERATURE;
      case 41:
        return UnitType.CURRENCY;
      case 44:
        return UnitType.FREQUENCY;
      default:
        return null;
    }
  }

  public void setType(UnitType type) {
    this.type = type;
  }

  public void setSymbol(String symbol) {
    this.symbol = symbol;
  }

  @Override
  public void readFrom(ValueReader reader) {
    // The symbol is read first so the numeric fallback below can inspect it.
    symbol = reader.getString("symbol");
    String typeSerial = reader.getString("typeSerial");
    // When typeSerial is present the numeric code is never consulted, even if no enum name
    // matches, and type then keeps its previous value.
    if (typeSerial != null) {
      for (UnitType candidate : UnitType.values())
        if (StringUtils.equalsIgnoreCaseNullSafe(typeSerial, candidate.name().toLowerCase())) {
          type = candidate;
          break;
        }
      return;
    }
    // numeric type codes: try several offsets, then guess from the symbol
    int code = reader.getInt("type");
    // Tries the code as is, then minus 1000, plus 1, minus 1, and finally minus 1000 plus 1; for
    // 1017 the first lookup fails and the second yields QUANTITY, and for 18 the third yields
    // SIZE.
    if (code != 0) {
      UnitType mapped = typeFromCode(code);
      if (mapped == null)
        mapped = typeFromCode(code - 1000);
      if (mapped == null)
        mapped = typeFromCode(code + 1);
      if (mapped == null)
        mapped = typeFromCode(code - 1);
      if (mapped == null)
        mapped = typeFromCode(code - 1000 + 1);
      // If no offset matches, the symbol decides: % gives FREQUENCY, $ or € gives CURRENCY, and
      // anything else clears the type.
      if (mapped != null)
        type = mapped;
      else if (StringUtils.equalsIgnoreCaseNullSafe(symbol, "%"))
        type = UnitType.FREQUENCY;
      else if (StringUtils.equalsIgnoreCaseNullSafe(symbol, "$"))
        type = UnitType.CURRENCY;
      else if (StringUtils.equalsIgnoreCaseNullSafe(symbol, "€"))
        type = UnitType.CURRENCY;
      else
        type = null;
    }
  }

  @Override
  public void writeTo(ValueWriter writer, boolean compatibility) {
    // Only typeSerial is written, never the numeric code, so reading back takes the name path
    // whenever a type is set.
    writer.setString("symbol", this.symbol);
    if (type != null) {
      String typeSerial = type.name().toLowerCase();
      writer.setString("typeSerial", typeSerial);
    }
  }
}
