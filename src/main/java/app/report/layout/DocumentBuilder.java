/*
 * Builds a page as a chain of calls. Each public method writes text runs, icons, step entries,
 * form controls or shapes through a ComponentRenderer and returns the builder. Text values are
 * localized and end in addRaw, which fills a null colour, size or font from the run defaults and
 * applies the one-shot no-break flag. Step entries go through addEntry; controls and drawings go
 * straight to the renderer; many public methods are one-line aliases for these paths. A row is
 * usually opened by a reset or startBlock call, filled with entries and text, then closed with
 * endBlock.
 */
package app.report.layout;

import app.core.Context2;
import app.fields.AgreementSource;
import app.sort.PageComparator;
import app.sort.SortRule;
import app.core.Right;
import app.core.Language;
import app.barcode.PixelGrid;
import document.print.page.LineWriter;
import document.print.page.PageScale;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.CommandBuilder;
import app.layout.handler.BooleanHandler;
import app.layout.handler.IntegerHandler;
import app.layout.handler.NullableNumberHandler;
import app.layout.handler.StringHandler;
import app.diagnostic.Severity;
import app.diagnostic.Diagnostic;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.UpperCaseText;
import app.text2.StringUtils;
import app.ui.labels.ConfirmLabels;
import app.ui.labels.InvertSelectionLabel;
import app.ui.labels.LocalizedText;
import app.ui.labels.PageLabel;
import app.ui.labels.WaitText;

/**
 * Besides its own methods, the class fills three LineWriter hooks: writeFragment turns fragments
 * into addRaw runs, emitNewlines writes one or two newline runs, and onCell hands a picture to the
 * renderer at the given scale.
 */
public final class DocumentBuilder extends LineWriter {

    /**
     * Font and colour constants exposed so callers can name them through this class. Some are one
     * value under two names: normalStyle is NORMAL_FONT and DEFAULT_COLOR is BLACK_COLOR.
     */
    public static final FontVariant LIGHT_FONT = FontVariant.LIGHT;
    public static final FontVariant NORMAL_FONT = FontVariant.NORMAL;
    public static final FontVariant normalStyle = NORMAL_FONT;
    /**
     * The default font used by addHeading, addTextLight and addLightLine is the light variant, not
     * the normal one.
     */
    public static final FontVariant DEFAULT_FONT = DocumentBuilder.LIGHT_FONT;
    public static final PaletteColor BLACK_COLOR = PaletteColor.BLACK;
    public static final PaletteColor BLACKEST_COLOR = PaletteColor.BLACKEST;
    public static final PaletteColor DEFAULT_COLOR = DocumentBuilder.BLACK_COLOR;
    /**
     * Passed where a run should take no font of its own: addRaw replaces a null font with the
     * default set by setDefaults.
     */
    public static final FontVariant NO_FONT = null;
    public static final PaletteColor ORANGE_COLOR = PaletteColor.ORANGE;
    public static final PaletteColor RED_COLOR = PaletteColor.RED;
    public static final PaletteColor BLUE_COLOR = PaletteColor.BLUE;
    public static final PaletteColor GREY_COLOR = PaletteColor.GREY;
    /**
     * Passed where a run should take no heading level of its own: addRaw replaces a null level
     * with the default size set by setDefaults.
     */
    public static final HeadingLevel NO_LEVEL = null;
    public static final HeadingLevel DETAIL_LEVEL = HeadingLevel.DETAIL;
    public static final Placement MIDDLE_PLACEMENT = Placement.MIDDLE;
    public static final PaletteColor YELLOW_COLOR = PaletteColor.YELLOW;
    /**
     * Other names callers give the constants above.
     */
    public static final FontVariant lightStyle = LIGHT_FONT;
    public static final PaletteColor BLUE = BLUE_COLOR;
    public static final PaletteColor blueColor = BLUE_COLOR;
    public static final PaletteColor greyColor = GREY_COLOR;
    public static final PaletteColor blackestColor = BLACKEST_COLOR;
    /**
     * Five spaces written as one run, so a spacer is a fixed-width patch that shows its background
     * colour; every spacer method writes this same text.
     */
    private static final PlainText SPACER = new PlainText("     ");
    /**
     * Spacers are drawn at detail size, so their height matches detail lines rather than normal
     * text.
     */
    private static final HeadingLevel SPACER_LEVEL = DocumentBuilder.DETAIL_LEVEL;
    /**
     * Used by writeFragment for a highlighted fragment; it is the same value as Placement.ALONE.
     */
    private static final Placement ALONE_PLACEMENT = Placement.ALONE;

    /**
     * Set by setOwner and returned by getOwner.
     */
    protected ThemeListener host;
    /**
     * Read only in startLayout, so setWrapping affects the next startBlock, startBlockNoReset or
     * startHighlight, not a layout already begun.
     */
    private boolean wrapping;
    /**
     * The three run defaults that addRaw uses for a null colour, level or font. setDefaults
     * replaces them together, and it is called from addEntry, resetState, resetStyle, clearAll and
     * resetAll.
     */
    private PaletteColor defaultTextColor;
    private HeadingLevel defaultSize;
    /**
     * Background and flag handed to the renderer with each resetState row and with each entry that
     * has no background of its own.
     */
    private PaletteColor baseColor;
    /**
     * Colour of the box opened by setColors; addText, entry icons and labels, row starts and
     * several detail lines take it.
     */
    private PaletteColor currentColor;
    /**
     * The text colour last passed to startLayoutBox; setColors reuses it when it is given a null
     * text colour.
     */
    private PaletteColor previousColor;
    /**
     * Forced rendering language set by updateLanguage. While it is null, localize renders in the
     * context's own language.
     */
    private Language language;
    /**
     * Set by each startLayout call: startHighlight turns it on, while startBlock and
     * startBlockNoReset turn it off. While it holds, localize ignores the forced language.
     */
    private boolean noLocalize;
    private FontVariant defaultFontStyle;
    /**
     * Serves as the app context (getAppContext returns it) and supplies the main text colour, the
     * default heading level, hue colours and the placeholder text.
     */
    private final ContentDocument document;
    private boolean baseFlag;
    /**
     * One-shot flag from setNoBreakNext, used and cleared by the next run that gets past addRaw's
     * null and suppression checks.
     */
    private boolean unbreakable;
    /**
     * Receives every run, entry, control and shape. This class keeps only the style state and
     * passes all output through here.
     */
    private final ComponentRenderer renderer;
    /**
     * Set by setSuppressed: no text run is written while it holds.
     */
    private boolean suppressed;
    /**
     * Requests to the display, set while the page is written: see resetScroll and hideButtons.
     */
    private boolean scrollReset;
    private boolean buttonsHidden;
    /**
     * Set by setColumnWidths: the widths the cells of a table row take, and the next cell's column.
     */
    private int[] columnWidths;
    /**
     * Index of the next cell's width. beginRow and setColumnWidths reset it to 0, and each addCell
     * that finds a width moves it on by one.
     */
    private int columnIndex;

    /**
     * Replaces all three defaults at once, so a null argument clears that default rather than
     * keeping the old one. addRaw then passes null to the renderer unless the run names its own
     * value.
     */
    private void setDefaults(PaletteColor textColor, HeadingLevel size, FontVariant fontStyle) {
        this.defaultTextColor = textColor;
        this.defaultSize = size;
        this.defaultFontStyle = fontStyle;
    }

    /**
     * The document must be non-null, because its language goes to the LineWriter constructor
     * before any field here is set.
     */
    public DocumentBuilder(ContentDocument document, ComponentRenderer renderer) {
        super(document.getLanguage(), true);
        this.document = document;
        this.renderer = renderer;
    }

    /**
     * Common path for step entries. It sets the run defaults (textColor and level become the
     * defaults for what follows), registers the toolbar item with the renderer, then writes the
     * icon and label. textColor is not the item's colour: the icon and label use currentColor.
     */
    private DocumentBuilder addEntry(Step step, ToolbarPlacement placement, PaletteColor textColor, PaletteColor background, PixelGrid grid, Text label, IconCode icon, HeadingLevel level, RowStyle rowStyle, PixelGrid overlay, PageScale scale, boolean expanded) {
        this.setDefaults(textColor, level, NO_FONT);
        int iconCount = 0;
        boolean entryFlag;
        PaletteColor entryBackground;
        // An explicit background turns the entry flag off. Without one, the builder's base colour
        // and base flag are used, as in resetState.
        if (background != null) {
            entryBackground = background;
            entryFlag = false;
        } else {
            entryBackground = this.baseColor;
            entryFlag = this.baseFlag;
        }

        PaletteColor entryColor = this.currentColor;
        this.getRenderer().addToolbarItem(step, placement, entryBackground, entryFlag, grid, rowStyle, entryColor, icon, overlay, scale, expanded);
        // The icon is written before the label so the label follows it; iconCount records that one
        // run now sits ahead of the label.
        if (icon != null) {
            this.addIconColored(icon, this.currentColor);
            iconCount = 1;
        }

        if (label != null) {
            entryColor = this.currentColor;
            // Grey is drawn as black for the label only, so an entry in a grey box keeps a
            // readable label while its icon stays grey.
            if (entryColor == PaletteColor.GREY) {
                entryColor = PaletteColor.BLACK;
            }

            this.addStyledLine(label, entryColor, (HeadingLevel) null);
        }

        // Passes the number of runs written ahead of the label (1 with an icon, 0 without) to
        // setInsertIndex. addButtonNoText and addButtonStrong overwrite it afterwards with their
        // own counts.
        this.getRenderer().setInsertIndex(iconCount);
        return this;
    }

    /**
     * Openable header row with no label and no icon; its final argument, expanded, is true, as in
     * addHeaderCloseable.
     */
    public DocumentBuilder addButton(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, (IconCode) null, (HeadingLevel) null, RowStyle.HEADER_OPENABLE, (PixelGrid) null, (PageScale) null, true);
            return this;
        }
    }

    /**
     * The checkbox without a leading empty icon; addCheckboxEnd is the variant with one.
     */
    public DocumentBuilder addCheckbox(Step step, Text text, BooleanHandler value) {
        return this.addCheckboxItem(step, false, text, value);
    }

    /**
     * Colour and level are null here, so the run takes the defaults set by the last reset or
     * entry; addText passes currentColor instead.
     */
    public DocumentBuilder addContent(Text text) {
        return this.addStyledLine(text, (PaletteColor) null, (HeadingLevel) null);
    }

    /**
     * Clears the renderer's style, then makes currentColor and the document's default heading
     * level the run defaults, with no font.
     */
    protected DocumentBuilder resetStyle() {
        this.getRenderer().resetStyle();
        this.setDefaults(this.currentColor, this.getDefaultSize(), (FontVariant) null);
        return this;
    }

    /**
     * Header row that cannot be opened, labelled with the step's command and state icon. The
     * toggle builders use it for their bottom and end variants.
     */
    public DocumentBuilder addHeaderButton(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, RowStyle.HEADER_NOT_OPENABLE, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * A checkbox with no text, so only the button and the toggle mark are written.
     */
    public DocumentBuilder addToggleItem(Step step, BooleanHandler value) {
        return this.addCheckboxItem(step, false, (Text) null, value);
    }

    public DocumentBuilder addContentColored(Text text, PaletteColor color) {
        return this.addStyledLine(text, color, (HeadingLevel) null);
    }

    /**
     * Starts a marked row in the normal font and puts the checked mark at its head; markAndAddBold
     * and select(String) build on it.
     */
    public DocumentBuilder resetMarked() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, NORMAL_FONT, true, (TextAlignment) null, false, (RowStyle) null, (Integer) null);
        this.markChecked();
        return this;
    }

    /**
     * Right-hand button at detail level, so detail size becomes the run default, and the
     * invert-selection label follows it as a detail line. A null step returns null, so the chain
     * cannot continue from that call.
     */
    public DocumentBuilder addRightButton(Step step) {
        if (step == null) {
            return null;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON_RIGHT, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, (IconCode) null, HeadingLevel.DETAIL, RowStyle.BOTTOM_LINE, (PixelGrid) null, (PageScale) null, true);
            this.addDetailLine(InvertSelectionLabel.INSTANCE);
            return this;
        }
    }

    /**
     * A null value writes nothing, not even the button. The step is wrapped so that performing it
     * flips the value. The mark and the text colour show the value read now, while the page is
     * built.
     */
    public DocumentBuilder addCheckboxItem(Step step, boolean withEmptyIcon, Text text, BooleanHandler value) {
        if (value == null) {
            return this;
        } else {
            // Each performance of the wrapper flips the handler: true becomes false and false
            // becomes true.
            this.addBarButton(new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    value.setValue(!value.getValue());
                }
            });
            // The empty icon sits between the button and the mark, which moves the mark one icon
            // width in.
            if (withEmptyIcon) {
                this.addEmptyIcon();
            }

            // The toggled-on mark for true and the toggled-off mark for false, both in the
            // document's main colour.
            if (value.getValue()) {
                this.markToggledOn();
            } else {
                this.markToggledOff();
            }

            // The text of a set option is written blackest in the normal font; an unset option's
            // text takes the row defaults.
            if (value.getValue()) {
                this.addBlackText(text);
            } else {
                this.addContent(text);
            }
            // Closes the entry so that later text starts a plain row rather than continuing inside
            // the checkbox.
            this.endBlock();

            return this;
        }
    }

    /**
     * A separating space, then the five-space spacer in white on the given background. White text
     * means addTextItem does not highlight it, and a null background leaves a plain gap.
     */
    public DocumentBuilder addSpacer(PaletteColor background) {
        this.addSpace();
        return this.addTextItem(SPACER, PaletteColor.WHITE, background, (Float) null, SPACER_LEVEL, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, Placement.ALONE);
    }

    /**
     * Starts a marked row with its checked mark, then writes the text blackest in the normal font;
     * this is how the selected or current item of a list is written.
     */
    public DocumentBuilder markAndAddBold(Text text) {
        this.resetMarked();
        this.addBlackText(text);
        return this;
    }

    /**
     * Openable item row with no label or icon. A null step returns null.
     */
    public DocumentBuilder addItemButton(Step step) {
        if (step == null) {
            return null;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, (IconCode) null, (HeadingLevel) null, RowStyle.ITEM_OPENABLE, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * Begins a control group bound to the integer handler, with the given colour and currentColor.
     * addItem calls finishPage (the renderer's endGroup) before writing each member label.
     */
    public DocumentBuilder applyItemColor(IntegerHandler handler, PaletteColor color) {
        this.getRenderer().startGroup(handler, color, this.currentColor);
        return this;
    }

    /**
     * Not localized: the string goes straight to addRaw in black on currentColor, as a highlighted
     * run with ALONE placement. Writing a null string does nothing.
     */
    public DocumentBuilder addPlainText(String text) {
        return this.addRaw(text, PaletteColor.BLACK, this.currentColor, true, NO_LEVEL, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, Placement.ALONE, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * Starts an unmarked row, then writes a grey checked mark followed by the text in the row
     * defaults.
     */
    public DocumentBuilder addCheckOn(Text text) {
        this.resetStateNoFlag();
        this.addIconStyled(Icon2.CHECK_ON, GREY_COLOR);
        this.addContent(text);
        return this;
    }

    /**
     * Item row that cannot be opened, with no label or icon. A null step returns null.
     */
    public DocumentBuilder addItemPlain(Step step) {
        if (step == null) {
            return null;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, (IconCode) null, (HeadingLevel) null, RowStyle.ITEM_NOT_OPENABLE, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * Number field with every option off or null. A null handler writes nothing, which
     * addFormattedItem checks.
     */
    public DocumentBuilder addTextBlock(NullableNumberHandler handler) {
        return this.addFormattedItem(handler, (FontVariant) null, (TextDecoration) null, (HeadingLevel) null, false, (PaletteColor) null, (PaletteColor) null, false, false, (String) null, (Integer) null);
    }

    /**
     * As addSpacer, but the spacer text is black. With a non-null background, addTextItem
     * therefore highlights it (background present, colour not white).
     */
    public DocumentBuilder addBlackSpacer(PaletteColor background) {
        this.addSpace();
        return this.addTextItem(SPACER, PaletteColor.BLACK, background, (Float) null, SPACER_LEVEL, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, Placement.ALONE);
    }

    /**
     * The same marked row as resetMarked, with an empty icon before the check mark so the mark
     * sits one icon further in.
     */
    public DocumentBuilder resetDetailed() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, NORMAL_FONT, true, (TextAlignment) null, false, (RowStyle) null, (Integer) null);
        this.addEmptyIcon();
        this.markChecked();
        return this;
    }

    /**
     * Asks the step for a diagnostic in the app context; a missing step or a null diagnostic
     * writes nothing. Otherwise the entry is closed first so the hint follows it.
     */
    public DocumentBuilder addItemAction(Step step, boolean display) {
        if (step == null) {
            return this;
        } else {
            Diagnostic status = step.createHint(this.getAppContext());
            if (status == null) {
                return this;
            } else {
                this.endBlock();
                // With display set, the diagnostic reports its full detail through the app
                // context. Otherwise only its severity is shown, as an icon.
                if (display) {
                    status.reportDetail(this.getAppContext());
                } else {
                    // addStatusNotice gets null text here. ERROR and WARNING write only their
                    // icon, INFORMATION writes only a space, because addTextItem drops the null
                    // text.
                    this.addStatusNotice(status.getSeverity(), (Text) null);
                }

                return this;
            }
        }
    }

    /**
     * Same as addTextBlock except that the label goes to the renderer as the field's label
     * argument.
     */
    public DocumentBuilder addTextWithLabel(NullableNumberHandler handler, String label) {
        return this.addFormattedItem(handler, (FontVariant) null, (TextDecoration) null, (HeadingLevel) null, false, (PaletteColor) null, (PaletteColor) null, false, false, label, (Integer) null);
    }

    /**
     * Raw string at detail size, in black on currentColor, highlighted and ALONE; not localized.
     */
    public DocumentBuilder addDetailText(String text) {
        return this.addRaw(text, PaletteColor.BLACK, this.currentColor, true, HeadingLevel.DETAIL, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, Placement.ALONE, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * The null check comes first, so missing text starts no empty row.
     */
    public DocumentBuilder addIfNotNull(Text text) {
        if (text == null) {
            return this;
        } else {
            this.resetStateNoFlag();
            this.addText(text);
            return this;
        }
    }

    /**
     * Plain button entry labelled with the step's command and state icon, with no row style. The
     * wrapped toggle steps are added this way.
     */
    public DocumentBuilder addBarButton(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * currentColor goes to the renderer after the label and before the width, alongside the
     * caller's own colour and background.
     */
    public DocumentBuilder addFormattedItem(NullableNumberHandler handler, FontVariant fontStyle, TextDecoration decoration, HeadingLevel level, boolean flag, PaletteColor color, PaletteColor background, boolean highlighted, boolean noBreak, String label, Integer width) {
        if (handler == null) {
            return this;
        } else {
            this.getRenderer().addDetail(handler, background, highlighted, fontStyle, decoration, level, flag, color, noBreak, label, this.currentColor, width);
            return this;
        }
    }

    /**
     * Raw string in black at detail size, with no highlight or placement. addSpace writes its
     * single space through here, so spaces are detail-sized.
     */
    public DocumentBuilder addPlainLabel(String text) {
        return this.addRaw(text, PaletteColor.BLACK, (PaletteColor) null, false, HeadingLevel.DETAIL, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * A null text writes nothing; otherwise an unmarked row is started and the text goes in as a
     * detail line in currentColor.
     */
    public DocumentBuilder addLinkLine(Text text) {
        if (text == null) {
            return this;
        } else {
            this.resetStateNoFlag();
            this.addDetailLine(text);
            return this;
        }
    }

    /**
     * Openable entry labelled with the command but without an icon, unlike addOpenable, which also
     * shows the state icon and chooses the row style from canRepeat.
     */
    public DocumentBuilder addOpenableButton(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), (IconCode) null, (HeadingLevel) null, RowStyle.OPENABLE, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * A text field for the handler: normal font, width 0 and every switch off. The other addImage
     * methods differ only in the switches they turn on.
     */
    public DocumentBuilder addImageItem(StringHandler handler) {
        return this.addFullItem(handler, NORMAL_FONT, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, (String) null, false, false, 0, false, false, false, (Step) null);
    }

    /**
     * Detail-size line in black, localized and capitalized through addTextItem.
     */
    public DocumentBuilder addBlackDetail(Text text) {
        this.addStyledLine(text, PaletteColor.BLACK, HeadingLevel.DETAIL);
        return this;
    }

    /**
     * A marked row whose text default is grey, so later text with no colour of its own is grey;
     * markDisabled and startDisabledItem use it.
     */
    protected DocumentBuilder resetCurrent() {
        this.resetState(GREY_COLOR, this.currentColor, (HeadingLevel) null, (FontVariant) null, true, (TextAlignment) null, false, (RowStyle) null, (Integer) null);
        return this;
    }

    /**
     * Three parts in order: the openable entry, the state icon and command again as text, then the
     * step's hint in its compact form (icon only).
     */
    public DocumentBuilder addHeaderAndAction(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addOpenableButton(step);
            this.addIconItem(step);
            this.addItemAction(step, false);
            return this;
        }
    }

    /**
     * As addImageItem, with the label passed on to the renderer.
     */
    public DocumentBuilder addImageItemLabel(StringHandler handler, String label) {
        return this.addFullItem(handler, NORMAL_FONT, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, label, false, false, 0, false, false, false, (Step) null);
    }

    /**
     * Black icon on the highlighted yellow, detail-size cell that addIconDetail draws.
     */
    public DocumentBuilder addIconBlack(IconCode icon) {
        return this.addIconDetail(icon, PaletteColor.BLACK);
    }

    /**
     * An unmarked row with a red icon on yellow and the text in red; null text writes nothing.
     */
    public DocumentBuilder addError(Text text) {
        return this.addStatus(Severity.ERROR, text);
    }

    /**
     * As addHeaderAndAction, except that the hint is shown in full through reportDetail.
     */
    public DocumentBuilder addHeaderActionTrue(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addOpenableButton(step);
            this.addIconItem(step);
            this.addItemAction(step, true);
            return this;
        }
    }

    /**
     * A null handler writes nothing. currentColor goes to the renderer between the label and
     * firstFlag; every other argument is passed through unchanged.
     */
    public DocumentBuilder addFullItem(StringHandler handler, FontVariant fontStyle, TextDecoration decoration, HeadingLevel level, PaletteColor color, PaletteColor background, boolean highlighted, String label, boolean firstFlag, boolean noBreak, int width, boolean spaced, boolean secondFlag, boolean withSource, Step source) {
        if (handler == null) {
            return this;
        } else {
            this.getRenderer().addCompoundItem(handler, background, highlighted, fontStyle, decoration, level, color, label, this.currentColor, firstFlag, noBreak, width, spaced, secondFlag, withSource, source);
            return this;
        }
    }

    /**
     * Not capitalized, because it goes through addTextStyled, whereas addText and addContent
     * capitalize the first letter.
     */
    public DocumentBuilder addStyledText(Text text) {
        return this.addLineWithColor(text, (PaletteColor) null, (HeadingLevel) null);
    }

    /**
     * Starts a header-style row with currentColor as both its text default and row colour, after
     * the renderer's selectFirst.
     */
    public DocumentBuilder clearFlags() {
        this.startGroup(false);
        return this;
    }

    /**
     * currentColor goes in as the textColor argument, so it becomes the run default; overlay and
     * scale go with the toolbar item.
     */
    public DocumentBuilder addOpenableWithStyle(Step step, PixelGrid overlay, PageScale scale) {
        if (step == null) {
            return null;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, this.currentColor, (PaletteColor) null, (PixelGrid) null, (Text) null, (IconCode) null, (HeadingLevel) null, RowStyle.OPENABLE, overlay, scale, false);
            return this;
        }
    }

    /**
     * Unlike addCheckboxItem, the entry is closed before the text, so the text follows the entry
     * instead of sitting inside it. A set value's text is written in the normal font; an unset
     * value's text goes through addText.
     */
    public DocumentBuilder addToggleActionText(Step step, Text text, BooleanHandler value) {
        if (value == null) {
            return this;
        } else {
            this.addBarButton(new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    value.setValue(!value.getValue());
                }
            });
            if (value.getValue()) {
                this.markToggledOn();
            } else {
                this.markToggledOff();
            }

            this.endBlock();
            if (value.getValue()) {
                this.addTextEnd(text);
            } else {
                this.addText(text);
            }

            return this;
        }
    }

    /**
     * Yellow text at normal level, localized but not capitalized, with no highlight.
     */
    public DocumentBuilder addYellowText(Text text) {
        return this.addTextStyled(text, YELLOW_COLOR, (PaletteColor) null, false, HeadingLevel.NORMAL, (FontVariant) null, (Placement) null);
    }

    /**
     * A null text writes nothing; otherwise the text starts an unmarked row and takes the row
     * defaults.
     */
    public DocumentBuilder addPlainContent(Text text) {
        if (text == null) {
            return this;
        } else {
            this.resetStateNoFlag();
            this.addContent(text);
            return this;
        }
    }

    /**
     * Right-hand entry with the step's state icon and no label or row style.
     */
    public DocumentBuilder addRightLink(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON_RIGHT, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, step.getStateIcon(), (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * As addToggleActionText, but the wrapped step goes in as a non-openable header row through
     * addHeaderButton.
     */
    public DocumentBuilder addToggleActionBottom(Step step, Text text, BooleanHandler value) {
        if (value == null) {
            return this;
        } else {
            this.addHeaderButton(new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    value.setValue(!value.getValue());
                }
            });
            if (value.getValue()) {
                this.markToggledOn();
            } else {
                this.markToggledOff();
            }

            this.endBlock();
            if (value.getValue()) {
                this.addTextEnd(text);
            } else {
                this.addText(text);
            }

            return this;
        }
    }

    /**
     * Asks the renderer to finish pending output; markRefresh and flushQueue reach it.
     */
    public DocumentBuilder flushPending() {
        this.getRenderer().finishPending();
        return this;
    }

    /**
     * Marked, openable row in the ITEM_NOT_OPENABLE style, with cleared run defaults.
     */
    public DocumentBuilder clearItemNotOpenable() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, (FontVariant) null, true, (TextAlignment) null, true, RowStyle.ITEM_NOT_OPENABLE, (Integer) null);
        return this;
    }

    /**
     * Right-hand entry with the state icon in the BOTTOM_LINE row style and no label.
     */
    public DocumentBuilder addRightBottomLine(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON_RIGHT, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, step.getStateIcon(), (HeadingLevel) null, RowStyle.BOTTOM_LINE, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * Header-row toggle whose text follows the closed entry: blackest in the normal font for a set
     * value, the row defaults for an unset one.
     */
    public DocumentBuilder addToggleActionEnd(Step step, Text text, BooleanHandler value) {
        if (value == null) {
            return this;
        } else {
            this.addHeaderButton(new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    value.setValue(!value.getValue());
                }
            });
            if (value.getValue()) {
                this.markToggledOn();
                this.endBlock();
            } else {
                this.markToggledOff();
                this.endBlock();
            }

            if (value.getValue()) {
                this.addBlackText(text);
            } else {
                this.addContent(text);
            }

            return this;
        }
    }

    /**
     * True once the renderer holds any content, as its isEmptyContent reports.
     */
    public boolean hasContent() {
        return !this.getRenderer().isEmptyContent();
    }

    /**
     * Needs both text and severity; if either is null nothing is written, not even the new row.
     * The row is unmarked.
     */
    public DocumentBuilder addStatus(Severity severity, Text text) {
        if (text == null) {
            return this;
        } else if (severity == null) {
            return this;
        } else {
            this.resetStateNoFlag();
            this.addStatusSwitch(severity, text);
            return this;
        }
    }

    /**
     * Same arguments as addButton: an openable header row, expanded, with no label.
     */
    public DocumentBuilder addHeaderCloseable(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, (IconCode) null, (HeadingLevel) null, RowStyle.HEADER_OPENABLE, (PixelGrid) null, (PageScale) null, true);
            return this;
        }
    }

    /**
     * As addImageItem with the spaced switch on.
     */
    public DocumentBuilder addImageSpaced(StringHandler handler) {
        return this.addFullItem(handler, NORMAL_FONT, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, (String) null, false, false, 0, true, false, false, (Step) null);
    }

    /**
     * Reports whether the document is ready; isActive asks the same.
     */
    public boolean isLoaded() {
        return this.document.isReady();
    }

    /**
     * The unmarked, non-openable row with no style or width, used as the common row start by the
     * begin, reset and newRow aliases. The run defaults are cleared; currentColor is passed only
     * as the renderer's row colour.
     */
    public DocumentBuilder resetStateNoFlag() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, (FontVariant) null, false, (TextAlignment) null, false, (RowStyle) null, (Integer) null);
        return this;
    }

    /**
     * A step without a state icon gets the toggled-off icon, and its command is written after the
     * entry in the row defaults. A step with its own icon shows that icon and its command inside
     * the entry, in the TOGGLE_OFF style. A null step returns null.
     */
    public DocumentBuilder addToggleOff(Step step) {
        if (step == null) {
            return null;
        } else if (step.getStateIcon() == null) {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, Icon2.TOGGLE_OFF, (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            this.addContent(step.getCommand());
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, RowStyle.TOGGLE_OFF, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * As addImageSpaced, with the source switch on and the step passed along as the source.
     */
    public DocumentBuilder addImageWithSource(Step source, StringHandler handler) {
        return this.addFullItem(handler, NORMAL_FONT, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, (String) null, false, false, 0, true, false, true, source);
    }

    /**
     * Passes no base colour, colour, alignment, row style or width. The run defaults are left as
     * they were, because setDefaults is not called.
     */
    public DocumentBuilder endBlock() {
        // Closes the entry: what follows starts a plain row after it, the default row TreeBuilder.ensureSelectable opens.
        this.getRenderer().startChoice((PaletteColor) null, false, (PaletteColor) null, false, (TextAlignment) null, false, (RowStyle) null, (Placement) null, (Integer) null);
        return this;
    }

    /**
     * Right-aligned, unmarked row. width is the column width, or null for none; alignRight passes
     * its argument straight through.
     */
    public DocumentBuilder addRightAligned(Integer width) {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, (FontVariant) null, false, TextAlignment.RIGHT, false, (RowStyle) null, width);
        return this;
    }

    /**
     * The on counterpart of addToggleOff. When the step has no icon, the command after the bare
     * entry is written blackest.
     */
    public DocumentBuilder addToggleOn(Step step) {
        if (step == null) {
            return null;
        } else if (step.getStateIcon() == null) {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, Icon2.TOGGLE_ON, (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            this.addBlackText(step.getCommand());
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, RowStyle.TOGGLE_ON, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * The checkbox with an empty icon between its button and its mark.
     */
    public DocumentBuilder addCheckboxEnd(Step step, Text text, BooleanHandler value) {
        return this.addCheckboxItem(step, true, text, value);
    }

    /**
     * A newline run that may not break, in the row defaults. newLine, addBreak, emitNewlines and
     * the line-starting methods go through it.
     */
    public DocumentBuilder addNewline() {
        return this.addTextRaw("\n", (PaletteColor) null, (PaletteColor) null, false, (HeadingLevel) null, (FontVariant) null, SpaceBreakMode.NONE);
    }

    /**
     * Marked, openable row with cleared run defaults and no style.
     */
    public DocumentBuilder resetOpenable() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, (FontVariant) null, true, (TextAlignment) null, true, (RowStyle) null, (Integer) null);
        return this;
    }

    /**
     * Stores the listener; getOwner hands it back.
     */
    public void setOwner(ThemeListener owner) {
        this.host = owner;
    }

    /**
     * As addToggleActionText, with an empty icon between the button and the mark.
     */
    public DocumentBuilder addToggleEndCheck(Step step, Text text, BooleanHandler value) {
        if (value == null) {
            return this;
        } else {
            this.addBarButton(new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    value.setValue(!value.getValue());
                }
            });
            this.addEmptyIcon();
            if (value.getValue()) {
                this.markToggledOn();
            } else {
                this.markToggledOff();
            }

            this.endBlock();
            if (value.getValue()) {
                this.addTextEnd(text);
            } else {
                this.addText(text);
            }

            return this;
        }
    }

    /**
     * The null check comes first, so missing text writes no lone newline; otherwise the detail
     * line goes on a new line in currentColor.
     */
    public DocumentBuilder addNewlineThen(Text text) {
        if (text == null) {
            return this;
        } else {
            this.addNewline();
            return this.addDetailLine(text);
        }
    }

    /**
     * Currently the same row start as clearFlags: startGroup's row does not depend on its
     * argument.
     */
    public DocumentBuilder enableFlag() {
        this.startGroup(true);
        return this;
    }

    /**
     * An entry for the step, with its icon and label, as callers add them to a page.
     */
    public DocumentBuilder addStep(Step step) {
        // A null step writes nothing, and the chain goes on with this builder.
        if (step == null) {
            return this;
        } else {
            this.addOpenable(step);
            return this;
        }
    }

    /**
     * As addImageItem with the given width instead of 0.
     */
    public DocumentBuilder addImageSized(StringHandler handler, int width) {
        return this.addFullItem(handler, NORMAL_FONT, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, (String) null, false, false, width, false, false, false, (Step) null);
    }

    /**
     * A red detail line on a new line. A null text writes nothing, not even the newline.
     */
    public DocumentBuilder addNewlineColored(Text text) {
        if (text == null) {
            return this;
        } else {
            this.addNewline();
            return this.addStyledLine(text, RED_COLOR, HeadingLevel.DETAIL);
        }
    }

    /**
     * Marked row with cleared run defaults, followed by the grey toggled-off icon.
     */
    public DocumentBuilder resetToggleOff() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, (FontVariant) null, true, (TextAlignment) null, false, (RowStyle) null, (Integer) null);
        this.addIconStyled(Icon2.TOGGLE_OFF, GREY_COLOR);
        return this;
    }

    /**
     * Hands the command builder to the renderer as its root command; nothing is written on the
     * page.
     */
    public DocumentBuilder addSection(CommandBuilder section) {
        this.getRenderer().setRootCommand(section);
        return this;
    }

    /**
     * A section given as a step opens on a page of its own: an openable entry under its command.
     */
    public DocumentBuilder addSection(Step section) {
        return this.addOpenableButton(section);
    }

    /**
     * The key of the entry just added: an entry is keyed by its step (Step.getKey), so nothing is pushed. Pushed as
     * setData, it was never popped: every page built after it (the binder page drawn as an ancestor) counted as nested
     * and built no trail.
     */
    public DocumentBuilder setKey(Object key) {
        return this;
    }

    /**
     * addSummary goes on to addSummaryPlus, which opens a new block, so the label starts a block
     * of its own.
     */
    public DocumentBuilder addSummaryLabel(Text label) {
        return this.addSummary(label);
    }

    /**
     * A colour swatch of the given hue, as setSpacing; a legend's label follows it.
     */
    public DocumentBuilder writeColor(float hue, double size) {
        return this.setSpacing(hue, size);
    }

    /**
     * Asks the display to show the page from its top (after a page change), instead of keeping the
     * scroll position of the page built before. The display reads it through isScrollReset.
     */
    public DocumentBuilder resetScroll() {
        // Stays true for the rest of this builder's life, because no method here sets it back to
        // false.
        this.scrollReset = true;
        return this;
    }

    /**
     * Same request as resetScroll.
     */
    public DocumentBuilder scrollToTop() {
        return this.resetScroll();
    }

    public boolean isScrollReset() {
        return this.scrollReset;
    }

    /**
     * Asks the display to leave out the page's button bar (the buttons written for this page). The
     * display reads it through isButtonsHidden.
     */
    public DocumentBuilder hideButtons() {
        // Like scrollReset, this stays true for the builder's life once set.
        this.buttonsHidden = true;
        return this;
    }

    public boolean isButtonsHidden() {
        return this.buttonsHidden;
    }

    /**
     * The label in currentColor, localized and capitalized.
     */
    public DocumentBuilder writeLabel(Text label) {
        return this.addText(label);
    }

    /**
     * Written as plain content in the row defaults.
     */
    public DocumentBuilder addFile(Text file) {
        return this.addContent(file);
    }

    /**
     * Content given as a step: an openable entry, as addStep.
     */
    public DocumentBuilder addContent(Step content) {
        return this.addStep(content);
    }

    /**
     * A section given by its title: the title line at SECTION level, as addSectionText.
     */
    public DocumentBuilder addSection(Text title) {
        return this.addSectionText(title);
    }

    /**
     * The text of an option row begun by beginLink or beginPlain.
     */
    public DocumentBuilder addOption(Text text) {
        return this.addText(text);
    }

    /**
     * A summary given as text: the line of a block under a section, as addSummaryPlus.
     */
    public DocumentBuilder addSummary(Text summary) {
        return this.addSummaryPlus(summary);
    }

    /**
     * As addImageSized, but in italics.
     */
    public DocumentBuilder addImageItalic(StringHandler handler, int width) {
        return this.addFullItem(handler, FontVariant.ITALIC, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, (String) null, false, false, width, false, false, false, (Step) null);
    }

    /**
     * ERROR writes a red icon on a highlighted yellow cell and red text. WARNING writes the same
     * icon in orange with orange text. INFORMATION writes the text only, in the row defaults. Any
     * other severity writes nothing. Both icons are Icon2.ERROR and differ only in colour.
     */
    public DocumentBuilder addStatusSwitch(Severity severity, Text text) {
        if (text == null) {
            return this;
        } else if (severity == null) {
            return this;
        } else {
            switch (severity) {
                case ERROR:
                    this.addIconWarning(Icon2.ERROR, RED_COLOR);
                    this.addRedText(text);
                    break;
                case INFORMATION:
                    this.addContent(text);
                    break;
                case WARNING:
                    this.addIconWarning(Icon2.ERROR, ORANGE_COLOR);
                    this.addWarningText(text);
                    break;
                default:
                    break;
            }

            return this;
        }
    }

    /**
     * Marked row with cleared run defaults, followed by the grey toggled-on icon.
     */
    public DocumentBuilder resetToggleOn() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, (FontVariant) null, true, (TextAlignment) null, false, (RowStyle) null, (Integer) null);
        this.addIconStyled(Icon2.TOGGLE_ON, GREY_COLOR);
        return this;
    }

    /**
     * A null text colour keeps the previous one. Example: after setColors(RED, BLACK), a call to
     * setColors(BLUE, null) opens the box with BLACK text and makes BLUE the current colour.
     */
    public DocumentBuilder setColors(PaletteColor color, PaletteColor textColor) {
        if (textColor == null) {
            textColor = this.previousColor;
        }

        this.getRenderer().startLayoutBox(textColor);
        this.currentColor = color;
        this.previousColor = textColor;
        return this;
    }

    /**
     * Both texts are written, each after its own mark, and the mark shows which one holds. For
     * true the on text is checked and blackest; for false the off text is. Neither text is
     * capitalized here, unlike addSwapAction.
     */
    public DocumentBuilder addSwapItems(Step step, Text onText, Text offText, BooleanHandler value) {
        if (value == null) {
            return this;
        } else {
            this.addBarButton(new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    value.setValue(!value.getValue());
                }
            });
            if (value.getValue()) {
                this.markUnchecked();
                this.addStyledText(offText);
                // A breakable space between the two halves, so they may wrap onto separate lines.
                this.addSpaceBreakable();
                this.markChecked();
                this.addBlackTextNoBreak(onText);
            } else {
                this.markChecked();
                this.addBlackTextNoBreak(offText);
                this.addSpaceBreakable();
                this.markUnchecked();
                this.addStyledText(onText);
            }

            this.endBlock();
            return this;
        }
    }

    /**
     * Detail-size counterpart of addStatusSwitch. text may be null here, in which case only the
     * icon or the space is written. INFORMATION closes the block itself; ERROR and WARNING close
     * it inside addErrorIcon and addWarningIcon.
     */
    public DocumentBuilder addStatusNotice(Severity severity, Text text) {
        if (severity == null) {
            return this;
        } else {
            switch (severity) {
                case ERROR:
                    this.addErrorIcon();
                    this.addStyledLine(text, RED_COLOR, HeadingLevel.DETAIL);
                    break;
                case INFORMATION:
                    this.endBlock();
                    this.addSpace();
                    this.addBlackDetail(text);
                    break;
                case WARNING:
                    this.addWarningIcon();
                    this.addStyledLine(text, ORANGE_COLOR, HeadingLevel.DETAIL);
                    break;
                default:
                    break;
            }

            return this;
        }
    }

    /**
     * Grey row from resetCurrent, followed by a grey unchecked mark.
     */
    public DocumentBuilder resetCheckOff() {
        this.resetCurrent();
        this.addIconStyled(Icon2.CHECK_OFF, GREY_COLOR);
        return this;
    }

    /**
     * A line at SECTION level in currentColor; addCaption and the caption, range and table-range
     * setters use it.
     */
    public DocumentBuilder addSectionText(Text text) {
        return this.addStyledLine(text, this.currentColor, HeadingLevel.SECTION);
    }

    /**
     * As addImageItem with the noBreak switch on.
     */
    public DocumentBuilder addImageNoBreak(StringHandler handler) {
        return this.addFullItem(handler, NORMAL_FONT, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, (String) null, false, true, 0, false, false, false, (Step) null);
    }

    /**
     * Adds the nearest step in the given step's parent chain that is enabled in the app context,
     * starting with the step itself.
     */
    public DocumentBuilder addChainedItem(Step step) {
        if (step == null) {
            return this;
        } else if (step.isHidden()) {
            return this;
        } else {
            // walk up to the first step enabled in the current context
            while (!step.isEnabled(this.getAppContext())) {
                step = step.getParent();
                if (step == null) {
                    break;
                }
            }

            // No enabled step in the chain, so nothing is written.
            if (step == null) {
                return this;
            } else {
                return this.addOpenable(step);
            }
        }
    }

    /**
     * A null text writes nothing. Otherwise a grey row starts with an unchecked mark, followed by
     * the text in the row defaults.
     */
    public DocumentBuilder addCheckedText(Text text) {
        if (text == null) {
            return this;
        } else {
            this.resetCheckOff();
            this.addContent(text);
            return this;
        }
    }

    /**
     * Unchecked mark in the document's main colour, one cell wide and centred.
     */
    public DocumentBuilder markUnchecked() {
        this.addIconStyled(Icon2.CHECK_OFF, this.getTextColor());
        return this;
    }

    /**
     * As addImageItem with both noBreak and spaced on.
     */
    public DocumentBuilder addImageStrong(StringHandler handler) {
        return this.addFullItem(handler, NORMAL_FONT, (TextDecoration) null, (HeadingLevel) null, (PaletteColor) null, (PaletteColor) null, false, (String) null, false, true, 0, true, false, false, (Step) null);
    }

    /**
     * Right-aligned in a cell 5 characters wide, in the main text colour, so numbers in a column
     * line up on their last digit.
     */
    public DocumentBuilder addNumber(long number) {
        return this.addRaw(String.valueOf(number), this.getTextColor(), (PaletteColor) null, false, (HeadingLevel) null, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, TextAlignment.RIGHT, (Float) null, 5, (Float) null);
    }

    /**
     * An unmarked row with an orange icon on yellow and the text in orange.
     */
    public DocumentBuilder addWarning(Text text) {
        return this.addStatus(Severity.WARNING, text);
    }

    /**
     * Checked mark in the document's main colour; addCheckMark, markSelected, markActive and
     * markRootFiltered use it.
     */
    public DocumentBuilder markChecked() {
        this.addIconStyled(Icon2.CHECK_ON, this.getTextColor());
        return this;
    }

    /**
     * As addTextBlock with the noBreak switch on.
     */
    public DocumentBuilder addPlainItemNoBreak(NullableNumberHandler handler) {
        return this.addFormattedItem(handler, (FontVariant) null, (TextDecoration) null, (HeadingLevel) null, false, (PaletteColor) null, (PaletteColor) null, false, true, (String) null, (Integer) null);
    }

    /**
     * Bullet character in black, normal level, font and decoration, with no break and ALONE
     * placement.
     */
    public DocumentBuilder addBulletPoint() {
        this.addRaw("\u2022", BLACK_COLOR, (PaletteColor) null, false, HeadingLevel.NORMAL, FontVariant.NORMAL, TextDecoration.NORMAL, SpaceBreakMode.NONE, Placement.ALONE, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
        return this;
    }

    /**
     * Toggled-off mark in the main text colour.
     */
    protected DocumentBuilder markToggledOff() {
        this.addIconStyled(Icon2.TOGGLE_OFF, this.getTextColor());
        return this;
    }

    /**
     * Sets the renderer's header choice, then clears all run defaults; clear, clearNotices and
     * clearContent call it.
     */
    public DocumentBuilder clearAll() {
        this.getRenderer().setHeaderChoice();
        this.setDefaults((PaletteColor) null, (HeadingLevel) null, (FontVariant) null);
        return this;
    }

    /**
     * Writes nothing for zero or one page. Example: pageIndex 2 with pageCount 10 writes "3", "/",
     * "10", because the zero-based index is shown one-based.
     */
    public DocumentBuilder addPageNumber(Icon2 icon, long pageIndex, long pageCount, boolean plain) {
        if (pageCount <= 1L) {
            return this;
        } else {
            // The style is reset first, so the page count takes currentColor and the default size
            // instead of the look of the row before it.
            this.resetStyle();
            if (icon != null) {
                this.addIconNoColor(icon).addSpace();
            } else {
                this.addText(PageLabel.PAGE);
            }

            // plain writes the number unlocalized, highlighted on currentColor; otherwise it goes
            // through addText like the slash and the count.
            if (plain) {
                this.addPlainText(String.valueOf(pageIndex + 1L));
            } else {
                this.addText(new PlainText(pageIndex + 1L));
            }

            this.addText(new PlainText('/'));
            this.addText(new PlainText(pageCount));
            return this;
        }
    }

    /**
     * A null picture writes nothing; otherwise the picture and scale go to the renderer's
     * addIconSpacing.
     */
    public DocumentBuilder addSummaryItem(PixelGrid grid, PageScale scale) {
        if (grid == null) {
            return this;
        } else {
            this.getRenderer().addIconSpacing(grid, scale);
            return this;
        }
    }

    /**
     * Returns void, unlike markToggledOff, so callers cannot chain on it.
     */
    protected void markToggledOn() {
        this.addIconStyled(Icon2.TOGGLE_ON, this.getTextColor());
    }

    /**
     * A new line, one empty icon's width of indent, then a detail line in currentColor. A null
     * text writes nothing.
     */
    public DocumentBuilder addIndentedText(Text text) {
        if (text == null) {
            return this;
        } else {
            this.addNewline();
            this.addEmptyIcon();
            this.addStyledLine(text, this.currentColor, HeadingLevel.DETAIL);
            return this;
        }
    }

    /**
     * Only French is kept as it is; any other context language, null included, forces English.
     * localize then uses the forced language whenever noLocalize is off.
     */
    public void updateLanguage() {
        Language contextLanguage = this.getAppContext().getLanguage();
        if (contextLanguage == Language.FR) {
            this.language = Language.FR;
        } else {
            this.language = Language.EN;
        }

    }

    /**
     * Passes the picture to addCalc at SUMMARY scale; a null picture writes nothing.
     */
    public DocumentBuilder addSummaryFull(PixelGrid grid) {
        if (grid == null) {
            return this;
        } else {
            this.getRenderer().addCalc(grid, PageScale.SUMMARY);
            return this;
        }
    }

    /**
     * A null text returns null, and the text methods then write nothing.
     */
    public String localize(Text text) {
        if (text == null) {
            return null;
        } else {
            Language forced = this.language;
            boolean hasLanguage = forced != null;
            // A forced language is placed in the static LocalizedText.forcedLanguage only for this
            // one render and cleared right after, so later renders here or elsewhere see none.
            if (!this.noLocalize & hasLanguage) {
                LocalizedText.forcedLanguage = forced;
                String rendered = text.render(this.getAppContext().getLanguage());
                LocalizedText.forcedLanguage = null;
                return rendered;
            } else {
                return text.render(this.getAppContext().getLanguage());
            }
        }
    }

    /**
     * A new line, one empty icon's width of indent, then a detail line in the row defaults. A null
     * text writes nothing.
     */
    public DocumentBuilder addPlainLine(Text text) {
        if (text == null) {
            return this;
        } else {
            this.addNewline();
            this.addEmptyIcon();
            this.addStyledLine(text, (PaletteColor) null, HeadingLevel.DETAIL);
            return this;
        }
    }

    /**
     * Affects only the next run that reaches the renderer, which addRaw then turns from BREAKABLE
     * to UNBREAKABLE.
     */
    public DocumentBuilder setNoBreakNext() {
        this.unbreakable = true;
        return this;
    }

    /**
     * Passes the picture to addCalc at HALF_SUMMARY scale; a null picture writes nothing.
     */
    public DocumentBuilder addHalfSummary(PixelGrid grid) {
        if (grid == null) {
            return this;
        } else {
            this.getRenderer().addCalc(grid, PageScale.HALF_SUMMARY);
            return this;
        }
    }

    /**
     * Raw string in the default colour at detail level, not localized; showTarget goes through it.
     */
    public DocumentBuilder addTitle(String text) {
        return this.addRaw(text, DEFAULT_COLOR, (PaletteColor) null, false, DETAIL_LEVEL, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * A new line, one empty icon's width of indent, then a red detail line. A null text writes
     * nothing.
     */
    public DocumentBuilder addRedLine(Text text) {
        if (text == null) {
            return this;
        } else {
            this.addNewline();
            this.addEmptyIcon();
            this.addStyledLine(text, RED_COLOR, HeadingLevel.DETAIL);
            return this;
        }
    }

    /**
     * The colour is the document's hue colour for the tone. This method differs from
     * addSpacingTight and setSpacingWithColor only in the fixed arguments it passes to addScale.
     */
    public DocumentBuilder setSpacing(float tone, double size) {
        this.getRenderer().addScale(this.document.hueColor(tone), size, 5, Integer.MAX_VALUE, 10);
        return this;
    }

    /**
     * A new block and a centred, unmarked row holding the wait text in orange.
     */
    public void addFooter() {
        this.startBlock();
        this.resetCenter().addWarningText(WaitText.INSTANCE);
    }

    /**
     * Blackest in the normal font, not localized; addProgressText and select(String) use it.
     */
    public DocumentBuilder addBoldText(String text) {
        return this.addRaw(text, BLACKEST_COLOR, (PaletteColor) null, false, NO_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * Asks the renderer to attach its root.
     */
    public void flush() {
        this.getRenderer().attachRoot();
    }

    /**
     * Takes a ready colour rather than a hue, with the caller's count; addGauge comes here.
     */
    public DocumentBuilder setSpacingWithColor(Color2 color, double size, int count) {
        this.getRenderer().addScale(color, size, 5, Integer.MAX_VALUE, count);
        return this;
    }

    /**
     * Ends the renderer's current group; addItem calls it before each member label.
     */
    public void finishPage() {
        this.getRenderer().endGroup();
    }

    /**
     * Blackest in the normal font, at the default level, localized and capitalized.
     */
    public DocumentBuilder addBlackText(Text text) {
        return this.addTextItem(text, BLACKEST_COLOR, (PaletteColor) null, (Float) null, NO_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null);
    }

    /**
     * Raw string path with no decoration, placement, alignment, scale, width or offset;
     * addNewline, addComma and addSpaceBreakable use it.
     */
    protected DocumentBuilder addTextRaw(String text, PaletteColor color, PaletteColor background, boolean highlighted, HeadingLevel level, FontVariant fontStyle, SpaceBreakMode breakMode) {
        return this.addRaw(text, color, background, highlighted, level, fontStyle, (TextDecoration) null, breakMode, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * Hue colour for the tone, with fixed arguments different from setSpacing.
     */
    public DocumentBuilder addSpacingTight(float tone, double size) {
        this.getRenderer().addScale(this.document.hueColor(tone), size, 10, 10, 0);
        return this;
    }

    /**
     * Pushes onto the renderer's owner stack. popKey pops it and getPayload peeks at it, so each
     * push needs a matching pop before isNested becomes false again.
     */
    public void setData(Object data) {
        this.getRenderer().pushOwner(data);
    }

    /**
     * As addSpacer, but with an explicit normal font instead of the default font; addColorButton
     * uses it.
     */
    public DocumentBuilder addWhiteSpacer(PaletteColor background) {
        this.addSpace();
        return this.addTextItem(SPACER, PaletteColor.WHITE, background, (Float) null, SPACER_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, Placement.ALONE);
    }

    /**
     * Localized and capitalized text with only a colour and level, either of which may be null so
     * the run defaults apply.
     */
    protected DocumentBuilder addStyledLine(Text text, PaletteColor color, HeadingLevel level) {
        return this.addTextItem(text, color, (PaletteColor) null, (Float) null, level, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null);
    }

    /**
     * Blackest in the normal font, right-aligned in a cell 10 characters wide, not localized.
     */
    public DocumentBuilder addBoldRight(String text) {
        return this.addRaw(text, BLACKEST_COLOR, (PaletteColor) null, false, NO_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, TextAlignment.RIGHT, (Float) null, 10, (Float) null);
    }

    /**
     * Sets the renderer's insert index to 0, the value addEntry uses for an entry without an icon.
     */
    public DocumentBuilder resetPosition() {
        this.getRenderer().setInsertIndex(0);
        return this;
    }

    /**
     * As addBlackSpacer, but blackest and in an explicit normal font.
     */
    public DocumentBuilder addBlackSpacerColored(PaletteColor background) {
        this.addSpace();
        return this.addTextItem(SPACER, BLACKEST_COLOR, background, (Float) null, SPACER_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, Placement.ALONE);
    }

    /**
     * Central path for localized text: null text, or text that renders to null, writes nothing.
     */
    protected DocumentBuilder addTextItem(Text text, PaletteColor color, PaletteColor background, Float scale, HeadingLevel level, FontVariant fontStyle, TextDecoration decoration, SpaceBreakMode breakMode, Placement placement) {
        if (text == null) {
            return this;
        } else {
            String rendered = this.localize(text);
            if (rendered == null) {
                return this;
            } else {
                // The first letter is capitalized. The run is highlighted only with a background
                // and a colour other than white: addBlackSpacer's black spacer is highlighted,
                // addSpacer's white one is not.
                this.addRaw(StringUtils.capitalizeFirst(rendered), color, background, background != null && color != PaletteColor.WHITE, level, fontStyle, decoration, breakMode, placement, (TextAlignment) null, scale, (Integer) null, (Float) null);
                return this;
            }
        }
    }

    /**
     * Blackest in the normal font, not localized; the same run as addLabel(String).
     */
    public DocumentBuilder addBlackNote(String text) {
        return this.addRaw(text, BLACKEST_COLOR, (PaletteColor) null, false, NO_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * Starts a layout with no colour and the first flag set, and switches localization forcing
     * back on.
     */
    public DocumentBuilder startBlock() {
        return this.startLayout((PaletteColor) null, true, false, false);
    }

    public DocumentBuilder addCountText(long value, long maximum) {
        // column width follows the number of digits of the maximum
        int width;
        if (maximum > 100000L) {
            width = 6;
        } else if (maximum > 10000L) {
            width = 5;
        } else if (maximum > 1000L) {
            width = 4;
        } else if (maximum > 100L) {
            width = 3;
        } else if (maximum > 10L) {
            width = 2;
        } else {
            width = 1;
        }

        // The value is centred in a cell as wide as the digit count picked above. Example: maximum
        // 5000 gives width 4, so value 7 is centred in four columns; a maximum of 10 or less, zero
        // and negatives included, gives width 1.
        return this.addRaw(String.valueOf(value), BLACKEST_COLOR, (PaletteColor) null, false, NO_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, TextAlignment.CENTER, (Float) null, width, (Float) null);
    }

    /**
     * Goes through addTextStyled, so the text is not capitalized.
     */
    protected DocumentBuilder addLineWithColor(Text text, PaletteColor color, HeadingLevel level) {
        return this.addTextStyled(text, color, (PaletteColor) null, false, level, (FontVariant) null, (Placement) null);
    }

    /**
     * The document's main text, which callers write as a placeholder.
     */
    public Text placeholderText() {
        return this.document.getMainText();
    }

    /**
     * A new block, a header-style row (clearFlags goes to startGroup), then the title in that
     * row's defaults: currentColor and the document's default size. Many heading, header and
     * section-title methods go through it.
     */
    public DocumentBuilder startAndAddText(Text text) {
        this.startBlock();
        this.clearFlags();
        this.addContent(text);
        return this;
    }

    /**
     * Blackest on yellow, so addCenteredStyled highlights it; the width is null, so no centring
     * alignment is applied.
     */
    public DocumentBuilder addCenteredText(String text) {
        return this.addCenteredStyled(text, BLACKEST_COLOR, YELLOW_COLOR, (Float) null, NO_LEVEL, NORMAL_FONT, (SpaceBreakMode) null, (Placement) null, (Integer) null);
    }

    /**
     * Localized but not capitalized; the caller chooses the highlight, unlike addTextItem, which
     * derives it.
     */
    protected DocumentBuilder addTextStyled(Text text, PaletteColor color, PaletteColor background, boolean highlighted, HeadingLevel level, FontVariant fontStyle, Placement placement) {
        if (text == null) {
            return this;
        } else {
            String rendered = this.localize(text);
            if (rendered == null) {
                return this;
            } else {
                this.addRaw(rendered, color, background, highlighted, level, fontStyle, (TextDecoration) null, (SpaceBreakMode) null, placement, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
                return this;
            }
        }
    }

    /**
     * Peeks at the top of the renderer's owner stack without popping it; null means nothing is
     * pushed.
     */
    public Object getPayload() {
        return this.getRenderer().peekOwner();
    }

    /**
     * Passes true, the colour, the wrapping setting and both flags to the renderer's
     * startLayerState, and records noLocalize for localize.
     */
    protected DocumentBuilder startLayout(PaletteColor color, boolean firstFlag, boolean noLocalize, boolean secondFlag) {
        this.getRenderer().startLayerState(true, color, this.wrapping, firstFlag, secondFlag);
        this.noLocalize = noLocalize;
        return this;
    }

    /**
     * Blackest in the normal font, not localized.
     */
    public DocumentBuilder addLabel(String text) {
        return this.addRaw(text, BLACKEST_COLOR, (PaletteColor) null, false, NO_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * A comma that may not break from what precedes it; writeListSeparator uses it.
     */
    public DocumentBuilder addComma() {
        return this.addTextRaw(",", (PaletteColor) null, (PaletteColor) null, false, (HeadingLevel) null, (FontVariant) null, SpaceBreakMode.NONE);
    }

    protected ComponentRenderer getRenderer() {
        return this.renderer;
    }

    /**
     * As startBlock but with the first flag off; endPanel, compact and addHalfRow use it.
     */
    public DocumentBuilder startBlockNoReset() {
        return this.startLayout((PaletteColor) null, false, false, false);
    }

    /**
     * Blackest in the normal font, localized but, unlike addBlackText, not capitalized.
     */
    public DocumentBuilder addBlackTextNoBreak(Text text) {
        return this.addTextStyled(text, BLACKEST_COLOR, (PaletteColor) null, false, NO_LEVEL, NORMAL_FONT, (Placement) null);
    }

    /**
     * Italic, not localized, in the run defaults otherwise.
     */
    public DocumentBuilder addItalicText(String text) {
        return this.addRaw(text, (PaletteColor) null, (PaletteColor) null, false, NO_LEVEL, FontVariant.ITALIC, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * A null start colour gives the document's hue colour for the tone; a null end colour gives
     * the start colour. The percents bound the ratio range and default to 0 and 100.
     */
    public Color2 interpolateColor(PaletteColor from, PaletteColor to, double ratio, Double lowerPercent, Double upperPercent, float tone) {
        if (from == null) {
            return this.document.hueColor(tone);
        } else if (to == null) {
            return this.document.colorOf(from);
        } else {
            double lower = 0.0D;
            if (lowerPercent != null) {
                lower = lowerPercent / 100.0D;
            }

            double upper = 1.0D;
            if (upperPercent != null) {
                upper = upperPercent / 100.0D;
            }

            // An inverted range collapses onto its lower bound.
            if (lower > upper) {
                upper = lower;
            }

            if (ratio <= lower) {
                return this.document.colorOf(from);
            } else if (ratio >= upper) {
                return this.document.colorOf(to);
            } else {
                // Inside the range, the colours are blended by the ratio's position in it.
                // Example: lower 20 and upper 80 percent with ratio 0.5 give (0.5 − 0.2) / 0.6 =
                // 0.5, halfway from the start colour to the end colour.
                return lower == upper ? this.document.colorOf(from) : this.document.colorOf(from).blend(this.document.colorOf(to), (ratio - lower) / (upper - lower));
            }
        }
    }

    /**
     * Selects the renderer's first element, then starts a header-style row with currentColor as
     * both text default and row colour at the default size.
     */
    protected DocumentBuilder startGroup(boolean flag) {
        this.getRenderer().selectFirst();
        PaletteColor color = this.currentColor;
        this.resetState(color, color, this.getDefaultSize(), (FontVariant) null, false, (TextAlignment) null, false, RowStyle.HEADER_NOT_OPENABLE, (Integer) null);
        return this;
    }

    /**
     * Orange text at normal level, localized and capitalized.
     */
    public DocumentBuilder addWarningText(Text text) {
        return this.addStyledLine(text, ORANGE_COLOR, HeadingLevel.NORMAL);
    }

    /**
     * A fragment that is not alone but has a background becomes a highlighted ALONE run. One with
     * no background gets no placement. One that is alone is ALONE and not highlighted.
     */
    @Override
    protected void writeFragment(String text, HeadingLevel level, FontVariant fontStyle, PaletteColor color, PaletteColor background, boolean noBreak, TextDecoration decoration, TextAlignment alignment, boolean alone, Object source, Integer width, boolean inline) {
        Placement placement;
        boolean highlighted;
        if (!alone) {
            if (background != null) {
                placement = ALONE_PLACEMENT;
                highlighted = true;
            } else {
                placement = null;
                highlighted = false;
            }
        } else {
            placement = Placement.ALONE;
            highlighted = false;
        }

        // An inline fragment drops its placement, whatever was chosen above.
        Placement fragmentPlacement = inline ? null : placement;
        // noBreak gives SpaceBreakMode.NONE; otherwise null, which addRaw turns into BREAKABLE.
        this.addRaw(text, color, background, highlighted, level, fontStyle, decoration, noBreak ? SpaceBreakMode.NONE : null, fragmentPlacement, alignment, (Float) null, width, (Float) null);
    }

    /**
     * Same as addIconColored.
     */
    protected DocumentBuilder addIconStyled(IconCode icon, PaletteColor color) {
        return this.addIconColored(icon, color);
    }

    /**
     * The document's main colour, used for marks, plain icons, addNumber and the empty icon.
     */
    protected PaletteColor getTextColor() {
        return this.document.getMainColor();
    }

    /**
     * Stored until the next startLayout passes it to the renderer.
     */
    public DocumentBuilder setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
        return this;
    }

    /**
     * currentColor at the default level, localized and capitalized; most Text setters and
     * appenders end here.
     */
    public DocumentBuilder addText(Text text) {
        return this.addStyledLine(text, this.currentColor, (HeadingLevel) null);
    }

    /**
     * The listener stored by setOwner, or null if none was set.
     */
    public ThemeListener getOwner() {
        return this.host;
    }

    /**
     * Sets the renderer's icon to the picture; addGrid, setIcon(PixelGrid), addImage, drawGrid and
     * addRow(PixelGrid) reach it.
     */
    public void addSummary(PixelGrid grid) {
        this.getRenderer().setIcon(grid);
    }

    /**
     * One newline, or two when twice is set, each as its own non-breaking run.
     */
    @Override
    protected void emitNewlines(boolean twice) {
        this.addNewline();
        if (twice) {
            this.addNewline();
        }

    }

    /**
     * Detail-size line in currentColor, localized and capitalized; the note, hint, description and
     * type setters use it.
     */
    public DocumentBuilder addDetailLine(Text text) {
        return this.addStyledLine(text, this.currentColor, HeadingLevel.DETAIL);
    }

    /**
     * The document's default heading level, used by resetStyle, startGroup and addTextWithStyle.
     */
    protected HeadingLevel getDefaultSize() {
        return this.document.getDefaultHeadingLevel();
    }

    /**
     * currentColor, not capitalized.
     */
    public DocumentBuilder addLinePlain(Text text) {
        return this.addLineWithColor(text, this.currentColor, (HeadingLevel) null);
    }

    /**
     * The document itself serves as the app context for localize, hints and enabled checks.
     */
    protected Context2 getAppContext() {
        return this.document;
    }

    /**
     * Centring is applied only when a width is given. The highlight follows the same rule as
     * addTextItem: a background and a colour other than white.
     */
    protected DocumentBuilder addCenteredStyled(String text, PaletteColor color, PaletteColor background, Float scale, HeadingLevel level, FontVariant fontStyle, SpaceBreakMode breakMode, Placement placement, Integer width) {
        return this.addRaw(text, color, background, background != null && color != PaletteColor.WHITE, level, fontStyle, (TextDecoration) null, breakMode, placement, width != null ? TextAlignment.CENTER : null, scale, width, (Float) null);
    }

    /**
     * The LineWriter's cell picture goes to the renderer's addCalc at the given scale.
     */
    @Override
    protected void onCell(PixelGrid grid, PageScale scale) {
        this.getRenderer().addCalc(grid, scale);
    }

    /**
     * Text in currentColor at the default level and default font.
     */
    public DocumentBuilder addDefault(Text text) {
        return this.addTextWithStyle(text, (FontVariant) null);
    }

    /**
     * Black in the light default font, not localized.
     */
    public DocumentBuilder addHeading(String text) {
        return this.addRaw(text, BLACK_COLOR, (PaletteColor) null, false, (HeadingLevel) null, DEFAULT_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * The final step for every text run: null text, or a builder that is suppressed, writes
     * nothing and leaves the one-shot no-break flag in place.
     */
    public DocumentBuilder addRaw(String text, PaletteColor color, PaletteColor background, boolean highlighted, HeadingLevel level, FontVariant fontStyle, TextDecoration decoration, SpaceBreakMode breakMode, Placement placement, TextAlignment alignment, Float scale, Integer width, Float offset) {
        if (text == null || this.suppressed) {
            return this;
        } else {
            // Each null style argument falls back to its run default; alignment defaults to LEFT
            // and breaking to BREAKABLE.
            PaletteColor textColor = color == null ? this.defaultTextColor : color;
            HeadingLevel textLevel = level == null ? this.defaultSize : level;
            FontVariant textStyle = fontStyle == null ? this.defaultFontStyle : fontStyle;
            TextAlignment textAlignment = alignment == null ? TextAlignment.LEFT : alignment;
            SpaceBreakMode textBreakMode;
            if (breakMode == null) {
                textBreakMode = SpaceBreakMode.BREAKABLE;
            } else {
                textBreakMode = breakMode;
            }

            // The no-break request is used up by this run even when its mode stays as it was (NONE
            // or UNBREAKABLE); only BREAKABLE is changed.
            if (this.unbreakable) {
                if (textBreakMode == SpaceBreakMode.BREAKABLE) {
                    textBreakMode = SpaceBreakMode.UNBREAKABLE;
                }

                this.unbreakable = false;
            }

            this.getRenderer().addTextRun(textColor, background, highlighted, textLevel, textStyle, decoration, textBreakMode, text, placement, textAlignment, scale, width, offset);
            return this;
        }
    }

    /**
     * An entry with the command as its label and the state icon. A repeatable step (canRepeat) is
     * shown openable; any other step gets no row style. Many step methods lead here.
     */
    public DocumentBuilder addOpenable(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, step.canRepeat() ? RowStyle.OPENABLE : null, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * currentColor at the document's default size, with the caller's font (null means the default
     * font).
     */
    public DocumentBuilder addTextWithStyle(Text text, FontVariant fontStyle) {
        return this.addTextItem(text, this.currentColor, (PaletteColor) null, (Float) null, this.getDefaultSize(), fontStyle, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null);
    }

    /**
     * Black in the light default font, localized and capitalized.
     */
    public DocumentBuilder addTextLight(Text text) {
        return this.addTextItem(text, BLACK_COLOR, (PaletteColor) null, (Float) null, (HeadingLevel) null, DEFAULT_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null);
    }

    /**
     * A null icon writes nothing; otherwise the icon's code string is written as a run in the
     * SYMBOL font.
     */
    protected DocumentBuilder addSymbol(IconCode icon, PaletteColor color, PaletteColor background, boolean highlighted, HeadingLevel level, SpaceBreakMode breakMode, Placement placement, TextAlignment alignment, Float scale, Integer width, Float offset) {
        if (icon == null) {
            return this;
        } else {
            return this.addRaw(icon.getCode(), color, background, highlighted, level, FontVariant.SYMBOL, (TextDecoration) null, breakMode, placement, alignment, scale, width, offset);
        }
    }

    /**
     * currentColor in the normal font, at the default level; the toggle builders use it for a set
     * value's text.
     */
    public DocumentBuilder addTextEnd(Text text) {
        return this.addTextItem(text, this.currentColor, (PaletteColor) null, (Float) null, NO_LEVEL, NORMAL_FONT, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null);
    }

    /**
     * Black in the light default font, localized but not capitalized; the empty, placeholder and
     * locked labels use it.
     */
    public DocumentBuilder addLightLine(Text text) {
        return this.addTextStyled(text, BLACK_COLOR, (PaletteColor) null, false, (HeadingLevel) null, DEFAULT_FONT, (Placement) null);
    }

    /**
     * A single space at detail size, through addPlainLabel.
     */
    public DocumentBuilder addSpace() {
        return this.addPlainLabel(" ");
    }

    /**
     * Openable entry with no label and no icon.
     */
    public DocumentBuilder addOpenableItem(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, (Text) null, (IconCode) null, (HeadingLevel) null, RowStyle.OPENABLE, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * Starts an item group of the given size in the renderer; the shape methods that follow pass
     * their coordinates on to it.
     */
    public DocumentBuilder startDrawing(int width, int height) {
        this.getRenderer().startItemGroup(width, height);
        return this;
    }

    /**
     * Icon in the document's main colour, one cell wide and centred.
     */
    public DocumentBuilder addIcon(IconCode icon) {
        return this.addIconColored(icon, this.getTextColor());
    }

    /**
     * A space that may break, at normal level and font; it separates the two halves of the swap
     * controls.
     */
    protected void addSpaceBreakable() {
        this.addTextRaw(" ", (PaletteColor) null, (PaletteColor) null, false, HeadingLevel.NORMAL, FontVariant.NORMAL, SpaceBreakMode.BREAKABLE);
    }

    /**
     * Entry placed in the BAR position with the command and state icon; addMenu and addNavigation
     * use it.
     */
    public DocumentBuilder addBar(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BAR, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * A null step adds nothing; otherwise the rectangle and flag go to the renderer's addSpacing
     * together with the step.
     */
    public DocumentBuilder addBarRange(int x1, int y1, int x2, int y2, boolean flag, Step step) {
        if (step == null) {
            return this;
        } else {
            this.getRenderer().addSpacing(x1, y1, x2, y2, flag, step);
            return this;
        }
    }

    /**
     * Centred at normal level in a cell 1 wide, with no background.
     */
    public DocumentBuilder addIconColored(IconCode icon, PaletteColor color) {
        return this.addSymbol(icon, color, (PaletteColor) null, false, HeadingLevel.NORMAL, (SpaceBreakMode) null, (Placement) null, TextAlignment.CENTER, (Float) null, 1, (Float) null);
    }

    /**
     * A new block, then the header-style row from enableFlag, then the text in that row's
     * defaults.
     */
    public DocumentBuilder addSummaryPlus(Text text) {
        this.startBlock();
        this.enableFlag();
        this.addContent(text);
        return this;
    }

    /**
     * Entry in the BAR_BOTTOM position; enqueueStep, schedule(Step) and defer use it.
     */
    public DocumentBuilder addBarBottom(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BAR_BOTTOM, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * Passes the rectangle, start and end values, step count, colour, fill and thickness to the
     * renderer's addBoxElement; drawArc uses it.
     */
    public DocumentBuilder addShape(int x1, int y1, int x2, int y2, double start, double end, int steps, PaletteColor color, boolean filled, float thickness) {
        this.getRenderer().addBoxElement(x1, y1, x2, y2, start, end, steps, color, filled, thickness);
        return this;
    }

    /**
     * Same as addIcon.
     */
    public DocumentBuilder addIconAlt(IconCode icon) {
        return this.addIcon(icon);
    }

    /**
     * A yellow layer with both layer flags set, and localization forcing off until the next
     * startLayout.
     */
    public DocumentBuilder startHighlight() {
        this.startLayout(YELLOW_COLOR, true, true, true);
        return this;
    }

    /**
     * currentColor is given as the entry background, which turns the entry flag off in addEntry.
     */
    public DocumentBuilder addBarUnhide(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BAR_UNHIDE, (PaletteColor) null, this.currentColor, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * The last renderer argument is false here; addBoxNoLimit passes true.
     */
    public DocumentBuilder addBox(int x1, int y1, int x2, int y2, PaletteColor color, boolean filled, float thickness, boolean flag) {
        this.getRenderer().addWrapElement(x1, y1, x2, y2, color, filled, thickness, flag, false);
        return this;
    }

    /**
     * Centred in a cell exactly as many characters wide as the text, in currentColor; a null text
     * writes nothing.
     */
    public DocumentBuilder addCenteredLabel(String text) {
        if (text == null) {
            return this;
        } else {
            return this.addRaw(text, this.currentColor, (PaletteColor) null, false, (HeadingLevel) null, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, TextAlignment.CENTER, (Float) null, text.length(), (Float) null);
        }
    }

    /**
     * As addSummaryPlus, but the block starts without the first flag.
     */
    public DocumentBuilder addHalfRow(Text text) {
        this.startBlockNoReset();
        this.enableFlag();
        this.addContent(text);
        return this;
    }

    /**
     * Same position as addBarUnhide, but with no background, so the base colour and flag apply.
     */
    public DocumentBuilder addBarUnhideAlt(Step step) {
        if (step == null) {
            return this;
        } else {
            this.addEntry(step, ToolbarPlacement.BAR_UNHIDE, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            return this;
        }
    }

    /**
     * No fill and zero thickness, with the last renderer argument set to true.
     */
    public DocumentBuilder addBoxNoLimit(int x1, int y1, int x2, int y2, PaletteColor color) {
        this.getRenderer().addWrapElement(x1, y1, x2, y2, color, false, 0.0F, false, true);
        return this;
    }

    /**
     * The step must be non-null, since its state icon and command are read directly; a null icon
     * or command simply writes nothing for that part.
     */
    public DocumentBuilder addIconItem(Step step) {
        this.addIcon(step.getStateIcon());
        this.addText(step.getCommand());
        return this;
    }

    /**
     * Closes the block, then writes a space and a red error icon on a highlighted yellow detail
     * cell.
     */
    public DocumentBuilder addErrorIcon() {
        this.endBlock();
        this.addSpace().addIconDetail(Icon2.ERROR, RED_COLOR);
        return this;
    }

    /**
     * The entry carries no label or icon, so the unchecked mark and then the command are written
     * after it. The insert index is set to 1 for the single run ahead of the command. A null step
     * returns null.
     */
    public DocumentBuilder addButtonNoText(Step step) {
        if (step == null) {
            return null;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), (IconCode) null, (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            this.markUnchecked();
            this.addContent(step.getCommand());
            this.getRenderer().setInsertIndex(1);
            return this;
        }
    }

    /**
     * Passes the segment, stroke width, colour, fill and thickness to the renderer's
     * addSpacerElement; drawLine and fillTriangle use it.
     */
    public DocumentBuilder addLineSegment(int x1, int y1, int x2, int y2, int strokeWidth, PaletteColor color, boolean filled, float thickness) {
        this.getRenderer().addSpacerElement(x1, y1, x2, y2, strokeWidth, color, filled, thickness);
        return this;
    }

    /**
     * Icon in currentColor at detail level, with no width or alignment.
     */
    public DocumentBuilder addIconNoColor(IconCode icon) {
        return this.addSymbol(icon, this.currentColor, (PaletteColor) null, false, HeadingLevel.DETAIL, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * Closes the block, then writes a space and an orange error icon on a highlighted yellow
     * detail cell.
     */
    public DocumentBuilder addWarningIcon() {
        this.endBlock();
        this.addSpace().addIconDetail(Icon2.ERROR, ORANGE_COLOR);
        return this;
    }

    /**
     * The step's entry with its mark and command, then the given text. With a null step the text
     * is still written.
     */
    public DocumentBuilder addButtonWithText(Step step, Text text) {
        this.addButtonNoText(step);
        this.addContent(text);
        return this;
    }

    /**
     * Passes the text, position, font, level, size and colour to the renderer's addField; drawText
     * uses it.
     */
    public DocumentBuilder addSizedText(String text, int x, int y, FontVariant fontStyle, HeadingLevel level, double size, PaletteColor color) {
        this.getRenderer().addField(text, x, y, fontStyle, level, size, null, color, 0.0F);
        return this;
    }

    /**
     * Icon on a highlighted yellow cell, normal level, ALONE, centred and one cell wide.
     */
    public DocumentBuilder addIconWarning(IconCode icon, PaletteColor color) {
        return this.addSymbol(icon, color, YELLOW_COLOR, true, HeadingLevel.NORMAL, (SpaceBreakMode) null, Placement.ALONE, TextAlignment.CENTER, (Float) null, 1, (Float) null);
    }

    /**
     * A null text writes nothing; otherwise the caller's font, decoration, colour and background
     * are used at the default level.
     */
    public DocumentBuilder addStyledItem(Text text, FontVariant fontStyle, TextDecoration decoration, PaletteColor color, PaletteColor background) {
        return text == null ? this : this.addTextItem(text, color, background, (Float) null, NO_LEVEL, fontStyle, decoration, (SpaceBreakMode) null, (Placement) null);
    }

    /**
     * The step must be non-null, since addIconItem reads it directly.
     */
    public DocumentBuilder addButtonAndText(Step step) {
        this.addButtonNoText(step);
        this.addIconItem(step);
        return this;
    }

    /**
     * Passes the rectangle, column and row counts, colour, fill and thickness to the renderer's
     * addFrame.
     */
    public DocumentBuilder addGrid(int x1, int y1, int x2, int y2, int columns, int rows, PaletteColor color, boolean filled, float thickness) {
        this.getRenderer().addFrame(x1, y1, x2, y2, columns, rows, color, filled, thickness);
        return this;
    }

    /**
     * Like addIconWarning but at detail level, so it sits on detail lines.
     */
    public DocumentBuilder addIconDetail(IconCode icon, PaletteColor color) {
        return this.addSymbol(icon, color, YELLOW_COLOR, true, HeadingLevel.DETAIL, (SpaceBreakMode) null, Placement.ALONE, TextAlignment.CENTER, (Float) null, 1, (Float) null);
    }

    /**
     * Replaces the run defaults, then starts a renderer row with the base colour and flag and the
     * given options, with no placement.
     */
    protected void resetState(PaletteColor textColor, PaletteColor color, HeadingLevel level, FontVariant fontStyle, boolean marked, TextAlignment alignment, boolean openable, RowStyle rowStyle, Integer width) {
        this.setDefaults(textColor, level, fontStyle);
        this.getRenderer().startChoice(this.baseColor, this.baseFlag, color, marked, alignment, openable, rowStyle, null, width);
    }

    /**
     * An empty icon and an unchecked mark precede the command, so the insert index is 2. A null
     * step returns null.
     */
    public DocumentBuilder addButtonStrong(Step step) {
        if (step == null) {
            return null;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, (PaletteColor) null, (PixelGrid) null, step.getCommand(), (IconCode) null, (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
            this.addEmptyIcon();
            this.markUnchecked();
            this.addContent(step.getCommand());
            this.getRenderer().setInsertIndex(2);
            return this;
        }
    }

    /**
     * Red text at the default level, localized and capitalized.
     */
    public DocumentBuilder addRedText(Text text) {
        return this.addStyledLine(text, RED_COLOR, (HeadingLevel) null);
    }

    /**
     * The EMPTY icon in the main colour, one cell wide; it indents by exactly one icon's width.
     */
    public DocumentBuilder addEmptyIcon() {
        this.addIcon(Icon2.EMPTY);
        return this;
    }

    /**
     * Centred, unmarked row with cleared run defaults; addFooter uses it.
     */
    public DocumentBuilder resetCenter() {
        this.resetState((PaletteColor) null, this.currentColor, (HeadingLevel) null, (FontVariant) null, false, TextAlignment.CENTER, false, (RowStyle) null, (Integer) null);
        return this;
    }

    /**
     * A rounded entry on currentColor, then a white confirm icon and the confirm label upper-cased
     * and in white. A null step returns null.
     */
    public DocumentBuilder addConfirmButton(Step step) {
        if (step == null) {
            return null;
        } else {
            this.addEntry(step, ToolbarPlacement.BUTTON, (PaletteColor) null, this.currentColor, (PixelGrid) null, (Text) null, (IconCode) null, (HeadingLevel) null, RowStyle.ROUNDED, (PixelGrid) null, (PageScale) null, false);
            Icon2 icon = Icon2.CONFIRM;
            PaletteColor color = PaletteColor.WHITE;
            this.addIconColored(icon, color);
            this.addContentColored(new UpperCaseText(ConfirmLabels.INSTANCE), color);
            return this;
        }
    }

    /**
     * Same layout as addSwapItems, except that both texts are capitalized: addContent and
     * addBlackText go through addTextItem.
     */
    public DocumentBuilder addSwapAction(Step step, Text onText, Text offText, BooleanHandler value) {
        if (value == null) {
            return this;
        } else {
            this.addBarButton(new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    value.setValue(!value.getValue());
                }
            });
            if (value.getValue()) {
                this.markUnchecked();
                this.addContent(offText);
                this.addSpaceBreakable();
                this.markChecked();
                this.addBlackText(onText);
            } else {
                this.markChecked();
                this.addBlackText(offText);
                this.addSpaceBreakable();
                this.markUnchecked();
                this.addContent(onText);
            }

            this.endBlock();
            return this;
        }
    }

    /**
     * Every style argument is null, so the run takes the current defaults. A null string writes
     * nothing. Many String methods end here.
     */
    public DocumentBuilder addPlainLabelNull(String text) {
        return this.addRaw(text, (PaletteColor) null, (PaletteColor) null, false, (HeadingLevel) null, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, (Integer) null, (Float) null);
    }

    /**
     * Drops the renderer's pending output, then clears all run defaults.
     */
    public DocumentBuilder resetAll() {
        this.getRenderer().clearPending();
        this.setDefaults((PaletteColor) null, (HeadingLevel) null, (FontVariant) null);
        return this;
    }

    /**
     * Builds the given step once this build ends (null stays on the page just built).
     */
    public DocumentBuilder continueWith(Step next) {
        this.getRenderer().setCurrentStep(next);
        return this;
    }

    /**
     * The step the page's back button leads to.
     */
    public DocumentBuilder setParentStep(Step parent) {
        // A null parent leaves the renderer's step untouched.
        if (parent != null) {
            this.getRenderer().openStep(parent);
        }
        return this;
    }

    /**
     * Keys mark the ancestors drawn under a page; while one is pushed the writer is nested.
     */
    public DocumentBuilder pushKey(Object key) {
        // Pushes through setData; each pushKey needs a popKey before isNested reports false again.
        this.setData(key);
        return this;
    }

    /**
     * Pops the renderer's owner stack.
     */
    public DocumentBuilder popKey() {
        this.getRenderer().popOwner();
        return this;
    }

    public Object currentKey() {
        return this.getPayload();
    }

    /**
     * True while any key or payload is pushed, since the check is only for a non-null top.
     */
    public boolean isNested() {
        return this.currentKey() != null;
    }

    /**
     * Opens a page's box in its colour; a null text colour keeps the last one.
     */
    public DocumentBuilder beginBlock(PaletteColor color, PaletteColor textColor) {
        return this.setColors(color, textColor);
    }

    /**
     * A new layout with the first flag set.
     */
    public DocumentBuilder beginPanel() {
        return this.startBlock();
    }

    /**
     * Ends a panel by starting a new layout without the first flag.
     */
    public DocumentBuilder endPanel() {
        return this.startBlockNoReset();
    }

    /**
     * Sets the picture as the renderer's icon and keeps the chain.
     */
    public DocumentBuilder addGrid(PixelGrid grid) {
        this.addSummary(grid);
        return this;
    }

    /**
     * The title of the item being built: after addStep (and setIcon) it takes the place of the
     * entry's own label, as addStep(..).setTitle(..) callers use it.
     */
    public DocumentBuilder setTitle(Text title) {
        return this.addBlackText(title);
    }

    /**
     * The command of the page being built, at the head of its box.
     */
    public DocumentBuilder setCommand(Text command) {
        // Sets the renderer's header choice, writes the command blackest and then closes the row,
        // so later text starts below it.
        this.getRenderer().setHeaderChoice();
        return this.addBlackText(command).endBlock();
    }

    /**
     * The page is built again while it stays shown.
     */
    public DocumentBuilder markRefresh() {
        return this.flushPending();
    }

    /**
     * A bar entry.
     */
    public DocumentBuilder addMenu(Step step) {
        return this.addBar(step);
    }

    /**
     * The spacer with no background, written in white, so it is an empty gap.
     */
    public DocumentBuilder addSpacer() {
        return this.addSpacer((PaletteColor) null);
    }

    public DocumentBuilder addChild(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addSelected(Step step) {
        return this.addToggleOn(step);
    }

    /**
     * GREY as textColor makes grey the run default for what follows; the icon and label still use
     * currentColor.
     */
    public DocumentBuilder addDisabled(Step step) {
        if (step == null) {
            return this;
        }
        return this.addEntry(step, ToolbarPlacement.BUTTON, GREY_COLOR, (PaletteColor) null, (PixelGrid) null, step.getCommand(), step.getStateIcon(), (HeadingLevel) null, (RowStyle) null, (PixelGrid) null, (PageScale) null, false);
    }

    /**
     * Closes a list entry; the next text goes below it.
     */
    public DocumentBuilder finish(Step step, boolean closed) {
        // Only a closed entry ends the row; the step argument is not used.
        return closed ? this.endBlock() : this;
    }

    public DocumentBuilder addRedirect(Step step) {
        return this.addBarButton(step);
    }

    /**
     * Resets the cell counter so the row's first cell takes the first column width, then starts an
     * unmarked row.
     */
    public DocumentBuilder beginRow() {
        this.columnIndex = 0;
        return this.resetStateNoFlag();
    }

    /**
     * Under column widths (setColumnWidths) each cell of a row takes the next width, in characters;
     * cells past the last width, and cells outside a table, take the width of their text.
     */
    public DocumentBuilder addCell(Text text) {
        // Outside a table, or past its last width, the cell is written as ordinary text.
        if (this.columnWidths == null || this.columnIndex >= this.columnWidths.length) {
            return this.addText(text);
        }
        // The width is used up before the null check, so a missing cell still takes its column and
        // later cells stay aligned. Example: with widths {10, 4}, the first cell gets 10, the
        // second 4, and a third falls back to addText.
        int width = this.columnWidths[this.columnIndex++];
        String rendered = text == null ? null : this.localize(text);
        if (rendered == null) {
            return this;
        }
        // Written like addText (capitalized, in the current color), with the column's width.
        return this.addRaw(StringUtils.capitalizeFirst(rendered), this.currentColor, (PaletteColor) null, false, (HeadingLevel) null, (FontVariant) null, (TextDecoration) null, (SpaceBreakMode) null, (Placement) null, (TextAlignment) null, (Float) null, width, (Float) null);
    }

    /**
     * The widths of the columns of the table begun last; the rows that follow (beginRow) fill them
     * cell by cell.
     */
    public DocumentBuilder setColumnWidths(int[] widths) {
        // The array is kept as given, so later changes to it reach the cells still to be written.
        this.columnWidths = widths;
        this.columnIndex = 0;
        return this;
    }

    /**
     * A group that goes on in the table already begun: its rows take these widths from here on.
     */
    public DocumentBuilder endColumns(int[] widths) {
        return this.setColumnWidths(widths);
    }

    /**
     * One column as wide as the given width times the ratio (an entry's logo, for instance).
     */
    public DocumentBuilder setColumnWidth(int width, double ratio) {
        // Example: width 40 with ratio 0.25 gives a single column of Math.round(10.0) = 10.
        return this.setColumnWidths(new int[] {(int) Math.round(width * ratio)});
    }

    /**
     * Writes the step as a confirm button.
     */
    public DocumentBuilder pushStep(Step step) {
        return this.addConfirmButton(step);
    }

    /**
     * Places the step in the bottom bar.
     */
    public DocumentBuilder enqueueStep(Step step) {
        return this.addBarBottom(step);
    }

    /**
     * A new block; showBusy and showProgress use it.
     */
    public DocumentBuilder beginProgress() {
        return this.startBlock();
    }

    public DocumentBuilder beginCanvas(int width, int height) {
        return this.startDrawing(width, height);
    }

    /**
     * Same as beginCanvas: a drawing area of the given size.
     */
    public DocumentBuilder setSize(int width, int height) {
        return this.startDrawing(width, height);
    }

    /**
     * A line segment with the given stroke width.
     */
    public DocumentBuilder drawLine(int x1, int y1, int x2, int y2, int width, PaletteColor color, boolean filled, float thickness) {
        return this.addLineSegment(x1, y1, x2, y2, width, color, filled, thickness);
    }

    public DocumentBuilder drawRect(int x1, int y1, int x2, int y2, PaletteColor color, boolean filled, float thickness, boolean flag) {
        return this.addBox(x1, y1, x2, y2, color, filled, thickness, flag);
    }

    /**
     * The same call as drawRect; whether the box is filled depends on the filled argument.
     */
    public DocumentBuilder fillRect(int x1, int y1, int x2, int y2, PaletteColor color, boolean filled, float thickness, boolean flag) {
        return this.addBox(x1, y1, x2, y2, color, filled, thickness, flag);
    }

    /**
     * A positioned, sized text field in the drawing area.
     */
    public DocumentBuilder drawText(String text, int x, int y, FontVariant fontStyle, HeadingLevel level, double size, PaletteColor color) {
        return this.addSizedText(text, x, y, fontStyle, level, size, color);
    }

    /**
     * A clickable area bound to the step; a null step adds nothing.
     */
    public DocumentBuilder addHotspot(int x1, int y1, int x2, int y2, boolean flag, Step step) {
        return this.addBarRange(x1, y1, x2, y2, flag, step);
    }

    /**
     * Blackest, not localized.
     */
    public DocumentBuilder addProgressText(String text) {
        return this.addBoldText(text);
    }

    /**
     * Detail-size black text, not localized.
     */
    public DocumentBuilder addSeparatorText(String text) {
        return this.addPlainLabel(text);
    }

    /**
     * The checkbox without an empty icon.
     */
    public DocumentBuilder addToggle(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    /**
     * Number field labelled with the placeholder string.
     */
    public DocumentBuilder addNumberField(NullableNumberHandler handler, String placeholder) {
        return this.addTextWithLabel(handler, placeholder);
    }

    /**
     * Starts a block and writes the title in a header-style row.
     */
    public DocumentBuilder addHeading(Text text) {
        return this.startAndAddText(text);
    }

    /**
     * A new block, then a header-style row with nothing written in it yet.
     */
    public DocumentBuilder addParagraph() {
        return this.startBlock().clearFlags();
    }

    /**
     * An unmarked row, then the text in currentColor.
     */
    public DocumentBuilder addLabel(Text text) {
        return this.resetStateNoFlag().addText(text);
    }

    /**
     * Written as addText, in currentColor.
     */
    public DocumentBuilder setLabel(Text text) {
        return this.addText(text);
    }

    /**
     * Written as a detail line in currentColor.
     */
    public DocumentBuilder setSuffix(Text text) {
        return this.addDetailLine(text);
    }

    /**
     * An openable entry labelled with the command, without an icon.
     */
    public DocumentBuilder beginLink(Step step) {
        return this.addOpenableButton(step);
    }

    /**
     * A plain button entry with the command and state icon.
     */
    public DocumentBuilder beginAction(Step step) {
        return this.addBarButton(step);
    }

    /**
     * Checked mark in the main text colour.
     */
    public DocumentBuilder addCheckMark() {
        return this.markChecked();
    }

    /**
     * A label row whose action is the given step, as setRowLink.
     */
    public DocumentBuilder withStep(Step step) {
        // The step's entry, openable only when the step can repeat.
        return this.addOpenable(step);
    }

    /**
     * Paging arrows (previous, next) are bar entries.
     */
    public DocumentBuilder addNavigation(Step step) {
        // Bar entry with the command and state icon.
        return this.addBar(step);
    }

    /**
     * A layout without the first flag, like endPanel.
     */
    public DocumentBuilder compact() {
        return this.startBlockNoReset();
    }

    /**
     * The page writer is usable once its document has been built.
     */
    public boolean isActive() {
        // Ready once the document reports isReady.
        return this.isLoaded();
    }

    /**
     * The root row of a list whose items are all selected is shown checked.
     */
    public DocumentBuilder markRootFiltered() {
        // The checked mark only; nothing else is written.
        return this.markChecked();
    }

    /**
     * Output that was waiting to attach to the last node is dropped, so what is written next
     * (such as a trailer) starts afresh.
     */
    public DocumentBuilder clearPending() {
        // Drops the renderer's pending output but, unlike resetAll, keeps the run defaults.
        this.getRenderer().clearPending();
        return this;
    }

    /**
     * The value handed to the page being built (the payload its owner pushed), or null.
     */
    public Object getPendingValue() {
        // Peeks at the owner stack; the same value as getFocusValue and currentKey.
        return this.getPayload();
    }

    public Object getFocusValue() {
        return this.getPayload();
    }

    /**
     * An entry that is not selected: the unchecked mark and its name, the counterpart of select.
     */
    public DocumentBuilder deselect(Text text) {
        // The mark is written before the text, which then takes the row defaults.
        this.markUnchecked();
        return this.addContent(text);
    }

    public DocumentBuilder setEntityType(Text type) {
        // Writes a marked row with the text in bold.
        return this.select(type);
    }

    public DocumentBuilder setSubject(Text subject) {
        return this.addText(subject);
    }

    public DocumentBuilder withEntry(Text entry) {
        return this.addContent(entry);
    }

    public DocumentBuilder appendField(Text field) {
        return this.addText(field);
    }

    public DocumentBuilder setNoun(Text noun) {
        return this.addText(noun);
    }

    /**
     * The separator is shown as typed, without localizing, like addPlainText.
     */
    public DocumentBuilder setSeparator(String separator) {
        // Not localized, black on currentColor and highlighted; a null separator writes nothing.
        return this.addPlainText(separator);
    }

    /**
     * A case transformation is shown by its name.
     */
    public DocumentBuilder setFormat(Text format) {
        return this.addText(format);
    }

    public DocumentBuilder addUpdate(Step step) {
        // An entry for the step, as addStep.
        return this.addItemUpdate(step);
    }

    /**
     * The caption of a table: the entity type its rows come from.
     */
    public DocumentBuilder withCaption(Text caption) {
        // A SECTION-level line in currentColor.
        return this.addCaption(caption);
    }

    public DocumentBuilder setTableRange(Text range) {
        return this.addCaption(range);
    }

    public DocumentBuilder setRange(Text range) {
        return this.addCaption(range);
    }

    /**
     * While suppressed, text runs are not written (addRaw returns at once).
     */
    public DocumentBuilder setSuppressed(boolean suppressed) {
        // Checked in addRaw, so every text run, icon and symbol is held back. Entries, controls
        // and shapes, which go straight to the renderer, are still written.
        this.suppressed = suppressed;
        return this;
    }

    public DocumentBuilder write(Step step) {
        // The step's entry, or nothing for a null step.
        return this.addStep(step);
    }

    /**
     * The page's title: the root the navigation starts from.
     */
    public DocumentBuilder setRoot(Text title) {
        // The title written blackest, localized and capitalized.
        return this.setTitle(title);
    }

    /**
     * The messages part of the page: what is added next is written in a block of its own.
     */
    public DocumentBuilder getMessages() {
        // A new block for the messages that follow.
        return this.startBlock();
    }

    public DocumentBuilder addUserStep(Step step, Text user) {
        // The step's entry with its command, then the user text.
        return this.addStep(step, user);
    }

    public DocumentBuilder addList(Step list) {
        return this.addStep(list);
    }

    /**
     * The text the entry stands for, shown as a detail line.
     */
    public DocumentBuilder removeItem(String text) {
        // Raw text at detail size, highlighted on currentColor.
        return this.addDetailText(text);
    }

    public DocumentBuilder showTarget(Text target) {
        return this.addTitle(target);
    }

    public DocumentBuilder addFieldValues(Text values) {
        // A detail line in currentColor.
        return this.addDetail(values);
    }

    /**
     * The label of the step added last when no other choice applies.
     */
    public DocumentBuilder setFallback(Text label) {
        return this.setLabel(label);
    }

    /**
     * One labelled member of the radio group or slider begun last (applyItemColor).
     */
    public DocumentBuilder addItem(String label) {
        // The open group is ended before the label is written, so each call closes whatever group
        // precedes its label.
        this.finishPage();
        return this.addPlainLabelNull(label);
    }

    /**
     * The canvas has no triangle of its own, so the triangle is filled with one-pixel rows of the
     * line primitive, each spanning the triangle's width at the middle of its pixel row.
     */
    public DocumentBuilder fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3, PaletteColor color, boolean filled, float thickness) {
        // Fills the triangle one pixel row at a time. Each row from the top vertex down to, but
        // not including, the bottom row is crossed at its middle, and a line is drawn between the
        // outermost crossings.
        int[] xs = {x1, x2, x3};
        int[] ys = {y1, y2, y3};
        int top = Math.min(y1, Math.min(y2, y3));
        int bottom = Math.max(y1, Math.max(y2, y3));
        // A triangle whose three points share one y draws no rows.
        for (int y = top; y < bottom; y++) {
            double middle = y + 0.5;
            double left = Double.MAX_VALUE;
            double right = -Double.MAX_VALUE;
            for (int i = 0; i < 3; i++) {
                int j = (i + 1) % 3;
                // An edge counts when the row's middle lies between its two end rows, in either
                // direction.
                if ((ys[i] <= middle && middle <= ys[j]) || (ys[j] <= middle && middle <= ys[i])) {
                    // A horizontal edge is skipped: it has no single crossing, and its zero height
                    // would be a division by zero.
                    if (ys[i] == ys[j]) {
                        continue;
                    }
                    // Linear interpolation along the edge from vertex i to vertex j.
                    double x = xs[i] + (middle - ys[i]) * (xs[j] - xs[i]) / (double) (ys[j] - ys[i]);
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                }
            }
            if (left <= right) {
                // Ends are rounded to whole pixels. Example: for (0,0), (4,0), (0,4), row 0 is
                // crossed at 0 and 3.5, so a one-pixel line runs from x 0 to x 4.
                this.drawLine((int) Math.round(left), y, (int) Math.round(right), y, 1, color, filled, thickness);
            }
        }
        return this;
    }

    /**
     * Marks the entry that needs no action (the current colour or piece), as addCheckMark does.
     */
    public DocumentBuilder saveState() {
        // Writes the checked mark in the main text colour.
        return this.addCheckMark();
    }

    /**
     * The colour swatch is a spacer on that colour.
     */
    public DocumentBuilder setFillColor(PaletteColor color) {
        return this.addColorSwatch(color);
    }

    /**
     * Drawn as a white-text spacer on the colour.
     */
    public DocumentBuilder setStrokeColor(PaletteColor color) {
        return this.addColorButton(color);
    }

    /**
     * Uses addSpacer's white spacer with the colour as its background.
     */
    public DocumentBuilder addColorSwatch(PaletteColor color) {
        return this.addSpacer(color);
    }

    /**
     * Uses addWhiteSpacer, which differs from the swatch only in its explicit normal font.
     */
    public DocumentBuilder addColorButton(PaletteColor color) {
        return this.addWhiteSpacer(color);
    }

    /**
     * The list of pages a settings page leads to starts on a panel of its own.
     */
    public DocumentBuilder clearItems() {
        // A new block for the items that follow.
        return this.startBlock();
    }

    /**
     * The closing part of the page: what follows goes below its content.
     */
    public DocumentBuilder getFooter() {
        // Closes the current row so the footer content goes after it.
        return this.endBlock();
    }

    public DocumentBuilder addAction(Step step) {
        // A plain button entry with the command and state icon.
        return this.addBarButton(step);
    }

    public DocumentBuilder addLink(Step step) {
        // An openable entry labelled with the command, without an icon.
        return this.addOpenableButton(step);
    }

    public DocumentBuilder addSeparator() {
        // A separator is a new block, with nothing written.
        return this.startBlock();
    }

    public DocumentBuilder newParagraph() {
        return this.addParagraph();
    }

    public DocumentBuilder addPrefix(Text text) {
        // Written as addText, in currentColor.
        return this.addText(text);
    }

    public DocumentBuilder addInlineText(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addString(String text) {
        // Raw string in the run defaults; a null string writes nothing.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder addItemText(Text text) {
        return this.addContent(text);
    }

    public DocumentBuilder addMessage(Severity severity, Text text) {
        // Needs both severity and text; otherwise nothing is written.
        return this.addStatus(severity, text);
    }

    public DocumentBuilder addMessage(Text text) {
        // A null text writes nothing; otherwise an unmarked row holds the text.
        return this.addPlainContent(text);
    }

    public DocumentBuilder addField(Text label) {
        // An unmarked row, then the label in currentColor.
        return this.addLabel(label);
    }

    public DocumentBuilder add(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder writeText(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder beginSection() {
        // A new block with nothing written.
        return this.startBlock();
    }

    public DocumentBuilder startSection() {
        return this.startBlock();
    }

    public DocumentBuilder startSection(Text title) {
        // A new block and a header-style row holding the title.
        return this.startAndAddText(title);
    }

    public DocumentBuilder endSection() {
        // Closes the current row.
        return this.endBlock();
    }

    public DocumentBuilder addItem(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder appendStep(Step step) {
        return this.addStep(step);
    }

    public DocumentBuilder addChain(Step step) {
        // Adds the nearest enabled step in the chain, or nothing.
        return this.addChainedItem(step);
    }

    public DocumentBuilder newLine() {
        // A non-breaking newline run.
        return this.addNewline();
    }

    public DocumentBuilder newRow() {
        // An unmarked row with cleared run defaults.
        return this.resetStateNoFlag();
    }

    public DocumentBuilder addEmpty() {
        // An empty spacer gap with no background.
        return this.addSpacer();
    }

    /**
     * A text field bound to the handler, which receives what the user types.
     */
    public DocumentBuilder addTextField(StringHandler handler) {
        // A text field with every switch off.
        return this.addImageItem(handler);
    }

    public DocumentBuilder addTextField(StringHandler handler, String placeholder) {
        // A text field labelled with the placeholder.
        return this.addImageItemLabel(handler, placeholder);
    }

    public DocumentBuilder addCaption(Text text) {
        // A SECTION-level line in currentColor.
        return this.addSectionText(text);
    }

    public DocumentBuilder addSubtitle(Text text) {
        return this.addLabel(text);
    }

    public DocumentBuilder addNote(Text text) {
        // A detail line in currentColor.
        return this.addDetailLine(text);
    }

    public DocumentBuilder addNormalText(Text text) {
        // Text in currentColor at the default size and default font.
        return this.addDefault(text);
    }

    public DocumentBuilder setVariant(IconCode icon) {
        // Icon in the main text colour.
        return this.addIcon(icon);
    }

    public DocumentBuilder setTrailingStyle(Text text) {
        return this.addText(text);
    }

    /**
     * Starts a fresh row holding the text.
     */
    public DocumentBuilder setContent(Text text) {
        // The row is started before the text, so the text never continues an earlier row.
        return this.resetStateNoFlag().addText(text);
    }

    public DocumentBuilder appendContent(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder withIcon(Icon2 icon) {
        // Icon in the main text colour.
        return this.addIcon(icon);
    }

    public DocumentBuilder styled(Icon2 icon) {
        return this.addIcon(icon);
    }

    public DocumentBuilder setIcon(IconCode icon) {
        return this.addIcon(icon);
    }

    public DocumentBuilder setIcon(PixelGrid grid) {
        // Sets the picture as the renderer's icon.
        return this.addGrid(grid);
    }

    public DocumentBuilder addImage(PixelGrid grid) {
        return this.addGrid(grid);
    }

    public DocumentBuilder drawGrid(PixelGrid grid) {
        return this.addGrid(grid);
    }

    public DocumentBuilder setSummary(PixelGrid grid) {
        return this.addGrid(grid);
    }

    public DocumentBuilder drawScaled(PixelGrid grid, PageScale scale) {
        // A null picture writes nothing.
        return this.addSummaryItem(grid, scale);
    }

    public DocumentBuilder drawPixels(PixelGrid grid, PageScale scale) {
        return this.addSummaryItem(grid, scale);
    }

    public DocumentBuilder drawDirect(PixelGrid grid, PageScale scale) {
        return this.addSummaryItem(grid, scale);
    }

    public DocumentBuilder drawArc(int x1, int y1, int x2, int y2, double start, double end, int steps, PaletteColor color, boolean filled, float thickness) {
        // An arc or box element with the given start, end and step count.
        return this.addShape(x1, y1, x2, y2, start, end, steps, color, filled, thickness);
    }

    public DocumentBuilder drawBox(int x1, int y1, int x2, int y2, PaletteColor color, boolean filled, float thickness, boolean flag) {
        // The same box call as drawRect and fillRect.
        return this.addBox(x1, y1, x2, y2, color, filled, thickness, flag);
    }

    public DocumentBuilder addArea(int x1, int y1, int x2, int y2, boolean flag, Step step) {
        // A clickable area bound to the step; a null step adds nothing.
        return this.addBarRange(x1, y1, x2, y2, flag, step);
    }

    public DocumentBuilder drawRegion(int x1, int y1, int x2, int y2, boolean flag, Step step) {
        return this.addBarRange(x1, y1, x2, y2, flag, step);
    }

    public DocumentBuilder addLinkArea(int x1, int y1, int x2, int y2, boolean flag, Step step) {
        return this.addBarRange(x1, y1, x2, y2, flag, step);
    }

    public DocumentBuilder beginValue() {
        // Each of these begin methods starts the same unmarked row.
        return this.resetStateNoFlag();
    }

    public DocumentBuilder beginPlain() {
        return this.resetStateNoFlag();
    }

    public DocumentBuilder beginItem() {
        return this.resetStateNoFlag();
    }

    public DocumentBuilder startItem() {
        return this.resetStateNoFlag();
    }

    /**
     * A new line of the row being written (a list row's next field), as newLine: it stays in the row's entry.
     */
    public DocumentBuilder startLine() {
        // The line break is a non-breaking newline run in the row defaults.
        return this.newLine();
    }

    public DocumentBuilder beginHeader() {
        // An unmarked row for the header text.
        return this.resetStateNoFlag();
    }

    public DocumentBuilder beginSelectedChoice() {
        // A marked row with the checked mark at its head.
        return this.resetMarked();
    }

    public DocumentBuilder startSelectedItem() {
        return this.resetMarked();
    }

    public DocumentBuilder startDisabledItem() {
        // A marked row with grey run defaults.
        return this.resetCurrent();
    }

    public DocumentBuilder beginParagraph() {
        // A new block and a header-style row.
        return this.addParagraph();
    }

    public DocumentBuilder beginList() {
        // Each of these begin and new methods opens a fresh block with the first flag set.
        return this.startBlock();
    }

    public DocumentBuilder beginPage() {
        return this.startBlock();
    }

    public DocumentBuilder beginLayout() {
        return this.startBlock();
    }

    public DocumentBuilder beginTable() {
        return this.startBlock();
    }

    public DocumentBuilder beginPreview() {
        return this.startBlock();
    }

    public DocumentBuilder newSection() {
        return this.startBlock();
    }

    public DocumentBuilder beginGroup() {
        return this.startBlock();
    }

    public DocumentBuilder beginGroup(Text title) {
        // A new block and a header-style row holding the title.
        return this.startAndAddText(title);
    }

    public DocumentBuilder endRow() {
        // Each of these end methods closes the current row.
        return this.endBlock();
    }

    public DocumentBuilder endList() {
        return this.endBlock();
    }

    public DocumentBuilder endPreview() {
        return this.endBlock();
    }

    public DocumentBuilder finishSection() {
        return this.endBlock();
    }

    public DocumentBuilder addDivider() {
        // A divider is a new block, with nothing written.
        return this.startBlock();
    }

    public DocumentBuilder writeSeparator() {
        // A detail-size space.
        return this.addSpace();
    }

    public DocumentBuilder writeListSeparator() {
        // A non-breaking comma.
        return this.addComma();
    }

    public DocumentBuilder addGap() {
        // Each gap or blank is an empty spacer with no background.
        return this.addSpacer();
    }

    public DocumentBuilder addBlank() {
        return this.addSpacer();
    }

    public DocumentBuilder addHidden() {
        // Each of these writes the empty icon, one icon wide, in the main colour.
        return this.addEmptyIcon();
    }

    public DocumentBuilder addNothing() {
        return this.addEmptyIcon();
    }

    public DocumentBuilder addTextBox() {
        return this.addEmptyIcon();
    }

    public DocumentBuilder addButtonPlaceholder() {
        return this.addEmptyIcon();
    }

    public DocumentBuilder addBreak() {
        // A non-breaking newline run.
        return this.addNewline();
    }

    public DocumentBuilder indent() {
        // Indents by one empty icon's width.
        return this.addEmptyIcon();
    }

    public DocumentBuilder addCheckedMark() {
        // Each of these writes the checked mark in the main text colour.
        return this.markChecked();
    }

    public DocumentBuilder addSelectedMark() {
        return this.markChecked();
    }

    public DocumentBuilder markSelected() {
        return this.markChecked();
    }

    public DocumentBuilder markActive() {
        return this.markChecked();
    }

    public DocumentBuilder reset() {
        // An unmarked row with cleared run defaults.
        return this.resetStateNoFlag();
    }

    public DocumentBuilder clear() {
        // Header choice, then cleared run defaults; clearNotices and clearContent do the same.
        return this.clearAll();
    }

    public DocumentBuilder clearNotices() {
        return this.clearAll();
    }

    public DocumentBuilder clearContent() {
        return this.clearAll();
    }

    public DocumentBuilder refresh() {
        // Each of these asks the renderer to finish pending output.
        return this.markRefresh();
    }

    public DocumentBuilder repaintUi() {
        return this.markRefresh();
    }

    public DocumentBuilder requestRefresh() {
        return this.markRefresh();
    }

    public DocumentBuilder setHeader(Text text) {
        // Each heading-style setter starts a block and writes the text in a header-style row.
        return this.startAndAddText(text);
    }

    public DocumentBuilder setHeading(Text text) {
        return this.startAndAddText(text);
    }

    public DocumentBuilder addHeader(Text text) {
        return this.startAndAddText(text);
    }

    public DocumentBuilder addSubheading(Text text) {
        return this.startAndAddText(text);
    }

    public DocumentBuilder writeHeading(Text text) {
        return this.startAndAddText(text);
    }

    public DocumentBuilder addSectionTitle(Text text) {
        return this.startAndAddText(text);
    }

    public DocumentBuilder addValue(Text text) {
        // Written as addText, in currentColor.
        return this.addText(text);
    }

    public DocumentBuilder addValue(String text) {
        // Raw string in the run defaults.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder addDisplayValue(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addDescriptor(Text text) {
        // A detail line in currentColor.
        return this.addDetailLine(text);
    }

    public DocumentBuilder addNotice(Text text) {
        // A detail line, through addNote.
        return this.addNote(text);
    }

    public DocumentBuilder addLine(Text text) {
        // A null text writes nothing; otherwise an unmarked row holds the text.
        return this.addPlainContent(text);
    }

    public DocumentBuilder addPlain(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder appendDetail(Text text) {
        return this.addDetailLine(text);
    }

    public DocumentBuilder prepend(Text text) {
        // Written at the current position; prepend puts nothing ahead of earlier output.
        return this.addText(text);
    }

    public DocumentBuilder append(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder appendPart(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder appendPhrase(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder appendCount(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder appendForms(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder appendDefault(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder writePhrase(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder writeName(Text text) {
        // The name is written blackest in the normal font.
        return this.addBlackText(text);
    }

    public DocumentBuilder setName(Text text) {
        return this.addBlackText(text);
    }

    public DocumentBuilder setType(Text text) {
        // A detail line in currentColor.
        return this.addDetailLine(text);
    }

    public DocumentBuilder addFlags(Text text) {
        return this.addDetailLine(text);
    }

    public DocumentBuilder addPluralLabel(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addCountLabel(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addEmptyLabel(Text text) {
        // Each empty marker is written black in the light default font, not capitalized.
        return this.addLightLine(text);
    }

    public DocumentBuilder addEmptyText(Text text) {
        return this.addLightLine(text);
    }

    public DocumentBuilder addEmptyNote(Text text) {
        return this.addLightLine(text);
    }

    public DocumentBuilder addOptionLabel(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addSelectedItem(Text text) {
        // A marked row with the checked mark, then the text in bold.
        return this.markAndAddBold(text);
    }

    public DocumentBuilder addCurrentItem(Text text) {
        return this.markAndAddBold(text);
    }

    public DocumentBuilder addChoiceText(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addVersionText(Text text) {
        // A detail line in currentColor.
        return this.addDetailLine(text);
    }

    public DocumentBuilder addCopyCountLabel(Text text) {
        return this.addDetailLine(text);
    }

    public DocumentBuilder applyLabel(Text text) {
        // An unmarked row, then the text in currentColor.
        return this.addLabel(text);
    }

    public DocumentBuilder addStepLabel(Text text) {
        return this.addLabel(text);
    }

    public DocumentBuilder addComputedField(Text text) {
        return this.addLabel(text);
    }

    public DocumentBuilder addSpecialField(Text text) {
        return this.addLabel(text);
    }

    public DocumentBuilder addSource(Text text) {
        // A detail line in currentColor.
        return this.addDetailLine(text);
    }

    public DocumentBuilder setDescription(Text text) {
        return this.addDetailLine(text);
    }

    public DocumentBuilder setSummary(Text text) {
        return this.addDetailLine(text);
    }

    public DocumentBuilder setPlaceholder(Text text) {
        // Black in the light default font, like the empty labels.
        return this.addLightLine(text);
    }

    public DocumentBuilder setNotice(Text text) {
        return this.addNote(text);
    }

    public DocumentBuilder setLockedLabel(Text text) {
        return this.addLightLine(text);
    }

    public DocumentBuilder setEmptyMarker(Text text) {
        return this.addLightLine(text);
    }

    public DocumentBuilder addHint(Text text) {
        return this.addNote(text);
    }

    public DocumentBuilder addCurrent(Text text) {
        // A marked row with the checked mark, then the text in bold.
        return this.markAndAddBold(text);
    }

    public DocumentBuilder writeMessage(Text text) {
        // A null text writes nothing; otherwise an unmarked row holds the text.
        return this.addPlainContent(text);
    }

    public DocumentBuilder withLabel(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addSortAction(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder showMessage(Text text) {
        // INFORMATION writes the text alone, in an unmarked row.
        return this.addStatus(Severity.INFORMATION, text);
    }

    public DocumentBuilder showWarning(Text text) {
        // An orange icon on yellow, then orange text.
        return this.addWarning(text);
    }

    public DocumentBuilder showError(Text text) {
        // A red icon on yellow, then red text.
        return this.addError(text);
    }

    public DocumentBuilder showMessageList(Text text) {
        return this.addStatus(Severity.INFORMATION, text);
    }

    public DocumentBuilder addDiagnostic(Severity severity, Text text) {
        // Needs both severity and text.
        return this.addStatus(severity, text);
    }

    public DocumentBuilder report(Severity severity, Text text) {
        return this.addStatus(severity, text);
    }

    public DocumentBuilder addMarker(String text) {
        // Each of these String methods writes the raw string in the run defaults.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder addPlus(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder addTimeZone(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder labelAs(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder withText(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder withLabel(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder appendLiteral(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder appendString(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder writeRaw(String text) {
        // Not localized, black on currentColor and highlighted.
        return this.addPlainText(text);
    }

    public DocumentBuilder appendNothing() {
        // Writes the empty icon.
        return this.addEmptyIcon();
    }

    public DocumentBuilder addNumberHandler(NullableNumberHandler handler) {
        // Each of these writes a number field with every option off.
        return this.addTextBlock(handler);
    }

    public DocumentBuilder addNullableNumber(NullableNumberHandler handler) {
        return this.addTextBlock(handler);
    }

    public DocumentBuilder addValueHandler(NullableNumberHandler handler) {
        return this.addTextBlock(handler);
    }

    public DocumentBuilder addStepper(NullableNumberHandler handler) {
        return this.addTextBlock(handler);
    }

    public DocumentBuilder addStringHandler(StringHandler handler) {
        // Each of these writes a text field with every switch off.
        return this.addTextField(handler);
    }

    public DocumentBuilder addStringInput(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder addTextInput(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder addPasswordInput(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder bindText(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder addStringField(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder registerHandler(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder addStringField(StringHandler handler, String placeholder) {
        // A text field labelled with the placeholder.
        return this.addTextField(handler, placeholder);
    }

    public DocumentBuilder setValueHandler(StringHandler handler, String placeholder) {
        return this.addTextField(handler, placeholder);
    }

    public DocumentBuilder addHandler(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder bind(IntegerHandler handler, PaletteColor color) {
        // Each of these begins a control group bound to the integer handler.
        return this.applyItemColor(handler, color);
    }

    public DocumentBuilder addSlider(IntegerHandler handler, PaletteColor color) {
        return this.applyItemColor(handler, color);
    }

    public DocumentBuilder addSliderRange(IntegerHandler handler, PaletteColor color) {
        return this.applyItemColor(handler, color);
    }

    public DocumentBuilder addDropDown(IntegerHandler handler, PaletteColor color) {
        return this.applyItemColor(handler, color);
    }

    public DocumentBuilder addIntegerField(IntegerHandler handler, PaletteColor color) {
        return this.applyItemColor(handler, color);
    }

    public DocumentBuilder setHandler(IntegerHandler handler, PaletteColor color) {
        return this.applyItemColor(handler, color);
    }

    public DocumentBuilder addBoolean(Step step, Text text, BooleanHandler value) {
        // Each of these writes the checkbox without an empty icon; a null value writes nothing.
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder bindEntry(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder bindField(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addBinding(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addOption(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addCheckBox(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addLabeledCheckbox(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addSwitch(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addCountToggle(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addElementToggle(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addSelectBox(Step step, BooleanHandler value) {
        // Each of these writes a checkbox with no text.
        return this.addToggleItem(step, value);
    }

    public DocumentBuilder bindCheckbox(Step step, BooleanHandler value) {
        return this.addToggleItem(step, value);
    }

    public DocumentBuilder bindToggle(Step step, BooleanHandler value) {
        return this.addToggleItem(step, value);
    }

    public DocumentBuilder addToggleAction(Step step, Text onText, Text offText, BooleanHandler value) {
        // Writes both texts, each after its own mark, capitalized.
        return this.addSwapAction(step, onText, offText, value);
    }

    public DocumentBuilder addWrapped(Step step) {
        // Each of these writes the step's entry, openable only when the step can repeat.
        return this.addOpenable(step);
    }

    public DocumentBuilder addGroup(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addChoice(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addCommand(Step step) {
        // A plain button entry with the command and state icon.
        return this.addBarButton(step);
    }

    public DocumentBuilder addOption(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addPart(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addExport(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addExtra(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addToolbarAction(Step step) {
        // Toolbar, header, footer and pager actions are plain button entries.
        return this.addBarButton(step);
    }

    public DocumentBuilder addNext(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addMenuItem(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addSubmenu(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addPopup(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addChildNode(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addInlineStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addWidget(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addWrapper(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addStepButton(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addHeaderAction(Step step) {
        return this.addBarButton(step);
    }

    public DocumentBuilder addFooterAction(Step step) {
        return this.addBarButton(step);
    }

    public DocumentBuilder addActionStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addEditorStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addPrimaryStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addAltStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addCustom(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addView(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addBack(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addConfirm(Step step) {
        // Both confirm methods write the rounded confirm button.
        return this.addConfirmButton(step);
    }

    public DocumentBuilder addConfirmStep(Step step) {
        return this.addConfirmButton(step);
    }

    public DocumentBuilder addChainStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addRedirectStep(Step step) {
        // A plain button entry, through addRedirect.
        return this.addRedirect(step);
    }

    public DocumentBuilder addSuggestionStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addToggleStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addElement(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addSelect(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addStyled(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addFilter(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addPagerButton(Step step) {
        // A plain button entry.
        return this.addBarButton(step);
    }

    public DocumentBuilder addAlternative(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addBefore(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addAfter(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addLast(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addDeferred(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addDeferredStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder push(Step step) {
        // push, prepend, append and the insert and queue methods all write the entry at the
        // current position.
        return this.addOpenable(step);
    }

    public DocumentBuilder prepend(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder append(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder insert(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder insertStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder queueStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder prependStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addChildStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addEditor(Step step) {
        return this.addOpenable(step);
    }

    /**
     * The order a list is shown in: the key of each of its sort columns, as detail lines. Nothing
     * is written for a list in no particular order.
     */
    public DocumentBuilder addSearch(PageComparator state) {
        // A missing comparator or page list writes nothing. Each sort rule's key is written in
        // turn, in the order getColumns returns them.
        if (state == null || state.getPages() == null) {
            return this;
        }
        for (SortRule column : state.getPages().getColumns(this.getAppContext())) {
            this.addDetail(column.getSortKey());
        }
        return this;
    }

    /**
     * An index over a column's values begins in a block of its own; the column's title follows it
     * (setTitle) and its rows are the members of the group begun by setHandler.
     */
    public DocumentBuilder addColumn(Text column) {
        return this.startBlock();
    }

    public DocumentBuilder addColumn(Step step) {
        // The step's entry.
        return this.addOpenable(step);
    }

    public DocumentBuilder setStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder setTarget(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder setAction(Step step) {
        // A plain button entry.
        return this.addBarButton(step);
    }

    public DocumentBuilder attachStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder attachFilter(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder onEnter(Step step) {
        // Enter is bound by writing the step as the confirm button.
        return this.addConfirmButton(step);
    }

    public DocumentBuilder addStepThen(Step step, Text text) {
        // The step's entry with its mark and command, then the text.
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addChoice(Step step, Text text) {
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addOption(Step step, Text text) {
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder schedule(Step step, PixelGrid grid, PageScale scale) {
        // An openable entry with the overlay and scale.
        return this.addOpenableWithStyle(step, grid, scale);
    }

    public DocumentBuilder getHistory() {
        // Each of these getters returns this builder, so a chain through them keeps writing to the
        // same page.
        return this;
    }

    public DocumentBuilder getGroup() {
        return this;
    }

    public DocumentBuilder getNavigator() {
        return this;
    }

    public DocumentBuilder getCurrent() {
        return this;
    }

    public DocumentBuilder getSelection() {
        return this;
    }

    public DocumentBuilder getHeader() {
        return this;
    }

    public DocumentBuilder getTextEntry() {
        return this;
    }

    public DocumentBuilder getValueCell() {
        return this;
    }

    public DocumentBuilder getPanel() {
        return this;
    }

    public DocumentBuilder getEditor() {
        return this;
    }

    public DocumentBuilder getMenu() {
        return this;
    }

    public DocumentBuilder getStatusBar() {
        return this;
    }

    public DocumentBuilder getHeaderBar() {
        return this;
    }

    public DocumentBuilder getOptions() {
        return this;
    }

    public DocumentBuilder getBindings() {
        return this;
    }

    public DocumentBuilder getFilterBuilder() {
        return this;
    }

    public DocumentBuilder editor() {
        return this;
    }

    public DocumentBuilder panel() {
        return this;
    }

    public DocumentBuilder choices() {
        return this;
    }

    public DocumentBuilder items() {
        return this;
    }

    public DocumentBuilder separators() {
        return this;
    }

    public DocumentBuilder headers() {
        return this;
    }

    public DocumentBuilder list() {
        return this;
    }

    public DocumentBuilder dropDown() {
        return this;
    }

    public DocumentBuilder root() {
        return this;
    }

    public DocumentBuilder currentRow() {
        return this;
    }

    public DocumentBuilder getHelpTips() {
        return this;
    }

    public DocumentBuilder addToggle(Step step, Text onText, Text offText, BooleanHandler value) {
        // Writes both texts, each after its own mark.
        return this.addSwapAction(step, onText, offText, value);
    }

    public DocumentBuilder addToggle(Step step, BooleanHandler value) {
        // A checkbox with no text.
        return this.addToggleItem(step, value);
    }

    public DocumentBuilder addToggle(Step step) {
        // The step's entry.
        return this.addOpenable(step);
    }

    public DocumentBuilder addCheckbox(Step step, BooleanHandler value) {
        return this.addToggleItem(step, value);
    }

    public DocumentBuilder addCheckbox(Step step, Text onText, Text offText, BooleanHandler value) {
        // The swap control, with neither text capitalized.
        return this.addSwapItems(step, onText, offText, value);
    }

    public DocumentBuilder addSelected() {
        // A marked row with the checked mark.
        return this.resetMarked();
    }

    public DocumentBuilder addCurrent() {
        return this.resetMarked();
    }

    public DocumentBuilder addLink(Step step, Text text) {
        // The step's entry, then the text.
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder beginSection(Text title) {
        return this.startAndAddText(title);
    }

    public DocumentBuilder addHandler(StringHandler handler, int width) {
        // A text field; the width argument is not passed on.
        return this.addTextField(handler);
    }

    public DocumentBuilder addHandler(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder startGroup() {
        // A header-style row, with nothing written in it.
        return this.startGroup(false);
    }

    public DocumentBuilder addStep(Step step, Text text) {
        // The step's entry with its mark and command, then the text.
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addNumberField(NullableNumberHandler handler) {
        return this.addTextBlock(handler);
    }

    public DocumentBuilder beginBlock() {
        // A new block with the first flag set.
        return this.startBlock();
    }

    public DocumentBuilder addItem(Step step, Text text) {
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addSection() {
        return this.startBlock();
    }

    public DocumentBuilder addAction(Step step, Text text) {
        // The step's entry with its mark and command, then the text.
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addAction(Step step, Text text, BooleanHandler value) {
        // The checkbox without an empty icon.
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addEntry(Step step) {
        // The step's entry.
        return this.addOpenable(step);
    }

    public DocumentBuilder addEntry(Text text) {
        // Written as addText, in currentColor.
        return this.addText(text);
    }

    public DocumentBuilder addEntry(Step step, Text text) {
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addSeparator(Text title) {
        // A new block and a header-style row holding the title.
        return this.startAndAddText(title);
    }

    public DocumentBuilder writeText(String text) {
        // Raw string in the run defaults.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder addNumber(NullableNumberHandler handler) {
        return this.addTextBlock(handler);
    }

    public DocumentBuilder markRequired() {
        // A required field is marked with the orange warning icon after its block closes.
        return this.addWarningIcon();
    }

    public DocumentBuilder markInvalid() {
        // An invalid field is marked with the red error icon after its block closes.
        return this.addErrorIcon();
    }

    public DocumentBuilder markEmpty() {
        // Writes the empty icon.
        return this.addEmptyIcon();
    }

    public DocumentBuilder getFormBuilder() {
        return this;
    }

    public DocumentBuilder addBooleanRow(Step step, Text text, BooleanHandler value) {
        // The checkbox without an empty icon.
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addButton(Step step, Text text) {
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder setRowLink(Step step) {
        // The step's entry.
        return this.addOpenable(step);
    }

    public DocumentBuilder clearRowLink() {
        // Closes the current row.
        return this.endBlock();
    }

    public DocumentBuilder label(Text text) {
        return this.addLabel(text);
    }

    public DocumentBuilder addDetail(String text) {
        // The String overload writes raw text in the run defaults; the Text overload below writes
        // a detail line.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder addDetail(Text text) {
        return this.addDetailLine(text);
    }

    public DocumentBuilder addEmptyRow() {
        // An empty spacer gap.
        return this.addSpacer();
    }

    public DocumentBuilder addEmptyStep() {
        return this.addEmptyIcon();
    }

    public DocumentBuilder addErrorText(Text text) {
        // A red icon on yellow, then red text.
        return this.addError(text);
    }

    public DocumentBuilder addFormatLabel(Text text) {
        return this.addDetailLine(text);
    }

    public DocumentBuilder addInfo(Text text) {
        // Plain content in the row defaults.
        return this.addContent(text);
    }

    public DocumentBuilder addIssue(Severity severity, Text text) {
        return this.addStatus(severity, text);
    }

    public DocumentBuilder addLabelledSkip() {
        return this.addSpacer();
    }

    public DocumentBuilder addRow(String text) {
        // An unmarked row holding the raw string.
        return this.resetStateNoFlag().addPlainLabelNull(text);
    }

    /**
     * A row showing a picture (a field's name drawn as its logo).
     */
    public DocumentBuilder addRow(PixelGrid picture) {
        // The row is started before the picture is set as the renderer's icon.
        return this.resetStateNoFlag().addGrid(picture);
    }

    /**
     * The node a row stands for, written by its name after the row's picture.
     */
    public DocumentBuilder setNode(Text node) {
        // Plain content in the row defaults.
        return this.addContent(node);
    }

    /**
     * The position among pages, counted in the given noun: "3/10" followed by the noun's plural.
     * Nothing is written for zero or one page, as addPageNumber.
     */
    public DocumentBuilder setPosition(Icon2 icon, long pageIndex, long pageCount, AgreementSource noun) {
        this.addPageNumber(icon, pageIndex, pageCount, false);
        // The noun follows only when the page number itself was written (more than one page); a
        // null noun adds nothing.
        if (pageCount > 1L && noun != null) {
            this.addSpace().addText(noun.getPluralForms());
        }
        return this;
    }

    public DocumentBuilder addRow(Step step) {
        // The step's entry.
        return this.addOpenable(step);
    }

    public DocumentBuilder addSelectAll(Step step) {
        // A plain button entry.
        return this.addBarButton(step);
    }

    public DocumentBuilder addSortStep(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addSubtree(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addBlock(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder addStepWithType(Step step, Text text) {
        // The step's entry with its mark and command, then the text.
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addTip(Text text) {
        // A detail line in currentColor.
        return this.addNote(text);
    }

    public DocumentBuilder addUnit(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addWord(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder beginChoice(Step step) {
        return this.addOpenable(step);
    }

    public DocumentBuilder beginHint() {
        // Each of these starts a fresh block.
        return this.startBlock();
    }

    public DocumentBuilder beginSession() {
        return this.startBlock();
    }

    public DocumentBuilder startHeader() {
        return this.startBlock();
    }

    public DocumentBuilder startPhase() {
        return this.startBlock();
    }

    public DocumentBuilder checkBoxes() {
        // Returns this builder.
        return this;
    }

    public DocumentBuilder error(Text text) {
        // A red icon on yellow, then red text.
        return this.addError(text);
    }

    public DocumentBuilder warning(Text text) {
        return this.addWarning(text);
    }

    public DocumentBuilder info(Text text) {
        // INFORMATION writes the text alone, in an unmarked row.
        return this.addStatus(Severity.INFORMATION, text);
    }

    public DocumentBuilder endPage() {
        // Closes the current row.
        return this.endBlock();
    }

    public DocumentBuilder markDisabled() {
        // A marked row with grey run defaults.
        return this.resetCurrent();
    }

    public DocumentBuilder markWarning() {
        return this.addWarningIcon();
    }

    public DocumentBuilder newList() {
        return this.startBlock();
    }

    public DocumentBuilder setFooter(Text text) {
        // Closes the row first, so the footer text goes after it in currentColor.
        return this.endBlock().addText(text);
    }

    public DocumentBuilder setText(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder setText(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder setValue(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder showBusy() {
        // Both progress methods start a new block.
        return this.beginProgress();
    }

    public DocumentBuilder showProgress() {
        return this.beginProgress();
    }

    public DocumentBuilder showGrid(PixelGrid grid, PageScale scale) {
        // A null picture writes nothing.
        return this.addSummaryItem(grid, scale);
    }

    public DocumentBuilder skip() {
        // Both skip methods write an empty spacer gap.
        return this.addSpacer();
    }

    public DocumentBuilder skipStep() {
        return this.addSpacer();
    }

    public DocumentBuilder withTitle(Text text) {
        return this.startAndAddText(text);
    }

    public DocumentBuilder writeLine(String text) {
        // A non-breaking newline, then the raw string.
        return this.addNewline().addPlainLabelNull(text);
    }

    public DocumentBuilder writeNote(Text text) {
        return this.addNote(text);
    }

    public DocumentBuilder writeTitle(Text text) {
        // A new block and a header-style row holding the title.
        return this.startAndAddText(text);
    }

    public DocumentBuilder writeUnchanged(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addConditional(Step step, Text text, BooleanHandler value) {
        // The checkbox without an empty icon.
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addSetting(Step step, Text text, BooleanHandler value) {
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder addSelected(Text text) {
        // A marked row with the checked mark, then the text in bold.
        return this.markAndAddBold(text);
    }

    public DocumentBuilder addType(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addOther(Text text) {
        return this.addContent(text);
    }

    /**
     * One fragment of running text, written as given (not localized); null writes nothing.
     */
    public DocumentBuilder appendText(String text) {
        // A null string writes nothing.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder appendText(Text text) {
        // Written as addText, in currentColor.
        return this.addText(text);
    }

    public DocumentBuilder appendSymbol(Text symbol) {
        return this.addText(symbol);
    }

    public DocumentBuilder addSymbol(String symbol) {
        return this.addPlainLabelNull(symbol);
    }

    public DocumentBuilder addTitle(Text text) {
        // A black detail-size line, localized and capitalized.
        return this.addBlackDetail(text);
    }

    public DocumentBuilder addPager(Icon2 icon, long pageIndex, long pageCount, boolean plain) {
        // Each of these paging methods writes the page position, or nothing for a single page.
        return this.addPageNumber(icon, pageIndex, pageCount, plain);
    }

    public DocumentBuilder setPage(Icon2 icon, long pageIndex, long pageCount, boolean plain) {
        return this.addPageNumber(icon, pageIndex, pageCount, plain);
    }

    public DocumentBuilder setPaging(Icon2 icon, long pageIndex, long pageCount, boolean plain) {
        return this.addPageNumber(icon, pageIndex, pageCount, plain);
    }

    public DocumentBuilder configurePaging(Icon2 icon, long pageIndex, long pageCount, boolean plain) {
        return this.addPageNumber(icon, pageIndex, pageCount, plain);
    }

    /**
     * A right by its description, or by its identifier when it has none.
     */
    public DocumentBuilder label(Right right) {
        // A right that is itself a Text is written localized; any other right, which must be
        // non-null, is written by its identifier's raw value.
        if (right instanceof Text) {
            return this.addLabel((Text) right);
        }
        return this.addPlainLabelNull(right.getIdentifier().getValue());
    }

    /**
     * Ends a group of lines begun with startGroup; what follows goes below it.
     */
    public DocumentBuilder endGroup() {
        // Closes the current row.
        return this.endBlock();
    }

    public DocumentBuilder addPasswordField(StringHandler handler) {
        // A text field with every switch off.
        return this.addTextField(handler);
    }

    public DocumentBuilder setStringHandler(StringHandler handler) {
        return this.addTextField(handler);
    }

    public DocumentBuilder pushIntegerHandler(IntegerHandler handler, PaletteColor color) {
        // Begins a control group bound to the integer handler.
        return this.applyItemColor(handler, color);
    }

    public DocumentBuilder addColorOption(PaletteColor color) {
        // A white-text spacer on the colour.
        return this.addColorButton(color);
    }

    public DocumentBuilder setSelectedColor(PaletteColor color) {
        // A white spacer on the colour.
        return this.addColorSwatch(color);
    }

    public DocumentBuilder withSubtitle(String text) {
        // Raw string in the run defaults.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder withValue(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder addToFilter(String text) {
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder select(Text text) {
        // A marked row with the checked mark, then the text in bold.
        return this.markAndAddBold(text);
    }

    public DocumentBuilder select(String text) {
        // The String form writes the marked row and then the raw string, blackest and not
        // localized.
        return this.resetMarked().addBoldText(text);
    }

    public DocumentBuilder setHint(Text text) {
        // A detail line in currentColor.
        return this.addNote(text);
    }

    public DocumentBuilder alignLeft() {
        // An unmarked, left-aligned row, since a null alignment means LEFT in addRaw.
        return this.resetStateNoFlag();
    }

    public DocumentBuilder alignRight(Integer width) {
        // A right-aligned row with the given width, or none for null.
        return this.addRightAligned(width);
    }

    public DocumentBuilder getSubMenu() {
        // Returns this builder.
        return this;
    }

    public DocumentBuilder getSteps() {
        return this;
    }

    public DocumentBuilder getActions() {
        return this;
    }

    public DocumentBuilder addWarning(Severity severity, Text text) {
        // Passes the given severity through, so this can also write errors or information.
        return this.addStatus(severity, text);
    }

    public DocumentBuilder select(Icon2 icon) {
        // Icon in the main text colour.
        return this.addIcon(icon);
    }

    public DocumentBuilder bindToggle(Step step, Text text, BooleanHandler value) {
        // The checkbox without an empty icon.
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder append(String text) {
        // Raw string in the run defaults.
        return this.addPlainLabelNull(text);
    }

    public DocumentBuilder endGroup(Text text) {
        // Closes the row, then writes the text after it.
        return this.endBlock().addText(text);
    }

    public DocumentBuilder addFooter(Text text) {
        // Closes the row, then writes the footer text after it.
        return this.setFooter(text);
    }

    public DocumentBuilder addEditor(StringHandler handler, int width) {
        // A text field; the width argument is not passed on.
        return this.addTextField(handler);
    }

    public boolean supportsScreenOff() {
        // Reports the document's support for screen-off.
        return this.document.supportsScreenOff();
    }

    public DocumentBuilder addPage(Step step) {
        // The step's entry.
        return this.addOpenable(step);
    }

    public DocumentBuilder add(Step step) {
        return this.addStep(step);
    }

    public DocumentBuilder schedule(Step step) {
        // Places the step in the bottom bar.
        return this.enqueueStep(step);
    }

    public DocumentBuilder defer(Step step) {
        return this.enqueueStep(step);
    }

    public DocumentBuilder addChained(Step step) {
        // Adds the nearest enabled step in the chain, or nothing.
        return this.addChainedItem(step);
    }

    public DocumentBuilder addOperation(Step step) {
        return this.addStep(step);
    }

    public DocumentBuilder addChange(IconCode icon) {
        // Icon in the main text colour.
        return this.addIcon(icon);
    }

    public DocumentBuilder register(StringHandler handler) {
        // A text field with every switch off.
        return this.registerHandler(handler);
    }

    /**
     * A bar in the given colour, ratio long, at the given indent.
     */
    public DocumentBuilder addGauge(Color2 color, Double ratio, int indent) {
        // ratio is unboxed when it is passed on, so it must not be null. indent goes in as
        // setSpacingWithColor's count argument.
        return this.setSpacingWithColor(color, ratio, indent);
    }

    public DocumentBuilder flushQueue() {
        // Asks the renderer to finish pending output.
        return this.flushPending();
    }

    public DocumentBuilder addCurrentChoice(Text text) {
        // A marked row with the checked mark, then the text in bold.
        return this.markAndAddBold(text);
    }

    public DocumentBuilder startLinkItem(Step step) {
        // An openable entry labelled with the command, without an icon.
        return this.beginLink(step);
    }

    public DocumentBuilder addPattern(Text text) {
        // Written as addText, in currentColor.
        return this.add(text);
    }

    public DocumentBuilder addNode(Text text) {
        return this.add(text);
    }

    public DocumentBuilder addLabeledLink(Step step, Text text) {
        // The step's entry with its mark and command, then the text.
        return this.addButtonWithText(step, text);
    }

    public DocumentBuilder addOptions(Step step) {
        // The step's entry, openable only when the step can repeat.
        return this.addOption(step);
    }

    public DocumentBuilder addItemUpdate(Step step) {
        // The step's entry, or nothing for a null step.
        return this.addStep(step);
    }

    public DocumentBuilder appendItem(Text text) {
        return this.add(text);
    }

    public DocumentBuilder addNoun(Text text) {
        // An unmarked row, then the text in currentColor.
        return this.addLabel(text);
    }

    public DocumentBuilder beginFilter(Text title) {
        // A new block and a header-style row holding the title.
        return this.startSection(title);
    }

    public DocumentBuilder addBooleanOption(Step step, Text text, BooleanHandler value) {
        // The checkbox without an empty icon.
        return this.addCheckbox(step, text, value);
    }

    public DocumentBuilder selectItem(Text text) {
        // A marked row with the checked mark, then the text in bold.
        return this.addCurrentChoice(text);
    }

    public DocumentBuilder setSelectedStyle(Text text) {
        // Written as addText, in currentColor.
        return this.addText(text);
    }

    public DocumentBuilder addEntity(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addEntityType(Text text) {
        return this.addText(text);
    }

    public DocumentBuilder addUser(Text text) {
        // Each of these writes its text in currentColor, localized and capitalized.
        return this.addText(text);
    }

    public DocumentBuilder addSpec(Text text) {
        return this.addText(text);
    }
}
