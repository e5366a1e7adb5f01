/*
 * Holds one noun's singular and plural forms for each language as a chain of ChainLink entries,
 * one per language, plus a French gender and an optional h-aspiré case. Forms come from a
 * ValueReader (keys such as "<code>_singular", "<code>_plural", "fr_gender", "fr_special") and go
 * back out through writeTo. singularProvider and pluralProvider render a form for any language,
 * falling back to other entries when one is missing. The nested step classes and buildEditor build
 * the editing screens, and their handlers change the noun's entries directly. readShared reuses
 * one static instance, so a noun it returns is overwritten by the next call.
 */
package app.fields;

import app.core.Context2;
import app.core.Language;
import app.diagnostic.DiagnosticCollector;
import app.diagnostic.Severity;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.text2.StringUtils;
import app.tree.Persister;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.labels.AddLabel;
import app.ui.labels.CopyText;
import app.ui.labels.DeleteLabel;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.EmptyLabel;
import app.ui.labels.LabelName;
import app.ui.labels.RequiredText;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Noun implements Text, AgreementSource, Persister {
	/**
	 * @categories Constants
	 */
	private final static Map<Language, String> singularKeys, pluralKeys;

	/**
	 * The single instance that readShared clears and reloads on every call; keep a reference to it
	 * only until the next readShared.
	 */
	private final static Noun shared;

	static {
		// Both maps cache the key strings that loadForm builds for each language, filling them
		// lazily and sharing them across all nouns.
		singularKeys = new HashMap<Language, String>();
		pluralKeys = new HashMap<Language, String>();
		shared = new Noun();
	}

	/**
	 * Each constant renders its English or French name and returns null for any other language;
	 * key() is the value stored under "fr_gender".
	 */
	public enum Gender implements Text {
		MASCULINE {
			@Override
			public String render(Language language) {
				switch (language) {
				case EN:
					return "masculine";
				case FR:
					return "masculin";
				default:
					return null;
				}
			};

			@Override
			public String key() {
				return "masculine";
			}
		},
		FEMININE {
			@Override
			public String render(Language language) {
				switch (language) {
				case EN:
					return "feminine";
				case FR:
					return "féminin";
				default:
					return null;
				}
			};

			@Override
			public String key() {
				return "feminine";
			}
		};

		public abstract String key();
	}

	/**
	 * Lists as options the languages, other than the context's own, that have no singular yet;
	 * choosing one opens an AddFormAction for it.
	 */
	static class AddAllAction extends WrappedStep {
		final Noun entry;
		final Step step;

		final MatchOptions options;

		AddAllAction(Noun entry, Step parent, Step step,
				MatchOptions options) {
			super(parent);
			this.entry = entry;
			this.step = step;
			this.options = options;
		}

		@Override
		protected void renderBody(Context2 context) {
			for (Language translation : LocalizedText
					.orderedLanguages(context)) {
				if (translation == context.getLanguage())
					continue;
				// Languages that already have a singular are skipped here, because addFormActions
				// offers them as EditFormAction items.
				if (entry.hasSingular(translation))
					continue;
				context.getLayout().addOption(
						new AddFormAction(this, step, translation));
			}
		}

		@Override
		public IconCode computeState() {
			return Icon2.ADD;
		}

		@Override
		public Text getLabel() {
			return AddLabel.INSTANCE;
		}

		static class AddFormAction extends WrappedStep {
			final AddAllAction parent;
			final Language language;

			AddFormAction(AddAllAction parent, Step step, Language language) {
				super(step);
				this.parent = parent;
				this.language = language;
			}

			@Override
			protected void renderBody(Context2 context) {
				// Saves the chosen language as a favorite before building the editor, which is
				// opened with makeGroup set and without the delete confirm.
				LocalizedText.saveFavorite(context, this.language);

				parent.entry.buildEditor(context, this, this.language,
						parent.options, true, false);

				context.getLayout().addAction(
						new ClearAddedFormAction(this, getParent()));
			}

			@Override
			public Object getKey() {
				return this.language;
			}

			@Override
			public Text getLabel() {
				return this.language;
			}

			static class ClearAddedFormAction extends ChainStep {
				final AddFormAction parent;

				ClearAddedFormAction(AddFormAction parent, Step step) {
					super(step);
					this.parent = parent;
				}

				/**
				 * Setting both forms to null leaves the link in the chain with a null lemma, so
				 * hasSingular and isEmpty treat the language as absent while findEntry still
				 * returns its link.
				 */
				@Override
				protected void perform(Context2 context) {
					parent.parent.entry.setSingular(parent.language, null);
					parent.parent.entry.setPlural(parent.language, null);
				}

				@Override
				public boolean isEnabled(Context2 context) {
					// Enabled while either form of this language is non-empty.
					if (!StringUtils.isNullOrEmpty(this.parent.parent.entry
							.getSingular(this.parent.language)))
						return true;
					if (!StringUtils.isNullOrEmpty(this.parent.parent.entry
							.getPlural(this.parent.language)))
						return true;
					return false;
				}

				@Override
				protected IconCode computeState() {
					return Icon2.DELETE;
				}

				@Override
				protected Text getLabel() {
					return DeleteLabel2.instance;
				}
			}
		}
	}

	/**
	 * H_ASPIRE is the only constant; its key is the value stored under "fr_special".
	 */
	public enum SpecialCase {
		H_ASPIRE {
			@Override
			public String key() {
				return "h_aspire";
			}
		};

		public abstract String key();
	}

	/**
	 * Renders a single command that copies the singular into the plural; buildEditor offers it
	 * only while the singular is set and the plural is empty.
	 */
	static class CopyAction extends WrappedStep {
		final Noun entry;
		final Step step;
		final Language language;

		CopyAction(Noun entry, Step parent, Step step, Language language) {
			super(parent);
			this.entry = entry;
			this.step = step;
			this.language = language;
		}

		@Override
		protected void renderBody(Context2 context) {
			context.getLayout().addCommand(new CopyFormAction(this, step));
		}

		static class CopyFormAction extends ChainStep {
			final CopyAction parent;

			CopyFormAction(CopyAction parent, Step step) {
				super(step);
				this.parent = parent;
			}

			@Override
			protected void perform(Context2 context) {
				// The singular is copied unchanged, with no pluralize step, so a singular "chat"
				// makes the plural "chat" as well.
				parent.entry.setPlural(parent.language,
						parent.entry.getSingular(parent.language));
			}

			@Override
			public IconCode computeState() {
				return Icon2.COPY;
			}

			@Override
			protected Text getLabel() {
				return new TextSequence(CopyText.INSTANCE,
						Phrases.fromThe(FieldDefinitions.singular));
			}
		}
	}

	/**
	 * Opens the editor for a language that already has a singular, without grouping and without
	 * the delete confirm, and adds a clear action that empties both forms.
	 */
	static class EditFormAction extends WrappedStep {
		final Noun entry;
		final Language language;
		final MatchOptions options;

		EditFormAction(Noun entry, Step parent, Language language,
				MatchOptions options) {
			super(parent);
			this.entry = entry;
			this.language = language;
			this.options = options;
		}

		@Override
		protected void renderBody(Context2 context) {
			entry.buildEditor(context, this, this.language, options, false,
					false);

			context.getLayout().addAction(
					new ClearFormAction(this, getParent()));
		}

		@Override
		public Object getKey() {
			return this.language;
		}

		@Override
		protected Text getLabel() {
			return this.language;
		}

		static class ClearFormAction extends ChainStep {
			final EditFormAction parent;

			ClearFormAction(EditFormAction parent, Step step) {
				super(step);
				this.parent = parent;
			}

			@Override
			protected void perform(Context2 context) {
				parent.entry.setSingular(parent.language, null);
				parent.entry.setPlural(parent.language, null);
			}

			@Override
			public boolean isEnabled(Context2 context) {
				if (!StringUtils.isNullOrEmpty(this.parent.entry
						.getSingular(this.parent.language)))
					return true;
				if (!StringUtils.isNullOrEmpty(this.parent.entry
						.getPlural(this.parent.language)))
					return true;
				return false;
			}

			@Override
			protected IconCode computeState() {
				return Icon2.DELETE;
			}

			@Override
			protected Text getLabel() {
				return DeleteLabel2.instance;
			}
		}
	}

	/**
	 * @category Utilities
	 */
	protected static String pluralize(String singular, Language language) {
		// English and French just append "s", so "table" becomes "tables"; any other language gets
		// the singular back as it is.
		String plural;
		switch (language) {
		case EN:
		case FR:
			plural = singular + "s";
			break;
		default:
			plural = singular;
		}
		return plural;
	}

	private SpecialCase special;

	private ChainLink entries;

	private Gender gender;

	private final Text singularProvider;

	private final Text pluralProvider;

	/**
	 * Returns null for a null text, so the AgreementSource constructor accepts sources with no
	 * forms.
	 */
	private static final String resolve(Text text, Language language) {
		if (text == null)
			return null;
		return text.render(language);
	}

	/**
	 * Resets the shared instance and loads it from the given reader.
	 */
	public static Noun readShared(ValueReader reader) {
		Noun entry;

		// reset(null) is needed first, because readFrom only sets what the reader holds and would
		// otherwise keep forms from the previous read.
		entry = shared;
		entry.reset(null);
		entry.readFrom(reader);
		return entry;
	}

	/**
	 * Like readShared, but into a new noun the caller keeps.
	 */
	public static Noun load(ValueReader reader) {
		Noun entry = new Noun();
		entry.readFrom(reader);
		return entry;
	}

	/**
	 * Renders the source's singular and plural forms for every Language value. If the source is a
	 * Noun, its providers fall back to other entries, so each language may receive the
	 * default-language form, or an "s"-pluralized form, as its own entry.
	 */
	public static Noun fromProvider(AgreementSource source) {
		Noun copy;
		Text forms;

		copy = new Noun();
		forms = source.getForms();
		if (forms != null) {
			for (Language language : Language.values()) {
				String singular;

				singular = forms.render(language);
				if (singular != null)
					copy.setSingular(language, singular);
			}
		}
		forms = source.getPluralForms();
		if (forms != null) {
			for (Language language : Language.values()) {
				String plural;

				plural = forms.render(language);
				if (plural != null)
					copy.setPlural(language, plural);
			}
		}
		copy.copyGenderAndSpecial(source);
		return copy;
	}

	public Noun(String singularEn, String singularFr, Gender gender) {
		this(singularEn, null, singularFr, null, gender);
	}

	/**
	 * @category Construction
	 */
	public Noun() {
		this(null, null, null, null, null);
	}

	/**
	 * @category Implementation
	 */
	public Noun(AgreementSource source) {
		// Only English and French are taken from the source here; fromProvider takes every language.
		this(resolve(source.getForms(), Language.EN), resolve(
				source.getPluralForms(), Language.EN), resolve(
				source.getForms(), Language.FR), resolve(
				source.getPluralForms(), Language.FR), source.getGender());

		// Sets the gender a second time and adds the special case, which the five-argument
		// constructor always leaves null.
		copyGenderAndSpecial(source);
	}

	/**
	 * The setters run before the providers are assigned, and with an empty chain a null argument
	 * creates no entry, so new Noun() starts with no links.
	 */
	public Noun(String singularEn, String pluralEn, String singularFr,
			String pluralFr, Gender gender) {
		setSingular(Language.EN, singularEn);
		setPlural(Language.EN, pluralEn);

		setSingular(Language.FR, singularFr);
		setPlural(Language.FR, pluralFr);

		this.gender = gender;
		this.special = null;

		// Tries this language's singular, then the default language's, then the first non-null
		// lemma in chain order.
		this.singularProvider = new Text() {
			@Override
			public String render(Language language) {
				String singular;

				singular = getSingular(language);
				if (singular != null)
					return singular;

				if (language != LocalizedText.DEFAULT_LANGUAGE) {
					singular = getSingular(LocalizedText.DEFAULT_LANGUAGE);
					if (singular != null)
						return singular;
				}

				for (ChainLink link = entries; link != null; link = link
						.getNext()) {
					if (link.getLemma() != null)
						return link.getLemma();
				}

				return null;
			}
		};

		// Tries this language's plural, then this language's singular run through pluralize, then
		// the first explicit plural of any language, then the first lemma pluralized by the rules
		// of its own language. With only a French singular "chat", render(EN) passes the first
		// three steps and returns pluralize("chat", FR) = "chats".
		this.pluralProvider = new Text() {
			@Override
			public String render(Language language) {
				String plural;

				plural = getPlural(language);
				if (plural != null)
					return plural;

				String singular;
				singular = getSingular(language);
				if (singular != null)
					return pluralize(getSingular(language), language);

				for (ChainLink link = entries; link != null; link = link
						.getNext()) {
					if (link.getPlural() != null)
						return link.getPlural();
				}

				for (ChainLink link = entries; link != null; link = link
						.getNext()) {
					if (link.getLemma() != null)
						return pluralize(link.getLemma(), link.getLanguage());
				}

				return null;
			}
		};
	}

	protected String getPlural(Language language) {
		ChainLink entry;

		entry = findEntry(language);
		if (entry == null)
			return null;
		return entry.getPlural();
	}

	protected String getSingular(Language language) {
		ChainLink entry;

		entry = findEntry(language);
		if (entry == null)
			return null;
		return entry.getLemma();
	}

	/**
	 * Returns false both when the language has no link and when its link holds a null lemma.
	 */
	protected boolean hasSingular(Language language) {
		ChainLink entry;

		entry = findEntry(language);
		if (entry == null)
			return false;
		return entry.getLemma() != null;
	}

	public boolean isUnset(Language language) {
		return !hasSingular(language);
	}

	/**
	 * Compares lemmas link by link in chain order, ignoring case, and requires both chains to have
	 * the same length. Plurals, gender, the special case and each link's language are not
	 * compared, so nouns with the same lemmas added in a different order differ.
	 */
	public boolean sameAs(Noun that) {
		ChainLink mine, theirs;

		mine = this.entries;
		theirs = that.entries;
		while (mine != null) {
			if (theirs == null)
				return false;
			if (!StringUtils.equalsIgnoreCaseNullSafe(mine.getLemma(),
					theirs.getLemma()))
				return false;
			mine = mine.getNext();
			theirs = theirs.getNext();
		}
		return theirs == null;
	}

	protected void loadForm(ValueReader reader, Language language) {
		String key;
		String singular, plural;

		key = singularKeys.get(language);
		if (key == null)
			singularKeys.put(language,
					key = language.getKey().getCode() + "_singular");
		// A language with no stored singular is skipped whole: its plural is not read, and no
		// entry is created.
		singular = reader.getString(key);
		if (singular == null)
			return;

		key = pluralKeys.get(language);
		if (key == null)
			pluralKeys.put(language,
					key = language.getKey().getCode() + "_plural");
		plural = reader.getString(key);

		ChainLink entry;

		entry = entryFor(language);
		entry.setLemma(singular);
		entry.setPlural(plural);
	}

	protected void loadDefaults(ValueReader reader) {
		String key;
		String singular, plural;

		// Reads the pair stored under the default country prefix into the English entry; readFrom
		// calls this before loadForm, so stored English keys overwrite it.
		key = LocalizedText.DEFAULT_COUNTRY + "_singular";
		singular = reader.getString(key);
		if (singular == null)
			return;

		key = LocalizedText.DEFAULT_COUNTRY + "_plural";
		plural = reader.getString(key);

		ChainLink entry;

		entry = entryFor(Language.EN);
		entry.setLemma(singular);
		entry.setPlural(plural);
	}

	/**
	 * Clears the plural of every language; buildEditor calls it whenever a singular is edited
	 * under check-object options.
	 */
	protected void clearPlurals() {
		ChainLink link;

		for (link = entries; link != null; link = link.getNext())
			link.setPlural(null);
	}

	public void setGender(Gender gender) {
		this.gender = gender;
	}

	public Noun setSpecial(SpecialCase special) {
		this.special = special;
		return this;
	}

	public void copyLanguage(Language language, Noun other,
			boolean singularsOnly) {
		ChainLink target, source;
		boolean fallback;

		if (other == null)
			return;
		// If the other noun lacks this language, its default-language entry is copied instead and
		// marked as a fallback.
		source = other.findEntry(language);
		fallback = false;
		if (source == null) {
			source = other.findEntry(LocalizedText.DEFAULT_LANGUAGE);
			if (source == null)
				return;
			fallback = true;
		}

		target = entryFor(language);
		target.setLemma(source.getLemma());
		if (!singularsOnly) {
			// For a fallback with no explicit plural, the plural comes from the other noun's
			// pluralProvider, so a default singular "cat" yields "cats".
			if (source.getPlural() == null && fallback) {
				target.setPlural(other.pluralProvider
						.render(LocalizedText.DEFAULT_LANGUAGE));
			} else {
				target.setPlural(source.getPlural());
			}
		}

		// Gender and the special case are copied only for French and only when French itself was
		// found, not the default-language fallback.
		if (!fallback)
			switch (language) {
			case FR:
				setGender(other.getGender());
				setSpecial(other.getNumber());
			}
	}

	public void reset(Noun right) {
		if (right == null) {
			this.entries = null;
			this.gender = null;
			this.special = null;
		} else {
			// The chain is rebuilt through entryFor, one link per language of the right-hand noun,
			// so the two nouns end up with separate links.
			this.entries = null;

			ChainLink source, target;

			for (source = right.entries; source != null; source = source
					.getNext()) {
				target = entryFor(source.getLanguage());
				target.setLemma(source.getLemma());
				target.setPlural(source.getPlural());
			}

			this.gender = right.gender;
			this.special = right.special;
		}
	}

	/**
	 * Only singulars are taken; languages the input renders as null keep whatever forms they
	 * already have.
	 */
	public void mergeFrom(Text input) {
		for (Language language : Language.values()) {
			String singular;

			singular = input.render(language);
			if (singular == null)
				continue;
			setSingular(language, singular);
		}
	}

	protected void setPlural(Language language, String plural) {
		// A null plural on a language without a link creates no entry; a non-null plural creates
		// the link through entryFor.
		if (plural == null) {
			ChainLink entry;

			entry = findEntry(language);
			if (entry == null)
				return;
			entry.setPlural(plural);
		} else {
			entryFor(language).setPlural(plural);
		}
	}

	protected void setSingular(Language language, String singular) {
		// As in setPlural, null only clears an existing link and never adds one.
		if (singular == null) {
			ChainLink entry;

			entry = findEntry(language);
			if (entry == null)
				return;
			entry.setLemma(singular);
		} else {
			entryFor(language).setLemma(singular);
		}
	}

	protected void buildEditor(Context2 context, Step step, Language language,
			MatchOptions options, boolean makeGroup, boolean showDelete) {
		boolean includePlural;

		// The editor is grouped only when requested and the language has no singular yet.
		makeGroup = makeGroup && isUnset(language);

		// When the options check an object, the plural editor is only shown
		// if a plural has already been given.

		includePlural = true;

		// Under check-object options the plural field is hidden unless a plural is already set,
		// and the singular label then drops the word singular.
		if (options.isCheckObject()) {
			includePlural = !StringUtils.isNullOrEmpty(getPlural(language));
		}

		Text singularLabel;

		if (includePlural) {
			if (options.isCheckSubject()) {
				singularLabel = FieldDefinitions.singular;
			} else {
				singularLabel = new TextSequence(LabelName.INSTANCE,
						FieldDefinitions.singular);
			}
		} else {
			singularLabel = LabelName.INSTANCE;
		}
		context.getLayout().addLabel(singularLabel);

		// A plural without a singular is an error.
		if (includePlural
				&& StringUtils.isNullOrEmpty(getSingular(language))
				&& !StringUtils.isNullOrEmpty(getPlural(language))) {
			context.getLayout().addMessage(Severity.ERROR,
					RequiredText.INSTANCE);
		}

		// Runs the options' applier into the shared diagnostic collector and reports its worst
		// finding on the layout.
		if (options.getApplier() != null) {
			DiagnosticCollector dx = DiagnosticCollector.getInstance();
			options.getApplier().apply(context, dx);
			dx.reportWorst(context);
		}

		String lemma;

		lemma = null;
		// When the language is unset, a rendered form (from this noun's fallback chain, or else
		// from the options' source) is passed to the singular field together with its handler.
		if (isUnset(language)) {
			lemma = getForms().render(language);
			if (lemma == null && options.getSource() != null)
				lemma = options.getSource().getForms().render(language);
		}

		Text pluralLabel;
		String plural;
		boolean allowPluralCopy;

		context.getLayout().addTextField(new StringHandler() {
			@Override
			public String getValue() {
				return getSingular(language);
			}

			@Override
			public void setValue(String singular) {
				setSingular(language, singular);

				// Editing any singular under check-object options clears the plurals of all
				// languages, not only this one.
				if (options.isCheckObject())
					clearPlurals();
			}
		}, lemma);

		if (makeGroup) {
			context.getLayout().beginGroup();
		}

		// The gender and h toggles are built only for French and only once French has a singular.
		if (hasSingular(language))
			switch (language) {
			case FR:
				context.getLayout().addToggle(step,
						Gender.FEMININE,
						Gender.MASCULINE,
						new BooleanHandler() {
							@Override
							public void setValue(boolean value) {
								// The toggle changes nothing while the language is unset.
								if (isUnset(language))
									return;
								if (value)
									setGender(Gender.FEMININE);
								else
									setGender(Gender.MASCULINE);
							}

							@Override
							public boolean getValue() {
								Gender g;

								// While French is unset and a source exists, the toggle shows the
								// source's gender in place of this noun's own field.
								g = gender;
								if (isUnset(language)
										&& options.getSource() != null)
									g = options.getSource().getGender();
								return g == Gender.FEMININE;
							}
						});

				lemma = getSingular(language);
				// The h toggle is shown only for lemmas starting with a lowercase "h", such as
				// "hibou"; it sets or clears H_ASPIRE.
				if (lemma != null && lemma.startsWith("h")) {
					context.getLayout().addToggle(step,
							new LocalizedText("aspired h", "h aspiré"),
													// H_ASPIRE
							new LocalizedText("muted h", "h muet"),
							new BooleanHandler() {
								@Override
								public void setValue(boolean value) {
									special = value ? SpecialCase.H_ASPIRE
											: null;
								}

								@Override
								public boolean getValue() {
									return special == SpecialCase.H_ASPIRE;
								}
							});
				}
			}

		if (includePlural) {
			// The copy link replaces the plain plural label only while the singular is set and the
			// plural is empty, matching what CopyFormAction fills in.
			allowPluralCopy = !StringUtils.isNullOrEmpty(getSingular(language))
					&& StringUtils.isNullOrEmpty(getPlural(language));
			if (options.isCheckSubject()) {
				pluralLabel = FieldDefinitions.plural;
			} else {
				pluralLabel = new TextSequence(LabelName.INSTANCE,
						FieldDefinitions.plural);
			}
			if (allowPluralCopy) {
				context.getLayout()
						.addLink(new CopyAction(this, step, step, language))
						.addText(pluralLabel);
			} else {
				context.getLayout().addLabel(pluralLabel);
			}
			// The text passed with the plural field comes from this noun's pluralProvider, and
			// from the source only when that renders null.
			plural = getPluralForms().render(language);
			if (plural == null && options.getSource() != null)
				plural = options.getSource().getPluralForms().render(language);
			context.getLayout().addTextField(new StringHandler() {
				@Override
				public String getValue() {
					return getPlural(language);
				}

				@Override
				public void setValue(String plural) {
					setPlural(language, plural);
				}
			}, plural);
		}

		if (showDelete) {
			context.getLayout().addConfirm(new ConfirmStep(step) {
				@Override
				protected void collectItems(Context2 context, CommandList commands) {
					ChainLink link;
					int nForms;

					// Each non-empty lemma counts as one form, and its non-empty plural as one
					// more; a plural whose lemma is empty is not counted. English "cat"/"cats"
					// with French "chat" alone gives 3.
					nForms = 0;
					for (link = entries; link != null; link = link.getNext()) {
						if (StringUtils.isNullOrEmpty(link.getLemma()))
							continue;
						nForms++;
						if (StringUtils.isNullOrEmpty(link.getPlural()))
							continue;
						nForms++;
					}

					commands.addIfNonZero(DeleteLabel2.instance, nForms,
							FieldDefinitions.name);
				}

				@Override
				protected void handleSelect(Context2 context) {
					// reset(null) empties the chain and clears gender and the special case for
					// every language, not only the edited one.
					reset(null);
				}

				@Override
				public boolean isEnabled(Context2 context) {
					return !isEmpty();
				}

				@Override
				public IconCode computeState() {
					return Icon2.ERASER;
				}

				@Override
				protected Text getLabel() {
					return DeleteLabel.INSTANCE;
				}
			});
		}
	}

	@Override
	public Gender getGender() {
		// Reports MASCULINE while no gender is set, though writeTo stores nothing under
		// "fr_gender" in that case.
		return this.gender == null ? Gender.MASCULINE : this.gender;
	}

	@Override
	public Text getForms() {
		return singularProvider;
	}

	/**
	 * Shows nothing for an empty noun. With no other-language singular it shows only the add
	 * button; otherwise it shows a counted heading, one edit item per translation with its form or
	 * an empty warning, and then the add button.
	 */
	protected void addFormActions(Context2 context, Step step,
			MatchOptions options) {
		if (isEmpty())
			return;
		AddAllAction addAll;
		List<Language> translations;

		addAll = new AddAllAction(this, step, step, options);

		translations = new ArrayList<Language>();
		for (Language language : LocalizedText.orderedLanguages(context)) {
			if (language == context.getLanguage())
				continue;
			if (!hasSingular(language))
				continue;
			translations.add(language);
		}

		if (translations.isEmpty()) {
			context.getLayout().newLine().addButton(addAll);
			return;
		}

		context.getLayout().addHeading(
				Phrases.countOfList(translations, FieldDefinitions.translation));

		for (Language language : translations) {
			context.getLayout().addItem(
					new EditFormAction(this, step, language, options));

			String lemma;

			// These languages all have a singular, so this renders their own lemma; an
			// empty-string lemma reaches the warning branch.
			lemma = getForms().render(language);

			context.getLayout().addText(language);
			if (StringUtils.isNullOrEmpty(lemma)) {
				context.getLayout().addMessage(Severity.WARNING,
						EmptyLabel.INSTANCE);
			} else {
				context.getLayout().addString(lemma);
			}
		}

		context.getLayout().addButton(addAll);
	}

	/**
	 * An empty-string lemma is not null, so it keeps the noun non-empty here even though other
	 * checks treat it as empty.
	 */
	public boolean isEmpty() {
		ChainLink link;

		for (link = entries; link != null; link = link.getNext())
			if (link.getLemma() != null)
				return false;
		return true;
	}

	public Noun copy() {
		Noun copy;

		copy = new Noun();
		// reset already copies gender and the special case; copyGenderAndSpecial sets them again
		// through the getters.
		copy.reset(this);
		copy.copyGenderAndSpecial(this);
		return copy;
	}

	@Override
	public SpecialCase getNumber() {
		return special;
	}

	@Override
	public void readFrom(ValueReader reader) {
		// Defaults load first so that per-language keys read afterwards take precedence.
		loadDefaults(reader);

		String name;

		for (Language language : LocalizedText.allLanguages())
			loadForm(reader, language);

		name = reader.getString("fr_gender");
		// An unknown gender name leaves the current gender unchanged.
		if (name != null)
			for (Gender candidate : Gender.values()) {
				if (!name.equals(candidate.key()))
					continue;
				gender = candidate;
				break;
			}

		name = null;
		// The special case is cleared and read only when a French entry exists; otherwise its
		// previous value stays.
		if (findEntry(Language.FR) != null) {
			special = null;
			name = reader.getString("fr_special");
			if (name != null) {
				for (SpecialCase specialCase : SpecialCase.values()) {
					if (!specialCase.key().equals(name))
						continue;
					special = specialCase;
					break;
				}
			}
		}
	}

	@Override
	public void writeTo(ValueWriter writer, boolean minimal) {
		ChainLink link;

		// Both keys are written for every link, including ones whose values are null, and the
		// minimal flag does not change what is written.
		for (link = entries; link != null; link = link.getNext()) {
			writer.setString(link.getLanguage().getKey().getCode() + "_singular",
					link.getLemma());
			writer.setString(link.getLanguage().getKey().getCode() + "_plural",
					link.getPlural());
		}
		if (gender != null)
			writer.setString("fr_gender", gender.key());
		if (special != null)
			writer.setString("fr_special", special.key());
	}

	protected void copyGenderAndSpecial(AgreementSource input) {
		setGender(input.getGender());
		setSpecial(input.getNumber());
	}

	@Override
	public Text getPluralForms() {
		return pluralProvider;
	}

	@Override
	public String render(Language language) {
		return this.getForms().render(language);
	}

	/**
	 * An empty chain gets a new head link; an existing link for the language is returned as is;
	 * otherwise a new link is built with the last link passed to its constructor.
	 */
	protected ChainLink entryFor(Language language) {
		ChainLink link = null;
		ChainLink last = null;

		if (entries == null) {
			return entries = new ChainLink(null, language);
		}
		for (link = entries; link != null; link = link.getNext()) {
			if (link.getLanguage() == language)
				return link;
			last = link;
		}
		if (link == null)
			return new ChainLink(last, language);
		return link;
	}

	/**
	 * Linear search in chain order, returning null when the language has no link.
	 */
	protected ChainLink findEntry(Language language) {
		ChainLink link;

		for (link = entries; link != null; link = link.getNext()) {
			if (link.getLanguage() == language)
				return link;
		}
		return null;
	}

}
