/*
 * Enumerates the file types the program handles, each with a MIME type, an extension and an icon.
 * fromFileName finds a format by its dot-extension suffix, mimeTypeOf maps null to the wildcard
 * type, and attachTo puts a format's icon and label on the page builder. As an AgreementSource and
 * Text, a format acts as a masculine noun whose singular and plural forms both render as the
 * upper-case extension.
 */
package h.b.d.io;

import app.core.Context2;
import app.core.Language;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.Text;
import app.text2.StringUtils;

public enum FileFormat implements Text, AgreementSource {
   /**
    * GNBP alone passes a label; the others use the three-argument constructor, which leaves it
    * null.
    */
   GNBT("application/gnbt", "gnbt", Icon2.FILE_SPREADSHEET),
   GNBP("application/gnbp", "gnbp", Icon2.FILE_SPREADSHEET, FieldDefinitions.binder),
   /**
    * GPX and XML share a MIME type, so the MIME type alone does not identify a format.
    */
   GPX("application/xml", "gpx", Icon2.FILE_TEXT),
   TXT("text/plain", "txt", Icon2.FILE_TEXT),
   HTML("text/html", "html", Icon2.FILE_TEXT),
   CSV("text/csv", "csv", Icon2.FILE_CSV),
   XML("application/xml", "xml", Icon2.FILE_XML),
   XMI("application/xmi", "xmi", Icon2.FILE_TEXT),
   JPG("image/jpeg", "jpg", Icon2.FILE_IMAGE),
   PNG("image/png", "png", Icon2.FILE_IMAGE),
   PDF("application/pdf", "pdf", Icon2.FILE_PDF),
   WORDML("application/msword", "doc", Icon2.FILE_WORD),
   JSON("application/json", "json", Icon2.FILE_TEXT),
   ICS("text/calendar", "ics", Icon2.CALENDAR),
   VCF("text/vcard", "vcf", Icon2.USER),
   ZIP("application/zip", "zip", Icon2.ZIP),
   SQLITE("application/vnd.sqlite3", "sqlite", Icon2.DATABASE);

   /**
    * Returned by mimeTypeOf when no format is given.
    */
   public static String ANY_MIME_TYPE = "*/*";
   private final String mimeType;
   private final String extension;
   private final IconCode category;
   private final Text label;

   private FileFormat(String mimeType, String ext, Icon2 category) {
      this(mimeType, ext, category, null);
   }

   private FileFormat(String mimeType, String ext, Icon2 category, Text label) {
      this.mimeType = mimeType;
      this.extension = ext;
      this.category = category;
      this.label = label;
   }

   public static String mimeTypeOf(FileFormat format) {
      return format == null ? ANY_MIME_TYPE : format.getMimeType();
   }

   /**
    * Checks constants in declaration order and returns the first whose dot-extension ends the
    * name, e.g. "notes.csv" gives CSV; returns null when none matches.
    */
   public static FileFormat fromFileName(String fileName) {
      for (FileFormat v : values()) {
         if (v.matchesFileName(fileName)) {
            return v;
         }
      }

      return null;
   }

   public String getExtension() {
      return this.extension;
   }

   public IconCode getCategory() {
      return this.category;
   }

   public String getMimeType() {
      return this.mimeType;
   }

   public final boolean matchesFileName(String path) {
      return StringUtils.endsWithAny(path, this.getDotExtension());
   }

   @Override
   public final Noun.Gender getGender() {
      return Noun.Gender.MASCULINE;
   }

   @Override
   public final Text getForms() {
      return this;
   }

   @Override
   public final Text getPluralForms() {
      return this;
   }

   /**
    * No special grammatical number applies.
    */
   @Override
   public final Noun.SpecialCase getNumber() {
      return null;
   }

   /**
    * Gives the item just added to the page the format's icon and label. The label is the format's
    * own when one was given, which only GNBP has; otherwise the format itself, which renders as the
    * upper-case extension.
    */
   public final void attachTo(Context2 c) {
      c.getBuilder().setIcon(this.category);
      if (this.label != null) {
         c.getBuilder().setLabel(this.label);
      } else {
         c.getBuilder().setLabel(this);
      }
   }

   public String getDotExtension() {
      return "." + this.extension;
   }

   @Override
   public final String render(Language lang) {
      return this.getExtension().toUpperCase();
   }
}
