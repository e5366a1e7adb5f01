package app.ui.translation;

import app.core.Context2;
import app.core.Language;
import app.grid.cell.AbstractPrimitiveView;
import app.layout.filter.Element;
import app.text.phrase.LocalizedText;

/**
 * Localized string value that notifies its associated editor when content is
 * updated for a specific language.
 *
 * The implementation extends {@link LocalizedText} and, when bound to a form
 * element, stores every change back through the editor.
 */
public class TranslationValue extends LocalizedText {

  /**
   * Stores the execution context associated with the current record. The value
   * is assigned during construction and never changes.
   */
  private final Context2 context;

  /**
   * Represents the optional form element associated with the current editable
   * value. It identifies the element whose content is being modified. The
   * reference may be null, in which case changes are not stored back.
   */
  private final Element item;

  /**
   * Stores the editor responsible for managing localized textual content
   * associated with the current instance. The reference is immutable and
   * cannot be reassigned after initialization.
   */
  private final AbstractPrimitiveView<LocalizedText> editor;

  /**
   * Creates a copy of the provided localized value while binding it to an
   * execution context and an associated editor.
   *
   * @param value source values copied into this instance
   * @param context execution context owning this value
   * @param item form element responsible for propagating updates
   * @param editor editor component managing the localized value
   */
  public TranslationValue(LocalizedText value, Context2 context,
      Element item, AbstractPrimitiveView<LocalizedText> editor) {
    // The inherited text is initialized from value, so this instance starts with the same
    // per-language entries.
    super(value);
    this.context = context;
    this.item = item;
    this.editor = editor;
  }

  /**
   * Provides access to the form element associated with this value.
   *
   * @return stored form element, possibly null
   */
  protected Element getItem() {
    return item;
  }

  /**
   * Retrieves the primitive view responsible for managing localized content.
   *
   * @return primitive view instance associated with localized text editing
   */
  protected AbstractPrimitiveView<LocalizedText> getEditor() {
    return editor;
  }

  /**
   * Provides access to the execution context this value was bound to.
   *
   * @return execution context associated with the current operation
   */
  protected Context2 getContext() {
    return context;
  }

  /**
   * Updates the text value for a specified language. When a form element is
   * bound, the updated value is stored through the editor. Otherwise, the
   * update is applied locally without additional coordination.
   *
   * @param language target language identifier
   * @param text value to associate with the specified language
   */
  @Override
  public void setText(Language language, String text) {
    // The text is set before the store, so the editor receives this instance with the new entry
    // already in place.
    super.setText(language, text);
    // Without a bound element the change stays local. The object stored is this instance itself,
    // so each later setText on it stores it again.
    if (getItem() != null) {
      getEditor().storeValue(getContext(), getItem(), this);
    }
  }

}
