/*
 * Handles a language-valued field. A language is rendered by its name in the context's language,
 * the default is the context's language, and sorting uses declaration order through
 * SortOrder.A_TO_Z. Record and tree forms both pass through the single EnumSelector field: its
 * current value is set before saving and read after loading. Editing builds a menu of languages
 * with a delete action and the current language marked.
 */
package localization;

import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.core.Language;
import app.io.RecordCursor;
import app.io.RecordWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import h.b.d.selection.EnumSelector;
import app.text.phrase.LocalizedText;
import app.text.phrase.Text;
import app.ui.labels.DeleteLabel2;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.form.action.FieldAction;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.sort.SortOption;
import app.backup.transfer.Toggleable;

/**
 * Represents a handler associated with the data displayed in a cell dedicated to
 * a language.
 */
public class LocalizationHandler extends AbstractPrimitiveView<Language> {

  /**
   * Shared by every read and write on this handler: each read loads into it, and each write sets
   * its current value first.
   */
  private final EnumSelector<Language> store =
      new EnumSelector<Language>(Language.class, new Identifier("localization"));

  public LocalizationHandler(AbstractFieldCalculation<Language> parent) {
    super(parent);

    // Registers the declaration-order sort, which is also returned as the summary model.
    addSortOrder(SortOrder.A_TO_Z);
  }

  @Override
  public SortOption createSummaryModel() {
    return SortOrder.A_TO_Z;
  }

  @Override
  protected Language parseValue(Context2 context, String representation) {
    return Language.find(representation);
  }

  /**
   * Its representation is the name of the language, in the language of the context.
   */
  @Override
  public String formatValue(Context2 context, Language value) {
    return value.render(context.getLanguage());
  }

  @Override
  protected Language defaultValue(Context2 context) {
    return context.getLanguage();
  }

  @Override
  public String formatText(Context2 context, Language value, boolean valueOnly,
      boolean finer, boolean exportNames, RowKind rowKind) {
    // Item rows get no text; other rows show the language name rendered in the context's language.
    if (rowKind == RowKind.ITEM) {
      return null;
    }
    return value.render(context.getLanguage());
  }

  @Override
  protected Language readValueFrom(Context2 context, RecordCursor source) {

    /*
     * Creates a temporary element to take advantage of reading via configuration
     * elements.
     */
    ConfigNode tempElement = new ConfigNode(null);
    // The record holds a serialized configuration node, which is rebuilt first and then handed to
    // the selector.
    tempElement.readFrom(source);

    this.store.loadFromStore(tempElement);
    return this.store.getCurrentValue();
  }

  @Override
  public Language createFromAttributes(ValueReader reader) {
    // A failed load means the attributes carry no language, so null is returned.
    if (!this.store.loadFromStore(reader)) {
      return null;
    }

    return this.store.getCurrentValue();
  }

  @Override
  protected void writeValueTo(Context2 context, RecordWriter target, Language value) {

    // The selector, not the argument, is what gets saved, so the value has to be set on it first.
    this.store.setCurrentValue(value);

    ConfigNode tempElement = new ConfigNode(null);
    this.store.saveToStore(tempElement);
    tempElement.serialize(target);
  }

  @Override
  public boolean supportsPalette() {
    return true;
  }

  @Override
  public void writeValue(ValueWriter writer, Language value) {
    this.store.setCurrentValue(value);
    this.store.saveToStore(writer);
  }

  @Override
  public void paintValue(final Context2 context, final Step step,
      final Holder<Language> holder, boolean isEditable, boolean isValue,
      Toggleable toggleable, Element element) {

    // In value mode the menu lists every language in LocalizedText order. Choosing one only sets
    // the holder's value, with no delete entry and no favorite saved.
    if (isValue) {

      for (final Language language: LocalizedText.orderedLanguages(context)) {

        ChainStep subStep = new ChainStep(step) {

          @Override
          protected void perform(Context2 context) {
            holder.setValue(language);
          }
        };

        context.getMenu().addItem(subStep, language);
      }

      return;
    }

    // Captured once, so the submenu can mark it as current and the menu can select it afterwards.
    final Language initialLanguage = holder.getValue();

    context.getMenu().addSubmenu(new FieldAction(step, getPrimitiveDefinition(), this, this) {

      @Override
      protected void apply(Context2 context2) {

        // The first entry clears the value by setting null in the holder.
        context2.getMenu().addAction(new ChainStep(step) {

          @Override
          protected void perform(Context2 context3) {
            holder.setValue(null);
          }

          @Override
          public Text getLabel() {
            return DeleteLabel2.instance;
          }
        });

        for (final Language language: LocalizedText.orderedLanguages(context2)) {

          /*
           * The current language is listed without an action.
           */
          if (language == initialLanguage) {
            context2.getMenu().addCurrent(language);
            continue;
          }

          ChainStep subStep = new ChainStep(step) {

            @Override
            protected void perform(Context2 context3) {
              // Choosing another language also records it as a favorite before updating the
              // holder.
              LocalizedText.saveFavorite(context3, language);
              holder.setValue(language);
            }
          };

          context2.getMenu().addItem(subStep, language);
        }
      }
    });

    // With no value there is nothing to preselect.
    if (initialLanguage != null) {
      context.getMenu().select(initialLanguage);
    }
  }

  @Override
  public int getMaxLines(Context2 context) {
    return 1;
  }

  @Override
  protected int computeSummaryRaw(Context2 context, ValueDisplayMode size) {
    // Fixed summary size whatever the display mode.
    return 20;
  }
}
