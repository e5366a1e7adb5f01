/*
 * Filters a text item's rows by filled or empty state and adds text matching: an entered text, a
 * match-mode selector defaulting to ANYWHERE and a case selector defaulting to IGNORE_CASE.
 * matchesValue tests a row's value against the text with those settings and then against a
 * suggestion state. applyState gathers suggestion candidates when inline editing and instant
 * search are both on, and refresh clears them. The text and both selectors are saved and restored,
 * and every change to the text also clears baseText.
 */
package app.form.field;

import app.core.Context2;
import app.core.Identifier;
import app.filter.FilledEmptyFilter;
import app.filter.Refreshable;
import app.form.option.CaseSensitivity;
import app.form.option.FieldType;
import app.form.option.TextMatchMode;
import app.layout.filter.Element;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import h.b.d.selection.EnumSelector;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;

public class TextFieldBehavior extends FilledEmptyFilter {

	/**
	 * A snapshot of text taken on the first matchesValue after text changes; each setter, readFrom
	 * and clearState reset it to null.
	 */
	private String baseText;
	private final TextItem owner;
	/**
	 * Null means no text condition; an empty string still counts as a condition in hasNoCondition.
	 */
	private String text;
	private final SearchSuggestionState matcher;
	private final EnumSelector<TextMatchMode> matchPolicy;
	private final EnumSelector<CaseSensitivity> strengthPolicy;

	public TextFieldBehavior(TextItem textField) {
		this.owner = textField;
		this.matcher = new SearchSuggestionState();
		this.matchPolicy = new EnumSelector<TextMatchMode>(TextMatchMode.class, new Identifier("match_policy"), TextMatchMode.ANYWHERE);
		this.strengthPolicy = new EnumSelector<CaseSensitivity>(CaseSensitivity.class, new Identifier("strength_policy"), CaseSensitivity.IGNORE_CASE);
	}

	@Override
	public void refresh(Context2 ctx2) {
		// Drops earlier candidates, so the suggestions hold only values that applyState collects
		// after this call.
		matcher.clearCandidates();
	}

	@Override
	public void applyState(Context2 ctx2, Element node) {
		// Every guard must pass before a value becomes a candidate: inline editing, instant
		// search, a non-empty value, and a match against the current suggestion state.
		if (!getField().canEditInline()) {
			return;
		}
		if (!getField().isInstantSearch()) {
			return;
		}
		String value = getField().getValue2(ctx2, node);
		if (StringUtils.isNullOrEmpty(value)) {
			return;
		}
		if (!matcher.matches(ctx2, value)) {
			return;
		}
		matcher.addCandidate(ctx2, value);
	}

	@Override
	public boolean matchesValue(Context2 ctx2, Element node) {
		String value = getField().getValue2(ctx2, node);
		String text = this.text;
		if (text != null) {
			// Because every assignment to text also nulls baseText, the snapshot equals text here;
			// for example, typing "ab" sets text to "ab", and the next match sets baseText to
			// "ab".
			if (baseText == null) {
				baseText = text;
			}
			// Only IGNORE_CASE ignores case; every other selector value compares with case.
			boolean ignoreCase = strengthPolicy.getCurrentValue() == CaseSensitivity.IGNORE_CASE;
			if (!matchPolicy.getCurrentValue().matches(ctx2.getCollator(), ctx2.getLocale(), ignoreCase, value, baseText)) {
				return false;
			}
		}
		// Runs even when no text is set, so the suggestion state can reject a row on its own.
		if (!matcher.matches(ctx2, value)) {
			return false;
		}
		return true;
	}

	@Override
	public void addToggleItems(Context2 ctx2, Step ui, Refreshable refreshable) {
		super.addToggleItems(ctx2, ui, refreshable);
		// The registry is reset before each selector fills in its choices.
		ctx2.getRegistry().reset();
		this.matchPolicy.populateChoices(ctx2, ui, null, null, null, null);
		ctx2.getRegistry().reset();
		this.strengthPolicy.populateChoices(ctx2, ui, null, null, CaseSensitivity.EXACT, null);
	}

	@Override
	public void createEditor(Context2 ctx2, Step ui, Refreshable refreshable) {
		// Writing through this handler replaces the text and clears baseText, so the next match
		// takes a new snapshot.
		ctx2.getRegistry().register(new StringHandler() {
			@Override
			public String getValue() {
				return text;
			}

			@Override
			public void setValue(String newValue) {
				text = newValue;
				baseText = null;
			}
		});
		// Suggestions are offered only while no text is entered and the field allows both inline
		// editing and instant search.
		if (StringUtils.isNullOrEmpty(text) && getField().canEditInline() && getField().isInstantSearch()) {
			matcher.buildSuggestions(ctx2, ui, getField().getTextCase(), refreshable);
		}
		// Adds an "add" command that binds the current entry to this same text, enabled only when
		// an entry exists, is set, and the field's default estimation is BARCODE.
		ctx2.getRegistry().addStep(new ChainStep(ui) {
			@Override
			protected void perform(Context2 ctx2) {
				ctx2.getCurrentEntry().setHandler(new StringHandler() {
					@Override
					public String getValue() {
						return text;
					}

					@Override
					public void setValue(String newValue) {
						text = newValue;
						baseText = null;
					}
				});
			}

			@Override
			public boolean isEnabled(Context2 ctx2) {
				if (ctx2.getCurrentEntry() == null) {
					return false;
				}
				if (!ctx2.getCurrentEntry().isSet()) {
					return false;
				}
				return TextFieldBehavior.this.getField().getDefaultEstimation() == FieldType.BARCODE;
			}

			@Override
			public IconCode computeState() {
				return Icon2.ADD;
			}

			@Override
			public Text computeCommand() {
				return AddLabel.INSTANCE;
			}
		});
	}

	@Override
	protected void clearState() {
		text = null;
		baseText = null;
		matcher.resetBounds();
	}

	@Override
	protected boolean hasNoCondition() {
		if (text != null) {
			return false;
		}
		if (!matcher.isEmptyRange()) {
			return false;
		}
		return true;
	}

	@Override
	public TextItem getField() {
		return owner;
	}

	@Override
	public void readFrom(ValueReader valueReader) {
		super.readFrom(valueReader);
		text = valueReader.getString("text");
		// Cleared so the loaded text is snapshotted afresh on the next match.
		baseText = null;
		matchPolicy.loadFromStore(valueReader);
		strengthPolicy.loadFromStore(valueReader);
	}

	@Override
	public void save(ValueWriter valueWriter, boolean simplified) {
		// baseText is not written; the simplified flag is only forwarded to the superclass.
		super.save(valueWriter, simplified);
		valueWriter.setString("text", text);
		matchPolicy.saveToStore(valueWriter);
		strengthPolicy.saveToStore(valueWriter);
	}

	@Override
	public boolean supportsExclusion() {
		return true;
	}

}
