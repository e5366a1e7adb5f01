package document.print.page;

import app.core.Context2;
import app.diagnostic.Severity;
import app.fields.AgreementSource;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import h.b.d.ordering.Hideable;
import app.report.layout.TextScale;
import app.settings.AppSettings;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text2.StringUtils;
import app.ui.labels.LabelName;
import app.ui.labels.RequiredText;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import java.util.Locale;

/**
 * Choice of print size, print rotation and more.
 */
public abstract class PageSetup implements Hideable {
	public static final Noun PAPER_SECTION = FieldDefinitions.profile;
	
	public static final Noun PAPER_SIZE = new Noun("paper size", "taille du papier",
			Noun.Gender.MASCULINE);
	
	/**
	 * Label for the choice of text scale.
	 */
	private static final AgreementSource SCALE_CHOICES = Phrases.combined(FieldDefinitions.text,
			FieldDefinitions.size);
	
	/**
	 * Label for the choice of duplex printing.
	 */
	private static final AgreementSource DUPLEX_CHOICES = Phrases.combinedSwap(FieldDefinitions.page,
			FieldDefinitions.type);
	
	/**
	 * Free text; the field editor for it is only shown when editable is true.
	 */
	private String customSize;

	/**
	 * Whether the print should be rotated to fit the page better.
	 */
	private boolean fitToPage;

	/**
	 * Whether the printed pages should be collated.
	 */
	private boolean collated;

	private PageSize sizeChoice;

	private PaperSize layoutMode;

	/**
	 * 0 means unset; getScale reports it as 1.
	 */
	private float scale;

	private Duplex duplex;

	private String extraText;
	
	private final boolean editable;

	/**
	 * Constructor. 
	 * 
	 * @param editable When true, the custom paper size can be edited.
	 */
	public PageSetup(boolean editable) {
		this.editable = editable;
	}
	
	/**
	 * MEDIUM is 1. A value not listed gives 0, which getScale reads back as 1. A null size throws
	 * NullPointerException.
	 */
	public static float scaleOf(TextScale size) {
		switch (size) {
		case VERY_SMALL:
			return 0.5f;
		case SMALL:
			return 0.75f;
		case MEDIUM:
			return 1.0f;
		case LARGE:
			return 1.5f;
		case VERY_LARGE:
			return 2.0f;
		case EXTRA_LARGE:
			return 3.0f;
		default:
			return 0.0f;
		}
	}

	/**
	 * Returns the chosen layout mode, or {@link PaperSize#W58} if none was
	 * chosen. The argument is not used.
	 */
	public PaperSize getLayoutModeFor(String token) {
		return layoutMode == null ? PaperSize.W58 : layoutMode;
	}

	/**
	 * When true, the printed pages should be collated.
	 */
	public boolean isCollated() {
		return collated;
	}

	/**
	 * When true, the print should be rotated to fit the page better.
	 */
	public boolean isFitToPage() {
		return fitToPage;
	}

	/**
	 * @param collated See {@link #isCollated()}.
	 */
	public void setCollated(boolean collated) {
		this.collated = collated;
	}

	/**
	 * Sets whether the given note should be included or excluded from
	 * the notes in the print. No op if it already is or is not in that
	 * state.
	 * 
	 * @param settings
	 *            Passed on to {@link #onChanged(AppSettings)}.
	 * @param note
	 *            Note to include or exclude.
	 * @param include
	 *            true to include, false to exclude.
	 */
	public void updateNote(AppSettings settings, String note, boolean include) {
		// Presence is a substring test, so a note found inside another word counts as already
		// included.
		if (!containsNote(note)) {
			if (!include) {
				return;
			}
			
			// Each note gets a leading space, so adding "x" to a null text gives " x".
			this.extraText = (extraText == null  ? "" : extraText) + " " + note;
		} else  {
			if (include) {
				return;
			}
			
			this.extraText = StringUtils.removeWordWithSeparator(extraText, note);
		}

		// Reached only when the text actually changed; the early returns skip the callback.
		onChanged(settings);
	}

	public void setExtraText(String extraText) {
		this.extraText = extraText;
	}

	public void setFitToPage(boolean rotate) {
		this.fitToPage = rotate;
	}

	public void setCustomSize(String customSize) {
		this.customSize = customSize;
	}

	public void setDuplex(String name) {
		// A name that matches no constant, or null, leaves the current choice unchanged.
		for (Duplex value : Duplex.values()) {
			if (StringUtils.equalsNullSafe(name, value.name())) {
				this.duplex = value;
				break;
			}
		}
	}

	/**
	 * As with setDuplex, a name matching no constant keeps the previous size.
	 */
	public void setSizeChoice(String name) {
		for (PageSize value : PageSize.values()) {
			if (StringUtils.equalsNullSafe(name, value.name())) {
				this.sizeChoice = value;
				break;
			}
		}
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * As with setDuplex, a name matching no constant keeps the previous mode.
	 */
	public void setLayoutMode(String name) {
		for (PaperSize value : PaperSize.values()) {
			if (StringUtils.equalsNullSafe(name, value.name())) {
				layoutMode = value;
				break;
			}
		}
	}

	/**
	 * The web flag chooses between the layout mode choice alone and the full set of size,
	 * orientation, scale, duplex and collation options.
	 */
	public void addOptions(final Context2 context, final Step step, boolean web) {
		if (editable) {
			context.getMenu().addLabel(LabelName.INSTANCE);

			// An empty custom size is flagged as an error, but the field can still be edited.
			if (StringUtils.isNullOrEmpty(customSize)) {
				context.getMenu().addStatusNotice(Severity.ERROR, RequiredText.INSTANCE);
			}

			context.getMenu().addTextField(new StringHandler() {
				@Override
				public String getValue() {
					return customSize;
				}

				@Override
				public void setValue(String size) {
					customSize = size;
					onChanged(context.getSettings());
				}
			});

			context.getMenu().addHeading(FieldDefinitions.page);
		}

		if (!web) {
			context.getMenu().addSubmenu(new WrappedStep(step) {
				@Override
				protected void renderBody(Context2 context) {
					for (final PageSize size : PageSize.values()) {
						// The current size is shown as selected even when it fails the width
						// filter below.
						if (size == PageSetup.this.defaultSizeFor(context.getLocale())) {
							context.getMenu().addCurrent(size);
						} else {
							// Only offer sizes of a usual width.
							if (size.getWidth() < 250 || size.getWidth() > 1500) {
								// Widths are in points: A7 (210) and A1 (1685) are skipped, while
								// A6 (298) and A2 (1190) are offered.
								continue;
							}
							
							context.getMenu().addChoice(new ChainStep(step) {
								@Override
								protected void perform(Context2 context) {
									sizeChoice = size;
									onChanged(context.getSettings());
								}
							}, size);
						}
					}
				}
				
				@Override
				protected Text computeCommand() {
					return PAPER_SIZE;
				}

			}).addCaption(PAPER_SIZE).addValue(defaultSizeFor(context.getLocale()));

			// The landscape/portrait toggle is stored in fitToPage.
			context.getMenu().addToggle(step, FieldDefinitions.landscape, FieldDefinitions.portrait, new BooleanHandler() {
				@Override
				public void setValue(boolean fit) {
					PageSetup.this.fitToPage = fit;
					onChanged(context.getSettings());
				}

				@Override
				public boolean getValue() {
					return fitToPage;
				}

			});

			context.getMenu().addSubmenu(new WrappedStep(step) {
				@Override
				protected void renderBody(Context2 context) {
					for (final TextScale textScale : TextScale.values()) {
						// Only scales up to MEDIUM are offered, that is factors 0.5, 0.75 and 1.
						if (textScale == TextScale.LARGE || textScale == TextScale.VERY_LARGE || textScale == TextScale.EXTRA_LARGE) {
							continue;
						}
						
						// An exact float match is enough because both sides come from scaleOf; an
						// unset scale reads as 1, so MEDIUM shows as selected.
						if (PageSetup.this.getScale() == PageSetup.scaleOf(textScale)) {
							context.getMenu().addCurrent(textScale.getLabel());
						} else {
							context.getMenu().addChoice(new ChainStep(getParent()) {
								@Override
								protected void perform(Context2 context) {
									scale = PageSetup.scaleOf(textScale);
									onChanged(context.getSettings());
								}
							}, textScale.getLabel());
						}
					}
				}

				@Override
				public Object getKey() {
					return SCALE_CHOICES;
				}
				
				@Override
				public Text computeCommand() {
					return SCALE_CHOICES.getForms();
				}
			});

			context.getMenu().addCaption(SCALE_CHOICES.getForms());

			// Labels the first matching text scale. A factor no scale yields, such as 0.6, shows
			// no label.
			for (TextScale s : TextScale.values()) {
				if (getScale() == scaleOf(s)) {
					context.getMenu().addValue(s.getLabel());
					break;
				}
			}

			context.getMenu().addSubmenu(new WrappedStep(step) {
				@Override
				protected void renderBody(Context2 context) {
					for (final Duplex choice : Duplex.values()) {
						if (PageSetup.this.getDuplex() == choice) {
							context.getMenu().addCurrent(choice);
						} else {
							context.getMenu().addChoice(new ChainStep(getParent()) {
								@Override
								protected void perform(Context2 context) {
									duplex = choice;
									onChanged(context.getSettings());
								}
							}, choice);
						}
					}
				}

				@Override
				public Object getKey() {
					return DUPLEX_CHOICES;
				}
				
				@Override
				public Text computeCommand() {
					return DUPLEX_CHOICES.getForms();
				}
			});

			context.getMenu().addCaption(DUPLEX_CHOICES.getForms());
			
			// An unset duplex reads as NONE, and NONE is not shown as the current value.
			if (getDuplex() != Duplex.NONE) {
				context.getMenu().addValue(getDuplex());
			}

			context.getMenu().addCheckbox(step, Phrases.visible(FieldDefinitions.bookmark).getPluralForms(), new BooleanHandler() {
				@Override
				public void setValue(boolean collated) {
					PageSetup.this.collated = collated;
					onChanged(context.getSettings());
				}
				
				@Override
				public boolean getValue() {
					return PageSetup.this.collated;
				}
			});
		} else {
			context.getMenu().addSubmenu(new WrappedStep(step) {
				@Override
				protected void renderBody(Context2 context) {
					for (final PaperSize mode : PaperSize.values()) {
						// The mode is W58 when none was chosen, so W58 shows as selected.
						if (mode == PageSetup.this.getLayoutModeFor(context.getLocale())) {
							context.getMenu().addCurrent(mode);
						} else {
							context.getMenu().addChoice(new ChainStep(step) {
								@Override
								protected void perform(Context2 context) {
									layoutMode = mode;
									onChanged(context.getSettings());
								}
							}, mode);
						}
					}
				}
				
				@Override
				protected Text computeCommand() {
					return PAPER_SIZE;
				}

			}).addCaption(PAPER_SIZE).addValue(getLayoutModeFor(context.getLocale()));
		}
	}
	
	/**
	 * Writes out a description of the paper part of the context: the custom
	 * size if there is one, otherwise the paper section label.
	 * 
	 * @param context  Context to write into.
	 */
	public void writePaperLine(Context2 context) {
		// A null or empty custom size falls back to the paper section label.
		if (StringUtils.isNullOrEmpty(getCustomSize())) {
			context.getMenu().addCaption(PAPER_SECTION).addEmpty();
		} else {
			context.getMenu().addLabel(StringUtils.capitalizeFirst(getCustomSize()));
		}
	}

	public boolean containsNote(String note) {
		if (extraText == null) {
			return false;
		} else if (!extraText.contains(note)) {
			return false;
		} else {
			return true;
		}
	}

	protected abstract void onChanged(AppSettings settings);

	public String getExtraText() {
		return extraText;
	}

	public String getCustomSize() {
		return customSize;
	}

	public Duplex getDuplex() {
		// An unset duplex reads as NONE, so callers never see null.
		return duplex == null ? Duplex.NONE : duplex;
	}

	public PageSize getSizeChoice() {
		return sizeChoice;
	}
	
	/**
	 * Returns {@link #getSizeChoice()}. Or if that is null, the default size
	 * for the given country code: Letter for the US and Canada, else A4.
	 */
	public PageSize defaultSizeFor(String languageCode) {
		if (sizeChoice == null) {
			// The argument is compared with the country codes "US" and "CA". Any other value, null
			// included, gives A4.
			if (Locale.US.getCountry().equals(languageCode)) {
				return PageSize.LETTER;				
			} else if (Locale.CANADA.getCountry().equals(languageCode)) {
				return PageSize.LETTER;
			}
			
			return PageSize.A4;
		} else {
			return sizeChoice;
		}
	}

	public float getScale() {
		// An unset scale of 0 reads as 1; any other value, including a negative one, is returned
		// unchanged.
		return scale == 0 ? 1 : scale;
	}

	public PaperSize getLayoutMode() {
		return layoutMode;
	}

	@Override
	public boolean isHidden2() {
		// Page setup is never hidden.
		return false;
	}

}
