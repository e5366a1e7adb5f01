package app.ui.translation;

import app.backup.transfer.Toggleable;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.core.Language;
import app.data.field.FieldDefinition;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.editor.rules.Project;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.fields.FieldDefinitions;
import app.filter.Filter;
import app.form.field.SearchSuggestionState;
import app.form.field.TextItem;
import app.form.option.Importance;
import app.form.option.TextCase;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.grid.cell.AbstractValueComplement;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.handler.BooleanHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.PaletteColor;
import app.report.layout.StyleApplier;
import app.report.layout.TextDecoration;
import app.sort.SortOption;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.FormatLabel;
import app.ui.labels.InvalidLabel;
import app.ui.labels.LengthLabel;
import document.print.page.ReceiptRenderer;
import app.io.RecordCursor;
import app.io.RecordWriter;
import h.b.d.selection.DefaultSelectionHandler;
import h.b.d.selection.EnumSelector;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import ui.layout.step.ChainStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;

/**
 * Editor specialized for managing localized textual content within a form
 * context. It supports translation-aware rendering, validation, formatting,
 * and persistence while exposing configurable text behaviors such as
 * multiline editing, casing rules, and length constraints.
 *
 * <p>
 * The class extends {@link AbstractPrimitiveView} and integrates with the
 * internal form framework to support editing, filtering, summary rendering,
 * and data serialization across different language contexts.
 * </p>
 */
public class TranslationEditor extends
    AbstractPrimitiveView<LocalizedText> {

  /**
   * Represents a default text value initialized with empty content. This
   * constant is shared across instances to provide a consistent fallback when
   * no explicit text values are supplied. The value is immutable and must not
   * be modified after initialization.
   */
  private static final LocalizedText EMPTY_VALUE = new LocalizedText("", "");

  /**
   * Marker obtained from {@link Step#createMarker()}.
   */
  private static final Marker DEFAULT_STYLE2 = Step.createMarker();

  /**
   * Stores the maximum allowed length constraint for input content. A null
   * value indicates that no explicit length limitation is enforced.
   */
  private Integer maxLength;

  /**
   * Indicates whether the current behavior operates in instant search mode.
   * When enabled, search activity is triggered dynamically without requiring
   * explicit confirmation, allowing immediate response to user input.
   */
  private boolean instantSearch;

  /**
   * Represents the currently applied text casing configuration. It defines the
   * selected case mode used for formatting operations.
   */
  private final EnumSelector<TextCase> format = new EnumSelector<TextCase>(
      TextCase.class, new Identifier("format"), TextCase.NONE);

  /**
   * Number of lines shown by the editor; more than one makes it multiline.
   */
  private int lineCount = 1;

  /**
   * Creates a new editor instance bound to a field definition and initializes
   * ordering capabilities for alphabetical sorting. The editor is configured
   * with ascending and descending order options.
   *
   * @param field field definition associated with this editor
   */
  public TranslationEditor(

      AbstractFieldCalculation<LocalizedText> field) {
    super(field);
    // A_TO_Z is added first and is also the order returned by createSummaryModel.
    addSortOrder(SortOrder.A_TO_Z);
    addSortOrder(SortOrder.Z_TO_A);
  }

  /**
   * Validates the configured maximum length constraint of the field and reports
   * diagnostics when the value is invalid. A warning is produced when the
   * maximum length is defined but less than one.
   *
   * @param context execution context providing field state and runtime data
   * @param sink collector responsible for storing or propagating diagnostics
   */
  private void checkMaxLength(Context2 context, DiagnosticCollector sink) {
    // A missing limit is not an error. Only zero or negative values warn. The editor's number
    // handler never stores such values, but readFrom and setMaxLength can.
    if (getMaxLength() == null) {
      return;
    }
    if (getMaxLength() < 1) {
      sink.add(Diagnostic.of(Phrases.invalid(Phrases.maximum(
          FieldDefinitions.length)).toText(), Severity.WARNING));
    }
  }

  /**
   * Renders the configured text format label in the provided receipt renderer
   * when formatting is not disabled.
   *
   * @param context execution context containing rendering and language state
   * @param out receipt renderer responsible for emitting formatted labels
   */
  @Override
  public void writeValue(Context2 context, ReceiptRenderer out) {
    // With NONE, nothing is printed.
    if (getTextCase() != TextCase.NONE) {
      out.writeLabel(getTextCase());
    }
  }

  /**
   * Indicates whether a maximum length constraint has been configured.
   *
   * @return {@code true} if a maximum length value is defined, otherwise {@code false}
   */
  @Override
  public Boolean hasBounds() {
    // The result is boxed but never null.
    if (getMaxLength() != null) {
      return true;
    }
    return false;
  }

  /**
   * Indicates whether the field keeps input history, which is the case only
   * for single-line editors.
   *
   * @return {@code true} when at most one line is configured, otherwise {@code false}
   */
  @Override
  protected boolean keepsRecentValues() {
    // Input history is kept only for single-line editors; multiline text has none.
    return !isMultiline();
  }

  /**
   * Adds a toggle controlling instant search behavior within the step. The
   * toggle is only added when {@link #isInlineEditable()} holds, either as a
   * plain checkbox or as a checkbox at the end of the step depending on the
   * flag.
   *
   * @param context building context used to construct the user interface
   * @param step workflow step that hosts the toggle component
   * @param project project context associated with the operation
   * @param styles optional style configuration for visual rendering
   * @param toggleAtEnd flag indicating whether the toggle is placed at the step end
   */
  @Override
  public void addSuggestionToggle(Context2 context, Step step,
      Project project, StyleApplier styles, boolean toggleAtEnd) {
    // Without inline editing, no instant-search toggle is offered at all.
    if (!isInlineEditable()) {
      return;
    }
    // Both branches differ only in where the checkbox is placed. They read and write the same
    // instantSearch field, which writeTo persists.
    if (!toggleAtEnd) {
      context.builder().addCheckbox(step,
          SearchSuggestionState.INSTANT_SEARCH, new BooleanHandler() {

            @Override
            public boolean getValue() {
              return instantSearch;
            }

            @Override
            public void setValue(boolean value) {
              instantSearch = value;
            }

          });
    } else {
      context.builder().addToggleEndCheck(step,
          SearchSuggestionState.INSTANT_SEARCH, new BooleanHandler() {

            @Override
            public boolean getValue() {
              return instantSearch;
            }

            @Override
            public void setValue(boolean value) {
              instantSearch = value;
            }

          });
    }
  }

  /**
   * Validates the content of a form element against the configured maximum
   * allowed length. When the text in the active language is longer than the
   * maximum, a warning diagnostic is produced; otherwise, no validation issue
   * is reported.
   *
   * @param context execution context providing language and validation state
   * @param item form element containing the value under validation
   * @param repeat repeat context used to resolve dynamic values
   * @return diagnostic warning when the length constraint is exceeded, otherwise null
   */
  @Override
  public Diagnostic getDefaultFormat(Context2 context, Element item,
      ElementStack repeat) {
    // Only the text rendered in the active language is measured; other languages are never checked
    // against the limit.
    if (getMaxLength() != null) {
      LocalizedText value = getValue2(context, item);
      if (value != null) {
        String visible = value.render(context.language());
        // Length is counted in UTF-16 units and a text of exactly the maximum passes. For example,
        // with a maximum of 10, an 11-character text warns.
        if (visible != null && visible.length() > getMaxLength()) {
          return Diagnostic.of(LengthLabel.instance, Severity.WARNING);
        }
      }
    }
    return null;
  }

  /**
   * Renders the line count editor either as an interactive configuration control
   * or as a read-only informational element. Without styles, the line count is
   * exposed through a labeled numeric input. Otherwise, the line count is added
   * as a style when more than one line is configured.
   *
   * @param context rendering and interaction context
   * @param step parent rendering step used to attach UI elements
   * @param project project model used for validation and rule evaluation
   * @param styles style target, or null for the editable form
   */
  @Override
  protected void addLayoutOptions(Context2 context, Step step,
      Project project, StyleApplier styles) {
    // The inherited parts are added first, so the line count editor follows them.
    super.addLayoutOptions(context, step, project, styles);
    if (styles == null) {
      context.builder().startAndAddText(TextItem.linesCount.toText());
      context.builder().addNumberHandler(new NullableNumberHandler(0) {

        @Override
        public Double getValue() {
          return (double) getLineCount();
        }

        @Override
        public void setValue(Double number) {
          // A cleared input resets to a single line. Otherwise, intValue truncates and
          // setLineCount clamps to 1..100: 2.7 gives 2, 250 gives 100 and 0 gives 1.
          if (number == null) {
            setLineCount(1);
          } else {
            setLineCount(number.intValue());
          }
        }

      });
    } else {
      // Single-line editors add no style.
      if (getLineCount() > 1) {
        styles.addStyle(Phrases.countOf(getLineCount(),
            FieldDefinitions.line));
      }
    }
  }

  /**
   * Adds additional editing components associated with the translation field.
   * Integrates a format selection control and the maximum length editor within
   * a button-triggered step, shows the current format, and reports diagnostics
   * for the configured maximum length.
   *
   * @param context rendering context providing UI composition capabilities
   * @param step parent step used for attaching the editing component
   * @param project project context associated with the field
   */
  @Override
  protected void addFormatOptions(Context2 context, Step step, Project project) {
    context.builder().addOpenableButton(
        new AbstractValueComplement(step, this) {

          @Override
          protected void renderContent(Context2 ctx) {
            format.populateChoices(ctx, this, null,
                new DefaultSelectionHandler<TextCase>() {

                  @Override
                  public Text labelFor(TextCase element) {
                    // ALL_DIGIT is given a null label. Every other case is used as its own label
                    // text.
                    return element == TextCase.ALL_DIGIT ? null : element;
                  }

                }, null, null);
            // The maximum length editor sits inside the openable content, next to the format
            // choices.
            addBoundsOptions(ctx, this);
          }

        });
    context.builder().addIcon(Icon2.FONT).addText(FormatLabel.INSTANCE);
    // NONE is not shown next to the format label.
    if (format.getCurrentValue() != TextCase.NONE) {
      context.builder().addBlackTextNoBreak(format.getCurrentValue());
    }
    // Problems with the configured maximum length are collected first, then the worst one is
    // reported.
    DiagnosticCollector sink = DiagnosticCollector.getInstance();
    checkMaxLength(context, sink);
    sink.reportWorstDetail(context);
  }

  /**
   * Resolves a property value by delegating to the internal lookup mechanism.
   *
   * @param context execution context providing access to source data
   * @param field field definition requesting the value
   * @param name text used to locate the value
   * @return resolved value for the specified text
   */
  @Override
  public Object resolveProperty(Context2 context,
      FieldDefinition field, String name) {
    // The field argument is not used; only the name drives the lookup.
    return parseValue(context, name);
  }

  /**
   * Returns the maximum allowed number of lines. When the editor is multiline,
   * zero is returned to indicate an unrestricted line count. Otherwise, a
   * single-line constraint is applied.
   *
   * @param context execution context providing configuration data
   * @return maximum number of lines allowed, where zero means no limit
   */
  @Override
  public int getMaxLines(Context2 context) {
    // Zero means no line limit; single-line editors allow exactly one.
    if (isMultiline()) {
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * Updates the value of a form element using a textual input. The method
   * creates a copy of the current translation, assigns the new text for the
   * active language, and stores the updated value.
   *
   * @param context execution context providing language and rendering state
   * @param item form element associated with the value update
   * @param text textual representation of the new value
   */
  @Override
  public void setValueByText(Context2 context, Element item, String text) {
    // A copy is edited so that the current value object is not changed in place. Only the active
    // language entry is replaced; other languages are kept.
    LocalizedText value = new LocalizedText(getValue2(context, item));
    value.setText(context.language(), text);
    storeValue(context, item, value);
  }

  /**
   * Computes the raw summary size. When multiline mode is enabled, zero is
   * returned. Otherwise, the result is the configured maximum length if it is
   * defined and positive; otherwise, zero is returned.
   *
   * @param context current execution context
   * @param target display mode used for rendering summary values
   * @return computed summary length, or zero when no effective limit applies
   */
  @Override
  protected int computeSummaryRaw(Context2 context, ValueDisplayMode target) {
    // Worked values: a multiline editor gives 0 whatever the maximum; a maximum of 40 gives 40;
    // null, 0 or -5 gives 0.
    if (isMultiline()) {
      return 0;
    }
    if (getMaxLength() == null || getMaxLength() == 0) {
      return 0;
    }
    if (getMaxLength() > 0) {
      return getMaxLength();
    }
    return 0;
  }

  /**
   * Returns the default sort option, alphabetical from A to Z.
   *
   * @return sort option representing A-to-Z ordering
   */
  @Override
  public SortOption createSummaryModel() {
    return SortOrder.A_TO_Z;
  }

  /**
   * Adds a translatable value editor component to the rendering pipeline. The
   * component reads and updates the value for a specific language, showing the
   * rendered fallback as default text when the current language has no
   * explicit translation. Multiline editors get an additional link opening the
   * full editor.
   *
   * @param context execution context providing rendering and language data
   * @param step active step associated with the editor component
   * @param holder source localized value holder
   * @param language target language used for rendering and updates
   * @param inline flag requesting a flush when the language has no text yet
   * @param item associated form element controlling styling decisions
   */
  protected final void addValueCell(Context2 context, Step step,
      final Holder<LocalizedText> holder, final Language language,
      boolean inline, Element item) {
    // The handler reads the exact entry for the language with getText, not the rendered fallback.
    // Every write builds a new LocalizedText and sets it on the holder, so the held object is
    // never mutated.
    StringHandler handler = new StringHandler() {
      @Override
      public String getValue() {
        LocalizedText current = holder.getValue();
        if (current == null) {
          return null;
        }
        return current.getText(language);
      }

      @Override
      public void setValue(String text) {
        LocalizedText current = holder.getValue();
        LocalizedText updated;
        if (current == null) {
          updated = new LocalizedText();
        } else {
          updated = new LocalizedText(current);
        }
        updated.setText(language, text);
        holder.setValue(updated);
      }
    };
    String defaults;
    LocalizedText held;
    // A placeholder is shown only for the context's own language when it has no entry yet. It is
    // that language's rendered fallback. Cells for other languages never get one.
    if (context.language() != language) {
      defaults = null;
    } else if ((held = holder.getValue()) != null
        && held.isUnset(language)) {
      defaults = held.render(language);
    } else {
      defaults = null;
    }
    Importance style = resolveImportance(context, item);
    FontVariant fontVariant = style.fontVariant();
    TextDecoration decoration = style.textDecoration();
    HeadingLevel heading = style.headingLevel();
    DocumentBuilder builder = context.builder();
    PaletteColor background = resolveBackground(context, holder.getValue(),
        item);
    PaletteColor fill = resolveFill(context, item);
    boolean notNegative = isNotNegative();
    // Single-line editors pass 0 lines; multiline editors pass their configured count.
    int lines = isMultiline() ? lineCount : 0;
    builder.addFullItem(handler, fontVariant, decoration, heading,
        background, fill, notNegative, defaults, false, false, lines, false,
        false, false, null);
    // When the language still has no text, pending builder output is flushed right after the cell.
    // This applies to a null value as well as to an unset entry.
    if (inline) {
      LocalizedText entered = holder.getValue();
      if (entered == null) {
        context.builder().flushPending();
      } else if (entered.isUnset(language)) {
        context.builder().flushPending();
      }
    }
    // Only multiline editors get the link that opens the active field's editor.
    if (isMultiline()) {
      context.builder().addRightLink(new ChainStep(step) {

        @Override
        public boolean isEnabled(Context2 ctx) {
          // The link is disabled without an active field, when that field is not editable, or when
          // there is no value.
          if (ctx.getActiveField() == null) {
            return false;
          }
          if (!ctx.getActiveField().isEditable()) {
            return false;
          }
          LocalizedText current = holder.getValue();
          if (current == null) {
            return false;
          }
          String text = current.render(ctx.language());
          if (StringUtils.countLines(text) > lineCount) {
            return true;
          }
          if (StringUtils.hasLineLongerThan(text, 30)) {
          }
          return true;
        }

        @Override
        protected void perform(Context2 ctx) {
          // The same handler is handed to the active field, so edits made there still replace the
          // holder value through setValue above.
          ctx.getActiveField().applyHandler(handler,
              TranslationEditor.this, false);
        }

        @Override
        public IconCode computeState() {
          return Icon2.OPEN;
        }

      });
    }
  }

  /**
   * Determines whether the field supports inline editing. The mode is enabled
   * when the field is not multiline, is not locked, and its default estimation
   * corresponds to one of the supported inline-compatible types.
   *
   * @return {@code true} if inline editing is allowed, otherwise {@code false}
   */
  public boolean isInlineEditable() {
    if (isMultiline()) {
      return false;
    }
    if (isLocked()) {
      return false;
    }
    // Inline editing is limited to the NONE and FULL_NAME estimations.
    switch (getDefaultEstimation()) {
    case NONE:
    case FULL_NAME:
      return true;
    default:
      return false;
    }
  }

  /**
   * Renders an editor for configuring a maximum length constraint in the UI. It
   * displays a labeled numeric input and applies an error indicator when the
   * current value is not positive. A non-positive or empty value clears the
   * maximum length configuration.
   *
   * @param context rendering context providing UI composition capabilities
   * @param parent parent step used for attaching editor components
   */
  @Override
  public void addBoundsOptions(Context2 context, Step parent) {
    context.builder().startAndAddText(TextItem.lengthFilter.toText());
    // This flags stored non-positive limits coming from readFrom, setMaxLength, or a fractional
    // input below 1 that the setter below truncates to 0.
    if (getMaxLength() != null && getMaxLength() <= 0) {
      context.builder().addStatusNotice(Severity.ERROR,
          InvalidLabel.INSTANCE);
    }
    context.builder().addNumberHandler(new NullableNumberHandler(0) {

      @Override
      public Double getValue() {
        if (getMaxLength() == null) {
          return null;
        }
        return (double) getMaxLength();
      }

      @Override
      public void setValue(Double number) {
        // Empty, zero or negative input removes the limit. Otherwise the number is truncated: 12.9
        // stores 12 and 0.5 stores 0.
        if (number == null || number <= 0) {
          setMaxLength(null);
        } else {
          setMaxLength(number.intValue());
        }
      }

    });
  }

  /**
   * Parses a textual representation into a localized value. The input text is
   * stored as the active language entry.
   *
   * @param context execution context providing current language information
   * @param text source textual representation of the value
   * @return newly created localized value containing the parsed text
   */
  @Override
  protected LocalizedText parseValue(Context2 context, String text) {
    // The parsed value holds a single entry, for the active language.
    LocalizedText value = new LocalizedText();
    value.setText(context.language(), text);
    return value;
  }

  /**
   * Formats a localized value into a string in the active language of the
   * provided context.
   *
   * @param context execution context used to determine language settings
   * @param value element to be formatted
   * @return formatted string representation of the localized value
   */
  @Override
  public String formatValue(Context2 context, LocalizedText value) {
    // Any text case is not applied here, unless value is the wrapper built by computeRawValue. A
    // null value fails when rendered.
    return value.render(context.language());
  }

  /**
   * Computes the binary distance between a stored value and a candidate value.
   * The result is zero when the two values are considered equal under the
   * configured collation and language rules, otherwise it is one.
   *
   * @param context execution context containing language and collation settings
   * @param item element providing access to the stored value
   * @param candidate candidate value to compare against the stored value
   * @return zero when both values are equivalent, one otherwise, or null when
   *         no value is stored
   */
  @Override
  public Double computeDistance(Context2 context, Element item,
      LocalizedText candidate) {
    // Without a stored value there is no distance. A null candidate fails when rendered.
    LocalizedText stored = getValue2(context, item);
    if (stored == null) {
      return null;
    } else {
      // Equality follows the collator for the context's locale, so texts it treats as equivalent
      // have distance 0.
      if (context.collator().areEqual(context.locale(),
          stored.render(context.language()),
          candidate.render(context.language()))) {
        return 0.0;
      } else {
        return 1.0;
      }
    }
  }

  /**
   * Returns the configured number of lines allocated for text representation.
   *
   * @return total number of lines supported
   */
  protected int getLineCount() {
    return lineCount;
  }

  /**
   * Returns the currently configured maximum length constraint. A null value
   * indicates that no explicit length limitation is defined.
   *
   * @return configured maximum length or null when unrestricted
   */
  public Integer getMaxLength() {
    return maxLength;
  }

  /**
   * Reconstructs the editor state from a {@link ValueReader} instance.
   * Initializes base attributes, loads formatting configuration, restores the
   * line count with a minimum of one, and reads the maximum length and instant
   * search settings.
   *
   * @param reader provides access to persisted configuration values.
   */
  @Override
  public void readFrom(ValueReader reader) {
    // The inherited state is read first, then the format, then this editor's own keys.
    super.readFrom(reader);
    format.loadFromStore(reader);
    lineCount = reader.getInt("lines_count");
    // Only a lower bound is applied here; unlike setLineCount, no cap of 100 is enforced on loaded
    // values.
    if (lineCount < 1) {
      lineCount = 1;
    }
    // The loaded maximum is kept as read, including zero or negative values, which checkMaxLength
    // later reports.
    maxLength = reader.getInteger("maximum_length");
    instantSearch = reader.getFlag("instant_search");
  }

  /**
   * Renders the value cell for the current language. When the configuration
   * allows it, an openable step listing the other languages is added, followed
   * by the number of translations.
   *
   * @param context execution context providing rendering and state information
   * @param step active building step used for UI composition
   * @param holder holder managing the cell value
   * @param local flag indicating whether the rendering occurs in a local scope
   * @param inline flag passed on as the inline flag of the value cell
   * @param toggleable configuration controlling toggle behavior
   * @param item associated runtime element bound to the cell
   */
  @Override
  public void paintValue(Context2 context, Step step,
      Holder<LocalizedText> holder, boolean local, boolean inline,
      Toggleable toggleable, Element item) {
    // The inline argument is passed on as the cell's inline flag.
    addValueCell(context, step, holder, context.language(), inline, item);
    // Unless lazy editing is configured, only the current language's cell is shown.
    if (!getEntityManager().getSession().getConfiguration()
        .isLazyEdit()) {
      return;
    }
    // The same step is given to SyncAction both as its parent and as the step for the cells it
    // adds.
    context.builder().addOpenableButton(
        new SyncAction(this, step, context, holder, step, item));
    context.builder().addText(buildCountItem(context, holder));
  }

  /**
   * Computes the current value associated with the given context and item. The
   * result is retrieved from the superclass and, unless it is the shared empty
   * value, wrapped in an implementation that applies the text format during
   * rendering.
   *
   * @param context execution context providing runtime state
   * @param item contextual element used for value computation
   * @return computed value after optional formatting or the base value if it is empty
   */
  @Override
  public LocalizedText computeRawValue(Context2 context,
      Element item) {
    LocalizedText value = super.computeRawValue(context, item);
    // The shared default is returned unwrapped, so it remains the very same instance and identity
    // checks against EMPTY_VALUE still hold.
    if (value == EMPTY_VALUE) {
      return value;
    }
    // Each other value gets a fresh copy whose rendering applies the text case. The case is read
    // at each render, so a later format change also affects copies made earlier.
    return new LocalizedText(value) {
      @Override
      public String render(Language requested) {
        return getTextCase().applyTo(super.render(requested));
      }

    };
  }

  /**
   * Provides the default localized value used when no explicit content is
   * available. Returns a shared empty representation.
   *
   * @param context execution context associated with the current operation
   * @return default localized value instance containing empty content
   */
  @Override
  protected LocalizedText defaultValue(Context2 context) {
    // All editors return this one shared instance, so a change made to it would show up as the
    // default everywhere.
    return EMPTY_VALUE;
  }

  /**
   * Serializes the current state of the object into a {@link ValueWriter}
   * instance. Persists formatting configuration, the line count when
   * multiline, the maximum length when set, and the instant search flag when
   * enabled.
   *
   * @param writer provides access to persist configuration values.
   * @param partial indicates whether the persistence is partial.
   */
  @Override
  public void writeTo(ValueWriter writer, boolean partial) {
    super.writeTo(writer, partial);
    format.saveToStore(writer);
    // Only values that differ from the defaults are written: lines when more than one, a limit
    // when set, and instant search when on. readFrom then falls back for the missing keys.
    if (isMultiline()) {
      writer.setInteger("lines_count", lineCount);
    }
    if (maxLength != null) {
      writer.setInteger("maximum_length", maxLength);
    }
    if (instantSearch) {
      writer.setBoolean("instant_search", instantSearch);
    }
  }

  /**
   * Returns the currently selected text case formatting option.
   *
   * @return active text case configuration
   */
  protected TextCase getTextCase() {
    return format.getCurrentValue();
  }

  /**
   * Formats a localized value for rendering in the active language, applying
   * the configured text case. Item rows and empty results yield null.
   *
   * @param context execution context providing language details
   * @param source localized value to be rendered
   * @param valueOnly whether the value is shown alone, without a unit (not used here)
   * @param finer whether one finer step is shown (not used here)
   * @param exportNames whether export names are shown (not used here)
   * @param kind type of row being rendered
   * @return formatted string representation of the value, or null when empty
   */
  @Override
  public String formatText(Context2 context, LocalizedText source,
      boolean valueOnly, boolean finer, boolean exportNames, RowKind kind) {
    // Item rows never get text here.
    if (kind == RowKind.ITEM) {
      return null;
    }
    String value = getTextCase().applyTo(source.render(context.language()));
    // An empty or null result after formatting is turned into null.
    if (StringUtils.isNullOrEmpty(value)) {
      return null;
    }
    return value;
  }

  /**
   * Builds a phrase describing the number of translation entries contained
   * within a localized text holder.
   *
   * @param context execution context providing language information
   * @param holder source localized value used to determine the entry count
   * @return textual summary representing the number of translation entries
   */
  protected Text buildCountItem(Context2 context,
      Holder<LocalizedText> holder) {
    LocalizedText value = holder.getValue();
    // A missing value counts as zero translations.
    return Phrases.countOf(
        value == null ? 0 : value.countEntries(context.language()),
        FieldDefinitions.translation);
  }

  public boolean isInstantSearch() {
    return instantSearch;
  }

  protected boolean isMultiline() {
    // This line-count test drives history, text mode, inline editing, the maximum line count, the
    // summary size and the full-editor link.
    return lineCount > 1;
  }

  /**
   * Reconstructs a localized text value from a serialized representation. Reads
   * the input into a configuration node, applies it to a new localized
   * instance, and returns {@code null} when the resulting value is empty.
   *
   * @param context execution context providing runtime state
   * @param input input containing serialized localized value data
   * @return localized instance populated from input, or {@code null} if empty
   */
  @Override
  protected LocalizedText readValueFrom(Context2 context, RecordCursor input) {
    ConfigNode node = new ConfigNode(null);
    node.readFrom(input);
    LocalizedText value = new LocalizedText();
    value.readFrom(node);
    // Empty translations are returned as null. A null written by writeValueTo becomes an empty
    // node and therefore reads back as null.
    if (value.isEmpty()) {
      return null;
    }
    return value;
  }

  /**
   * Creates a {@link LocalizedText} instance from the supplied
   * {@link ValueReader}, returning {@code null} when the resulting value is
   * empty.
   *
   * @param reader provides structured access to serialized value attributes
   * @return populated localized text instance, or {@code null} if empty
   */
  @Override
  public LocalizedText createFromAttributes(ValueReader reader) {
    LocalizedText value = new LocalizedText();
    value.readFrom(reader);
    // As in readValueFrom, an empty value is returned as null.
    if (value.isEmpty()) {
      return null;
    }
    return value;
  }

  /**
   * Serializes a {@link LocalizedText} instance to the provided {@link Output}
   * by first writing its content into a {@link ConfigNode}. A null value is
   * written as an empty configuration node.
   *
   * @param context execution context providing serialization environment
   * @param output target output stream for persisted configuration data
   * @param value localized text instance to be serialized
   */
  @Override
  protected void writeValueTo(Context2 context, RecordWriter output,
      LocalizedText value) {
    ConfigNode config = new ConfigNode(null);
    // A null value still writes a node, only an empty one.
    if (value != null) {
      value.writeTo(config, false);
    }
    config.serialize(output);
  }

  /**
   * Writes a localized text value into the provided attribute writer by
   * delegating serialization to the value itself. The operation has no effect
   * when the supplied value is null.
   *
   * @param writer destination writer for generated attributes
   * @param value localized text value to serialize
   */
  @Override
  public void writeValue(ValueWriter writer, LocalizedText value) {
    // A null value writes no attributes, and createFromAttributes reads that back as null.
    if (value == null) {
      return;
    }
    value.writeTo(writer, false);
  }

  /**
   * Runs the inherited refresh behavior and then checks the maximum length
   * configuration, reporting issues to the provided collector.
   *
   * @param context execution context providing the current application state
   * @param collector diagnostic collector used to record validation issues
   */
  @Override
  public void refresh(Context2 context, DiagnosticCollector collector) {
    super.refresh(context, collector);
    // The inherited refresh runs first; the maximum length check adds its diagnostics to the same
    // collector.
    checkMaxLength(context, collector);
  }

  public TranslationEditor setLineCount(int lines) {
    // The count is clamped to 1..100: 0 gives 1, 3 stays 3 and 500 gives 100.
    lineCount = Math.min(Math.max(lines, 1), 100);
    return this;
  }

  @Override
  protected boolean isTextMode() {
    // Text mode applies only to single-line editors.
    return !isMultiline();
  }

  public void setMaxLength(Integer length) {
    // No check is made here; zero or negative values are accepted and reported later by
    // checkMaxLength.
    maxLength = length;
  }

  public TranslationEditor setFormat(TextCase textCase) {
    // Returns this editor so that presets can chain calls.
    this.format.setCurrentValue(textCase);
    return this;
  }

  @Override
  public Filter createFilter(Project project) {
    // A new filter, bound to this editor, is created on each call.
    return new TranslationFilter(this);
  }

  @Override
  protected boolean supportsEstimationRead() {
    return false;
  }

  @Override
  public boolean isEnabled() {
    return true;
  }

  @Override
  protected boolean supportsPalette() {
    return true;
  }

  @Override
  public boolean supportsSearch() {
    return true;
  }

  @Override
  public boolean isFilterable() {
    return true;
  }

  @Override
  protected boolean hasExtras() {
    return true;
  }
}
