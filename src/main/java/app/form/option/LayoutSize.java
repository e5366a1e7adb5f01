/*
 * Defines layout sizes that tie a label to a print page scale and a column count. Three constants
 * count lines and three count columns, each in steps of one, two and three, and FULL_WIDTH spans
 * the page. render shows the label, getSummaryStyle returns the page scale and getColumns returns
 * the count.
 */
package app.form.option;

import app.core.Coded;
import app.core.Identifier;
import app.core.Language;
import app.fields.FieldDefinitions;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import document.print.page.PageScale;
import app.ui.labels.ExpandLabel;

public enum LayoutSize implements Text, Coded {
  /**
   * For DOUBLE, the label counts 2 lines, the page scale is DOUBLE_SUMMARY and getColumns returns
   * 2.
   */
  FULL(new Identifier("full"),Phrases.countOf(1L, FieldDefinitions.line), PageScale.SUMMARY,1),
  DOUBLE(new Identifier("double"),Phrases.countOf(2L, FieldDefinitions.line),PageScale.DOUBLE_SUMMARY,2),
  TRIPLE(new Identifier("triple"),Phrases.countOf(3L, FieldDefinitions.line),PageScale.TRIPLE_SUMMARY,3),
  COLUMN_FULL(new Identifier("column_full"),Phrases.countOf(1L, FieldDefinitions.column),PageScale.SUMMARY_PORTRAIT,1),
  COLUMN_DOUBLE(new Identifier("column_double"),Phrases.countOf(2L, FieldDefinitions.column),PageScale.SUMMARY_PORTRAIT_DOUBLE,2),
  COLUMN_TRIPLE(new Identifier("column_triple"),Phrases.countOf(3L, FieldDefinitions.column),PageScale.SUMMARY_PORTRAIT_TRIPLE,3),
  /**
   * FULL_WIDTH uses the expand label and the full page scale, and counts as 1 column.
   */
  FULL_WIDTH(new Identifier("full_width"),ExpandLabel.INSTANCE,PageScale.FULL,1);

  private final Identifier label;
  /**
   * Despite its name, holds the label that render reads.
   */
  private final Text summaryStyle;

  private final int columns;
  /**
   * Holds the page scale passed in as pageFormat; getSummaryStyle returns it.
   */
  private final PageScale text;

  LayoutSize(Identifier label, Text summaryStyle, PageScale pageFormat, int columns){
    this.label=label;
    this.summaryStyle=summaryStyle;
    this.text=pageFormat;
    this.columns=columns;
  }

  @Override
  public Identifier getKey(){
    return label;
  }

  public PageScale getSummaryStyle(){
    return text;
  }

  /**
   * For the counted constants this matches the number in the label, so COLUMN_TRIPLE returns 3;
   * FULL_WIDTH returns 1.
   */
  public int getColumns(){
    return columns;
  }



  @Override
  public String render(Language language) {
    return summaryStyle.render(language);
  }





}
