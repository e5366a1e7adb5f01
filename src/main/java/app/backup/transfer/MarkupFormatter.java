/*
 * Holds user-defined style rules and a built-in table of style keywords, and uses both to strip
 * style tokens out of pipe-separated text. The keyword table and a name index over user rules are
 * built lazily and cached; the name index is dropped whenever a rule is removed or edited through
 * a step made by wrapWriter. emit renders each rule with an editing step plus a step that appends
 * a new rule, and readFrom and writeTo move the rule list to and from "markup" child nodes.
 */
package app.backup.transfer;

import app.core.Context2;
import app.form.field.TextField;
import app.report.layout.FontVariant;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.report.layout.PaletteColor;
import app.report.layout.TextDecoration;
import app.sync.tasks.TextStyleCommand;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ConfigNode;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import ui.layout.step.RedirectStep;
import ui.layout.step.Step;

public class MarkupFormatter implements Persister {
   /**
    * Built-in keyword table, null until getStyleIndex runs; findStyle reads the field directly, so
    * getStyleIndex must have been called first.
    */
   private Map<String, StyleRule> styleIndex;
   /**
    * Index of user rules by their exact name, null when stale and rebuilt on the next
    * findStyleByName.
    */
   private Map<String, StyleRule> lowerCaseIndex;
   /**
    * Reused by every format call; its content is reset on each call and copied out by toString.
    */
   private final StringBuilder buffer = new StringBuilder();
   private final AbstractExporter owner;
   /**
    * User rules in display and save order; each rule created here gets this list as its parents
    * for the duplicate-name check.
    */
   private final List<StyleRule> styles;

   public MarkupFormatter(AbstractExporter owner) {
      this.owner = owner;
      this.styles = new ArrayList();
   }

   protected void register(String key, StyleRule rule) {
      // Keys are trimmed, so a prefix ending in a space registers under the bare word; a later
      // registration under the same key replaces the earlier one.
      this.styleIndex.put(key.trim(), rule);
   }

   protected Step wrapWriter(Step parent, StyleRule rule) {
      return new TextStyleCommand(parent, rule, this) {
         @Override
         protected void notifyChanged() {
            MarkupFormatter.this.getOwner().initialize();
            MarkupFormatter.this.lowerCaseIndex = null;
         }
      };
   }

   public void emit(Context2 context, Step parent) {
      context.getRenderer().setHeader(Phrases.countOfList(this.styles, TextField.markupName));
      Iterator iterator = this.styles.iterator();

      while(iterator.hasNext()) {
         StyleRule rule = (StyleRule)iterator.next();
         // Each rule gets its editing step first, then renders its own styled label and worst
         // diagnostic.
         context.getRenderer().addStep(this.wrapWriter(parent, rule));
         rule.apply(context);
      }

      context.getRenderer().addRedirect(new RedirectStep(parent) {
         @Override
         protected Step resolveRedirect(Context2 redirectContext) {
            // The new rule starts with no name, so apply shows a required-name warning for it; it
            // is appended before its editing step is returned.
            StyleRule rule = new StyleRule(styles);
            styles.add(rule);
            return wrapWriter(this.getParent(), rule);
         }

         @Override
         public IconCode computeState() {
            return Icon2.ADD;
         }

         @Override
         protected Text computeCommand() {
            return AddLabel.INSTANCE;
         }
      });
   }

   public String format(String text, boolean separate) {
      if(text == null) {
         return null;
      } else if(text.length() < 2) {
         return text;
      } else {
         // a doubled pipe is a literal pipe; mask it before splitting on single pipes
         String masked = text.replace("||", "=║");
         // Set whenever masking changed the text, since replace must then return a new string.
         boolean hasEscapes = masked != text;
         // String.split drops trailing empty pieces. Example: "a|S|b" gives a, S and b; if S is a
         // style key the result is "a b" with separate set, or "ab" without.
         String[] parts = masked.split("\\|");
         StringBuilder result = this.buffer;
         result.setLength(0);
         if(parts != null && parts.length > 1) {
            // Called for its side effect of building the keyword table that findStyle needs.
            this.getStyleIndex();

            for(int i = 0; i < parts.length; ++i) {
               String part = parts[i];
               // A piece matching a keyword or a user rule name exactly is dropped; the empty key
               // is registered for the normal font, so empty pieces are dropped too.
               if(this.findStyle(part, false) == null) {
                  if(result.length() > 0 && separate) {
                     result.append(' ');
                  }

                  if(hasEscapes) {
                     part = part.replace("=║", "|");
                  }

                  result.append(part);
               }
            }

            return result.toString();
         } else {
            // With no single pipe the text is kept and only doubled pipes become one, so "a||b"
            // becomes "a|b".
            return hasEscapes?masked.replace("=║", "|"):masked;
         }
      }
   }

   public Map<String, StyleRule> getStyleIndex() {
      if(this.styleIndex != null) {
         return this.styleIndex;
      } else {
         // Keys combine an optional decoration prefix, an optional font name and color names; any
         // FontVariant or PaletteColor whose CSS name is null is skipped.
         this.styleIndex = new HashMap();
         TextDecoration[] decorations = TextDecoration.values();
         int decorationCount = decorations.length;

         for(int i = 0; i < decorationCount; ++i) {
            TextDecoration decoration = decorations[i];
            String prefix = "";
            switch(decoration) {
            case UNDERLINE:
            // Only these two decorations get a prefix; the case falls through into default, so
            // every decoration runs the font loop, the others with an empty prefix.
            case STRIKETHROUGH:
               prefix = TextDecoration.toCssValue(decoration) + " ";
            default:
               if(!StringUtils.isNullOrEmpty(prefix)) {
                  StyleRule decorationRule = new StyleRule();
                  decorationRule.textStyle = decoration;
                  this.register(prefix, decorationRule);
               }

               FontVariant[] fonts = FontVariant.values();
               int fontCount = fonts.length;

               for(int j = 0; j < fontCount; ++j) {
                  FontVariant font = fonts[j];
                  String fontName = FontVariant.toCssValue(font);
                  switch(font) {
                  case NORMAL:
                     // The normal font has no word of its own: it registers under the empty key
                     // and adds nothing to combined keys, falling through like the decoration
                     // switch.
                     fontName = "";
                  default:
                     if(fontName != null) {
                        StyleRule fontRule = new StyleRule();
                        fontRule.font = font;
                        this.register(fontName, fontRule);
                        if(!fontName.isEmpty()) {
                           fontName = fontName + " ";
                        }

                        PaletteColor[] colors = PaletteColor.values();
                        int colorCount = colors.length;

                        int k;
                        for(k = 0; k < colorCount; ++k) {
                           PaletteColor color = colors[k];
                           String colorName = PaletteColor.toCssName(color);
                           if(colorName != null) {
                              StyleRule rule = new StyleRule();
                              rule.background = color;
                              this.register(prefix + "on " + colorName, rule);
                              rule = new StyleRule();
                              rule.background = color;
                              rule.font = font;
                              // With the normal font fontName is empty, so this key equals the
                              // previous one and replaces it with a rule that also sets the font.
                              this.register(prefix + fontName + "on " + colorName, rule);
                              rule = new StyleRule();
                              rule.foreground = color;
                              this.register(prefix + colorName, rule);
                              rule = new StyleRule();
                              rule.foreground = color;
                              rule.font = font;
                              this.register(prefix + fontName + colorName, rule);
                              PaletteColor[] backgrounds = PaletteColor.values();
                              int backgroundCount = backgrounds.length;

                              for(int m = 0; m < backgroundCount; ++m) {
                                 PaletteColor backgroundColor = backgrounds[m];
                                 String backgroundName = PaletteColor.toCssName(backgroundColor);
                                 if(backgroundName != null) {
                                    rule = new StyleRule();
                                    rule.foreground = color;
                                    rule.background = backgroundColor;
                                    this.register(prefix + colorName + "on " + backgroundName, rule);
                                    rule = new StyleRule();
                                    rule.foreground = color;
                                    rule.background = backgroundColor;
                                    rule.font = font;
                                    this.register(prefix + fontName + colorName + " on " + backgroundName, rule);
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         return this.styleIndex;
      }
   }

   public AbstractExporter getOwner() {
      return this.owner;
   }

   /**
    * Built-in keywords win over user names; with ignoreCase the key is lowercased before both
    * lookups, so a keyword is found only if registered in that form.
    */
   public StyleRule findStyle(String key, boolean ignoreCase) {
      if(ignoreCase) {
         key = key.toLowerCase();
      }

      StyleRule rule = this.styleIndex.get(key);
      if(rule != null) {
         return rule;
      } else {
         rule = this.findStyleByName(key, ignoreCase);
         return rule != null?rule:null;
      }
   }

   /**
    * Index keys are names as written, so a lowercased key hits only names stored in lower case;
    * with ignoreCase a linear scan then returns the first rule whose name matches ignoring case.
    * When two rules share a name the index keeps the later one.
    */
   public StyleRule findStyleByName(String key, boolean ignoreCase) {
      if(ignoreCase) {
         key = key.toLowerCase();
      }

      if(this.lowerCaseIndex == null) {
         this.lowerCaseIndex = new HashMap();
         Iterator iterator = this.styles.iterator();

         StyleRule style;
         String styleName;
         while(iterator.hasNext()) {
            style = (StyleRule)iterator.next();
            styleName = style.name;
            if(styleName != null) {
               this.lowerCaseIndex.put(styleName, style);
            }
         }
      }

      StyleRule found = this.lowerCaseIndex.get(key);
      if(found != null) {
         return found;
      } else {
         if(ignoreCase) {
            Iterator iterator = this.styles.iterator();

            while(iterator.hasNext()) {
               StyleRule style = (StyleRule)iterator.next();
               if(key.equalsIgnoreCase(style.name)) {
                  return style;
               }
            }
         }

         return null;
      }
   }

   @Override
   public void readFrom(ValueReader reader) {
      Iterator iterator = reader.getChildren("markup").iterator();

      while(iterator.hasNext()) {
         ConfigNode node = (ConfigNode)iterator.next();
         StyleRule rule = new StyleRule(this.styles);
         this.styles.add(rule);
         rule.readFrom(node);
      }

   }

   public void removeStyle(StyleRule rule) {
      // StyleRule does not override equals, so the rule is removed by identity; the name index is
      // dropped so the removed name stops matching.
      this.styles.remove(rule);
      this.lowerCaseIndex = null;
   }

   @Override
   public void writeTo(ValueWriter writer, boolean complete) {
      Iterator iterator = this.styles.iterator();

      while(iterator.hasNext()) {
         StyleRule rule = (StyleRule)iterator.next();
         rule.writeTo(writer.addChild("markup"), complete);
      }

   }
}
