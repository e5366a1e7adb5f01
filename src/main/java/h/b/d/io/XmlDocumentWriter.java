/*
 * Writes XML through TextWriter's byte path and keeps a stack of open element names so
 * closeElement can emit the matching end tag. The XML declaration comes from the overridden
 * writeHeader, which runs only when called directly or through the first writeLine; the element
 * and tag methods write through writeText and do not trigger it. Attribute helpers of fixed arity
 * all feed writeTag, padding unused name/value pairs with nulls. Comments, indentation, flushing
 * and document start and end do nothing.
 */
package h.b.d.io;

import app.io.DocumentWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class XmlDocumentWriter extends TextWriter implements DocumentWriter {
   /**
    * Holds names pushed by openElement and by opening writeTag calls; closeElement pops the
    * latest, so opens and closes must nest, and popping an empty stack throws EmptyStackException.
    */
   private final Stack<String> elementStack = new Stack<>();

   @Override
   public void newLine() {
      // A bare LF, not the CRLF that writeLine puts between lines.
      this.writeText("\n");
   }

   @Override
   public void openElement(String name) {
      this.elementStack.push(name);
      // The name is written as given; only text content passes through escapeXml.
      this.writeText("<" + name + ">");
   }

   @Override
   public void closeElement() {
      String name = this.elementStack.pop();
      this.writeText("</" + name + ">");
   }

   @Override
   public void finish() {
      // Closes the underlying sink; elements still open are not closed first.
      this.close();
   }

   @Override
   public void writeTextElement(String name, String text) {
      this.openElement(name);
      // escapeXml(null) returns null and writeText skips null, so a null text yields an empty
      // element.
      this.writeText(escapeXml(text));
      this.closeElement();
   }

   @Override
   public void writeHeader() {
      // The parent writes any byte order mark before the declaration, which names the encoding the
      // bytes are actually written in.
      super.writeHeader();
      String charEncoding = this.isWindows1252() ? "windows-1252" : "UTF-8";
      this.writeText("<?xml version=\"1.0\" encoding=\"" + charEncoding + "\" standalone=\"yes\"?>");
   }

   @Override
   public void flush() {
   }

   /**
    * Replaces the five XML special characters with entities, so the text can sit in element
    * content or in a quoted attribute. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
    */
   public static String escapeXml(String raw) {
      // Null passes through as null rather than as an empty string.
      if (raw == null) {
         return null;
      } else {
         StringBuilder buffer = new StringBuilder();
         int len = raw.length();

         for (int i = 0; i < len; i++) {
            char ch = raw.charAt(i);
            switch (ch) {
               case '"':
                  buffer.append("&quot;");
                  break;
               case '&':
                  buffer.append("&amp;");
                  break;
               case '\'':
                  buffer.append("&apos;");
                  break;
               case '<':
                  buffer.append("&lt;");
                  break;
               case '>':
                  buffer.append("&gt;");
                  break;
               default:
                  buffer.append(ch);
            }
         }

         return buffer.toString();
      }
   }

   /**
    * Writes one start tag, or with open false a self-closing tag, with up to seven attributes. A
    * pair is written only when both its name and its value are non-null, and only String values
    * are wrapped in double quotes. Example: writeTag(false, "pt", "lat", "1", null, "x", then
    * nulls) writes <pt lat="1"/>.
    */
   public void writeTag(boolean open, String tagName, String name1, Object value1, String name2, Object value2, String name3, Object value3, String name4, Object value4, String name5, Object value5, String name6, Object value6, String name7, Object value7) {
      StringBuilder buffer = new StringBuilder();
      if (open) {
         // Only opening tags are pushed, so a later closeElement matches them; self-closing tags
         // need no close.
         this.elementStack.push(tagName);
         buffer.append("<" + tagName);
      } else {
         buffer.append("<" + tagName);
      }

      List<String> names = new ArrayList<>();
      List<Object> values = new ArrayList<>();
      if (name1 != null && value1 != null) {
         names.add(name1);
         values.add(value1);
      }

      if (name2 != null && value2 != null) {
         names.add(name2);
         values.add(value2);
      }

      if (name3 != null && value3 != null) {
         names.add(name3);
         values.add(value3);
      }

      if (name4 != null && value4 != null) {
         names.add(name4);
         values.add(value4);
      }

      if (name5 != null && value5 != null) {
         names.add(name5);
         values.add(value5);
      }

      if (name6 != null && value6 != null) {
         names.add(name6);
         values.add(value6);
      }

      if (name7 != null && value7 != null) {
         names.add(name7);
         values.add(value7);
      }

      // names and values have the same length and order, since each pair was added together.
      for (int i = 0; i < names.size(); i++) {
         buffer.append(' ');
         buffer.append(names.get(i));
         buffer.append('=');
         Object value = values.get(i);
         if (value instanceof String) {
            value = "\"" + value + "\"";
         }

         buffer.append(value);
      }

      if (open) {
         buffer.append('>');
      } else {
         buffer.append("/>");
      }

      this.writeText(buffer.toString());
   }

   @Override
   public void startDocument() {
   }

   @Override
   public void endDocument() {
   }

   @Override
   public void writeComment(String text) {
   }

   @Override
   public boolean isIndenting() {
      return false;
   }

   public XmlDocumentWriter(ByteSink output, boolean win1252) {
      super(output, win1252);
   }

   @Override
   public void openWithAttribute(String tagName, String name1, Object value1) {
      // The unused pairs are null and so are dropped by writeTag.
      this.writeTag(true, tagName, name1, value1, null, null, null, null, null, null, null, null, null, null, null, null);
   }

   @Override
   public void emptyWithAttribute(String tagName, String name1, Object value1) {
      this.writeTag(false, tagName, name1, value1, null, null, null, null, null, null, null, null, null, null, null, null);
   }

   public void emptyWithTwoAttributes(String tagName, String name1, Object value1, String name2, Object value2) {
      this.writeTag(false, tagName, name1, value1, name2, value2, null, null, null, null, null, null, null, null, null, null);
   }

   @Override
   public void openWithThreeAttributes(String tagName, String name1, Object value1, String name2, Object value2, String name3, Object value3) {
      this.writeTag(true, tagName, name1, value1, name2, value2, name3, value3, null, null, null, null, null, null, null, null);
   }

   public void emptyWithThreeAttributes(String tagName, String name1, Object value1, String name2, Object value2, String name3, Object value3) {
      this.writeTag(false, tagName, name1, value1, name2, value2, name3, value3, null, null, null, null, null, null, null, null);
   }

   @Override
   public void openWithFourAttributes(
      String tagName, String name1, Object value1, String name2, Object value2, String name3, Object value3, String name4, Object value4
   ) {
      this.writeTag(true, tagName, name1, value1, name2, value2, name3, value3, name4, value4, null, null, null, null, null, null);
   }

   public void emptyWithFourAttributes(
      String tagName, String name1, Object value1, String name2, Object value2, String name3, Object value3, String name4, Object value4
   ) {
      this.writeTag(false, tagName, name1, value1, name2, value2, name3, value3, name4, value4, null, null, null, null, null, null);
   }

   public void openWithTwoAttributes(String tagName, String name1, Object value1, String name2, Object value2) {
      this.writeTag(true, tagName, name1, value1, name2, value2, null, null, null, null, null, null, null, null, null, null);
   }

   public void openWithFiveAttributes(
      String tagName,
      String name1,
      Object value1,
      String name2,
      Object value2,
      String name3,
      Object value3,
      String name4,
      Object value4,
      String name5,
      Object value5
   ) {
      this.writeTag(true, tagName, name1, value1, name2, value2, name3, value3, name4, value4, name5, value5, null, null, null, null);
   }
}
