/*
 * Builds one delimited line, escaping each field with StringUtils.csvEscape for the separator, and
 * writes it to a LineWriter as a single line.
 */
package h.b.d.io;

import app.text2.StringUtils;

public class DelimitedJoiner {
   private char separator;
   private final StringBuilder buffer;
   private int count;

   /**
    * The separator goes before every field except the first; a null field leaves an empty slot, so
    * with ',' appending a, null and b gives a,,b.
    */
   public void appendField(String field) {
      if (this.count > 0) {
         this.buffer.append(this.separator);
      }

      if (field != null) {
         this.buffer.append(StringUtils.csvEscape(field, this.separator));
      }

      this.count++;
   }

   protected String getText() {
      return this.buffer.toString();
   }

   public void writeTo(LineWriter writer) {
      writer.writeLine(this.getText());
   }

   public DelimitedJoiner(char separator) {
      this.separator = separator;
      this.buffer = new StringBuilder();
      this.count = 0;
   }
}
