package app.ui.translation;

import app.core.Context2;
import app.core.Identifier;
import app.core.Language;
import app.data.field.FieldType;
import app.entities.EntityManager;
import app.favorite.FormElement;
import app.fields.Noun;
import app.filter.core.TrackedStep;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.query.plan.OperatorProvider;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text2.CollectionUtils2;
import app.ui.menu.MenuNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Field that stores multilingual text values.
 *
 * The field provides editor creation, value comparison, menu help and the
 * presets offered when such a field is created. Values are compared by their
 * text in the active language, using the context's collator and locale.
 */
public final class TranslationField extends
    AbstractFieldCalculation<LocalizedText> {

  /**
   * Noun naming this field type, in English and French.
   */
  public static final Noun TYPE_NAME = new Noun(
      "multilingual text", "multilingual texts",
      "texte multilingue", "textes multilingues", Noun.Gender.MASCULINE);

  /**
   * Creates a multilingual translation field attached to a specific field
   * manager, identified as "translation".
   *
   * @param manager entity context that owns this field definition.
   */
  public TranslationField(EntityManager manager) {
    // The identifier "translation" is fixed, so every instance of this field type carries the same
    // identifier whichever manager owns it.
    super(manager, new Identifier("translation"), TYPE_NAME, true, null);
  }

  /**
   * Adds the language-dependent help tip to the field menu.
   *
   * @param menu menu builder used to register concrete actions.
   */
  @Override
  protected void onRefresh(MenuNode menu) {
    menu.addText(HelpTips.tipLanguageDependent);
  }

  /**
   * Provides the scalar field category for translation-based values.
   *
   * @return {@link FieldType#STRING} representing textual field semantics.
   */
  @Override
  public FieldType getFieldType() {
    return FieldType.STRING;
  }

  /**
   * Returns the icon representing this field type.
   *
   * @return the text field icon.
   */
  @Override
  public IconCode getIcon() {
    return Icon2.FIELD_TEXT;
  }

  /**
   * Records the value produced by a translation editor as a filter of the
   * given step.
   *
   * @param context active execution context for the current field processing step.
   * @param step pipeline step responsible for collecting and structuring filters.
   * @param value raw input value provided by the field editor.
   */
  @Override
  public void onSave(Context2 context, TrackedStep step, Object value) {
    // Values reaching this method must be LocalizedText instances; any other type throws
    // ClassCastException. A null value passes the cast and is recorded as null.
    step.recordFilter(((LocalizedText) value));
  }

  /**
   * Supplies the presets available for this field type.
   *
   * @return collection of operator providers used when creating fields.
   */
  @Override
  public Iterable<OperatorProvider> getExtraItems() {
    // A new list is built on each call, so callers can change it without touching the enum; it
    // holds NAME, TITLE and DESCRIPTION in declaration order.
    List<OperatorProvider> list = new ArrayList<OperatorProvider>();
    CollectionUtils2.addAll(list, TranslationKind.values());
    return list;
  }

  /**
   * Compares two localized text values by their text in the current language,
   * using the configured collator and locale.
   *
   * @param context execution context providing language and locale information.
   * @param a first value.
   * @param b second value.
   * @return negative value if {@code a} precedes {@code b}, zero if equal,
   * and positive value if {@code a} follows {@code b} in sorted order.
   */
  @Override
  public int compareValues(Context2 context, LocalizedText a, LocalizedText b) {
    // Both values are rendered in the same language, so the sort order follows the context's
    // language and can change when it changes. A null argument fails when rendered.
    Language language = context.language();
    return context.collator().compare(context.locale(), a.render(language),
        b.render(language));
  }

  /**
   * Resolves and returns the internal translation editor from the supplied
   * element. Extracts the underlying primitive view and ensures it belongs to
   * this field before casting to the expected type.
   *
   * @param element form element containing a primitive editor representation.
   * @return translation editor owned by this field, or null when unavailable.
   */
  public TranslationEditor editorOf(FormElement element) {
    if (element == null) {
      return null;
    }
    AbstractPrimitiveView<?> primitive = element.getPrimitive();
    if (primitive == null) {
      return null;
    }
    // The owner is checked by identity before the cast. A primitive that belongs to another field
    // therefore yields null instead of a ClassCastException.
    if (primitive.getOwner() != this) {
      return null;
    }
    // This cast relies on every primitive owned by this field being a TranslationEditor, which is
    // what createPrimitive produces.
    return (TranslationEditor) primitive;
  }

  /**
   * Creates a primitive editor responsible for rendering and interacting with
   * translation values. Each invocation produces a new instance dedicated to
   * this field definition.
   *
   * @return translation editor instance used to expose filtering and editing.
   */
  @Override
  public TranslationEditor getOwnerPage() {
    // Nothing is cached; each call returns a separate editor bound to this field.
    return new TranslationEditor(this);
  }

}
