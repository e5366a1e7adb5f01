/*
 * Writes text lines to a ByteSink as UTF-8 or Windows-1252 bytes, separated by CRLF. The first
 * writeLine emits the header first, which is a UTF-8 byte order mark unless in Windows-1252 mode.
 */
package h.b.d.io;

import app.text2.StringUtils;

public class TextWriter implements LineWriter {
   private boolean bomWritten;
   private final ByteSink output;
   private boolean lineWritten;
   private final boolean windows1252;

   @Override
   public void close() {
      this.output.close();
   }

   @Override
   public boolean isOpen() {
      return this.output == null ? false : this.output.isOpen();
   }

   public void writeHeader() {
      // bomWritten keeps the header to one time even if writeHeader is called again.
      if (!this.bomWritten) {
         if (!this.windows1252) {
            // UTF-8 byte order mark
            byte[] bom = new byte[]{-17, -69, -65};
            this.output.write(bom, bom.length);
         }

         this.bomWritten = true;
      }
   }

   protected boolean isWindows1252() {
      return this.windows1252;
   }

   public void writeText(String text) {
      if (text != null) {
         byte[] bytes = text.getBytes(this.windows1252 ? StringUtils.WINDOWS_1252 : StringUtils.UTF_8);
         this.output.write(bytes, bytes.length);
      }
   }

   @Override
   public void writeLine(String text) {
      if (!this.lineWritten) {
         this.writeHeader();
      }

      // The separator precedes every line but the first, so no CRLF follows the last line:
      // writeLine("a") then writeLine("b") writes BOM, a, CRLF, b.
      if (this.lineWritten) {
         this.writeText("\r\n");
      }

      this.writeText(text);
      this.lineWritten = true;
   }

   @Override
   public String lineSeparator() {
      return "\r\n";
   }

   public TextWriter(ByteSink sink, boolean win1252) {
      this.output = sink;
      this.windows1252 = win1252;
   }
}
