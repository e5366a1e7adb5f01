/*
 * A user-named text style of optional foreground and background colors, font and decoration, saved
 * as the CSS names of those values. parents holds the sibling rules used to check that the name is
 * unique; rules made with the no-arg constructor have none and skip that check. apply renders the
 * label with the style and then reports the worst diagnostic found by validation.
 */
package app.backup.transfer;

import app.core.Context2;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.report.layout.FontVariant;
import app.report.layout.PaletteColor;
import app.report.layout.TextDecoration;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AlreadyUsedLabels;
import app.ui.labels.RequiredText;
import java.util.Iterator;

public final class StyleRule implements Persister {
   public String name;
   public PaletteColor foreground;
   public PaletteColor background;
   public FontVariant font;
   public TextDecoration textStyle;
   /**
    * May be the list that holds this rule, so it can include the rule itself; checkDuplicateName
    * skips it by identity.
    */
   private final Iterable<StyleRule> parents;

   public StyleRule(Iterable<StyleRule> parents) {
      this.parents = parents;
   }

   public void apply(Context2 context) {
      // A blank name falls back to the markup field's label so the item still shows text.
      Text label = StringUtils.isNullOrEmpty(this.name) ? Phrases.identity(FieldDefinitions.markup).toPlainText() : new PlainText(this.name);
      context.getRenderer().addStyledItem(label, this.font, this.textStyle, this.foreground, this.background);
      DiagnosticCollector collector = new DiagnosticCollector();
      this.validateWith(context, collector);
      collector.reportWorstDetail(context);
   }

   public void validateWith(Context2 context, DiagnosticCollector collector) {
      this.checkDuplicateName(context, collector);
   }

   public void checkDuplicateName(Context2 context, DiagnosticCollector collector) {
      // A blank name gives a WARNING and stops; otherwise at most one ERROR is added however many
      // siblings share the name. Example: siblings named X, X and Y give each X one ERROR and Y
      // nothing.
      if(StringUtils.isNullOrEmpty(this.name)) {
         collector.add(Diagnostic.of(RequiredText.INSTANCE, Severity.WARNING));
      } else if(this.parents != null) {
         Iterator iterator = this.parents.iterator();

         StyleRule other;
         do {
            if(!iterator.hasNext()) {
               return;
            }

            other = (StyleRule)iterator.next();
         } while(other == this || !StringUtils.equalsNullSafe(other.name, this.name));

         collector.add(Diagnostic.of(AlreadyUsedLabels.INSTANCE, Severity.ERROR));
      }

   }

   @Override
   public void readFrom(ValueReader reader) {
      // The name is always overwritten, with null when absent.
      this.name = reader.getString("name");
      String value = reader.getString("foreground");
      PaletteColor[] colors;
      int count;
      int index;
      // Each attribute is matched by comparing the stored text with every constant's CSS name; the
      // first match wins, and a missing or unknown value leaves the field as it was.
      if(value != null) {
         colors = PaletteColor.values();
         count = colors.length;

         for(index = 0; index < count; ++index) {
            PaletteColor color = colors[index];
            if(StringUtils.equalsNullSafe(PaletteColor.toCssName(color), value)) {
               this.foreground = color;
               break;
            }
         }
      }

      value = reader.getString("background");
      if(value != null) {
         colors = PaletteColor.values();
         count = colors.length;

         for(index = 0; index < count; ++index) {
            PaletteColor color = colors[index];
            if(StringUtils.equalsNullSafe(PaletteColor.toCssName(color), value)) {
               this.background = color;
               break;
            }
         }
      }

      value = reader.getString("text_font");
      if(value != null) {
         FontVariant[] fonts = FontVariant.values();
         count = fonts.length;

         for(index = 0; index < count; ++index) {
            FontVariant variant = fonts[index];
            if(StringUtils.equalsNullSafe(FontVariant.toCssValue(variant), value)) {
               this.font = variant;
               break;
            }
         }
      }

      value = reader.getString("text_style");
      if(value != null) {
         TextDecoration[] decorations = TextDecoration.values();
         count = decorations.length;

         for(index = 0; index < count; ++index) {
            TextDecoration decoration = decorations[index];
            if(StringUtils.equalsNullSafe(TextDecoration.toCssValue(decoration), value)) {
               this.textStyle = decoration;
               break;
            }
         }
      }

   }

   @Override
   public void writeTo(ValueWriter writer, boolean complete) {
      // Values are written through the same CSS-name functions readFrom compares against, so a
      // written value reads back as the first constant with that name.
      writer.setString("name", this.name);
      writer.setString("foreground", PaletteColor.toCssName(this.foreground));
      writer.setString("background", PaletteColor.toCssName(this.background));
      writer.setString("text_font", FontVariant.toCssValue(this.font));
      writer.setString("text_style", TextDecoration.toCssValue(this.textStyle));
   }

   /**
    * Used for the built-in keyword rules in MarkupFormatter, which need no duplicate check.
    */
   public StyleRule() {
      this((Iterable)null);
   }
}
