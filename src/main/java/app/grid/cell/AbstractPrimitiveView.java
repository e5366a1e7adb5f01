/*
 * Abstract base for a field that holds one value of type T on a record: it reads, calculates and
 * stores that value, styles and draws it on pages, list rows and receipts, and builds the field's
 * option pages. computeValue is the read path: readValue decodes the stored record and caches it
 * on the record's LazyValue, and the computation policy decides when the element resolves a
 * calculated value instead or as well. storeValue is the write path: it saves the old value into
 * the summary record, writes the new one, moves the timestamp and updates the recent-value list.
 * Styling is resolved per record from the colour rule, the alternative styles (memoised per record
 * id and context timestamp) and the importance. buildStyle gathers these into a CellBuilder chain
 * that drawPrimitive and appendSegments walk. readFrom and writeTo persist the settings;
 * subclasses supply decoding, parsing, formatting and painting of T.
 */
package app.grid.cell;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Holder;
import app.core.Identifier;
import app.core.MathUtils;
import app.diagnostic.Diagnostic;
import app.diagnostic.DiagnosticCollector;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.report.layout.DocumentBuilder;
import app.report.layout.FontVariant;
import app.report.layout.HeadingLevel;
import app.report.layout.Icon2;
import app.report.layout.IconCode;
import app.report.layout.Color2;
import app.report.layout.NamedColor;
import app.report.layout.StyleApplier;
import app.report.layout.PaletteColor;
import app.report.layout.Placement;
import app.report.layout.SpaceBreakMode;
import app.report.layout.TextAlignment;
import app.report.layout.TextDecoration;
import app.layout.handler.BooleanHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.ui.menu.MenuNode;
import app.fields.Noun;
import app.entities.EntityManager;
import app.fields.FieldDefinitions;
import app.filter.Filter;
import document.print.page.LineWriter;
import document.print.page.PageScale;
import document.print.page.ReceiptRenderer;
import document.print.page.Separator;
import document.print.page.TextAnchor;
import h.b.d.selection.DefaultSelectionHandler;
import h.b.d.selection.EnumSelector;
import h.b.d.selection.SelectionHandler;
import app.text.phrase.Labels;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.AddLabel;
import app.ui.labels.CalculateLabel;
import app.ui.labels.ColorText;
import app.ui.labels.CopyToClipboardLabel;
import app.ui.labels.EmptyLabel;
import app.ui.labels.MenuLabel;
import app.ui.labels.NoLabel;
import app.ui.labels.SendLabel;
import app.ui.labels.TextLabel;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.entities.Operation;
import app.entities.LazyValue;
import app.entities.ValueState;
import app.data.field.FieldDefinition;
import app.filter.core.EvalContext;
import app.filter.core.ScopeFrame;
import app.favorite.EditableForm;
import app.favorite.FavoriteList;
import app.favorite.FormBase;
import app.favorite.FormElement;
import app.favorite.PageMarker;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.favorite.ValueKind;
import app.editor.selection.CalculateCommand;
import app.editor.selection.HistoryAction;
import app.form.action.CopyAction;
import app.form.action.EraseAction;
import app.form.action.PasteAction;
import app.form.action.SendValueAction;
import app.ui.bool.BooleanOperator;
import app.form.option.AccessMode;
import app.form.option.CalculationTiming;
import app.form.option.Importance;
import app.form.option.Scope2;
import app.core.Language;
import app.form.option.FieldType;
import app.form.option.NeighborMode;
import app.form.option.SimpleVisibility;
import app.form.option.TextMode;
import app.enumeration.sort.ValueField;
import app.form.field.TextField;
import app.form.field.TextItem;
import app.layout.filter.AbstractItemNode;
import app.layout.filter.Attachable;
import app.layout.filter.Element;
import app.layout.filter.ElementStack;
import app.layout.filter.ScoreListener;
import app.layout.filter.ValueLabelRenderer;
import app.editor.rules.Project;
import app.stats.spec.Series;
import app.stats.spec.Statistic;
import app.backup.transfer.Toggleable;
import app.backup.transfer.IdMapping;
import app.sort.SortOption;
import app.text2.CollectionUtil;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;

public abstract class AbstractPrimitiveView<T> extends EditableForm {
	/**
	 * Label of the style page's checkbox that sets backgroundRound; addStyleOptions shows it only
	 * when isTextMode is true, the same condition under which isHeadlineMode lets backgroundRound
	 * take effect.
	 */
	public final static LocalizedText CHIP_SHAPE = new LocalizedText("chip shape", "forme puce");
	/**
	 * Title handed to coloredStyle.applyTo for the colour rule's editor, built as the colour text
	 * followed by the "if" label.
	 */
	private static final Text DEFAULT_STYLE = new TextSequence(ColorText.INSTANCE, Labels.IF);
	/**
	 * Heading and checkbox labels of the estimation section in addAdvancedOptions; the read and
	 * write checkboxes toggle estimationRead and estimationWrite.
	 */
	public final static LocalizedText NEAREST_DATA_ESTIMATION = new LocalizedText("nearest data estimation", "estimation par donn\u00e9es proches");
	public final static LocalizedText READ_ESTIMATION = new LocalizedText("read", "lecture");
	public final static LocalizedText WRITE_ESTIMATION = new LocalizedText("write", "\u00e9criture");
	/**
	 * Replaces DocumentBuilder.blackestColor as the text colour when a width is asked for: in
	 * appendSegments when the width flag is set, in drawPrimitive when width exceeds 1.
	 */
	private static final PaletteColor DEFAULT_COLOR = PaletteColor.BLACK;
	/**
	 * if true, statistics use the same format as the value
	 */
	private boolean statisticsSameFormat;
	/**
	 * if true, statistics are shown without style
	 */
	private boolean statisticsNoStyle;
	/**
	 * Length of the recent-value history; null stands for the default of 5 in getHistoryLimit, and
	 * picking 5 in the history menu stores null, so writeTo leaves the key out.
	 */
	private Integer previousMaximum;
	/**
	 * Chip shape of the value; it counts only through isHeadlineMode, which also needs isTextMode,
	 * and then centres padded text and places the value ALONE.
	 */
	private boolean backgroundRound;
	/**
	 * Context timestamp at which summaryCache was last filled; getWidthOf refills every display
	 * mode when the context's timestamp differs.
	 */
	private long cachedTimeStamp;
	/**
	 * These three memoise findAlternativeStyle for the last record seen during one context
	 * timestamp: the timestamp, that record's id, and the style found for it, which may be null.
	 */
	private long alternativeStyleTimeStamp;
	private long alternativeStyleId;
	private StyleProvider cachedAlternativeStyle;
	/**
	 * Large text: computeSummaryValue emphasises the summary width in modes that show headlines,
	 * and appendSegments raises the level to CHAPTER when combining into a line.
	 */
	private boolean headline;
	/**
	 * When set, renderHelp adds a copy (or, below, send) step straight on the row for records that
	 * hold a value, besides the one on the field's own page.
	 */
	private boolean quickClipboardCopy;
	private boolean quickSend;
	/**
	 * The field kind's definition; its form owner goes to the superclass, and getOwner returns the
	 * definition as this field's owner.
	 */
	private final AbstractFieldCalculation<T> primitiveDefinition;
	/**
	 * Base font style of the values; resolveImportance lets an alternative style override it per
	 * record, and copyStyleTo copies it to another field.
	 */
	protected final EnumSelector<Importance> importancePolicy;
	/**
	 * Field-wide background and text colours; resolveFill and resolveForeground fall back to them
	 * when neither the colour rule nor an alternative style decides.
	 */
	private final EnumSelector<NamedColor> backgroundFill;
	private final EnumSelector<NamedColor> foregroundFill;
	/** The colours a gauge runs from and to, and the percents where the blend starts and ends (null: 0 and 100). */
	private final EnumSelector<NamedColor> gaugeFillLowPolicy;
	private final EnumSelector<NamedColor> gaugeFillHighPolicy;
	/**
	 * The blend's start and end percents; writeTo stores each only when non-null, so an absent key
	 * reads back as null.
	 */
	private Double gaugeFillLow;
	private Double gaugeFillHigh;
	/**
	 * Boolean formula gating the colours: when active, matchesStyleRule evaluates it per record
	 * and resolveFill and resolveForeground drop the field's colours where it does not hold.
	 */
	private final BooleanOperator coloredStyle;
	/**
	 * Visibility switched by setVisible and tested by isReceiveTextHidden.
	 */
	private final EnumSelector<SimpleVisibility> receiveText;
	/**
	 * Statistics the user ticked, in ticking order; writeTo saves one true flag per statistic,
	 * keyed by its label name, and readFrom adds back each one whose flag is set.
	 */
	private final Set<Statistic> selectedStatistics;
	/**
	 * The field's favourite values: offered first among the choices, edited on the advanced page,
	 * and checked by checkDiagnostics.
	 */
	private final FavoriteList ownStyle;
	/**
	 * Conditional styles in order; findAlternativeStyle takes the first whose active condition
	 * holds, as the ELSE labels between them on the style page show.
	 */
	private final List<CellStyle> alternativeStyles;
	/**
	 * Formatted texts of recently stored values, newest first, without duplicates and cut to
	 * getHistoryLimit; addChoices parses them back with findValue.
	 */
	private final List<String> recentValues;
	/**
	 * Summary width per ValueDisplayMode, indexed by ordinal and valid for cachedTimeStamp only.
	 */
	private final int[] summaryCache;
	/**
	 * Whether records may borrow values from near records (read) and be offered a near record's
	 * value (write); canEstimateRead and canEstimateWrite gate both.
	 */
	private final EnumSelector<TextMode> estimationRead;
	private final EnumSelector<NeighborMode> estimationWrite;
	/** The orders the field's values can be sorted in, as the field kind registers them. */
	private final List<SortOption<T>> sortOptions = new ArrayList<>();
	/** Where the field is shown: everywhere, in the summary only, or on the form only. */
	private final EnumSelector<Scope2> scope = new EnumSelector<>(Scope2.class, new Identifier("scope"), Scope2.EVERYWHERE);
	/** Long values are wrapped onto further lines instead of being cut. */
	private boolean wrap;
	/** Where the value stands in its cell; null leaves it to the kind. */
	private TextAlignment alignment;
	/**
	 * Layout flags read by the record page; only inline is persisted, under "inline".
	 */
	private final DisplayOptions displayOptions = new DisplayOptions();

	/** The key that gives the steps on this field (erase ...) one identity. */
	public final Object key = new Object();

	/**
	 * Each EnumSelector gets the identifier that keys it in the stored settings and the default it
	 * holds until readFrom loads one. The superclass is built with the definition's form owner
	 * before the definition is stored, and coloredStyle is bound to the data binder with false as
	 * its starting value.
	 */
	public AbstractPrimitiveView(AbstractFieldCalculation<T> primitiveDefinition) {
		super(primitiveDefinition.getFormOwner());
		this.primitiveDefinition = primitiveDefinition;
		importancePolicy = new EnumSelector<>(Importance.class, new Identifier("importance_policy"), Importance.NORMAL);
		backgroundFill = new EnumSelector<>(NamedColor.class, new Identifier("background_fill"), NamedColor.NONE);
		this.foregroundFill = new EnumSelector<>(NamedColor.class, new Identifier("foreground_fill"), NamedColor.NONE);
		gaugeFillLowPolicy = new EnumSelector<>(NamedColor.class, new Identifier("gauge_fill_low"), NamedColor.NONE);
		gaugeFillHighPolicy = new EnumSelector<>(NamedColor.class, new Identifier("gauge_fill_high"), NamedColor.NONE);
		coloredStyle = new BooleanOperator(getDataBinder(), false);
		this.receiveText = new EnumSelector<>(SimpleVisibility.class, new Identifier("receive_text"), SimpleVisibility.VISIBLE);
		selectedStatistics = new LinkedHashSet<>();
		ownStyle = new FavoriteList(this);
		alternativeStyles = new ArrayList<>();
		recentValues = new ArrayList<>();
		// Sized by the enum so every ValueDisplayMode ordinal is a valid index.
		summaryCache = new int[ValueDisplayMode.values().length];
		estimationRead = new EnumSelector<>(TextMode.class, new Identifier("estimation_read"), TextMode.NORMAL);
		estimationWrite = new EnumSelector<>(NeighborMode.class, new Identifier("estimation_write"), NeighborMode.NONE);
	}

	/**
	 * Draws the field's row on a record page. Outside the measuring pass (lineHeight false) it
	 * starts with the label and any diagnostic. An editable write row paints the value cell and a
	 * link to createDecorator; any other row draws the value as text. Then follow a calculate step
	 * for on-demand fields, the first step from collectItems, and the quick copy and send steps.
	 */
	@Override
	public final void renderHelp(Context2 ctx, Step step, Element element, Element itemElementIfAny, ValueField valueField,
			long enumerationUniqueId, Diagnostic rowState, boolean write, Attachable attachable, boolean lineHeight) {
		// prepareState and applyToItem run only outside the measuring pass, so that pass draws the
		// bare value; the decorator link below is skipped for the same pass.
		if (!lineHeight) {
			this.prepareState(ctx);
			applyToItem(ctx, step, element, write, rowState, itemElementIfAny, attachable);
		}
		if (write && isEditable()) {
			paintCell(ctx, step, createSumView(ctx, element), false, false, element.getModel(), element);
			// The field's own page (value, then its choices: rotate/save a picture, favourites ...) as a link after the value.
			if (!lineHeight) {
				ctx.builder().addRightLink(createDecorator(ctx, step, element));
			}
		} else {
			drawTextEntry(ctx, step, element);
		}
		// The calculate step needs a write row and an on-demand policy. ON_DEMAND always gets it;
		// ON_DEMAND_IF_EMPTY gets it only when enumerationUniqueId is 0 or below, so an id of 7
		// gives no step.
		if (write && isOnDemand() && (getComputationPolicy() != CalculationTiming.ON_DEMAND_IF_EMPTY || enumerationUniqueId <= 0)) {
			ctx.builder().addStep(new ChainStep(step) {

				@Override
				protected void perform(Context2 ctx2) {
					// Resolves the calculation without a scope; a null result leaves the stored
					// value as it was, anything else goes through storeValue with its timestamp
					// and history.
					Object value = element.resolveValue(ctx2, AbstractPrimitiveView.this, null);
					if (value == null) {
						return;
					}
					storeValue(ctx2, element, (T) value);
				}

				@Override
				protected IconCode computeState() {
					return Icon2.CALCULATE;
				}

				@Override
				protected Text computeCommand() {
					return CalculateLabel.INSTANCE;
				}
			});
		}
		// Only the first item goes on the row; createDecorator appends all of them on the field's
		// own page.
		Iterator<Step> iterator = collectItems(ctx, step, element, write).iterator();
		if (iterator.hasNext()) {
			Step item = iterator.next();
			ctx.builder().insertStep(item);
		}
		// Each quick step needs, in turn, its target (a clipboard, or an enabled printer), the
		// option, a record, and a value on it; calculated values count, since hasValueFor goes
		// through computeRawValue.
		if (supportsCopy(ctx)) {
			if (this.quickClipboardCopy) {
				if (element != null) {
					if (hasValueFor(ctx, element)) {
						ctx.builder().insertStep(new CopyAction(step, element, this));
					}
				}
			}
		}
		if (hasSendTarget(ctx)) {
			if (this.quickSend) {
				if (element != null) {
					if (hasValueFor(ctx, element)) {
						ctx.builder().insertStep(new SendValueAction(step, element, this));
					}
				}
			}
		}
	}

	/**
	 * Starts the field's row on the record's page with the field's name; list rows (the
	 * measuring pass) show the value alone.
	 */
	protected void prepareState(Context2 ctx) {
		ctx.builder().addLabel(this);
	}

	/**
	 * The step behind the row's MORE link. Its body repaints the value as unique, lists the
	 * choices in write mode, adds history, then copy, paste, erase, send and calculate, and ends
	 * with every step from collectItems, which are built against the parent step rather than this
	 * one.
	 */
	@Override
	public Step createDecorator(Context2 ctx, Step parent, Element element) {
		return new WrappedStep(parent) {

			@Override
			protected void renderBody(Context2 ctx) {
				Holder<T> holder = AbstractPrimitiveView.this.createSumView(ctx, element);
				paintCell(ctx, this, holder, false, true, element.getModel(), element);
				addChoices(ctx, this, element, true, false, element.getModel());
				// The value's own changes.
				ctx.builder().addStep(new HistoryAction(this, element, AbstractPrimitiveView.this));
				// The value's own actions: copy, paste, erase, send, its calculation.
				ctx.builder().addStep(new CopyAction(this, element, AbstractPrimitiveView.this));
				ctx.builder().addStep(new PasteAction(this, element, AbstractPrimitiveView.this));
				ctx.builder().addStep(new EraseAction(this, element, AbstractPrimitiveView.this));
				ctx.builder().addStep(new SendValueAction(this, element, AbstractPrimitiveView.this));
				ctx.builder().addStep(new CalculateCommand(this, element, AbstractPrimitiveView.this));
				for (Step item : collectItems(ctx, parent, element, true)) {
					ctx.builder().appendStep(item);
				}
			}

			@Override
			protected IconCode computeState() {
				return Icon2.MORE;
			}

			@Override
			protected Text computeCommand() {
				return AbstractPrimitiveView.this;
			}
		};
	}

	/**
	 * A READ_ONLY edition policy wins over whatever the superclass decides.
	 */
	@Override
	public final boolean isEditable() {
		if (getEditionPolicy() == AccessMode.READ_ONLY) {
			return false;
		}
		return super.isEditable();
	}

	/**
	 * applies style if rule does not exist or we need to apply the rule stored here
	 */
	public final boolean matchesStyleRule(Context2 ctx, Element element) {
		// An inactive rule or a missing record means the style applies. Otherwise the formula runs
		// in a pooled ScopeFrame with the record pushed; the finally block returns the frame even
		// if evaluation throws, and a false or missing result counts as no match.
		if (!coloredStyle.isActive()) {
			return true;
		}
		if (element == null) {
			return true;
		}
		ScopeFrame scope = ScopeFrame.acquire();
		try {
			coloredStyle.evaluate(ctx, scope.pushEntity(element));
		} finally {
			ScopeFrame.release(scope);
		}
		return coloredStyle.getValueOrFalse();
	}

	/**
	 * Goes through storeValue, so an imported value also saves the previous value into the summary
	 * record and moves the timestamp when isTimestamped holds.
	 */
	@Override
	public final void loadValue(Context2 ctx, Element element, ValueReader reader, IdMapping map) {
		this.storeValue(ctx, element, createFromAttributes(reader));
	}

	public final boolean isStatisticEnabled(Statistic st) {
		return supportsStatistic(st);
	}

	/**
	 * Needs canEstimateRead (not calculated, kind supports it) and a mode other than NONE;
	 * findBestSibling compares only on fields that pass.
	 */
	public final boolean hasEstimationRead() {
		if (!canEstimateRead()) {
			return false;
		}
		return this.estimationRead.getCurrentValue() != TextMode.NONE;
	}

	/**
	 * Needs canEstimateWrite (kind supports it, field editable) and a mode other than NONE;
	 * addChoices then offers the nearest record's value.
	 */
	public final boolean hasEstimationWrite() {
		if (!canEstimateWrite()) {
			return false;
		}
		return this.estimationWrite.getCurrentValue() != NeighborMode.NONE;
	}

	/**
	 * Computes the width of every mode at once whenever the context's timestamp moves, so all
	 * widths read during one timestamp come from the same pass and later calls within it are array
	 * lookups.
	 */
	@Override
	public final int getWidthOf(Context2 ctx, ValueDisplayMode valueDisplayMode) {
		if (this.cachedTimeStamp != ctx.getTimeStamp()) {
			cachedTimeStamp = ctx.getTimeStamp();
			for (ValueDisplayMode vm : ValueDisplayMode.values()) {
				summaryCache[vm.ordinal()] = computeSummaryValue(ctx, vm);
			}
		}
		return summaryCache[valueDisplayMode.ordinal()];
	}

	/**
	 * Copy is offered only when the context has a clipboard.
	 */
	public boolean supportsCopy(Context2 ctx) {
		return ctx.getClipboard() != null;
	}

	public boolean isReceiveTextHidden() {
		return receiveText.getCurrentValue() == SimpleVisibility.HIDDEN;
	}

	/**
	 * Sending needs a printer on the context and that printer enabled.
	 */
	public boolean hasSendTarget(Context2 ctx) {
		if (ctx.printer() == null) {
			return false;
		}
		if (!ctx.printer().isEnabled()) {
			return false;
		}
		return true;
	}

	public boolean isStatisticsSameFormat() {
		return this.statisticsSameFormat;
	}

	/** Whether the statistics are drawn in the field's style (importance and colours). */
	public boolean isStatisticsStyled() {
		return !statisticsNoStyle;
	}

	/**
	 * Writes the value to a receipt as a chain of styled segments. It returns false when there is
	 * no value or no formatted text, and true once the value is handled, including a marked value
	 * that writes nothing and a gauge drawn alone.
	 */
	@Override
	public boolean appendSegments(Context2 ctx, ReceiptRenderer renderer, Element element, boolean width, boolean valueOnly, boolean forcedPadding, boolean argument, ValueLabelRenderer labelRenderer, Stack<Element> stack, boolean previousWasEmpty, boolean combineIntoLine) {
		final T value = getValue2(ctx, element);
		if (value == null) {
			return false;
		}
		// A kind can claim the value through isMarked; the item state is cleared and nothing is
		// written.
		if (isMarked(ctx, renderer, value)) {
			AbstractItemNode.clearItemState(element, this);
			return true;
		}
		final Integer paddingWidth;
		CellBuilder builder = buildStyle(ctx, value, width, valueOnly, element, RowKind.NONE);
		if (builder == null) {
			return false;
		}
		// The gauge is drawn the first time the renderer meets this field; markDone stops later
		// calls from drawing it again. In no-value mode the gauge is all that is written.
		if (supportsLabelRenderer(labelRenderer)) {
			if (labelRenderer.isFirstFor(this)) {
				labelRenderer.markDone(this);
				// the first value of the row draws the gauge
				Double ratio = computeRatio(ctx, value, labelRenderer);
				if (ratio != null) {
					// Blends the low and high palettes at ratio, between the gauge percents, on
					// the renderer's scale.
					renderer.printImage(ctx.builder().interpolateColor(gaugeFillLowPolicy.getCurrentValue().getPalette(), gaugeFillHighPolicy.getCurrentValue().getPalette(), ratio,
							gaugeFillLow, gaugeFillHigh, labelRenderer.getScale()), ratio, true);
				}
				if (isNoValueMode()) {
					return true;
				}
			}
		}
		Importance importance = this.resolveImportance(ctx, element);
		FontVariant defaultFont = importance.fontVariant();
		TextDecoration defaultDecoration = importance.textDecoration();
		// The padding is the cached summary width: ValueOnly mode when only the value is asked and
		// padding is not forced, else Summary; a width of 0 gives null, meaning no padding.
		if (showsSummary(ctx)) {
			int cellSummaryWidth = getWidthOf(ctx, valueOnly && !forcedPadding ? ValueDisplayMode.ValueOnly : ValueDisplayMode.Summary);
			paddingWidth = cellSummaryWidth != 0 ? cellSummaryWidth : null;
		} else {
			paddingWidth = null;
		}
		// Each builder is one segment; getParent moves to the next, and null ends the chain.
		while (builder != null) {
			if (builder.isLineBreak()) {
				renderer.breakLine();
			}
			if (builder.getBorder() != null) {
				renderer.printCell(builder.getBorder(), PageScale.SUMMARY);
				AbstractItemNode.clearItemState(element, this);
			}
			// A missing colour falls back to the blackest colour, which turns into plain black
			// when the width flag is set.
			PaletteColor foregroundFill = builder.getForegroundFill();
			if (foregroundFill == null) {
				foregroundFill = DocumentBuilder.blackestColor;
			}
			if (width) {
				if (foregroundFill == DocumentBuilder.blackestColor) {
					foregroundFill = DEFAULT_COLOR;
				}
			}
			PaletteColor backgroundFill = builder.getBackgroundFill();
			HeadingLevel level = HeadingLevel.NORMAL;
			// a white foreground forces the negative style
			Importance fontStyle = builder.hasWhiteForeground() ? Importance.NEGATIVE : importance;
			// NEGATIVE writes white, on black unless the segment has a background; DETAIL drops
			// the heading level; every other importance keeps NORMAL.
			switch (fontStyle) {
				case NEGATIVE:
					foregroundFill = PaletteColor.WHITE;
					if (backgroundFill == null) {
						backgroundFill = PaletteColor.BLACK;
					}
					break;
				case DETAIL:
					level = HeadingLevel.DETAIL;
					break;
			}
			// A headline combined into a line is written as a chapter, overriding DETAIL.
			if (combineIntoLine && headline) {
				level = HeadingLevel.CHAPTER;
			}
			Placement position = this.getPosition();
			// A segment's own font and decoration win over the importance's defaults.
			FontVariant font = builder.getFont() != null ? builder.getFont() : defaultFont;
			TextDecoration decoration = builder.getDecoration() != null ? builder.getDecoration() : defaultDecoration;
			String text = builder.getText();
			// A segment without text writes nothing, but the chain carries on.
			if (text != null) {
				renderer.writeRaw(text, level, foregroundFill, backgroundFill, fontStyle == Importance.NEGATIVE, position, builder.isUnderline(), font, decoration, getFormat(), formatSummary(value), paddingWidth, getAlignment(paddingWidth));
			}
			builder = builder.getParent();
		}
		return true;
	}

	public boolean hasStatisticsStyle() {
		return !this.statisticsNoStyle;
	}

	/**
	 * Draws the cell of a list row or record line. With a value it hands off to drawPrimitive with
	 * the resolved importance. Without one, header and item rows draw nothing; other rows draw a
	 * blank of the summary width when writing to the context's builder, so later columns stay
	 * aligned.
	 */
	@Override
	public final boolean drawCell(Context2 ctx, LineWriter lineWriter, Element element,
	                              ElementStack parentNode, int width, Separator separator, ValueLabelRenderer valueLabelRenderer, boolean valueOnly, boolean pageBreak, RowKind rowKind) {
		// A missing record is reported when reporting is on; drawing continues, and
		// computeRawValue then gives null.
		if (ErrorReporter.enabled) {
			if (element == null) {
				ErrorReporter.report();
			}
		}
		Importance importance = this.resolveImportance(ctx, element);
		HeadingLevel headingLevel = importance.headingLevel();
		TextDecoration alignment = importance.textDecoration();
		T value = computeRawValue(ctx, element);
		if (value == null) {
			switch (rowKind) {
				case HEADER:
				case ITEM:
					return false;
			}
			if (lineWriter == ctx.builder()) {
				if (showsSummary(ctx)) {
					Separator localSep = separator;
					// A LINE separator is honoured with a newline, after which the blank needs no
					// separator of its own.
					if (separator == Separator.LINE) {
						lineWriter.newLine();
						localSep = null;
					}
					ValueDisplayMode valueDisplayMode = ValueDisplayMode.Summary;
					if (valueOnly) {
						valueDisplayMode = ValueDisplayMode.ValueOnly;
					}
					// Boxed from an int, so the null test always passes; a width of 0 draws
					// nothing.
					Integer cellSummaryWidth = getWidthOf(ctx, valueDisplayMode);
					if (cellSummaryWidth != null) {
						if (cellSummaryWidth != 0) {
							// In Summary mode the blank also covers the leading spaces and the
							// column key plus one space: a key rendered as "Age" adds 4 spaces.
							if (valueDisplayMode == ValueDisplayMode.Summary) {
								int leadingWidth = leadingSpacing();
								if (leadingWidth > 0) {
									lineWriter.appendText(StringUtils.spaces(leadingWidth), HeadingLevel.NORMAL, null, null, null, true, alignment, TextAlignment.RIGHT, false, null, false);
								}
								int keyLength = StringUtils.lengthOf(this.getColumnKey().render(ctx.getLanguage()));
								if (keyLength > 0) {
									lineWriter.appendText(StringUtils.spaces(keyLength + 1), HeadingLevel.DETAIL, null, null, null, localSep != Separator.SPACE, alignment, TextAlignment.RIGHT, false, null, false);
								}
							}
							// A breakable space padded to the summary width and right aligned
							// stands for the missing value.
							lineWriter.appendText(SpaceBreakMode.BREAKABLE.symbol(), headingLevel, null, null, null, localSep != Separator.SPACE, alignment, TextAlignment.RIGHT, false, cellSummaryWidth, false);
							return true;
						}
					}
				}
			}
			return false;
		}
		return drawPrimitive(ctx, lineWriter, value, width, importance, separator, valueLabelRenderer, valueOnly, false, pageBreak, element, rowKind);
	}

	public final boolean isSupportedFlag() {
		return supportsPalette();
	}

	/**
	 * Shows a value carried by an operation: decodes it from the operation's cursor and prints it
	 * at normal importance, or the empty label when it decodes to null. The cursor is closed in
	 * both cases.
	 */
	@Override
	public final void loadFromStream(Context2 ctx, Operation operation) {
		RecordCursor input = operation.getTheme();
		input.open();
		T r = readValueFrom(ctx, input);
		if (r == null) {
			ctx.builder().addText(EmptyLabel.INSTANCE);
		} else {
			applyDefault(ctx, r);
		}
		input.close();
	}

	/**
	 * Forgets the in-memory value by marking it UNKNOWN; no record is written and no timestamp
	 * moves. Nothing happens without a record or a stored view.
	 */
	public void clearValue(Element element) {
		if (element == null) {
			return;
		}
		LazyValue entity = element.findView(this);
		if (entity == null) {
			return;
		}
		entity.setValue(null, ValueState.UNKNOWN);
	}

	/**
	 * Storing null writes an empty update record, while the previous value still goes to the
	 * summary record.
	 */
	@Override
	public final void removeValue(Context2 ctx, Element element) {
		this.storeValue(ctx, element, null);
	}

	/**
	 * Adjusts the kind's raw width for the importance, except in Form mode or for a width of 0.
	 * With the headline shown, ITALIC adds 2 before the emphasis and NEGATIVE adds 2 after it, so
	 * a raw 10 gives emphasize(12) for ITALIC but emphasize(10) + 2 for NEGATIVE. DETAIL is
	 * subdued unless emphasised.
	 */
	protected final int computeSummaryValue(Context2 ctx, ValueDisplayMode valueDisplayMode) {
		int summaryWidth = computeSummaryRaw(ctx, valueDisplayMode);
		if (summaryWidth != 0 && valueDisplayMode != ValueDisplayMode.Form) {
			switch (getImportance()) {
				case ITALIC:
					summaryWidth += 2;
					if (valueDisplayMode.isHeadlineShown() && headline) {
						summaryWidth = MathUtils.emphasize(summaryWidth);
					}
					break;
				case NEGATIVE:
					if (valueDisplayMode.isHeadlineShown() && headline) {
						summaryWidth = MathUtils.emphasize(summaryWidth);
					}
					summaryWidth += 2;
					break;
				case DETAIL:
					if (valueDisplayMode.isHeadlineShown() && headline) {
						summaryWidth = MathUtils.emphasize(summaryWidth);
					} else {
						summaryWidth = MathUtils.subdue(summaryWidth);
					}
					break;
				case NORMAL:
				case BOLD:
				case UNDERLINE:
				case STRIKETHROUGH:
					if (valueDisplayMode.isHeadlineShown() && headline) {
						summaryWidth = MathUtils.emphasize(summaryWidth);
					}
					break;
			}
		}
		return summaryWidth;
	}

	/**
	 * Reads the calculation, policies, access, format, colour rule and favourites. Each
	 * alternative_style child is appended as a new CellStyle after those already in the list.
	 */
	public void readAttributes(ValueReader reader) {
		this.getChangeListener().readFrom(reader.getChild("computed_field"));
		this.getBindingHelper().readFrom(reader.getChild("store_calculation"));
		this.loadPolicies(reader);
		this.loadAccess(reader);
		this.loadFormat(reader);
		coloredStyle.readFrom(reader.getChild("colored"));
		ownStyle.readFrom(reader);
		for (ValueReader styleReader : reader.getChildren("alternative_style")) {
			CellStyle style = new CellStyle(getDataBinder());
			this.alternativeStyles.add(style);
			style.readFrom(styleReader);
		}
	}

	/**
	 * Finds the record most like this one, to borrow its value. Returns null if this record has a
	 * value already, if no other field with read estimation can be compared, or if fewer than two
	 * records share a comparable field with it. Distances are scaled by each field's widest
	 * distance, squared and averaged per record.
	 */
	protected Element findBestSibling(Context2 ctx, Element primitiveElement) {
		if (primitiveElement == null) {
			return null;
		}
		if (hasValueFor(ctx, primitiveElement)) {
			return null;
		}
		Project source = AbstractItemNode.dataSourceOf(primitiveElement);
		// Candidate columns: every other primitive field with read estimation on.
		List<AbstractPrimitiveView> viewList = new ArrayList<>();
		for (FormElement view : source.getFormElements(ctx)) {
			if (view == this) {
				continue;
			}
			AbstractPrimitiveView itemView = view.asPrimitive();
			if (itemView == null) {
				continue;
			}
			if (!itemView.hasEstimationRead()) {
				continue;
			}
			viewList.add(itemView);
		}
		if (viewList.isEmpty()) {
			return null;
		}
		Map<AbstractPrimitiveView, Object> valueMap = new HashMap<>();
		// A column in which this record has no value cannot be compared and stays out of valueMap.
		for (AbstractPrimitiveView view : viewList) {
			// we grab all the values on the main row
			Object value = view.getValue2(ctx, primitiveElement);
			if (value == null) {
				continue;
			}
			valueMap.put(view, value);
		}
		// the range of each column is the largest non-zero distance to the values of the other elements
		Map<AbstractPrimitiveView, Double> rangeMap = new HashMap<>();
		// Scans only records that hold this field's value, the only ones worth copying from. A
		// null distance ends the scan for that column, keeping the range found before it.
		for (AbstractPrimitiveView view : viewList) {
			Object value = valueMap.get(view);
			if (value == null) {
				continue;
			}
			for (Element element : this.getDataBinder().getSession().getElementPages(source)) {
				if (element == primitiveElement) {
					continue;
				}
				// only elements that have a value are possible clones
				if (!hasValueFor(ctx, element)) {
					continue;
				}
				Double d = view.computeDistance(ctx, element, value);
				if (d == null) {
					break;
				}
				double diff = d;
				// Zero distances are skipped, so a stored range is always above 0 and the division
				// below never divides by 0.
				if (diff == 0) {
					continue;
				}
				Double range = rangeMap.get(view);
				if (range != null) {
					boolean wider = diff > range;
					if (!wider) {
						continue;
					}
				}
				// range is increased
				rangeMap.put(view, diff);
			}
		}
		// columns without a range cannot be compared
		Iterator<AbstractPrimitiveView> iterator = viewList.iterator();
		while (iterator.hasNext()) {
			AbstractPrimitiveView view = iterator.next();
			if (rangeMap.get(view) == null) {
				iterator.remove();
			}
		}
		if (viewList.isEmpty()) {
			return null;
		}
		Element found = null;
		// mean squared normalized distance of the closest element found so far
		Double minimumError = null;
		int foundValues = 0;
		// Second pass: for each candidate record, the mean normalised squared distance over the
		// columns where a distance exists.
		for (Element element : getDataBinder().getSession().getElementPages(source)) {
			if (element == primitiveElement) {
				continue;
			}
			// only elements that have a value are possible clones
			if (!hasValueFor(ctx, element)) {
				continue;
			}
			double squareSum = 0;
			int shared = 0;
			for (AbstractPrimitiveView view : viewList) {
				Object value = valueMap.get(view);
				if (value == null) {
					continue;
				}
				Double distance = view.computeDistance(ctx, element, value);
				if (distance == null) {
					continue;
				}
				double maxError = rangeMap.get(view);
				// Worked example: column A has range 10 and distance 5, so delta is 0.5. Column B
				// has range 4 and distance 1, so delta is 0.25. squareSum is 0.25 + 0.0625 = 0.3125
				// and shared is 2, so the mean is 0.15625.
				double delta = distance / maxError;
				squareSum += delta * delta;
				shared++;
			}
			if (shared == 0) {
				// element has no shared dimension
				continue;
			}
			// Counts records sharing at least one column with this one.
			foundValues++;
			double dist = squareSum / shared;
			// Strict comparison keeps the first record met on a tie.
			if ((minimumError == null) || (dist < minimumError)) {
				minimumError = dist;
				found = element;
			}
		}
		// With a single candidate there is nothing to rank, so no estimate is given.
		if (foundValues < 2) {
			return null;
		}
		return found;
	}

	/**
	 * Own-page options only (no valueSetter): the kind's format settings, then a shortcut heading
	 * with the copy and send checkboxes where a clipboard or printer exists, then the kind's
	 * suggestion toggle.
	 */
	@Override
	protected void addGeneralOptions(Context2 ctx, Step step, Project project, StyleApplier valueSetter) {
		super.addGeneralOptions(ctx, step, project, valueSetter);
		if (valueSetter == null) {
			addFormatOptions(ctx, step, project);
			ctx.builder().addSummaryPlus(Phrases.additional(FieldDefinitions.shortcut).capitalized());
			if (supportsCopy(ctx)) {
				ctx.builder().addCheckbox(step, CopyToClipboardLabel.INSTANCE, new BooleanHandler() {
					@Override
					public boolean getValue() {
						return quickClipboardCopy;
					}

					@Override
					public void setValue(boolean value) {
						quickClipboardCopy = value;
					}
				});
			}
			if (hasSendTarget(ctx)) {
				ctx.builder().addCheckbox(step, SendLabel.INSTANCE, new BooleanHandler() {
					@Override
					public boolean getValue() {
						return quickSend;
					}

					@Override
					public void setValue(boolean value) {
						quickSend = value;
					}
				});
			}
			addSuggestionToggle(ctx, step, project, valueSetter, false);
		}
	}

	public void refreshHandler(PageMarker element) {
		setVisibleAlways();
	}

	/**
	 * Null text gives null without parsing; parseValue may also give null, which setValueByText
	 * takes as leaving the value unchanged.
	 */
	public final T findValue(Context2 ctx, String input) {
		if (input == null) {
			return null;
		}
		return parseValue(ctx, input);
	}

	@Override
	public Object getValueFor(Context2 ctx, Element element) {
		return getValue2(ctx, element);
	}

	/**
	 * Parses with the definition's own type; this field's settings take no part.
	 */
	public Object resolveProperty(Context2 ctx, FieldDefinition def, String text) {
		return def.getType().parse(ctx, text, def);
	}

	/**
	 * A new holder each call, tied to this field, the context and the record.
	 */
	public final Holder<T> createSumView(Context2 ctx, Element element) {
		return new WeakValueHolder<>(this, ctx, element);
	}

	public void removeStatistic(Statistic st) {
		this.selectedStatistics.remove(st);
	}

	/**
	 * Applies a value an operation carries: a missing cursor changes nothing; otherwise the
	 * decoded value, null included, goes through storeValue.
	 */
	@Override
	public final void applyHandle(Context2 ctx, Element element, Operation operation) {
		RecordCursor dataInput = operation.getTheme();
		if (dataInput == null) {
			return;
		}
		dataInput.open();
		T value = readValueFrom(ctx, dataInput);
		dataInput.close();
		storeValue(ctx, element, value);
	}

	/**
	 * Writes this view's attributes using the given writer.
	 */
	public void writeAttributes(ValueWriter writer, boolean asTemplate) {
		// Each block is written only when set; the child names match those readAttributes reads.
		if (this.getChangeListener().getNext() != null) {
			this.getChangeListener().writeTo(writer.addChild("computed_field"), asTemplate);
		}
		if (this.getBindingHelper().getValue() != null) {
			this.getBindingHelper().writeTo(writer.addChild("store_calculation"), asTemplate);
		}
		this.savePolicies(writer, asTemplate);
		this.saveAccess(writer, asTemplate);
		this.saveFormat(writer, asTemplate);
		if (coloredStyle.getValue() != null) {
			coloredStyle.writeTo(writer.addChild("colored"), asTemplate);
		}
		ownStyle.writeTo(writer, asTemplate);
		for (CellStyle style : alternativeStyles) {
			style.writeTo(writer.addChild("alternative_style"), asTemplate);
		}
	}

	/**
	 * Exports the stored value only: readValue never runs a calculation, and a null value writes
	 * nothing.
	 */
	@Override
	public final void applyHandleValue(Context2 ctx, Element element, ValueWriter writer, IdMapping map) {
		T value = readValue(ctx, element);
		if (value == null) {
			return;
		}
		this.writeValue(writer, value);
	}

	/**
	 * Copies only the importance; colours and alternative styles stay as they are.
	 */
	public void copyStyleTo(AbstractPrimitiveView other) {
		other.importancePolicy.setCurrentValue(importancePolicy.getCurrentValue());
	}

	public FormElement asDetail() {
		this.setImportance(Importance.DETAIL);
		return this;
	}

	/**
	 * Centred only when padded to a summary width and in headline mode: padding 12 with a chip
	 * shape gives CENTER, null padding gives the set alignment.
	 */
	public final TextAlignment getAlignment(Integer cellSummaryWidth) {
		if (cellSummaryWidth == null) {
			return getAlignment();
		}
		if (isHeadlineMode()) {
			return TextAlignment.CENTER;
		}
		return getAlignment();
	}

	public void setBackgroundFill(NamedColor fill) {
		this.backgroundFill.setCurrentValue(fill);
	}

	/** Colours the field's text. */
	public void setColor(NamedColor color) {
		this.foregroundFill.setCurrentValue(color);
	}

	/** Moves the text colour to the background, the text keeping its default colour. */
	public void setColorAsBackground(boolean background) {
		// false changes nothing; true moves the text colour to the background and resets the text
		// colour to NONE.
		if (background) {
			setBackgroundFill(foregroundFill.getCurrentValue());
			foregroundFill.setCurrentValue(NamedColor.NONE);
		}
	}

	/**
	 * The first alternative style whose active condition holds for the record, or null. The result
	 * is memoised per record id within one context timestamp, so a second call for the same record
	 * reuses it, null included. Styles A inactive, B false and C true give C, and the next call
	 * for that record returns C without evaluating.
	 */
	public final StyleProvider findAlternativeStyle(Context2 ctx, Element element) {
		if (element == null) {
			return null;
		}
		if (this.alternativeStyles.isEmpty()) {
			return null;
		}
		if (alternativeStyleTimeStamp != ctx.getTimeStamp()) {
			alternativeStyleTimeStamp = ctx.getTimeStamp();
			alternativeStyleId = 0;
		}
		if (element.getId() == alternativeStyleId) {
			return this.cachedAlternativeStyle;
		}
		alternativeStyleId = element.getId();
		for (CellStyle s : alternativeStyles) {
			// An inactive condition is skipped, never taken as true.
			if (!s.getCalculation().isActive()) {
				continue;
			}
			ScopeFrame scope = ScopeFrame.acquire();
			try {
				s.getCalculation().evaluate(ctx, scope.pushEntity(element));
			} finally {
				ScopeFrame.release(scope);
			}
			if (s.getCalculation().getValueOrFalse()) {
				this.cachedAlternativeStyle = s;
				return s;
			}
		}
		this.cachedAlternativeStyle = null;
		return null;
	}

	public void setBackgroundRound(boolean round) {
		this.backgroundRound = round;
	}

	/**
	 * The background of the record's value. A failed colour rule gives no fill, and an alternative
	 * style's background wins over the field's own; NEGATIVE uses the context's fallback colour
	 * wherever the fill would be missing. Without a record, the rule and alternatives are not
	 * consulted.
	 */
	public final PaletteColor resolveFill(Context2 ctx, Element element) {
		NamedColor backgroundFill = this.backgroundFill.getCurrentValue();
		if (element != null) {
			if (!matchesStyleRule(ctx, element)) {
				if (getImportance() == Importance.NEGATIVE) {
					return ctx.fallbackColor();
				}
				return null;
			}
			StyleProvider alternative = findAlternativeStyle(ctx, element);
			if (alternative != null) {
				NamedColor fill = alternative.getBackground();
				if (fill == NamedColor.NONE) {
					if (getImportance() == Importance.NEGATIVE) {
						return ctx.fallbackColor();
					}
					return null;
				}
				return fill.getPalette();
			}
		}
		if (getImportance() == Importance.NEGATIVE) {
			if (backgroundFill == NamedColor.NONE) {
				return ctx.fallbackColor();
			}
		}
		return backgroundFill.getPalette();
	}

	/**
	 * Puts the value in memory as REAL; storeValue passes forProxy true and readValue false, so
	 * subclasses can tell a write from a load.
	 */
	protected void applyValue(LazyValue entity, T value, boolean forProxy) {
		entity.setValue(value, ValueState.REAL);
	}

	/**
	 * Null text erases; text that does not parse leaves the value untouched; any other text is
	 * stored.
	 */
	public void setValueByText(Context2 ctx, Element element, String text) {
		if (text == null) {
			storeValue(ctx, element, null);
			return;
		}
		T value = findValue(ctx, text);
		if (value == null) {
			return;
		}
		this.storeValue(ctx, element, value);
	}

	/**
	 * The large-text checkbox and the grid and calendar settings appear only on the own page (no
	 * valueSetter), the checkbox only for palette kinds; summary and report options appear either
	 * way.
	 */
	@Override
	protected void addLayoutOptions(Context2 ctx, Step step, Project project, StyleApplier valueSetter) {
		if (valueSetter == null) {
			if (isSupportedFlag()) {
				ctx.builder().addCheckbox(step, Phrases.large(FieldDefinitions.textSize).label(), new BooleanHandler() {

					@Override
					public boolean getValue() {
						return AbstractPrimitiveView.this.headline;
					}

					@Override
					public void setValue(boolean value) {
						AbstractPrimitiveView.this.headline = value;
					}
				});
			}
		}
		addSummaryOptions(ctx, step, project, valueSetter);
		addReportOptions(ctx, step, project, valueSetter);
		if (valueSetter == null) {
			addGridLayer(ctx, step, project);
			addCalendarEntry(ctx, step, project);
		}
	}

	/**
	 * The write path for a record's value. Unless the model skips processing, it gets or creates
	 * the record's view, saves the value before the change into the summary record (not while the
	 * model is in progress), writes the new value (nothing for null), caches it, moves the
	 * timestamp when isTimestamped holds, refreshes the record and records the text among recent
	 * values.
	 */
	public final void storeValue(Context2 ctx, Element elementItem, T value) {
		if (elementItem.getModel().shouldSkipProcessing(ctx)) {
			return;
		}
		LazyValue entity = elementItem.createView(ctx, this);
		if (!elementItem.getModel().isInProgress()) {
			RecordWriter previous = entity.openSummary(ctx);
			// Read before beginUpdate writes, so this is still the old value.
			T valueBefore = readValue(ctx, elementItem);
			previous.open();
			this.writeValueTo(ctx, previous, valueBefore);
			previous.close();
		}
		RecordWriter output = entity.beginUpdate(ctx);
		output.open();
		if (value != null) {
			this.writeValueTo(ctx, output, value);
		}
		output.close();
		applyValue(entity, value, true);
		// The model's next sequence number becomes the record's timestamp.
		if (this.isTimestamped()) {
			elementItem.setTimestamp(elementItem.getModel().nextSequence(ctx), null);
		}
		elementItem.refreshState(ctx);
		// Recent values are kept only for kinds that ask, outside an in-progress model, for
		// non-null values with non-empty text. The text moves to the front and the list is cut to
		// the limit: with limit 3 and [b, c, d], storing c gives [c, b, d], then storing e gives
		// [e, c, b].
		if (keepsRecentValues()) {
			if (!elementItem.getModel().isInProgress()) {
				if (value != null) {
					String text = formatValue(ctx, value);
					if (!StringUtils.isNullOrEmpty(text)) {
						this.recentValues.remove(text);
						this.recentValues.add(0, text);
						int limit = getHistoryLimit();
						// Removing at index limit drops the oldest until the size fits; a limit of
						// 0 empties the list.
						while (this.recentValues.size() > limit) {
							this.recentValues.remove(limit);
						}
					}
				}
			}
		}
	}

	/**
	 * Whether storing a value is a change of the record, which moves its timestamp on: values
	 * entered or calculated on demand are; values a calculation stores as the record is read
	 * (ALWAYS, AT_CREATION) are not.
	 */
	protected boolean isTimestamped() {
		return !isCalculated() || isOnDemand();
	}

	public final BooleanOperator getColoredStyle() {
		return coloredStyle;
	}

	public FormElement setImportance(Importance importance) {
		this.importancePolicy.setCurrentValue(importance);
		return this;
	}

	public void setVisible(boolean visible) {
		if (visible) {
			this.receiveText.setCurrentValue(SimpleVisibility.VISIBLE);
		} else {
			this.receiveText.setCurrentValue(SimpleVisibility.HIDDEN);
		}
	}

	/**
	 * Palette kinds only, and only when the kind supports some statistic. The queued step lists
	 * one checkbox per supported statistic editing selectedStatistics, then the format and style
	 * toggles; the number of chosen statistics is shown after it.
	 */
	@Override
	protected void addStatisticsOptions(Context2 ctx, Step step, Project project) {
		if (!this.supportsPalette()) {
			return;
		}
		final List<Statistic> statistics = new ArrayList<>();
		for (Statistic s : Statistic.values()) {
			if (supportsStatistic(s)) {
				statistics.add(s);
			}
		}
		if (statistics.isEmpty()) {
			return;
		}
		WrappedStep statisticsStep = new WrappedStep(step) {

			@Override
			protected void renderBody(Context2 ctx) {
				for (final Statistic statistic : statistics) {
					ctx.builder().addCheckbox(this, statistic.getFormula(), new BooleanHandler() {
						@Override
						public boolean getValue() {
							return selectedStatistics.contains(statistic);
						}

						@Override
						public void setValue(boolean value) {
							if (value) {
								selectedStatistics.add(statistic);
							} else {
								selectedStatistics.remove(statistic);
							}
						}

					});
				}
				ctx.builder().startBlock();
				addStatisticMenus(ctx, this);
			}

			@Override
			public IconCode computeState() {
				return Icon2.STATISTICS;
			}

			@Override
			protected Text computeCommand() {
				return FieldDefinitions.statistic.asTitle();
			}
		};
		ctx.builder().queueStep(statisticsStep);
		if (!this.selectedStatistics.isEmpty()) {
			ctx.builder().addDetailLine(Phrases.countOfIterable(this.selectedStatistics, FieldDefinitions.function));
		}
	}

	/**
	 * Plain text of the value via formatValue, or null for non-palette kinds or records without a
	 * value; getText uses formatText instead.
	 */
	public final String getLabel(Context2 ctx, Element element) {
		if (!isSupportedFlag()) {
			return null;
		}
		T value = getValue2(ctx, element);
		if (value == null) {
			return null;
		}
		return formatValue(ctx, value);
	}

	/**
	 * The colour rules and alternative styles, which run formulas, are offered only in the
	 * binder's advanced mode.
	 */
	private boolean isAdvancedStyleHidden() {
		return !getDataBinder().getSession().getConfiguration().isAdvancedMode();
	}

	/**
	 * Builds the style page: the importance selector both in the group and on the page, the
	 * colours and colour rule, the chip shape, the kind's extras, and the alternative styles with
	 * add and clean-up steps. Afterwards the group is applied and the diagnostics of the colour
	 * rule and styles are collected, the worst of them reported.
	 */
	@Override
	protected void addStyleOptions(Context2 ctx, Step step, Project project) {
		if (!this.supportsPalette()) {
			return;
		}
		final StyleApplier group = new StyleApplier(Icon2.PALETTE, FieldDefinitions.style);
		importancePolicy.readInput(ctx, step, group);
		ctx.builder().prependStep(new WrappedStep(step) {
			@Override
			protected void renderBody(Context2 ctx) {
				importancePolicy.readInput(ctx, this, null);
				// no background fill for choices
				if (getOwner() != getDataBinder().getBounds()) {
					ctx.builder().addSummaryPlus(ColorText.INSTANCE);
					backgroundFill.applyChangeQuietlyWithHandler(ctx, this, Icon2.HIGHLIGHT, Labels.HIGHLIGHTING, true, createFillListener());
					if (getImportance() != Importance.NEGATIVE) {
						// the negative style has a fixed text color
						foregroundFill.applyChangeQuietlyWithHandler(ctx, this, Icon2.TEXT, TextLabel.INSTANCE, true, createDefaultFill());
					}
					if (!isAdvancedStyleHidden()) {
						// The rule only decides whether the colours apply, so its editor appears
						// once a background or text colour is set.
						if (backgroundFill.getCurrentValue() != NamedColor.NONE || foregroundFill.getCurrentValue() != NamedColor.NONE) {
							EvalContext evalContext = new EvalContext(coloredStyle, project, AbstractPrimitiveView.this);
							evalContext.setEnabled(true);
							coloredStyle.applyTo(ctx, this, evalContext, DEFAULT_STYLE);
						}
					}
				}
				if (isTextMode()) {
					// Shown in text mode only, where isHeadlineMode equals backgroundRound, so
					// reading one and writing the other agree.
					ctx.builder().startBlock().addCheckbox(this, CHIP_SHAPE, new BooleanHandler() {
						@Override
						public boolean getValue() {
							return isHeadlineMode();
						}

						@Override
						public void setValue(boolean value) {
							setBackgroundRound(value);
						}
					});
				}
				addExtraMenus(ctx, this);
				// no alternative style for choices
				if (getOwner() != getDataBinder().getBounds()) {
					if (!isAdvancedStyleHidden()) {
						ctx.builder().addSummaryPlus(Phrases.countOfList(alternativeStyles, CellStyle.STYLE_KEY));
						// ELSE goes between styles because findAlternativeStyle takes the first
						// match.
						boolean afterFirst = false;
						for (CellStyle s : alternativeStyles) {
							if (afterFirst) {
								ctx.builder().addLinkLine(Labels.ELSE);
							}
							s.paint(ctx, this, project, AbstractPrimitiveView.this);
							afterFirst = true;
						}
						ctx.builder().insertStep(new ChainStep(this) {
							@Override
							protected void perform(Context2 ctx2) {
								// A new style has no condition until one is set, so it counts as
								// incomplete below.
								alternativeStyles.add(new CellStyle(getDataBinder()));
							}

							@Override
							public IconCode computeState() {
								return Icon2.ADD;
							}

							@Override
							protected Text computeCommand() {
								return AddLabel.INSTANCE;
							}
						});
						// The delete step appears only when some style lacks a condition; it
						// removes every such style through the iterator, which allows removal
						// during the walk.
						boolean hasIncompleteStyle = false;
						for (CellStyle s : alternativeStyles) {
							if (s.hasNoCondition()) {
								hasIncompleteStyle = true;
								break;
							}
						}
						if (hasIncompleteStyle) {
							ctx.builder().addStep(new ChainStep(this) {

								@Override
								protected void perform(Context2 ctx2) {
									Iterator<CellStyle> iterator = alternativeStyles.iterator();
									while (iterator.hasNext()) {
										CellStyle s = iterator.next();
										if (s.hasNoCondition()) {
											iterator.remove();
										}
									}
								}

								@Override
								public IconCode computeState() {
									return Icon2.ERASER;
								}

								@Override
								protected Text computeCommand() {
									return Phrases.deletePlural(Phrases.invalid(FieldDefinitions.style));
								}

							});
						}
					}
				}
			}

			// The markup tips are the page's help when the field's own text item supports markup.
			@Override
			protected MenuNode getMenu() {
				TextItem element = getDataBinder().getItems().findOwnNode(AbstractPrimitiveView.this);
				if (element != null) {
					if (element.supportsMarkup()) {
						return TextField.MARKUP_TIPS;
					}
				}
				return null;
			}

			@Override
			public IconCode computeState() {
				return Icon2.PALETTE;
			}

			@Override
			protected Text computeCommand() {
				return FieldDefinitions.style;
			}
		});
		group.applyTo(ctx);
		DiagnosticCollector diagnostics = DiagnosticCollector.getInstance();
		if (!coloredStyle.isEmpty()) {
			coloredStyle.render(ctx, diagnostics);
		}
		for (CellStyle style : alternativeStyles) {
			style.paintCalculation(ctx, diagnostics);
		}
		diagnostics.reportWorstAll(ctx);
	}

	/**
	 * Overridable, while getValue2 is final; both compute without a scope.
	 */
	public T computeRawValue(Context2 ctx, Element element) {
		return computeValue(ctx, element, null);
	}

	public final T getValue2(Context2 ctx, Element element) {
		return computeValue(ctx, element, null);
	}

	/**
	 * The value with calculation applied. AT_FILLED tries the calculation first and falls back to
	 * the stored value; every policy then reads the stored value; only ALWAYS and AT_CREATION
	 * calculate a missing one. AT_CREATION stores the result, so a calculated 4 is read back from
	 * the record next time; ALWAYS stores it only while editing and when the store_calculation
	 * formula holds. An inverted scope never stores. filterValue screens each candidate.
	 */
	public final T computeValue(Context2 ctx, Element element, ScopeFrame scope) {
		if (element == null) {
			ErrorReporter.report();
			return null;
		}
		CalculationTiming computationPolicy = getComputationPolicyIfAny();
		if (computationPolicy == CalculationTiming.AT_FILLED) {
			T value = filterValue(ctx, element.resolveValue(ctx, this, scope), element);
			if (value != null) {
				return value;
			}
		}
		T value;
		value = filterValue(ctx, readValue(ctx, element), element);
		if (value != null) {
			return value;
		}
		// only these policies calculate a missing value
		if ((computationPolicy != CalculationTiming.ALWAYS) && (computationPolicy != CalculationTiming.AT_CREATION)) {
			return null;
		}
		value = filterValue(ctx, element.resolveValue(ctx, this, scope), element);
		boolean inverting = scope != null && scope.isInverted();
		if (value != null) {
			if (!inverting) {
				if (computationPolicy == CalculationTiming.AT_CREATION) {
					storeValue(ctx, element, value);
				} else {
					if (isEditState()) {
						if (this.getBindingHelper().isActive()) {
							ScopeFrame s = ScopeFrame.acquire();
							try {
								this.getBindingHelper().evaluate(ctx, s.pushEntity(element));
							} finally {
								ScopeFrame.release(s);
							}
							if (this.getBindingHelper().getValueOrFalse()) {
								storeValue(ctx, element, value);
							}
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * Statistics the kind does not support are ignored.
	 */
	public void addStatistic(Statistic st) {
		if (!isStatisticEnabled(st)) {
			return;
		}
		this.selectedStatistics.add(st);
	}

	/**
	 * Text colour: white for NEGATIVE before any rule, none when the colour rule fails, then the
	 * alternative style's colour, the field's own, or null for the default.
	 */
	public PaletteColor resolveForeground(Context2 ctx, T v, Element item) {
		if (getImportance() == Importance.NEGATIVE) {
			return PaletteColor.WHITE;
		}
		if (!matchesStyleRule(ctx, item)) {
			return null;
		}
		StyleProvider alternative = findAlternativeStyle(ctx, item);
		if (alternative != null) {
			return alternative.getForeground().getPalette();
		}
		if (foregroundFill.getCurrentValue() != NamedColor.NONE) {
			return foregroundFill.getCurrentValue().getPalette();
		}
		return null;
	}

	@Override
	public final ValueKind getKind() {
		return ValueKind.PRIMITIVE;
	}

	@Override
	public final void prepareFor(Project project) {
		project.visit(this);
	}

	public FormElement asBold() {
		this.setImportance(Importance.BOLD);
		return this;
	}

	/**
	 * Draws each background choice: NONE as the "no" label, others as a swatch, drawn for white
	 * text under NEGATIVE importance and in the popup variant when inPopup.
	 */
	public SelectionHandler<NamedColor> createFillListener() {
		return new DefaultSelectionHandler<NamedColor>() {
			@Override
			public void render(Context2 ctx, boolean inPopup, boolean enabled, NamedColor value, Text label) {
				if (value == NamedColor.NONE) {
					NoLabel text = NoLabel.INSTANCE;
					if (inPopup) {
						ctx.builder().addBlackText(text);
					} else {
						ctx.builder().addContent(text);
					}
				} else {
					if (inPopup) {
						if (getImportance() == Importance.NEGATIVE) {
							ctx.builder().addWhiteSpacer(value.getPalette());
						} else {
							ctx.builder().addBlackSpacerColored(value.getPalette());
						}
					} else {
						if (getImportance() == Importance.NEGATIVE) {
							ctx.builder().addSpacer(value.getPalette());
						} else {
							ctx.builder().addBlackSpacer(value.getPalette());
						}
					}
				}
			}

			@Override
			public Text labelFor(NamedColor value) {
				return FieldDefinitions.line.getPluralForms();
			}
		};
	}

	/**
	 * Paints without a record, unlike paintCell.
	 */
	public final void paintWithOptions(Context2 ctx, Step step, Holder<T> itemCell, boolean complete, boolean unique, Toggleable configuration) {
		paintValue(ctx, step, itemCell, complete, unique, configuration, null);
	}

	public Importance getImportance() {
		return importancePolicy.getCurrentValue();
	}

	@Override
	public final FormBase getOwner() {
		return primitiveDefinition;
	}

	/** The help on the field's kind. */
	public MenuNode getMenuNode() {
		return getPrimitiveDefinition().getLazyView(getDataBinder());
	}

	public final void paintCell(Context2 ctx, Step step, Holder<T> view, boolean complete, boolean unique, Toggleable configuration, Element element) {
		paintValue(ctx, step, view, complete, unique, configuration, element);
	}

	/**
	 * An alternative style's importance wins unless it is null or NORMAL: a BOLD field under a
	 * DETAIL style gives DETAIL, under a NORMAL style BOLD.
	 */
	public Importance resolveImportance(Context2 ctx, Element element) {
		if (element == null) {
			return getImportance();
		}
		StyleProvider alternative = findAlternativeStyle(ctx, element);
		if (alternative != null) {
			Importance importance = alternative.getImportance();
			if (importance != null && importance != Importance.NORMAL) {
				return importance;
			}
		}
		return getImportance();
	}

	/**
	 * Extra steps a kind offers on the value; none by default.
	 */
	protected Iterable<Step> createItems(Context2 ctx, Step step, Holder<T> holder, Element element, boolean write) {
		return Collections.emptyList();
	}

	@Override
	public IconCode getIcon() {
		return getPrimitiveDefinition().getIcon();
	}

	public final Iterable<Step> collectItems(Context2 ctx, Step step, Element element, boolean write) {
		return createItems(ctx, step, createSumView(ctx, element), element, write);
	}

	/**
	 * previousMaximum when set, otherwise 5.
	 */
	protected int getHistoryLimit() {
		Integer limit = previousMaximum;
		if (limit != null) {
			return limit;
		}
		return 5;
	}

	/**
	 * Loads settings from the keys writeTo uses. writeTo writes flags only when true and numbers
	 * only when set; each set statistic flag adds that statistic to selectedStatistics, which is
	 * not cleared first.
	 */
	@Override
	public void readFrom(ValueReader reader) {
		super.readFrom(reader);
		importancePolicy.loadFromStore(reader);
		backgroundFill.loadFromStore(reader);
		backgroundRound = reader.getFlag("background_round");
		foregroundFill.loadFromStore(reader);
		gaugeFillLowPolicy.loadFromStore(reader);
		gaugeFillHighPolicy.loadFromStore(reader);
		gaugeFillLow = reader.getDouble("gauge_fill_low_percent");
		gaugeFillHigh = reader.getDouble("gauge_fill_high_percent");
		receiveText.loadFromStore(reader);
		headline = reader.getFlag("headline");
		previousMaximum = reader.getInteger("previous_setted_maximum");
		for (Statistic statistic : Statistic.values()) {
			if (reader.getFlag(statistic.getLabel().getName())) {
				selectedStatistics.add(statistic);
			}
		}
		statisticsSameFormat = reader.getFlag("statistics_same_format");
		statisticsNoStyle = reader.getFlag("statistics_no_style");
		quickClipboardCopy = reader.getFlag("quick_clipboard_copy");
		quickSend = reader.getFlag("quick_send");
		estimationRead.loadFromStore(reader);
		estimationWrite.loadFromStore(reader);
		scope.loadFromStore(reader);
		wrap = reader.getFlag("wrap");
		String align = reader.getString("alignment");
		// Stored by enum name; TextAlignment.valueOf throws IllegalArgumentException for a name it
		// does not know.
		alignment = align == null ? null : TextAlignment.valueOf(align);
		displayOptions.inline = reader.getFlag("inline");
	}

	/** The registry of the binder the field belongs to. */
	public final EntityManager getDataBinder() {
		return getManager();
	}

	public final AbstractFieldCalculation<T> getPrimitiveDefinition() {
		return primitiveDefinition;
	}

	/**
	 * Offers the nearest record's value as a robot-marked choice that stores it here, followed by
	 * the printed value; nothing is offered without a sibling or its value.
	 */
	protected void addEstimationChoice(Context2 ctx, Step step, Element element) {
		Element sibling = findBestSibling(ctx, element);
		if (sibling == null) {
			return;
		}
		T value = getValue2(ctx, sibling);
		if (value == null) {
			return;
		}
		ctx.builder().appendStep(new ChainStep(step) {
			@Override
			protected void perform(Context2 ctx2) {
				storeValue(ctx2, element, value);
			}

			@Override
			public IconCode computeState() {
				return Icon2.ROBOT;
			}
		});
		printValue(ctx, value);
	}

	/**
	 * ALONE in headline mode, else MIDDLE.
	 */
	public final Placement getPosition() {
		if (isHeadlineMode()) {
			return Placement.ALONE;
		}
		return Placement.MIDDLE;
	}

	/**
	 * Writes the definition, then each setting under the key readFrom reads: booleans only when
	 * true, numbers and alignment only when set, selectors always.
	 */
	@Override
	public void writeTo(ValueWriter writer, boolean asTemplate) {
		super.writeTo(writer, asTemplate);
		writer.writeObject("primitive_definition", getPrimitiveDefinition());
		importancePolicy.saveToStore(writer);
		backgroundFill.saveToStore(writer);
		if (backgroundRound) {
			writer.writeBoolean("background_round", backgroundRound);
		}
		foregroundFill.saveToStore(writer);
		gaugeFillLowPolicy.saveToStore(writer);
		gaugeFillHighPolicy.saveToStore(writer);
		if (gaugeFillLow != null) {
			writer.setDouble("gauge_fill_low_percent", gaugeFillLow);
		}
		if (gaugeFillHigh != null) {
			writer.setDouble("gauge_fill_high_percent", gaugeFillHigh);
		}
		receiveText.saveToStore(writer);
		if (headline) {
			writer.writeBoolean("headline", headline);
		}
		if (previousMaximum != null) {
			writer.writeInteger("previous_setted_maximum", previousMaximum);
		}
		for (Statistic statistic : selectedStatistics) {
			writer.writeBoolean(statistic.getLabel().getName(), Boolean.TRUE);
		}
		if (statisticsSameFormat) {
			writer.writeBoolean("statistics_same_format", statisticsSameFormat);
		}
		if (statisticsNoStyle) {
			writer.writeBoolean("statistics_no_style", statisticsNoStyle);
		}
		if (quickClipboardCopy) {
			writer.writeBoolean("quick_clipboard_copy", quickClipboardCopy);
		}
		if (quickSend) {
			writer.writeBoolean("quick_send", quickSend);
		}
		estimationRead.saveToStore(writer);
		estimationWrite.saveToStore(writer);
		scope.saveToStore(writer);
		if (wrap) {
			writer.writeBoolean("wrap", wrap);
		}
		if (alignment != null) {
			writer.setString("alignment", alignment.name());
		}
		if (displayOptions.inline) {
			writer.writeBoolean("inline", Boolean.TRUE);
		}
	}

	/**
	 * Computes with the shared empty frame, its inverted flag cleared for the call so a calculated
	 * value can be stored, and restored afterwards; a null result gives the kind's default.
	 */
	public T readValueOrDefault(Context2 ctx, Element element) {
		ScopeFrame scope = ScopeFrame.EMPTY_FRAME;
		boolean inverted = scope.isInverted();
		scope.setInverted(false);
		T value = computeValue(ctx, element, scope);
		scope.setInverted(inverted);
		if (value == null) {
			return defaultValue(ctx);
		}
		return value;
	}

	/**
	 * Prints a bare value on the context's builder: no width, no record, importance taken from the
	 * field alone.
	 */
	public final void printValue(Context2 ctx, T value) {
		drawPrimitive(ctx, ctx.builder(), value, 0, null, Separator.SPACE, null, false, false, false, null, RowKind.NONE);
	}

	/**
	 * Draws the value on a line writer, with a gauge when writing to the context's builder, the
	 * field has a gauge and the renderer meets this field first. A LINE separator or a gauge
	 * starts a new line. In right-value mode the gauge comes before the text, otherwise after; in
	 * no-value mode the text is left out. pending tracks the separator: null at the start of a
	 * line, SPACE once something is written.
	 */
	protected boolean drawPrimitive(Context2 ctx, LineWriter lineWriter, T value, int width, Importance importance, Separator separator, ValueLabelRenderer renderer,
			boolean valueOnly, boolean detailed, boolean pageBreak, Element element, RowKind rowKind) {
		CellBuilder builder = buildStyle(ctx, value, width > 0, valueOnly, element, rowKind);
		if (builder == null) {
			return false;
		}
		boolean drawGauge = lineWriter == ctx.builder() && supportsLabelRenderer(renderer) && renderer.isFirstFor(this);
		Separator pending = separator;
		if (separator == Separator.LINE || drawGauge) {
			if (lineWriter == ctx.builder()) {
				ctx.builder().startLine();
			} else {
				lineWriter.newLine();
			}
			pending = null;
		}
		int indent = printIndent(ctx, lineWriter, width, pageBreak);
		// After an indent with nothing pending, pending becomes SPACE unless a gauge is drawn, so
		// the first text is then appended with spaced false.
		if (indent > 0 && pending == null && !drawGauge) {
			pending = Separator.SPACE;
		}
		boolean summaryOnly = drawGauge && isNoValueMode();
		if (drawGauge && isRightValueMode()) {
			renderer.markDone(this);
			Double ratio = computeRatio(ctx, value, renderer);
			if (ratio != null) {
				Color2 gauge = ctx.builder().interpolateColor(gaugeFillLowPolicy.getCurrentValue().getPalette(), gaugeFillHighPolicy.getCurrentValue().getPalette(), ratio,
						gaugeFillLow, gaugeFillHigh, renderer.getScale());
				ctx.builder().addGauge(gauge, ratio, indent + 10);
			}
			// The text after the gauge follows it with pending SPACE.
			pending = Separator.SPACE;
		}
		if (!summaryOnly) {
			Importance effective;
			if (importance == null) {
				effective = resolveImportance(ctx, element);
			} else {
				effective = importance;
			}
			FontVariant defaultFont = effective.printFont();
			TextDecoration defaultDecoration = effective.textDecoration();
			HeadingLevel level = effective.headingLevel();
			// Same walk as appendSegments: one segment per builder link, with any newline and
			// border before it.
			for (; builder != null; builder = builder.getParent()) {
				if (builder.isLineBreak()) {
					lineWriter.newLine();
				}
				if (builder.getBorder() != null) {
					lineWriter.appendBorder(builder.getBorder(), PageScale.SUMMARY);
					pending = Separator.SPACE;
				}
				PaletteColor foreground = builder.getForegroundFill();
				if (foreground == null) {
					foreground = DocumentBuilder.blackestColor;
				}
				if (width > 1 && foreground == DocumentBuilder.blackestColor) {
					foreground = DEFAULT_COLOR;
				}
				PaletteColor background = builder.getBackgroundFill();
				boolean negativeStyle;
				// NEGATIVE or a white foreground gives white text, on black unless a background is
				// set.
				if (effective != Importance.NEGATIVE && !builder.hasWhiteForeground()) {
					negativeStyle = false;
				} else {
					foreground = PaletteColor.WHITE;
					if (background == null) {
						background = PaletteColor.BLACK;
					}
					negativeStyle = true;
				}
				FontVariant font = builder.getFont() != null ? builder.getFont() : defaultFont;
				TextDecoration decoration = builder.getDecoration() != null ? builder.getDecoration() : defaultDecoration;
				// A gauge drawn after the value reserves 10; a non-zero summary width replaces it,
				// so summary width 14 gives 14 and summary width 0 keeps 10.
				Integer paddingWidth = drawGauge && !isRightValueMode() ? Integer.valueOf(10) : null;
				if (showsSummary(ctx)) {
					ValueDisplayMode valueDisplayMode = ValueDisplayMode.Summary;
					if (valueOnly) {
						valueDisplayMode = ValueDisplayMode.ValueOnly;
					}
					int cellSummaryWidth = getWidthOf(ctx, valueDisplayMode);
					if (cellSummaryWidth != 0) {
						paddingWidth = cellSummaryWidth;
					}
				}
				String text = builder.getText();
				if (text != null) {
					// Text is spaced unless a SPACE is pending; an underlined segment is always
					// spaced. Each written text makes SPACE pending for the next.
					boolean spaced = pending != Separator.SPACE;
					if (builder.isUnderline()) {
						spaced = true;
					}
					lineWriter.appendText(text, level, font, foreground, background, spaced, decoration, getAlignment(paddingWidth), negativeStyle, paddingWidth, !isHeadlineMode());
					pending = Separator.SPACE;
				}
			}
		}
		// Without right-value mode the gauge follows the text, indented 10 past the field's
		// indent.
		if (drawGauge && !isRightValueMode()) {
			renderer.markDone(this);
			Double ratio = computeRatio(ctx, value, renderer);
			if (ratio != null) {
				Color2 gauge = ctx.builder().interpolateColor(gaugeFillLowPolicy.getCurrentValue().getPalette(), gaugeFillHighPolicy.getCurrentValue().getPalette(), ratio,
						gaugeFillLow, gaugeFillHigh, renderer.getScale());
				ctx.builder().addGauge(gauge, ratio, indent + 10);
			}
		}
		return true;
	}

	/**
	 * The stored value without calculation: null for no record, no view or an unset view; a loaded
	 * view gives its cached value; otherwise the record is decoded once and cached through
	 * applyValue.
	 */
	public final T readValue(Context2 ctx, Element element) {
		if (element == null) {
			return null;
		}
		LazyValue entity = element.findView(this);
		if (entity == null) {
			return null;
		}
		if (entity.isUnset()) {
			return null;
		}
		if (entity.isLoaded()) {
			return entity.getValue();
		}
		RecordCursor input = entity.getDataCursor();
		input.open();
		T value = readValueFrom(ctx, input);
		input.close();
		applyValue(entity, value, false);
		return value;
	}

	/**
	 * Prints a value at normal importance for loadFromStream; kinds can override how.
	 */
	protected void applyDefault(Context2 ctx, T value) {
		drawPrimitive(ctx, ctx.builder(), value, 0, Importance.NORMAL, Separator.SPACE, null, false, false, false, null,
				RowKind.NONE);
	}

	/**
	 * Full text of the value via formatText with default flags, or null for non-palette kinds or a
	 * record without a value.
	 */
	public final String getText(Context2 ctx, Element element) {
		if (!isSupportedFlag()) {
			return null;
		}
		T value = getValue2(ctx, element);
		if (value == null) {
			return null;
		}
		return formatText(ctx, value, false, false, false, RowKind.NONE);
	}

	/**
	 * Draws each text colour choice as a swatch; NONE shows the blackest colour, the text's
	 * default.
	 */
	public SelectionHandler<NamedColor> createDefaultFill() {
		return new DefaultSelectionHandler<NamedColor>() {
			@Override
			public void render(Context2 ctx, boolean inPopup, boolean enabled, NamedColor value, Text label) {
				if (value == NamedColor.NONE) {
					if (inPopup) {
						ctx.builder().addWhiteSpacer(PaletteColor.BLACKEST);
					} else {
						ctx.builder().addSpacer(PaletteColor.BLACKEST);
					}
				} else if (inPopup) {
					ctx.builder().addWhiteSpacer(value.getPalette());
				} else {
					ctx.builder().addSpacer(value.getPalette());
				}
			}

			@Override
			public Text labelFor(NamedColor value) {
				return FieldDefinitions.line.getPluralForms();
			}
		};
	}

	/**
	 * Adds the favourites' diagnostics to the superclass's.
	 */
	@Override
	public void checkDiagnostics(Context2 ctx, DiagnosticCollector diagnostics) {
		super.checkDiagnostics(ctx, diagnostics);
		ownStyle.drawAll(ctx, diagnostics);
	}

	/**
	 * Lists the values the user can pick on a write page that is not read-only: favourites first,
	 * then recent values up to the history limit, skipping the current value, each as a step that
	 * stores it, then the nearest record's value when write estimation is on.
	 */
	public void addChoices(Context2 ctx, Step step, Element element, boolean write, boolean readOnly, Toggleable configuration) {
		if (write && !readOnly) {
			// Insertion order is kept and duplicates dropped, so a recent value equal to a
			// favourite appears once; null marks the block break between the two groups and is
			// added at most once.
			Set<Object> choices = new LinkedHashSet<>();
			CollectionUtil.addAll(choices, ownStyle.collectValues(ctx, step, element));
			boolean keepsRecent = keepsRecentValues();
			boolean added = false;
			if (keepsRecent) {
				int count = 0;
				for (String text : recentValues) {
					// Texts that no longer parse are skipped and not counted: with limit 2, [x,
					// bad, y, z] offers x and y.
					T recent = findValue(ctx, text);
					if (recent == null) {
						continue;
					}
					if (count == getHistoryLimit()) {
						break;
					}
					// a null entry separates favorites from recent values
					if (!choices.isEmpty() && count == 0) {
						choices.add(null);
					}
					choices.add(recent);
					count++;
				}
			}
			T current = getValue2(ctx, element);
			for (Object choice : choices) {
				if (choice == null) {
					ctx.builder().startBlock();
					continue;
				}
				// The current value is not offered again.
				if (current != null && choice.equals(current)) {
					continue;
				}
				ctx.builder().addChoice(new ChainStep(step) {
					@Override
					protected void perform(Context2 ctx2) {
						storeValue(ctx2, element, (T) choice);
					}
				});
				printValue(ctx, (T) choice);
				added = true;
			}
			// A closing break only when a choice was drawn.
			if (added) {
				ctx.builder().startBlock();
			}
			if (hasEstimationWrite()) {
				addEstimationChoice(ctx, step, element);
			}
		}
	}

	/**
	 * Right alignment reserves the kind's width for the current value (null when the kind gives
	 * none); the cell is then drawn value-only.
	 */
	public void drawTextEntry(Context2 ctx, Step step, Element element) {
		if (getAlignment() == TextAlignment.RIGHT) {
			Integer width = computeWidth(ctx, getValue2(ctx, element));
			ctx.builder().alignRight(width);
		} else {
			ctx.builder().alignLeft();
		}
		drawCell(ctx, ctx.builder(), element, null, 0, Separator.SPACE, null, true, false, RowKind.NONE);
	}

	/**
	 * Same as getValue2.
	 */
	public final T getValue(Context2 ctx, Element element) {
		return getValue2(ctx, element);
	}

	/** The value a sort compares; a kind that has to load its value to read it gives a cheaper one. */
	public T computeValueQuiet(Context2 ctx, Element element) {
		return computeRawValue(ctx, element);
	}

	/** Whether the field's value is calculated for the record (a calculation is set). */
	public boolean isCalculated() {
		return !hasNoEntries();
	}

	/** Whether a value can be entered or imported: the field has no calculation that always overrides it. */
	public boolean isCalculable() {
		return !isCalculated() || !isComputedAlways();
	}

	/** Whether the field takes part in the widget and in new relations; a kind that always does says so. */
	public boolean isEnabled() {
		return isActive();
	}

	/** Whether a value is being entered: a calculated value is stored only then. */
	protected boolean isEditState() {
		return isEditable();
	}

	/** Whether a record must hold a value in the field. */
	public boolean isMandatory() {
		return !hasUnicity();
	}

	/** The record's stored value of the field, null when it holds none. */
	public LazyValue getEntityOf(Element element) {
		return element.findView(this);
	}

	/** Names the field after its kind unless it has a name already. */
	public void setDefaultName(Noun noun) {
		if (getFormatter().getFormatKey() == null) {
			setFormatKey(noun);
		}
	}

	/** Whether values are padded to the width of the field's summary column. */
	protected boolean showsSummary(Context2 ctx) {
		return supportsSummary();
	}

	/** Whether the kind lines its values up in a summary column. */
	protected boolean supportsSummary() {
		return false;
	}

	/** The spaces before the value in a summary column. */
	protected int leadingSpacing() {
		return getSummarySpacesBefore();
	}

	/** Writes the field's indent before its value; gives the number of spaces written. */
	protected int printIndent(Context2 ctx, LineWriter lineWriter, int width, boolean pageBreak) {
		int indent = getIndent();
		if (indent > 0) {
			lineWriter.appendText(StringUtils.spaces(indent), HeadingLevel.DETAIL, null, null, null, !pageBreak, null, TextAlignment.LEFT, false, null, false);
		}
		return indent;
	}

	/** Shows the record's diagnostic for the field before its value. */
	protected void applyToItem(Context2 ctx, Step step, Element element, boolean write, Diagnostic rowState,
			Element itemElement, Attachable attachable) {
		if (rowState != null) {
			rowState.report(ctx);
		}
	}

	// ---- sorting

	/** Registers an order the values can be sorted in; the first registered is the default. */
	protected final void addSortOrder(SortOption<T> option) {
		sortOptions.add(option);
	}

	/**
	 * The orders offered for sorting on the field; the summary order when the kind registers none,
	 * none for a kind without a summary order (a picture).
	 */
	public Iterable<SortOption> getSortOptions() {
		// A kind that registers no order falls back to its summary model; the registered orders
		// are handed out as a new list.
		if (sortOptions.isEmpty()) {
			SortOption summary = createSummaryModel();
			return summary == null ? Collections.<SortOption>emptyList() : Collections.<SortOption>singletonList(summary);
		}
		return new ArrayList<SortOption>(sortOptions);
	}

	// ---- statistics

	/** The name of a statistic of the field ("average"), followed by the field's name when asked. */
	public Text getStatisticLabel(Statistic statistic, boolean withName) {
		if (withName) {
			return new TextSequence(statistic.getFormula(), this);
		}
		return statistic.getFormula();
	}

	/** The detail written after a statistic's label: the field's name, unless the label carries it already. */
	public Text getStatisticTitle(Statistic statistic, boolean withName) {
		// With the name already in the label, no title follows it.
		return withName ? null : this;
	}

	public Text getLabelKeyForSummary(Statistic statistic) {
		return getStatisticLabel(statistic, true);
	}

	/** The width a statistic's value is right-aligned in: the field's summary column. */
	public Integer getMaxLength(Context2 ctx, double value) {
		return getWidthOf(ctx, ValueDisplayMode.Summary);
	}

	public void addStatisticMenus(Context2 ctx, Step step) {
		// Shown only once a statistic is ticked; the style checkbox shows and sets the inverse of
		// statisticsNoStyle.
		if (!selectedStatistics.isEmpty()) {
			DocumentBuilder builder = ctx.builder();
			Noun statistics = FormElement.STATISTICS;
			builder.addCheckbox(step, Phrases.combined(statistics, FieldDefinitions.format).label(), new BooleanHandler() {
				@Override
				public boolean getValue() {
					return statisticsSameFormat;
				}

				@Override
				public void setValue(boolean value) {
					statisticsSameFormat = value;
				}
			});
			ctx.builder().startBlock().addCheckbox(step, Phrases.combined(statistics, FieldDefinitions.style).label(), new BooleanHandler() {
				@Override
				public boolean getValue() {
					return !statisticsNoStyle;
				}

				@Override
				public void setValue(boolean value) {
					statisticsNoStyle = !value;
				}
			});
		}
	}

	public FieldType getFieldType() {
		return FieldType.NONE;
	}

	/** The kind of value a field holds (e-mail, phone, file ...), as the send and open actions ask it. */
	public FieldType getDefaultEstimation() {
		return getFieldType();
	}

	@Override
	public boolean hasEntity(Element element) {
		if (element == null) {
			return false;
		}
		return getEntityOf(element) != null;
	}

	/**
	 * Only mandatory fields can miss a value.
	 */
	protected final boolean isMissingValue(Holder holder) {
		if (!isMandatory()) {
			return false;
		}
		return holder.getValue() == null;
	}

	/**
	 * Same diagnostics as the style page reports, added to the superclass's.
	 */
	@Override
	public void collectDiagnostics(Context2 ctx, DiagnosticCollector diagnostics) {
		super.collectDiagnostics(ctx, diagnostics);
		if (!coloredStyle.isEmpty()) {
			coloredStyle.render(ctx, diagnostics);
		}
		for (CellStyle style : alternativeStyles) {
			style.paintCalculation(ctx, diagnostics);
		}
	}

	/**
	 * A one-link CellBuilder from the pool with the formatted text and, when resolved, the
	 * background and text colours. Null text gives null, so appendSegments and drawPrimitive draw
	 * nothing. Kinds can override it to chain more segments.
	 */
	protected CellBuilder buildStyle(Context2 ctx, T value, boolean wide, boolean valueOnly, Element element, RowKind rowKind) {
		String text = formatText(ctx, value, valueOnly, false, false, rowKind);
		if (text == null) {
			return null;
		}
		CellBuilder builder = CellBuilder.obtain();
		builder.setText(text);
		PaletteColor fill = resolveFill(ctx, element);
		if (fill != null) {
			builder.setBackgroundFill(fill);
		}
		PaletteColor foreground = resolveForeground(ctx, value, element);
		if (foreground != null) {
			builder.setForegroundFill(foreground);
		}
		return builder;
	}

	/**
	 * True when any statistic is both ticked and supported.
	 */
	public boolean hasActiveStatistic() {
		Statistic[] statistics = Statistic.values();
		for (Statistic statistic : statistics) {
			if (isStatisticActive(statistic)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Goes through computeRawValue, so calculated values count and a calculation may run, and even
	 * be stored under AT_CREATION.
	 */
	@Override
	public final boolean hasValueFor(Context2 ctx, Element element) {
		return computeRawValue(ctx, element) != null;
	}

	/**
	 * A ticked statistic counts only while the kind supports it.
	 */
	public final boolean isStatisticActive(Statistic statistic) {
		if (!selectedStatistics.contains(statistic)) {
			return false;
		}
		if (!supportsStatistic(statistic)) {
			return false;
		}
		return true;
	}

	/**
	 * The estimation checkboxes when the project supports estimation and either direction is
	 * possible; write turns on as NN1. Then the kind's file settings, the favourites editor, and,
	 * for kinds keeping recent values, a chooser of the history length with a summary line.
	 */
	@Override
	protected void addAdvancedOptions(Context2 ctx, WrappedStep step, Project project) {
		if (project.supportsEstimation(ctx) && (canEstimateRead() || canEstimateWrite())) {
			ctx.builder().addSummaryPlus(NEAREST_DATA_ESTIMATION);
			if (canEstimateRead()) {
				ctx.builder().addCheckbox(step, READ_ESTIMATION, new BooleanHandler() {
					@Override
					public boolean getValue() {
						return estimationRead.getCurrentValue() != TextMode.NONE;
					}

					@Override
					public void setValue(boolean value) {
						estimationRead.setCurrentValue(value ? TextMode.NORMAL : TextMode.NONE);
					}
				});
			}
			if (canEstimateWrite()) {
				ctx.builder().addCheckbox(step, WRITE_ESTIMATION, new BooleanHandler() {
					@Override
					public boolean getValue() {
						return estimationWrite.getCurrentValue() != NeighborMode.NONE;
					}

					@Override
					public void setValue(boolean value) {
						estimationWrite.setCurrentValue(value ? NeighborMode.NN1 : NeighborMode.NONE);
					}
				});
			}
		}
		addPngLayer(ctx, step, project);
		ctx.builder().addSummaryPlus(MenuLabel.INSTANCE);
		ownStyle.runSync(ctx, step, project);
		if (keepsRecentValues()) {
			ctx.builder().prependStep(new WrappedStep(step) {
				@Override
				protected void renderBody(Context2 ctx2) {
					// Offers 0 to 10; the current limit is marked selected instead of being a
					// choice.
					for (int i = 0; i <= 10; i++) {
						if (i == getHistoryLimit()) {
							ctx2.builder().markSelected();
						} else {
							int limit = i;
							ctx2.builder().addChoice(new ChainStep(step) {
								@Override
								protected void perform(Context2 ctx3) {
									// 5 is the default limit and is not stored
									if (limit == 5) {
										previousMaximum = null;
									} else {
										previousMaximum = limit;
									}
								}
							});
						}
						ctx2.builder().addPlainText(String.valueOf(i));
					}
				}

				@Override
				public IconCode computeState() {
					return Icon2.HISTORY;
				}

				@Override
				protected Text computeCommand() {
					return Phrases.recent(FieldDefinitions.value).capitalized();
				}
			});
			ctx.builder().addIcon(Icon2.HISTORY).addText(Phrases.countOf(getHistoryLimit(), Phrases.recent(FieldDefinitions.value)));
		}
	}

	/** Names a new field after its kind unless it has a name already. */
	public void initialize() {
		setDefaultName(getPrimitiveDefinition().getDefaultName());
	}

	/**
	 * A calculated field is never estimated from other records.
	 */
	public final boolean canEstimateRead() {
		if (isCalculated()) {
			return false;
		}
		if (!supportsEstimationRead()) {
			return false;
		}
		return true;
	}

	public final boolean isNotNegative() {
		return getImportance() != Importance.NEGATIVE;
	}

	/**
	 * The chip shape applies only in text mode.
	 */
	public final boolean isHeadlineMode() {
		if (!isTextMode()) {
			return false;
		}
		return backgroundRound;
	}

	/**
	 * Write estimation needs kind support and an editable field.
	 */
	public final boolean canEstimateWrite() {
		if (!supportsEstimationWrite()) {
			return false;
		}
		if (!isEditable()) {
			return false;
		}
		return true;
	}

	/**
	 * True for ON_DEMAND and ON_DEMAND_IF_EMPTY.
	 */
	public boolean isOnDemand() {
		CalculationTiming policy = getComputationPolicy();
		if (policy == CalculationTiming.ON_DEMAND) {
			return true;
		}
		return getComputationPolicy() == CalculationTiming.ON_DEMAND_IF_EMPTY;
	}

	protected boolean supportsEstimationWrite() {
		return false;
	}

	protected boolean supportsStatistic(Statistic statistic) {
		return false;
	}

	public boolean isExtended() {
		return false;
	}

	// ---- what a kind of field offers (each kind says yes to its own)

	/** Whether the field sets bounds on its values (a range, years, a length) that getDefaultFormat checks. */
	public Boolean hasBounds() {
		return Boolean.FALSE;
	}

	/** The kind's own settings of how its values are written (format, precision, example). */
	protected void addFormatOptions(Context2 ctx, Step step, Project project) {
	}

	/** The editors of the field's bounds, shown on its format page. */
	protected void addBoundsOptions(Context2 ctx, Step step) {
	}

	/** The field's size and display in a record's report. */
	protected void addReportOptions(Context2 ctx, Step step, Project project, StyleApplier valueSetter) {
	}

	/** The field's size and display in a list's summary line. */
	protected void addSummaryOptions(Context2 ctx, Step step, Project project, StyleApplier valueSetter) {
	}

	protected boolean hasExtras() {
		return false;
	}

	public boolean isFilterable() {
		return false;
	}

	public boolean isGroupable() {
		return false;
	}

	public boolean supportsSearch() {
		return false;
	}

	protected boolean supportsSort() {
		return false;
	}

	public boolean isNumeric() {
		return false;
	}

	protected boolean isInteractive() {
		return false;
	}

	protected boolean isCompact() {
		return false;
	}

	protected boolean supportsLinks() {
		return false;
	}

	protected boolean supportsRange() {
		return false;
	}

	public boolean supportsNotes() {
		return false;
	}

	protected boolean supportsMerge() {
		return false;
	}

	protected boolean supportsEditor() {
		return false;
	}

	/** Whether lists of records are grouped by the field's values (dates by day ...). */
	public boolean hasGroupingPrecision() {
		return false;
	}

	protected boolean isSingleLayer() {
		return false;
	}

	protected boolean isEnabled2() {
		return true;
	}

	protected boolean isSingleSelection() {
		return true;
	}

	public boolean hasItems() {
		return false;
	}

	protected boolean hasVisibleItems() {
		return false;
	}

	/**
	 * Turns on the recent-value list in storeValue and addChoices, and the history menu in
	 * addAdvancedOptions.
	 */
	protected boolean keepsRecentValues() {
		return false;
	}

	/**
	 * Gates the style and statistics pages, the large-text checkbox, getLabel and getText.
	 */
	protected boolean supportsPalette() {
		return false;
	}

	/**
	 * Decodes a value from an opened cursor; callers open and close it around the call.
	 */
	protected abstract T readValueFrom(Context2 ctx, RecordCursor input);

	public abstract T createFromAttributes(ValueReader reader);

	public Series createSeries(Stack<ValueField> stack) {
		return null;
	}

	protected abstract T parseValue(Context2 ctx, String text);

	public abstract String formatValue(Context2 ctx, T value);

	/**
	 * storeValue calls it for the previous value even when that is null, and for the new value
	 * only when non-null.
	 */
	protected abstract void writeValueTo(Context2 ctx, RecordWriter output, T value);

	public abstract void writeValue(ValueWriter writer, T value);

	public int getMaxLines(Context2 ctx) {
		return 1;
	}

	/**
	 * 0 means no summary column; computeSummaryValue keeps a 0.
	 */
	protected int computeSummaryRaw(Context2 ctx, ValueDisplayMode valueDisplayMode) {
		return 0;
	}

	public abstract SortOption<T> createSummaryModel();

	/**
	 * Distance between the record's value and the given value; null means not comparable.
	 */
	public Double computeDistance(Context2 ctx, Element element, T value) {
		return null;
	}

	@Override
	public PageMarker getParent() {
		return null;
	}

	public Integer computeWidth(Context2 ctx, T value) {
		return null;
	}

	/**
	 * Gauge fill fraction; null draws no gauge.
	 */
	protected Double computeRatio(Context2 ctx, T value, ValueLabelRenderer renderer) {
		return null;
	}

	/**
	 * Applied to both stored and calculated values in computeValue; null rejects a candidate.
	 */
	protected T filterValue(Context2 ctx, T value, Element element) {
		return value;
	}

	@Override
	public final AbstractPrimitiveView<T> asPrimitive() {
		return this;
	}

	@Override
	public AbstractPrimitiveView<T> getPrimitiveView() {
		return this;
	}

	protected abstract void paintValue(Context2 ctx, Step step, Holder<T> holder, boolean complete, boolean unique, Toggleable configuration, Element element);

	protected boolean isMarked(Context2 ctx, ReceiptRenderer renderer, T value) {
		return false;
	}

	protected abstract T defaultValue(Context2 ctx);

	/**
	 * Null means nothing to draw.
	 */
	public abstract String formatText(Context2 ctx, T value, boolean valueOnly, boolean finer, boolean exportNames, RowKind rowKind);

	protected TextAnchor getFormat() {
		return null;
	}

	protected String formatSummary(T value) {
		return null;
	}

	protected void addExtraMenus(Context2 ctx, Step step) {}

	protected boolean isTextMode() {
		return true;
	}

	protected boolean supportsEstimationRead() {
		return false;
	}

	/**
	 * Checks the record's value against the field's own rules (bounds, formats); null when it
	 * passes. The record validator asks each filled field.
	 */
	public Diagnostic getDefaultFormat(Context2 ctx, Element element, ElementStack stack) {
		return null;
	}

	/** The filter a project's filter group offers on this field; null for a field it cannot filter on. */
	public Filter createFilter(Project project) {
		return null;
	}

	/** Prints the field's own settings in the binder's description; a field without any prints none. */
	public void writeValue(Context2 ctx, ReceiptRenderer out) {
	}

	/** The background of a value: the field's fill unless a kind colours its values itself. */
	public PaletteColor resolveBackground(Context2 ctx, T value, Element item) {
		return resolveFill(ctx, item);
	}

	/** Gives the record's value to a summary's statistics; only numeric kinds have one to give. */
	public void computeScore(Context2 ctx, Element element, ScoreListener listener) {
	}

	/** Where the value stands in its cell when no headline centres it: as set, else left. */
	public TextAlignment getAlignment() {
		return alignment != null ? alignment : TextAlignment.LEFT;
	}

	public void setAlignment(TextAlignment alignment) {
		this.alignment = alignment;
	}

	public void setScope(Scope2 scope) {
		this.scope.setCurrentValue(scope);
	}

	/** Long values wrap onto further lines. */
	public void enableWrap() {
		wrap = true;
	}

	/** Gives the values weight: they are written in bold. */
	public void setWeighable(boolean weighable) {
		importancePolicy.setCurrentValue(weighable ? Importance.BOLD : Importance.NORMAL);
	}

	public DisplayOptions getDisplayOptions() {
		return displayOptions;
	}

	/** The field as built, as build gives it. */
	public AbstractPrimitiveView<T> create() {
		return this;
	}

	/** Makes the field one of the columns of its project's list. */
	public void markSelected() {
		showInList();
	}

	/** Whether a tool may pick the field as a column: it is not hidden. */
	public boolean isSelectable() {
		return !isHidden();
	}

	/** The text a kind writes under the field's name in a report's header (a number's unit); null for none. */
	public String getLabelText() {
		return null;
	}

	/** The field's report name, else the kind's label text (a number's unit). */
	@Override
	public String getSummaryText(Language language, boolean detailed) {
		String text = super.getSummaryText(language, detailed);
		return text != null ? text : getLabelText();
	}

	/** The field's settings in a report's grid of cells (the cell's width); none by default. */
	protected void addGridLayer(Context2 ctx, Step step, Project project) {
	}

	/** The settings of the file a value is written to (its format and name); none by default. */
	protected void addPngLayer(Context2 ctx, Step step, Project project) {
	}

	/** The field's settings in the calendar; none by default. */
	protected void addCalendarEntry(Context2 ctx, Step step, Project project) {
	}

	/** The kind's own shortcut toggle (as a text's instant search), at the end of the step when toggleAtEnd; none by default. */
	public void addSuggestionToggle(Context2 ctx, Step step, Project project, StyleApplier valueSetter, boolean toggleAtEnd) {
	}

	/** How the field's value is laid out on the record's page. */
	public static final class DisplayOptions {
		/**
		 * Persisted by readFrom and writeTo under "inline".
		 */
		private boolean inline;

		/** The value (a choice's items) stands on the name's line. */
		public DisplayOptions setInline() {
			inline = true;
			return this;
		}

		public boolean isInline() {
			return inline;
		}
	}

	/** Whether the field draws a gauge beside its value. */
	public boolean hasGauge() {
		return false;
	}

	/** Whether only the gauge is drawn, without the value. */
	public boolean isNoValueMode() {
		return false;
	}

	/** Whether the value stands right of its gauge (the gauge is drawn first). */
	public boolean isRightValueMode() {
		return false;
	}

	/** A gauge is drawn where a label renderer lays out the row and the field has one. */
	protected boolean supportsLabelRenderer(ValueLabelRenderer renderer) {
		return renderer != null && hasGauge();
	}
}
