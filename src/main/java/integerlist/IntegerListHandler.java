/*
 * Gives a list of 64-bit integers its table behavior: space-joined text, binary record reading and
 * writing, and tree attribute reading and writing. Records hold the longs back to back until the
 * cursor ends, with no count. In tree form each value is one "item" child under the "value"
 * attribute. Both formats keep list order.
 */
package integerlist;

import app.core.Context2;
import app.core.Holder;
import app.io.RecordCursor;
import app.io.RecordWriter;
import ui.layout.step.Step;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.favorite.RowKind;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.sort.SortOption;
import app.backup.transfer.Toggleable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Represents the data shown in the table for a collection of integers.
 */
public final class IntegerListHandler extends AbstractPrimitiveView<List<Long>> {

  public IntegerListHandler(AbstractFieldCalculation<List<Long>> parent) {
    super(parent);
  }

  @Override
  protected List<Long> parseValue(Context2 context, String representation) {
    return null;
  }

  @Override
  public SortOption createSummaryModel() {
    return null;
  }

  /**
   * Returns the value as a string, by putting spaces between integers.
   */
  @Override
  public String formatValue(Context2 context, List<Long> values) {

    // Example: [3, -1, 7] gives "3 -1 7", and an empty list gives an empty string. The flag keeps
    // a space from leading the text.
    StringBuilder builder = new StringBuilder();

    boolean isFirst = true;

    for (long currentValue: values) {

      if (!isFirst) {
        builder.append(' ');
      }

      isFirst = false;

      builder.append(currentValue);
    }

    return builder.toString();
  }

  @Override
  protected List<Long> defaultValue(Context2 context) {
    return Collections.emptyList();
  }

  @Override
  public String formatText(Context2 context, List<Long> values, boolean valueOnly, boolean finer, boolean exportNames, RowKind rowKind) {

    // Item rows get no text. Other rows get the same space-joined form as formatValue. Here the
    // first value is detected by an empty builder, which works because every appended long adds at
    // least one character.
    if (rowKind == RowKind.ITEM) {
      return null;
    }

    StringBuilder builder = new StringBuilder();

    for (long currentValue: values) {

      if (builder.length() > 0) {
        builder.append(' ');
      }

      builder.append(Long.toString(currentValue));
    }

    return builder.toString();
  }

  @Override
  public void paintValue(Context2 context, Step step, Holder<List<Long>> holder, boolean forXml, boolean forValue, Toggleable toggleable, Element element) {
  }

  /**
   * Reads the value in the form of a list of integers.
   */
  @Override
  protected List<Long> readValueFrom(Context2 context, RecordCursor source) {

    // Reads longs until the cursor reports its end, so an empty record yields an empty list rather
    // than null.
    List<Long> result = new ArrayList<Long>();

    while (!source.isAtEnd()) {
      long currentValue = source.readLong();
      result.add(currentValue);
    }

    return result;
  }

  @Override
  public List<Long> createFromAttributes(ValueReader reader) {
    List<Long> values = new ArrayList<Long>();

    // Each "item" child contributes its "value" attribute, in child order.
    for (ValueReader childReader: reader.getChildren("item")) {
      Long currentValue = childReader.getLong("value");
      values.add(currentValue);
    }

    // No items means no value: null is returned instead of the empty list that defaultValue gives.
    if (values.isEmpty()) {
      return null;
    }

    return values;
  }

  @Override
  protected void writeValueTo(Context2 context, RecordWriter target, List<Long> values) {

    // A null list writes nothing and skips the commit.
    if (values == null) {
      return;
    }

    for (long currentValue: values) {
      target.writeLong(currentValue);
    }

    target.commit();
  }

  @Override
  public boolean supportsPalette() {
    return true;
  }

  @Override
  public void writeValue(ValueWriter writer, List<Long> values) {

    // One "item" child per value, in list order, which is the form createFromAttributes reads
    // back.
    for (long currentValue: values) {
      ValueWriter currentWriter = writer.addChild("item");
      currentWriter.setLong("value", currentValue);
    }
  }

  @Override
  public int getMaxLines(Context2 context) {
    return 0;
  }

  @Override
  public void readFrom(ValueReader reader) {
    super.readFrom(reader);
  }

  @Override
  public void writeTo(ValueWriter writer, boolean isDownloading) {
    super.writeTo(writer, isDownloading);
  }
}
