package app.ui.translation;

import app.core.Context2;
import app.filter.FilledEmptyFilter;
import app.filter.Refreshable;
import app.form.field.SearchSuggestionState;
import app.layout.filter.Element;
import app.layout.handler.StringHandler;
import app.text.phrase.LocalizedText;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.Step;

/**
 * Filter on multilingual text values, matching a typed text and, for inline
 * editable fields, suggested values.
 */
public class TranslationFilter extends FilledEmptyFilter {

  /**
   * Text the value must match. The value can be null if no text has been
   * assigned.
   */
  private String text;

  /**
   * Editor of the field being filtered.
   */
  private final TranslationEditor editor;

  /**
   * Suggestion state holding the candidate values offered for the filter.
   */
  private final SearchSuggestionState searchState;

  /**
   * Creates a filter for the field managed by the provided editor.
   *
   * @param editor editor of the filtered field
   */
  public TranslationFilter(TranslationEditor editor) {
    this.editor = editor;
    searchState = new SearchSuggestionState();
  }

  /**
   * Clears the collected suggestion candidates.
   *
   * @param context the execution context in which the refresh operation is performed
   */
  @Override
  public void refresh(Context2 context) {
    // Only the candidates are cleared; the typed text and suggestion bounds are kept.
    searchState.clearCandidates();
  }

  /**
   * Adds the element's text in the current language as a suggestion candidate
   * when instant search is enabled on an inline editable field and the text
   * matches.
   *
   * @param context current execution context
   * @param item element providing the value
   */
  @Override
  public void applyState(Context2 context, Element item) {
    // Candidates are collected only for inline editable fields with instant search turned on.
    if (!getField().isInlineEditable()) {
      return;
    }
    if (!getField().isInstantSearch()) {
      return;
    }
    LocalizedText value = getField().getValue2(context, item);
    if (value == null) {
      return;
    }
    // Values without an entry in the current language are skipped, so rendered fallbacks from
    // other languages are never offered as candidates.
    if (value.isUnset(context.language())) {
      return;
    }
    String rendered = value.render(context.language());
    // Only texts that already satisfy the suggestion state become candidates.
    if (!searchState.matches(context, rendered)) {
      return;
    }
    searchState.addCandidate(context, rendered);
  }

  /**
   * Evaluates whether the given element satisfies the current matching criteria
   * within the provided context.
   *
   * @param context the runtime context used during evaluation
   * @param item the element being evaluated
   * @return {@code true} if the element meets the filtering requirements,
   *         otherwise {@code false}
   */
  @Override
  public boolean matchesValue(Context2 context, Element item) {
    LocalizedText value = getField().getValue2(context, item);
    String rendered;
    // A missing value is matched as a null text by both checks below.
    if (value != null) {
      rendered = value.render(context.language());
    } else {
      rendered = null;
    }
    // Without typed text, the collator check is skipped. An empty string is not null, so it still
    // takes part in this check.
    if (text != null) {
      if (!context.collator().matches(context.locale(), rendered, text)) {
        return false;
      }
    }
    // Both criteria must hold; the suggestion state is checked even when text matched.
    if (!searchState.matches(context, rendered)) {
      return false;
    }
    return true;
  }

  /**
   * Constructs the user interface components required to render an editor for the
   * filter. Suggestions are only built while no text is typed.
   *
   * @param context the runtime context providing access to UI builder capabilities
   * @param step the structural step reference used during layout composition
   * @param refresher the refresh mechanism used to trigger UI updates
   */
  @Override
  public void createEditor(Context2 context, Step step,
      Refreshable refresher) {
    context.builder().addStringHandler(new StringHandler() {

      @Override
      public String getValue() {
        return text;
      }

      @Override
      public void setValue(String value) {
        text = value;
      }

    });
    // Suggestions are built only while no text, or an empty one, is typed.
    if (!StringUtils.isNullOrEmpty(text)) {
      return;
    }
    if (getField().isInlineEditable()) {
      // The field's current text case is passed along with the suggestions.
      searchState.buildSuggestions(context, step, getField().getTextCase(),
          refresher);
    }
  }

  /**
   * Clears the typed text and resets the suggestion state.
   */
  @Override
  protected void clearState() {
    text = null;
    // Both criteria are reset: the typed text and the suggestion bounds.
    searchState.resetBounds();
  }

  /**
   * Reports whether no criterion is set.
   *
   * @return {@code true} when no text is present and the suggestion range is
   *         empty; {@code false} otherwise
   */
  @Override
  protected boolean hasNoCondition() {
    // The result is true only when text is null and the suggestion range is empty.
    if (text != null) {
      return false;
    }
    if (!searchState.isEmptyRange()) {
      return false;
    }
    return true;
  }

  /**
   * Returns the editor of the filtered field.
   *
   * @return the current {@link TranslationEditor} representing the source field
   */
  @Override
  public TranslationEditor getField() {
    return editor;
  }

  /**
   * Restores the filter state, including the typed text.
   *
   * @param reader configuration node containing the data to load
   */
  @Override
  public void readFrom(ValueReader reader) {
    super.readFrom(reader);
    // Only the typed text is restored here; the inherited state is loaded first.
    text = reader.getString("text");
  }

  /**
   * Saves the filter state, including the typed text.
   *
   * @param writer destination configuration holder used for saving data
   * @param partial flag passed on to the inherited save
   */
  @Override
  public void save(ValueWriter writer, boolean partial) {
    super.save(writer, partial);
    // The text is written even when null.
    writer.setString("text", text);
  }

  @Override
  public boolean supportsExclusion() {
    return true;
  }

}
