/*
 * Runs search-and-replace and whitespace cleanup on one text property of a set of items, reading
 * and writing it through the AbstractPrimitiveView given at construction. onFilterChecked builds
 * the dialog: search and replace inputs, an escape-sequence option, three cleanup options and,
 * once a preview exists, an example value before and after. getItems wraps the subclass's target
 * items in a filter that runs applyCleanup in test mode. That filter keeps only items whose value
 * would change and records the first such pair as the preview. processItem reruns applyCleanup
 * with test off and writes the result back.
 */
package app.editor.selection;

import app.core.Context2;
import app.editor.rules.Project;
import app.fields.FieldDefinitions;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.filter.FilteredIterable;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.ExampleText;
import app.ui.labels.ReplaceText;
import app.ui.labels.ReplaceWithLabel;
import app.ui.labels.ResultLabel;
import app.ui.labels.SearchLabel;
import ui.layout.step.Step;

/**
 * Replaces text in the values of the target items
 */
public abstract class AbstractTextCleanAction
   extends NodeAction
   {
   /**
    * These hold the dialog state. The preview pair is reset on each getItems call and filled
    * from the first item that would change.
    */
   private String searchText;
   private String replaceText;
   private boolean trimSpaces;
   private boolean removeTabs;
   private boolean removeCarriageReturns;
   private boolean normalizeWhitespace;
   private String originalValue;
   private String cleanedValue;

   private final AbstractPrimitiveView processor;

   public AbstractTextCleanAction(Step parent, final Project source, AbstractPrimitiveView processor)
      {
      super(parent, source, processor);

      this.processor = processor;
      }

   @Override
   protected void onFilterChecked(final Context2 context, boolean ignore)
      {
      context.getMenu().addLabel(SearchLabel.INSTANCE);
      // The input reads and writes searchText directly, so the typed text stays in the action
      // between dialog renders and feeds every later applyCleanup call.
      context.getMenu().addStringInput(new StringHandler(true)
         {
         @Override
         public String getText()
            {
            return searchText;
            }

         @Override
         public void setValue(final String value)
            {
            searchText = value;
            }

         @Override
         public String getValue()
            {
            return getText();
            }
         });
      // The zero-count note appears only when a search text is set and the caller passes ignore as
      // true.
      if (searchText != null)
         {
         if (ignore)
            {
            context.getMenu().addNote(Phrases.zeroCount(AbstractItemNode.defaultStyle));
            }
         }
      context.getMenu().addLabel(ReplaceWithLabel.REPLACE_WITH);
      context.getMenu().addStringInput(new StringHandler(true)
         {
         @Override
         public String getText()
            {
            return replaceText;
            }

         @Override
         public void setValue(final String value)
            {
            replaceText = value;
            }

         @Override
         public String getValue()
            {
            return getText();
            }
         });
      context.getMenu().beginSection();
      // This option sets normalizeWhitespace, which makes normalizeText pass both the search and
      // the replacement text through StringUtils.unescapeJava.
      context.getMenu().addOption(this, FieldDefinitions.escapeCharacter.getLabel(), new BooleanHandler()
         {
         @Override
         public boolean getValue()
            {
            return normalizeWhitespace;
            }

         @Override
         public void setValue(final boolean value)
            {
            normalizeWhitespace = value;
            }
         });
      context.getMenu().beginSection();
      context.getMenu().addOption(this, new LocalizedText("remove excess spaces",
         "supprimer les espaces en trop"), new BooleanHandler()
      {
      @Override
      public boolean getValue()
         {
         return trimSpaces;
         }

      @Override
      public void setValue(final boolean value)
         {
         trimSpaces = value;
         }
      });
      context.getMenu().addOption(this, new LocalizedText("remove tabs",
         "supprimer les tabulations"), new BooleanHandler()
      {
      @Override
      public boolean getValue()
         {
         return removeTabs;
         }

      @Override
      public void setValue(final boolean value)
         {
         removeTabs = value;
         }
      });
      context.getMenu().addOption(this, new LocalizedText("remove carriage returns",
         "supprimer les retours \u00e0 la ligne"), new BooleanHandler()
      {
      @Override
      public boolean getValue()
         {
         return removeCarriageReturns;
         }

      @Override
      public void setValue(final boolean value)
         {
         removeCarriageReturns = value;
         }
      });

      // The preview pair is filled only by a test-mode pass over getItems, so the example section
      // appears only after the items have been filtered at least once.
      if (originalValue != null)
         {
         context.getMenu().addLabel(ExampleText.INSTANCE);
         context.getMenu().getTextEntry().setText(originalValue);

         context.getMenu().addLabel(ResultLabel.INSTANCE);
         context.getMenu().getTextEntry().setText(cleanedValue);
         }
      context.getMenu().beginSection();
      }

   protected abstract Iterable<Element> getTargetItems(Context2 context);

   @Override
   protected final Iterable<Element> getItems(final Context2 context)
      {
      originalValue = null;
      cleanedValue = null;
      return new FilteredIterable(getTargetItems(context))
      {
      @Override
      protected boolean accept(final Element visit)
         {
         // Test mode only checks and records the preview; nothing is written back to the item.
         return applyCleanup(context, visit, true);
         }
      };
      }

   @Override
   protected void processItem(final Context2 context, final Element item)
      {
      applyCleanup(context, item, false);
      }

   @Override
   public IconCode computeState()
      {
      return Icon2.ADD;
      }

   @Override
   protected Text computeCommand()
      {
      return ReplaceText.INSTANCE;
      }

   protected AbstractPrimitiveView getProcessor()
      {
      return processor;
      }

   protected boolean applyCleanup(final Context2 context, final Element item,
      final boolean test)
      {
      // Both inputs go through normalizeText first, so the escape option affects search and
      // replacement alike.
      String search = normalizeText(searchText), newValue = normalizeText(replaceText);
      String oldValue = getProcessor().getLabel(context, item);

      // The branches below are chosen by which of search, replacement and old value are null, and
      // each yields the value before cleanup options run.
      if (search == null)
         {
         // without a search text only an empty value takes the replacement
         if (newValue == null || oldValue != null)
            {
            newValue = oldValue;
            }
         }
      else if (newValue != null)
         {
         if (oldValue != null)
            {
            // String.replace swaps every literal occurrence; for example, old "a-b-c" with search
            // "-" and replacement "/" gives "a/b/c".
            newValue = oldValue.replace(search, newValue);
            }
         else
            {
            newValue = oldValue;
            }
         }
      else if (oldValue != null)
         {
         // A search with no replacement deletes every occurrence, so "a-b-c" with search "-"
         // becomes "abc".
         newValue = oldValue.replace(search, "");
         }
      else
         {
         newValue = oldValue;
         }
      // Cleanup options run after the replacement and in a fixed order: tabs first, then "\n"
      // characters, then trimming and collapsing. A null value skips all of them.
      if (newValue != null)
         {
         if (removeTabs)
            {
            newValue = newValue.replace("\t", "");
            }
         if (removeCarriageReturns)
            {
            newValue = newValue.replace("\n", "");
            }
         if (trimSpaces)
            {
            // Every remaining run of whitespace, including tabs or line breaks left in place,
            // collapses to a single space; for example, "a \t  b" becomes "a b".
            newValue = StringUtils.trim(newValue).replaceAll("\\s+", " ");
            }
         }
      // The reference check covers both values being null, or no branch having produced a new
      // string. The equals check below catches equal content held in different strings. In either
      // case the item counts as unchanged and is filtered out.
      if (oldValue == newValue)
         {
         return false;
         }
      if (oldValue != null && newValue != null && newValue.equals(oldValue))
         {
         return false;
         }

      // Only the first changed item seen in test mode becomes the preview; later changed items
      // leave it as it is.
      if (test && originalValue == null)
         {
         originalValue = oldValue;
         cleanedValue = newValue;
         }
      if (!test)
         {
         // Writes happen only outside test mode, through the same view that supplied the old
         // value.
         processor.setValueByText(context, item, newValue);
         }
      return true;
      }

   /**
    * With the escape option off, the value is returned as given, including null.
    */
   protected String normalizeText(final String value)
      {
      if (!normalizeWhitespace)
         {
         return value;
         }
      return StringUtils.unescapeJava(value);
      }
   }
