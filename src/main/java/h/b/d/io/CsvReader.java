/*
 * Splits delimited text into records, reading lines from a LineReader2 and letting quoted fields
 * hold delimiters, doubled quotes and line breaks. readRecord drives a small state machine over
 * fieldStart, quoted and quoteSeen, while appendChar and endField update that state as characters
 * are kept or a field closes.
 */
package h.b.d.io;

import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CsvReader {
   /**
    * Whether the last character handled was a quote; inside a quoted field it marks a possible
    * closing quote.
    */
   private boolean quoteSeen;
   private boolean fieldStart;
   private boolean quoted;
   private final char quote = '"';
   private final LineReader2 reader;
   private final char delimiter;
   private final StringBuilder fieldBuffer;
   private List<String> fields;

   /**
    * Sets quoteSeen from the appended character itself, so callers that append a literal quote
    * must reset it afterwards.
    */
   protected void appendChar(char ch) {
      this.fieldBuffer.append(ch);
      if (ch == this.quote) {
         this.quoteSeen = true;
      } else {
         this.quoteSeen = false;
      }
   }

   protected void endField() {
      this.fields.add(StringUtils.normalize(this.fieldBuffer.toString()));
      this.fieldBuffer.setLength(0);
      this.quoteSeen = false;
      this.fieldStart = true;
      this.quoted = false;
   }

   /**
    * Returns the fields of the next record, or null once no non-empty line remains. The same list
    * is cleared and refilled on every call, so callers must copy it before reading again. Example
    * with ',': the line a,"b,c",d gives a, b,c and d.
    */
   public Iterable<String> readRecord() {
      this.fieldBuffer.setLength(0);
      this.fields.clear();
      this.quoteSeen = false;
      this.fieldStart = true;

      for (String line = this.reader.readLine(); line != null; line = this.reader.readLine()) {
         // Blank lines between records are skipped, but inside a quoted field they still count,
         // adding only a line break.
         if (!line.isEmpty() || this.quoted) {
            for (int k = 0; k < line.length(); k++) {
               char ch = line.charAt(k);
               // skip a byte order mark at the start of a line
               if (k != 0 || ch != '\ufeff') {
                  if (this.fieldStart) {
                     if (ch == this.quote) {
                        this.quoted = true;
                     } else if (ch == this.delimiter) {
                        this.endField();
                        continue;
                     } else {
                        this.quoted = false;
                        this.appendChar(ch);
                     }

                     this.fieldStart = false;
                  } else if (this.quoted) {
                     if (ch == this.quote) {
                        // Two quotes in a row inside a quoted field yield one literal quote:
                        // "x""y" becomes x"y.
                        if (this.quoteSeen) {
                           this.appendChar(ch);
                           // Undo the quoteSeen that appendChar just set, so a third quote is not
                           // taken as a second escape.
                           this.quoteSeen = false;
                        } else {
                           this.quoteSeen = true;
                        }
                     } else if (ch == this.delimiter && this.quoteSeen) {
                        this.quoteSeen = false;
                        this.endField();
                     } else {
                        this.quoteSeen = false;
                        this.appendChar(ch);
                     }
                  } else if (ch == this.delimiter) {
                     this.endField();
                  } else {
                     this.appendChar(ch);
                  }
               }
            }

            // A quoted field still open at line end continues on the next line, joined by '\n';
            // otherwise the line's last field ends here, and so does the record.
            if (this.quoted && !this.quoteSeen) {
               this.appendChar('\n');
            } else {
               this.endField();
               break;
            }
         }
      }

      return this.fields.isEmpty() ? null : this.fields;
   }

   public CsvReader(LineReader2 reader, char delimiter) {
      this.reader = reader;
      this.delimiter = delimiter;
      this.fieldBuffer = new StringBuilder();
      this.fields = new ArrayList<>();
   }
}
