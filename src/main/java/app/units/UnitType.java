/*
 * Lists the kinds of unit, each with a display text and its own list of example symbols. Rendering
 * delegates to the display text for the requested language. Every list call builds a new list, and
 * only CURRENCY's list depends on the context.
 */
package app.units;

import app.core.Context2;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.text2.CollectionUtils2;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public enum UnitType implements UnitListProvider, Text {

  /**
   * No examples are offered, so the editor shows an examples heading with nothing under it.
   */
  QUANTITY(FieldDefinitions.quantity) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      return Collections.emptyList();
    }
  },
  SIZE(FieldDefinitions.size) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      List<String> result = new ArrayList<String>();
      // The order here is the order in which the examples appear in the editor.
      CollectionUtils2.addAll(result, new String[] {"km", "m", "cm", "mm", "mi", "yd", "ft", "in"});
      return result;
    }
  },
  AREA(new LocalizedText("area", "surface")) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      List<String> result = new ArrayList<String>();
      CollectionUtils2.addAll(result, new String[] {"km²", "m²", "cm²", "mm²", "mi²", "ft²", "in²"});
      return result;
    }
  },
  VOLUME(new LocalizedText("volume", "volume")) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      List<String> result = new ArrayList<String>();
      CollectionUtils2.addAll(result,
          new String[] {"km³", "m³", "cm³", "mm³", "mi³", "ft³", "in³", "gal", "quart", "l", "pint", "c", "fl oz"});
      return result;
    }
  },
  WEIGHT(new LocalizedText("weight", "poids")) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      List<String> result = new ArrayList<String>();
      CollectionUtils2.addAll(result, new String[] {"kg", "g", "lb", "oz"});
      return result;
    }
  },
  TEMPERATURE(new LocalizedText("temperature", "température")) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      List<String> result = new ArrayList<String>();
      CollectionUtils2.addAll(result, new String[] {"°F", "°C", "K"});
      return result;
    }
  },
  CURRENCY(FieldDefinitions.currency) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      List<String> result = new ArrayList<String>();
      // The single example comes from the context's number format and locale; a null or empty
      // symbol leaves the list empty.
      String symbol = context.getNumberFormat().getCurrencySymbol(context.getLocale());
      if (!StringUtils.isNullOrEmpty(symbol))
        result.add(symbol);
      return result;
    }
  },
  /**
   * Displays as the percentage field name and offers only the % sign; Unit.readFrom also maps a
   * stored % symbol to this constant.
   */
  FREQUENCY(FieldDefinitions.percentage) {
    @Override
    public Iterable<String> listUnits(Context2 context) {
      List<String> result = new ArrayList<String>();
      CollectionUtils2.addAll(result, new String[] {"%"});
      return result;
    }
  };

  private final Text display;

  @Override
  public String render(Language language) {
    return display.render(language);
  }

  /**
   * Each constant passes either a shared field name or a new localized text pair.
   */
  UnitType(Text display) {
    this.display = display;
  }
}
