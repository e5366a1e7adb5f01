/*
 * Represents one option of a selection field: its per-language label, background and foreground
 * colours, a logo with a summary display type, an optional constant number, a CSV export name, a
 * visibility rule and an entity state that marks deletion. Its owner may be null, and each
 * owner-dependent method either checks for that or falls back to defaults. renderEditor builds the
 * editing UI that writes into these fields. drawInternal turns them into one styled text cell.
 * load and write persist them with the same keys. tryLayout evaluates the visibility rule and
 * guards itself against re-entry through the resolving flag.
 */
package app.enumeration.field;

import app.core.Context2;
import app.core.Identifier;
import app.core.Language;
import app.barcode.PixelLogo;
import app.diagnostic.DiagnosticCollector;
import app.editor.rules.Project;
import app.entities.EntityManager;
import app.entities.EntityState;
import app.entities.EntityStateProperty;
import app.entities.Stateful;
import app.form.option.DisplayMode;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.fields.FieldDefinitions;
import app.fields.Noun;
import app.filter.core.EvalContext;
import app.filter.core.LiteralPattern;
import app.filter.core.ScopeFrame;
import app.form.option.Importance;
import app.form.option.LabelContent;
import app.form.option.NameFormat;
import app.form.option.TextCase;
import h.b.d.io.FileFormat;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Element;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.NamedColor;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.TextDecoration;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.StyleApplier;
import h.b.d.selection.EnumSelector;
import app.text.phrase.BaseAction;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.PlainText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.ui.bool.BooleanOperator;
import app.ui.labels.ColorText;
import app.ui.labels.DeleteLabel2;
import app.ui.labels.LabelName;
import app.ui.labels.TextLabel;
import h.b.d.ordering.Hideable;
import h.b.d.ordering.OrderedView;
import ui.layout.step.ChainStep;
import ui.layout.step.CommandList;
import ui.layout.step.ConfirmStep;
import ui.layout.step.ListStep;
import ui.layout.step.Marker;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.text2.CollectionUtils;
import app.text2.StringUtils;
import java.util.Collections;
import app.text2.MappingIterable;
import app.favorite.ValueDisplayMode;

/**
 * Implementing Text lets a column render as its label in a given language; Stateful exposes the
 * deletion state; Hideable reports removed columns as hidden, which ColumnList uses to skip them.
 */
public class Column implements Text, Stateful, Hideable {

	/**
	 * Shared noun used as the fallback label in render, as the key of the ordering view and as the
	 * object named in the delete command.
	 */
	public static final Noun NAME_KEY = FieldDefinitions.caseField;

	/**
	 * Handed to the ListStep at the end of renderEditor as the anchor for the ordering and delete
	 * children.
	 */
	public final Marker renderer = Step.createMarker();

	/**
	 * Null when the column is built with the manager-only constructor. Methods that call getOwner
	 * without a null check need a column that has an owner.
	 */
	private final SelectionField owner;
	private final EntityStateProperty state;
	private final long id;
	/**
	 * Label per language; hasValue treats a language as set only when its render is non-null.
	 */
	private final LocalizedText propertyValues;

	private final EnumSelector<NamedColor> backgroundFill;
	private final EnumSelector<NamedColor> foregroundFill;
	/**
	 * Logo for the column. When it is blank, summaryType is ignored by shouldShowValue and
	 * isPictureOnly, and the editor hides the summary type selector.
	 */
	private final PixelLogo aggregation;
	private final EnumSelector<LabelContent> summaryType;
	/**
	 * Visibility rule, read from and written to the "visible" child and evaluated by tryLayout.
	 */
	private final BooleanOperator panel;
	/**
	 * Optional per-language text that replaces the label when the column is drawn as a summary; it
	 * is stored under the "summaryName" child only when non-empty.
	 */
	private final LocalizedText summaryValues;

	/**
	 * Null means no constant is set; it is edited through a NullableNumberHandler in renderEditor.
	 */
	private Double constantValue;
	/**
	 * Name used for CSV export; write skips it when null or empty.
	 */
	private String exportName;

	// set while the visibility rule is evaluated, to stop re-entrant evaluation
	private boolean resolving;

	/**
	 * Every selector starts at its default: both fills at NONE and the summary type at NAME.
	 */
	protected Column(EntityManager manager, SelectionField owner, long id) {
		super();
		this.owner = owner;
		this.state = new EntityStateProperty();
		this.id = id;
		this.propertyValues = new LocalizedText();
		backgroundFill = new EnumSelector<NamedColor>(NamedColor.class, new Identifier("background_fill"),
				NamedColor.NONE);
		foregroundFill = new EnumSelector<NamedColor>(NamedColor.class, new Identifier("foreground_fill"),
				NamedColor.NONE);
		aggregation = new PixelLogo();
		summaryType = new EnumSelector<LabelContent>(LabelContent.class, new Identifier("summary"),
				LabelContent.NAME);
		panel = new BooleanOperator(manager, false);
		summaryValues = new LocalizedText();
	}

	public Column(SelectionField owner, long id) {
		this(owner.getManager(), owner, id);
	}


	public Column(EntityManager manager, long id) {
		this(manager, null, id);
	}

	/**
	 * Orders by ascending id using comparisons rather than subtraction, so extreme ids such as
	 * Long.MIN_VALUE against Long.MAX_VALUE cannot overflow; ids 3 and 7 give -1.
	 */
	public static final int compareById(Column field2, Column field) {
		if (field2.getId() < field.getId())
			return -1;
		else if (field2.getId() > field.getId())
			return 1;
		else
			return 0;
	}

	protected SelectionField getOwner() {
		return owner;
	}

	/**
	 * An owner of NEGATIVE importance yields null here, and drawInternal then forces the text to
	 * white.
	 */
	public PaletteColor resolveForeground(Context2 context) {
		if (getOwner() != null && getOwner().getImportance() == Importance.NEGATIVE)
			return null;
		return foregroundFill.getCurrentValue().getPalette();
	}

	public PixelLogo getAggregation() {
		return aggregation;
	}

	/**
	 * When the owner reports its first item empty, the owner formatter's text is used instead of
	 * this column's own labels; this feeds the CSV export-name placeholder.
	 */
	public Text getValueSource() {
		if (getOwner() != null && getOwner().isFirstItemEmpty())
			return getOwner().getFormatter().getText();
		else
			return getPropertyValues();
	}

	/**
	 * With no owner, no text case is applied.
	 */
	protected TextCase getFormat() {
		if (getOwner() == null)
			return TextCase.NONE;
		else
			return getOwner().getTextCase();
	}

	public LocalizedText getSummaryValues() {
		return summaryValues;
	}

	public LocalizedText getPropertyValues() {
		return propertyValues;
	}

	/**
	 * Prefers the summary text when summary is true. If that text is null for the language, or
	 * summary is false, it uses the label, or the owner's rendering when the label is unset. Only
	 * that fallback path gets the owner's text case. Example: summary=true with no French summary
	 * text gives the French label after case formatting.
	 */
	public String getDisplayText(Context2 view, boolean summary) {
		String text;
		if (summary)
			text = summaryValues.render(view.getLanguage());
		else
			text = null;

		if (text == null) {
			String intermediate;
			if (hasValue(view.getLanguage()))
				intermediate = render(view.getLanguage());
			else {
				intermediate = getOwner().render(view.getLanguage());
			}
			text = getFormat().applyTo(intermediate);
		}
		return text;
	}

	/**
	 * Returns false only when a logo is set and the summary type is PICTURE; PICTURE_NAME still
	 * shows the value next to the picture.
	 */
	public boolean shouldShowValue() {
		if (aggregation.isBlank()) {
			return true;
		}
		switch (summaryType.getCurrentValue()) {
			case PICTURE:
				return false;
			default:
				return true;
		}
	}

	/**
	 * True for both PICTURE and PICTURE_NAME, but only when a logo is set.
	 */
	public boolean isPictureOnly() {
		if (aggregation.isBlank()) {
			return false;
		}
		switch (summaryType.getCurrentValue()) {
			case PICTURE:
			case PICTURE_NAME:
				return true;
			default:
				return false;
		}
	}

	protected boolean hasValue(Language language) {
		return getPropertyValues().render(language) != null;
	}

	public boolean isPanelReady() {
		if (!panel.isEnabled()) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true, meaning visible, without evaluating when an evaluation is already running or
	 * the rule is disabled. Otherwise it evaluates the rule with the element pushed on a pooled
	 * scope frame. The finally block releases the frame and clears resolving even if applyRule
	 * throws, so a failure does not leave the column permanently shortcut to visible.
	 */
	public boolean tryLayout(Context2 context, Element element) {
		if (resolving) {
			return true;
		}
		if (!isPanelReady()) {
			return true;
		}
		ScopeFrame scopeFrame = ScopeFrame.acquire();
		try {
			resolving = true;
			panel.applyRule(context, scopeFrame.pushEntity(element));
		} finally {
			ScopeFrame.release(scopeFrame);
			resolving = false;
		}
		if (panel.isSatisfied()) {
			return true;
		}
		return false;
	}

	public void readVisible(ValueReader reader) {
		panel.load(reader.getChild("visible"));
	}

	/**
	 * A rule with no root writes nothing, so no "visible" child appears in the output.
	 */
	public void writeVisible(ValueWriter writer, boolean exp) {
		if (panel.getRoot() != null)
			panel.write(writer.addChild("visible"), exp);
	}

	/**
	 * Stores only the string rendered for the given language; the other languages of the label
	 * stay as they were.
	 */
	public Column putValue(Language language, Text value) {
		propertyValues.setText(language, value.render(language));
		return this;
	}

	public Column setDefault(Text text) {
		propertyValues.assignFrom(text);
		return this;
	}

	/**
	 * Also switches the owner to a rounded background, so it requires a column with an owner.
	 */
	public Column setBackgroundFill(NamedColor fill) {
		backgroundFill.setCurrentValue(fill);
		getOwner().setBackgroundRound(true);
		return this;
	}

	/**
	 * Builds the editor in a fixed order: the label translations, then, only with an owner, an
	 * optional set-as-default step, the colours, the logo and summary type, the summary text, the
	 * constant value, the visibility rule, the CSV name unless the owner is page-owned, and
	 * finally the delete and ordering steps.
	 */
	public void renderEditor(final Context2 view, final Step step, final SelectionField selection, boolean grouped,
			boolean editing, Project project) {
		view.getWriter().applyLabel(FieldDefinitions.name);
		getPropertyValues().addTranslationItems(view, step,
				selection.getManager().getSession().getConfiguration().getDefaults(), false);
		if (getOwner() == null) {
			return;
		}
		// The set-as-default step appears only in grouped mode, when the owner has no change
		// listener and shows more than one visible item.
		if (grouped && getOwner().getChangeListener().isEmpty()
				&& CollectionUtils.sizeOf(getOwner().getVisibleItems()) > 1) {
			view.getWriter().beginGroup().add(new ChainStep(step) {

				@Override
				protected void perform(Context2 view) {
					getOwner().editItem(Column.this);
				}

				@Override
				public IconCode computeState() {
					return Icon2.CALCULATE;
				}

				@Override
				protected Text computeCommand() {
					return Phrases.setAsDefault();
				}

			});
		}
		view.getWriter().beginSection(ColorText.INSTANCE);
		backgroundFill.applyChangeQuietlyWithHandler(view, step, Icon2.HIGHLIGHT, Labels.HIGHLIGHTING, true,
				getOwner().createFillListener());
		// The foreground picker is hidden for NEGATIVE importance because drawInternal forces
		// white text in that case.
		if (getOwner().getImportance() != Importance.NEGATIVE) {
			foregroundFill.applyChangeQuietlyWithHandler(view, step, Icon2.TEXT, TextLabel.INSTANCE, true,
					getOwner().createDefaultFill());
		}

		aggregation.attach(view, step, EntityManager.collectLogos(getOwner().getManager(), view),
				PixelLogo.ICON);

		// The summary type selector appears only once a logo is chosen, matching shouldShowValue
		// and isPictureOnly, which ignore it otherwise.
		if (!aggregation.isBlank()) {
			view.getWriter().beginGroup();
			summaryType.bindWithFlag(view, step, Icon2.LIST, FieldDefinitions.choice.getLabel(), true);
		}
		view.getWriter().applyLabel(FormElement.HIDDEN_KEY.getLabel());
		summaryValues.addTranslationItems(view, step,
				getOwner().getManager().getSession().getConfiguration().getDefaults(), false);
		BaseAction.execute(view, step, summaryValues);
		view.getWriter().applyLabel(LiteralPattern.CONSTANT_VALUE);
		view.getWriter().addValueHandler(new NullableNumberHandler(2) {

			@Override
			public Double getValue() {
				return constantValue;
			}

			@Override
			public void setValue(Double value) {
				constantValue = value;
			}

		});
		view.getWriter().beginSection(Labels.VISIBILITY);
		EvalContext context = new EvalContext(panel, project, getOwner());
		context.setEnabled(true);
		panel.render(view, step, context, FormElement.VISIBLE_KEY);
		if (!getOwner().isPageOwned()) {
			view.getWriter().beginSection(FieldDefinitions.link);
			// The placeholder offered by the string handler is the capitalised value source, shown
			// when exportName is unset.
			final StyleApplier styleApplier = new StyleApplier(FileFormat.CSV.getCategory(), FileFormat.CSV);
			view.getWriter().addStep(new WrappedStep(step) {

				@Override
				protected void perform(Context2 view) {
					view.getWriter().applyLabel(LabelName.INSTANCE);
					view.getWriter().setValueHandler(new StringHandler() {

						@Override
						public String getString() {
							return exportName;
						}

						@Override
						public void setValue(String value) {
							exportName = value;
						}

						@Override
						public String getValue() {
							return getString();
						}

					}, StringUtils.capitalizeFirst(getValueSource().render(view.getLanguage())));
				}

				@Override
				public Object getKey() {
					return FileFormat.CSV;
				}

				@Override
				public IconCode computeState() {
					return styleApplier.getVariant();
				}

				@Override
				protected Text computeCommand() {
					return styleApplier.getLeadingStyle();
				}

			});
			// Reads exportName while the editor is being built, so the applier shows the name
			// stored at that moment.
			if (!StringUtils.isNullOrEmpty(exportName)) {
				styleApplier.addStyle(new PlainText(exportName));
			}
			styleApplier.applyTo(view);
		}
		final Step deleteStep;
		if (editing) {
			// The confirmation step is enabled only when the editor is grouped.
			deleteStep = new ConfirmStep(step, step.getParent()) {

				@Override
				public boolean isEnabled(Context2 view) {
					if (grouped)
						return true;
					else
						return false;
				}

				@Override
				protected void addCommands(Context2 view, CommandList list) {
					list.addIfNonZero(DeleteLabel2.instance, 1, NAME_KEY);
					Project form = project;
					if (form != null) {
						// count the items that currently use this column
						long count = 0;
						// Scans every element page of the project. ArrayList.contains uses equals,
						// which Column does not override, so a page counts only if it holds this
						// exact instance.
						Iterable<Element> list2 = form.getManager().getSession().getElementPages(project);
						for (Element node : list2) {
							ColumnList columns = selection.getValue(view, node);
							if (columns != null && columns.containsColumn(Column.this)) {
								count++;
							}
						}
						list.addIfNonZero(DeleteLabel2.instance, count,
								Phrases.combined(AbstractItemNode.defaultStyle, FormElement.NAME_KEY));
					}
				}

				@Override
				protected void handleSelect(Context2 view) {
					// Marks the column DELETED in its state instead of removing it from any list.
					Column.this.getState().setCurrentValue(EntityState.DELETED);
				}

				@Override
				protected IconCode computeState() {
					return Icon2.DELETE;
				}

				@Override
				protected Text computeCommand() {
					return DeleteLabel2.instance;
				}

			};
		} else {
			deleteStep = null;
		}
		// deleteStep is null when not editing; the same value is also added as a child of the
		// ListStep below.
		view.getWriter().setStep(deleteStep);
		view.getWriter().setStep(new ListStep(step, renderer) {

			@Override
			protected void collectChildren(Step step, Context2 view) {
				// The reorder view is offered only when the owner's sort policy is NONE; every
				// item in it is drawn non-summary, with this column marked as current.
				if (getOwner().getSortPolicy() == NameFormat.NONE) {
					OrderedView<Column> ordering = new OrderedView<Column>(selection.newItemsView(view), NAME_KEY) {

						@Override
						protected void applyToItem(Context2 view, Column item) {
							item.draw(view, false);
						}

					};
					ordering.setCurrent(Column.this);
					addChild(ordering.wrapWithoutKey(step));
				}
				addChild(deleteStep);
			}

		});

	}

	public long getId() {
		return id;
	}

	@Override
	public EntityStateProperty getState() {
		return state;
	}

	public void draw(Context2 view, boolean summary) {
		drawInternal(view, summary, false);
	}

	/**
	 * nested is true only through drawAsSummary; draw passes false, which lightens the font by one
	 * step.
	 */
	protected void drawInternal(Context2 view, boolean summary, boolean nested) {
		view.getWriter().setIcon(getAggregation().ensureGrid(view));
		String name = getDisplayText(view, summary);
		Importance emphasis = getOwner().getImportance();
		FontVariant format;
		if (nested) {
			format = emphasis.fontVariant();
		} else {
			// outside a nested display the font is one step lighter
			switch (emphasis.fontVariant()) {
				// Example: BOLD becomes NORMAL and NORMAL becomes LIGHT; every other variant is
				// kept as it is.
				case BLACK:
				case BOLD:
					format = FontVariant.NORMAL;
					break;
				case NORMAL:
					format = FontVariant.LIGHT;
					break;
				default:
					format = emphasis.fontVariant();
					break;
			}
		}
		PaletteColor foreground = resolveForeground(view);
		PaletteColor background = resolveBackground(view);
		TextDecoration decoration = emphasis.textDecoration();
		HeadingLevel header = emphasis.headingLevel();
		// NEGATIVE importance always gets white text, overriding the null returned by
		// resolveForeground.
		switch (emphasis) {
			case NEGATIVE:
				foreground = PaletteColor.WHITE;
				break;
			default:
				break;
		}
		if (foreground == null)
			foreground = PaletteColor.BLACKEST;
		// Shading needs a background and non-white text, so a NEGATIVE column is never shaded.
		boolean shade = background != null && foreground != PaletteColor.WHITE;

		// A width is taken only when the owner is CSV-hidden-only, and a width of 0 is treated as
		// none. For example, getWidthOf returning 0 passes null to getAlignment and to addRaw.
		Integer period;
		if (getOwner().isCsvHiddenOnly())
			period = getOwner().getWidthOf(view, summary ? ValueDisplayMode.Summary : ValueDisplayMode.ValueOnly);
		else
			period = null;
		if (period != null) {
			if (period == 0)
				period = null;
		}
		Placement widthLayout = getOwner().getPosition();
		view.getWriter().addRaw(name, foreground, background, shade, header, format, decoration, null, widthLayout,
				getOwner().getAlignment(period), null, period, null);
	}

	/**
	 * Reads the same keys that write produces. The id is not read here because it comes from the
	 * constructor.
	 */
	public void load(ValueReader value) {
		getPropertyValues().readFrom(value);
		getState().loadFromStore(value);
		backgroundFill.loadFromStore(value);
		foregroundFill.loadFromStore(value);
		constantValue = value.getDouble("constant_value");
		aggregation.loadLogo(value);
		summaryType.loadFromStore(value);
		exportName = value.getString("exportName");
		ConfigNode summary = value.getChild("summaryName");
		summaryValues.readFrom(summary);
	}

	@Override
	public boolean isHidden2() {
		if (getState().isRemoved()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The id is written first even though load ignores it. exportName and summaryName are optional
	 * entries, written only when they hold something.
	 */
	public void write(ValueWriter value, boolean summary) {
		value.setLong("id", getId());
		getPropertyValues().writeTo(value, summary);
		getState().saveToStore(value);
		backgroundFill.saveToStore(value);
		foregroundFill.saveToStore(value);
		value.setDouble("constant_value", constantValue);
		aggregation.saveLogo(value);
		summaryType.saveToStore(value);
		if (!StringUtils.isNullOrEmpty(exportName))
			value.setString("exportName", exportName);
		if (!summaryValues.isEmpty())
			summaryValues.writeTo(value.addChild("summaryName"), summary);
	}

	/**
	 * Passes first as the summary flag and nested=true, so the font keeps the importance's own
	 * variant.
	 */
	public void drawAsSummary(Context2 view, boolean first) {
		drawInternal(view, first, true);
	}

	public void addToLayout(Context2 view, DiagnosticCollector diagnostic) {
		panel.addElement(view, diagnostic);
	}

	/**
	 * The fallback chain is the label for the language, then the owner formatter's text when the
	 * owner's first item is empty, then the NAME_KEY noun.
	 */
	@Override
	public String render(Language language) {
		if (!hasValue(language)) {
			if (getOwner() != null && getOwner().isFirstItemEmpty()) {
				return getOwner().getFormatter().getText().render(language);
			} else {
				return Phrases.identity(NAME_KEY).getText().render(language);
			}
		} else
			return getPropertyValues().render(language);
	}

	/**
	 * Copies only the colours, the constant, the summary type and the export name; labels, the
	 * logo, the visibility rule, the state and the id of the target stay unchanged.
	 */
	public void copyTo(Column column) {
		column.backgroundFill.setCurrentValue(backgroundFill.getCurrentValue());
		column.foregroundFill.setCurrentValue(foregroundFill.getCurrentValue());
		column.constantValue = constantValue;
		column.summaryType.setCurrentValue(summaryType.getCurrentValue());
		column.exportName = exportName;
	}

	/**
	 * With a NEGATIVE owner and no fill chosen, the view's default palette is used; an explicit
	 * fill such as RED still returns its own palette.
	 */
	public PaletteColor resolveBackground(Context2 view) {
		NamedColor bg = backgroundFill.getCurrentValue();
		if ((getOwner() != null && getOwner().getImportance() == Importance.NEGATIVE) && bg == NamedColor.NONE) {
			return view.getDefaultPalette();
		}
		return bg.getPalette();
	}

	public Double getConstantValue() {
		return constantValue;
	}

	public String getExportName() {
		return exportName;
	}
}
