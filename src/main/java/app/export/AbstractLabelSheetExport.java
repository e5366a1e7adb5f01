/*
 * Builds a file export of a label sheet, as PDF or WORDML, and the settings menu that drives it.
 * loadSettings fills the instance fields from stored flags, initSettings shows toggles and
 * submenus that change those fields and write the flags back, and createExportRecords uses the
 * fields to open a renderer, set its style, color, background and footer, then hands it to
 * createContent. Subclasses supply the title, the file name and the drawn content, and opt in to
 * page breaks, thermal printing and a header title through the supports methods. Column count and
 * alignment are kept in scope settings through static helpers.
 */
package app.export;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.Holder;
import app.calendar.AbstractDateTimeFormatter;
import app.calendar.DateField2;
import app.diagnostic.Severity;
import app.fields.FieldDefinitions;
import app.barcode.PixelGrid;
import h.b.d.io.ByteSink;
import h.b.d.io.ByteStream;
import h.b.d.io.FileFormat;
import h.b.d.io.FileTimestamps;
import h.b.d.io.Storage;
import app.report.core.ReportExporter;
import app.report.layout.PaletteColor;
import app.report.layout.TextAlignment;
import app.layout.handler.BooleanHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.ui.menu.MenuNode;
import document.print.page.PrintStyle;
import document.print.page.ReceiptRenderer;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.settings.LongSetting;
import app.text.phrase.HelpTips;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.BackgroundLabels;
import app.ui.labels.CenteredLabel;
import app.ui.labels.ColorText;
import app.ui.labels.DateLabel;
import app.ui.labels.LabelName;
import app.ui.labels.NonProfessionalUseLabel;
import app.ui.labels.PageBreakText;
import app.ui.labels.PageLabel;
import app.ui.labels.PictureLabel;
import app.ui.labels.ThermalPrinterText;
import app.binder.BinderFeature;
import app.commands.Action;
import app.documents.DocumentNames;
import app.export.BaseExporter;
import app.query.plan.ScenarioKind;
import app.backup.transfer.Progress;
import app.backup.transfer.ReportModel;
import app.text2.StringUtils;

import java.util.Date;

public abstract class AbstractLabelSheetExport extends BaseExporter {

    /**
     * Static menu node titled from the PDF format and the export phrase; build adds three help
     * tips and registers it under the tour report scenario.
     */
    public static MenuNode labelMenu = new MenuNode(Phrases.combinedSwap(FileFormat.PDF, FieldDefinitions.export).getForms()) {

        @Override
        protected void build() {
            addText(HelpTips.tipColumnWidth);
            addLabelled(HelpTips.tipNumberFieldWidth);
            addText(HelpTips.tipBackgroundPicture);
            ScenarioKind.TOUR_REPORT.registerTitle(this);
        }

    };

    /**
     * Adds a "column" heading and one entry per count from 1 to 9. The count already stored gets a
     * spacer instead of a step, so only the other counts are choosable. Each entry is labelled
     * with its number. A centered toggle follows that maps on to the stored alignment.
     */
    public static void addColumnOptions(final Context2 context, final Step step) {
        context.getMenu().addHeading(FieldDefinitions.column.asText());
        for (int i = 1; i < 10; i++) {
            // readColumnsCount is read again on every pass. With nothing stored it returns 3, so
            // entry 3 becomes the spacer.
            if (i == readColumnsCount(context.getScope())) {
                context.getMenu().addSpacer();
            } else {
                // Copies the loop index into a final local so each anonymous step keeps its own
                // count.
                final int count = i;
                context.getMenu().addStep(new ChainStep(step) {

                    @Override
                    protected void perform(Context2 context) {
                        writeColumnsCount(context.getScope(), count);
                    }

                });
            }
            context.getMenu().addLabel(String.valueOf(i));
        }
        context.getMenu().getOptions().addBoolean(step, CenteredLabel.INSTANCE,
                new BooleanHandler() {

                    @Override
                    public boolean getValue() {
                        // Only CENTER counts as checked; any other stored alignment shows the
                        // toggle as off.
                        return readAlignment(context.getScope()) == TextAlignment.CENTER;
                    }

                    @Override
                    public void setValue(boolean value) {
                        // Unchecking stores LEFT, so the toggle only ever writes CENTER or LEFT.
                        if (value) {
                            writeAlignment(context.getScope(), TextAlignment.CENTER);
                        } else {
                            writeAlignment(context.getScope(), TextAlignment.LEFT);
                        }
                    }
                });
    }

    /**
     * Alignment is kept as a single boolean flag in which true means LEFT. When the flag is not
     * enabled the result is CENTER, so CENTER is the default.
     */
    public static TextAlignment readAlignment(AppSettings settings) {
        BooleanSetting setting = new BooleanSetting("labelSheetAlignementLeft");
        settings.restoreSetting(setting);
        if (setting.getEnabled()) {
            return TextAlignment.LEFT;
        } else {
            return TextAlignment.CENTER;
        }
    }

    /**
     * A stored zero is treated as unset and gives 3 columns. For example, a stored 5 gives 5,
     * while a stored 0 gives 3. The long is narrowed to int without a range check.
     */
    public static int readColumnsCount(AppSettings settings) {
        LongSetting setting = new LongSetting("labelSheetColumnsCount");
        settings.restoreSetting(setting);
        if (setting.getLongOrZero() == 0) {
            return 3;
        } else {
            return (int) setting.getLongOrZero();
        }
    }

    /**
     * Null clears the flag. LEFT stores true, and every other alignment stores false, which
     * readAlignment turns back into CENTER.
     */
    public static void writeAlignment(AppSettings settings, TextAlignment value) {
        BooleanSetting setting = new BooleanSetting("labelSheetAlignementLeft");
        if (value == null) {
            setting.setEnabled(null);
        } else if (value == TextAlignment.LEFT) {
            setting.setEnabled(true);
        } else {
            setting.setEnabled(false);
        }
        settings.storeSetting(setting);
    }

    /**
     * Null passes a null long value, so the setting is cleared instead of written as zero. A count
     * of 0 would read back as 3.
     */
    public static void writeColumnsCount(AppSettings settings, Integer value) {
        LongSetting setting = new LongSetting("labelSheetColumnsCount");
        if (value == null) {
            setting.setLongValue(null);
        } else {
            setting.setLongValue((long) value);
        }
        settings.storeSetting(setting);
    }

    /**
     * Chosen palette color, filled by loadSettings and changed by the color submenu. It is applied
     * to the renderer only for non-thermal output.
     */
    protected PaletteColor color;

    /**
     * The next three flags are private so callers read them through isThermalPrinter, isPageBreaks
     * and the background branch, which apply the supports guards.
     */
    private boolean thermalPrinter;
    private boolean pageBreaks;
    private boolean backgroundPicture;
    /**
     * The no* flags are stored negated, so an unset settings flag means the part is shown.
     */
    protected boolean noHeaderTitle;
    protected boolean noFooterTitle;
    protected boolean noFooterDate;
    protected boolean noFooterPage;
    /**
     * Print style, set by loadSettings, with MEDIUM when no style flag is set.
     */
    protected PrintStyle printStyle;

    public AbstractLabelSheetExport(Step parent, Storage source, FileFormat format) {
        super(parent, source, format);
    }

    /**
     * Order matters here: the renderer is closed, the subclass draws, then the header block is
     * printed. When error reporting is on and the exported file has no last-modified time, a
     * report is sent. The returned step comes from createStep.
     */
    protected Step createContent(Context2 context, ReceiptRenderer renderer) {
        renderer.close();

        drawContent(context, renderer);

        renderer.printHeaderBlock();
        if (ErrorReporter.enabled) {
            if (getCurrentFolder().getLastModified(getFileName()) == null) ErrorReporter.report();
        }
        return createStep();
    }

    /**
     * The three guarded getters return false whenever the subclass does not declare support, even
     * if a stale flag was loaded from settings.
     */
    protected final boolean isHeaderTitleHidden() {
        if (!supportsHeaderTitle()) {
            return false;
        }
        return noHeaderTitle;
    }

    protected final boolean isPageBreaks() {
        if (!supportsPageBreaks()) {
            return false;
        }
        return pageBreaks;
    }

    protected final boolean isThermalPrinter() {
        if (!supportsThermalPrinter()) {
            return false;
        }
        return thermalPrinter;
    }

    /**
     * Looks for a background picture named "background" or "background_" plus the suffix, with a
     * JPG or PNG extension, in the app folder. Names are compared ignoring case against both
     * prefixed candidates. It returns null when no file matches or when the stream cannot be
     * opened.
     */
    protected PixelGrid loadBackground(Context2 context, String suffix) {
        String name;
        if (suffix == null) {
            name = "background";
        } else {
            name = "background_" + suffix;
        }

        FileTimestamps timestamps = context.getStorage().getAppFolder();
        DocumentNames documentNames = new DocumentNames(timestamps);
        String jpgFileName = documentNames.buildPrefixedName(name + FileFormat.JPG.getDotExtension());
        String pngFileName = documentNames.buildPrefixedName(name + FileFormat.PNG.getDotExtension());
        String fileName = null;
        Date date = null;
        // The most recently modified matching picture wins
        for (String item : documentNames.listNames()) {
            if (StringUtils.equalsIgnoreCaseNullSafe(item, jpgFileName) || StringUtils.equalsIgnoreCaseNullSafe(item, pngFileName)) {
                Date itemDate = timestamps.getModified(item);
                // Only strictly older items are skipped, so when two files have the same time the
                // later one in the listing wins. For example, with a JPG from Monday and a PNG
                // from Tuesday, the PNG is chosen.
                if (date != null && itemDate.before(date)) {
                    continue;
                }
                fileName = item;
                date = itemDate;
            }
        }
        if (fileName == null) {
            return null;
        }
        ByteStream stream = timestamps.openInputStream(fileName);
        if (stream == null) {
            return null;
        }
        // The buffer is sized from the stored file size and filled by one read. The count actually
        // read is passed to the decoder together with unbounded maximum width and height.
        byte[] result = new byte[(int) timestamps.getSize(fileName)];
        int size = stream.read(result);
        stream.close();
        return context.getImageLoader().decode(result, size, Integer.MAX_VALUE, Integer.MAX_VALUE);
    }

    @Override
    protected void onExportStart(Context2 context, Step parent) {
        // Passes the guarded thermal state, so the configuration choices ignore the flag when the
        // subclass lacks thermal support.
        ReportExporter.of(context).addConfigurationChoices(context, this, isThermalPrinter());
    }

    @Override
    protected void initSettings(final Context2 context, final Step parent) {
        super.initSettings(context, parent);

        if (supportsThermalPrinter()) {
            context.getMenu().addBoolean(parent, ThermalPrinterText.INSTANCE,
                    new BooleanHandler() {

                        @Override
                        public boolean getValue() {
                            return thermalPrinter;
                        }

                        @Override
                        public void setValue(boolean value) {
                            thermalPrinter = value;
                            // Each toggle updates the field and persists it at once under its
                            // scope flag, using the same key that loadSettings reads.
                            context.getSettings().putFlag(context.getScope(), "thermal_printer", thermalPrinter);
                        }
                    });
        }

        boolean thermalPrinter = isThermalPrinter();
        ReportExporter.of(context).addOptions(context, parent, thermalPrinter, getFolderType());

        if (!thermalPrinter) {
            if (supportsPageBreaks()) {
                context.getMenu().addBoolean(parent, PageBreakText.INSTANCE,
                        new BooleanHandler() {

                            @Override
                            public boolean getValue() {
                                return pageBreaks;
                            }

                            @Override
                            public void setValue(boolean value) {
                                pageBreaks = value;
                                context.getSettings().putFlag(context.getScope(), "page_breaks", pageBreaks);
                            }
                        });
            }
        }

        if (!thermalPrinter) {
            // Style submenu: the current style is marked as selected and every other style becomes
            // a choice step.
            context.getMenu().addSubmenu(new WrappedStep(parent) {

                @Override
                protected void renderBody(Context2 context) {
                    for (final PrintStyle style : PrintStyle.values()) {
                        if (style == printStyle) {
                            context.getMenu().selectItem(style);
                        } else {
                            context.getMenu().addChoice(new ChainStep(getParent()) {

                                @Override
                                protected void perform(Context2 context) {
                                    printStyle = style;
                                    // Writes one flag per style, true only for the chosen one.
                                    // MEDIUM never gets a flag, so choosing MEDIUM clears all the
                                    // others, and loadSettings then falls back to MEDIUM.
                                    for (PrintStyle style : PrintStyle.values()) {
                                        if (style == PrintStyle.MEDIUM) {
                                            // Exception for default report style
                                        } else {
                                            context.getSettings().putFlag(context.getScope(), style.getKey().getValue(), style == printStyle);
                                        }
                                    }
                                }

                            }, style);
                        }
                    }
                }

                @Override
                public Object getKey() {
                    return FieldDefinitions.style;
                }

                @Override
                protected Text computeCommand() {
                    return FieldDefinitions.style;
                }

            });
            context.getMenu().addCaption(FieldDefinitions.style);
            // Shows the current style on the menu after the caption.
            context.getMenu().setSelectedStyle(printStyle);
        }

        if (!thermalPrinter) {
            context.getMenu().addSubmenu(new WrappedStep(parent) {

                @Override
                protected void renderBody(Context2 context) {
                    // Only presets that have a basic name are offered, because that name is also
                    // the settings flag key.
                    for (final PaletteColor basicColor : PaletteColor.PRESETS) {
                        if (PaletteColor.toBasicName(basicColor) != null) {
                            // The current color gets a spacer and is marked selected instead of
                            // being offered as a step.
                            if (basicColor == color) {
                                context.getMenu().addSpacer();
                                context.getMenu().setSelectedColor(basicColor);
                            } else {
                                context.getMenu().addStep(new ChainStep(getParent()) {

                                    @Override
                                    protected void perform(Context2 context) {
                                        color = basicColor;
                                        for (PaletteColor basicColor : PaletteColor.PRESETS) {
                                            String flagName = PaletteColor.toBasicName(basicColor);
                                            if (flagName != null) {
                                                // The context's default color never gets a flag.
                                                // Picking it clears every other color flag, so
                                                // loadSettings falls back to the default color.
                                                if (basicColor != context.getDefaultColor()) {
                                                    context.getSettings().putFlag(context.getScope(), flagName, basicColor == color);
                                                }
                                            }
                                        }
                                    }

                                });
                                context.getMenu().addColorOption(basicColor);
                            }
                        }
                    }
                }

                @Override
                public Object getKey() {
                    return ColorText.INSTANCE;
                }

                @Override
                protected Text computeCommand() {
                    return ColorText.INSTANCE;
                }

            });
            context.getMenu().addCaption(ColorText.INSTANCE);
            context.getMenu().setSelectedColor(color);
        }

        // The header title toggle is shown only when the subclass supports it. It is checked when
        // no_header_title is not set.
        if (supportsHeaderTitle()) {
            context.getMenu().addBoolean(parent, FieldDefinitions.title,
                    new BooleanHandler() {

                        @Override
                        public boolean getValue() {
                            return !noHeaderTitle;
                        }

                        @Override
                        public void setValue(boolean value) {
                            noHeaderTitle = !value;
                            context.getSettings().putFlag(context.getScope(), "no_header_title", noHeaderTitle);
                        }
                    });
        }

        if (!thermalPrinter) {
            context.getMenu().addHeading(new LocalizedText("page footer", "pied de page"));
            // The footer title toggle is offered only when the subclass has a title; without one,
            // createExportRecords forces the title off anyway.
            if (getTitle() != null) {
                context.getMenu().addBoolean(parent, LabelName.INSTANCE,
                        new BooleanHandler() {

                            @Override
                            public boolean getValue() {
                                return !noFooterTitle;
                            }

                            @Override
                            public void setValue(boolean value) {
                                noFooterTitle = !value;
                                context.getSettings().putFlag(context.getScope(), "no_footer_title", noFooterTitle);
                            }
                        });
            }
            context.getMenu().addBoolean(parent, DateLabel.INSTANCE,
                    new BooleanHandler() {

                        @Override
                        public boolean getValue() {
                            return !noFooterDate;
                        }

                        @Override
                        public void setValue(boolean value) {
                            noFooterDate = !value;
                            context.getSettings().putFlag(context.getScope(), "no_footer_date", noFooterDate);
                        }

                    });
            context.getMenu().addBoolean(parent, PageLabel.PAGE,
                    new BooleanHandler() {

                        @Override
                        public boolean getValue() {
                            return !noFooterPage;
                        }

                        @Override
                        public void setValue(boolean value) {
                            noFooterPage = !value;
                            context.getSettings().putFlag(context.getScope(), "no_footer_page", noFooterPage);
                        }

                    });
        }

        // A background picture is offered only for non-thermal PDF output, and only when a file
        // picker is present.
        if (!thermalPrinter && getFolderType() == FileFormat.PDF) {
            if (context.getPicker() != null) {
                context.getMenu().getOptions().addBoolean(parent, new TextSequence(BackgroundLabels.INSTANCE, PictureLabel.INSTANCE),
                        new BooleanHandler() {

                            @Override
                            public boolean getValue() {
                                return backgroundPicture;
                            }

                            @Override
                            public void setValue(boolean value) {
                                // Turning the option on does not set the flag right away. The flag
                                // is set only after the picker returns a JPG or PNG whose picked
                                // path has a non-zero size. Otherwise the option stays off.
                                if (value) {
                                    Holder holder = new Holder<String>() {

                                        @Override
                                        public void setValue(String sourceFileName) {
                                            if (context.getStorage().getAppFolder().getSize(context.getPicker().getPath()) == 0) {
                                                return;
                                            }
                                            if (!FileFormat.JPG.matchesFileName(sourceFileName)
                                                    && !FileFormat.PNG.matchesFileName(sourceFileName)) {
                                                return;
                                            }
                                            DocumentNames documentNames = new DocumentNames(context.getStorage().getAppFolder());
                                            // The uploaded copy is named "background" plus the
                                            // source extension, without a suffix, so it is the
                                            // file loadBackground finds when called with a null
                                            // suffix.
                                            String fileName = documentNames.buildPrefixedName("background" + StringUtils.getExtension(sourceFileName));
                                            context.getStorage().getAppFolder().upload(context.getPicker().getPath(), fileName);
                                            backgroundPicture = true;
                                            context.getSettings().putFlag(context.getScope(), "background_picture", backgroundPicture);
                                        }

                                        @Override
                                        public String getValue() {
                                            return null;
                                        }
                                    };

                                    // Opens the picker with the holder, which receives the chosen
                                    // file name through setValue.
                                    context.getPicker().pick(holder, true, null);
                                } else {
                                    // Turning the option off only clears the flag; the uploaded
                                    // picture is left in the app folder.
                                    backgroundPicture = false;
                                    context.getSettings().putFlag(context.getScope(), "background_picture", backgroundPicture);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public boolean isEnabled(Context2 context) {
        if (!super.isEnabled(context)) {
            return false;
        }
        // Settings are required, because loadSettings, initSettings and createStep all read
        // context.getSettings() without a null check.
        if (context.getSettings() == null) {
            return false;
        }
        return true;
    }

    @Override
    protected final boolean hasDefaultFolder() {
        if (getFolderType() == FileFormat.WORDML) {
            return false;
        }
        return super.hasDefaultFolder();
    }

    @Override
    protected final String buildFileName(Context2 context) {
        return formatTitle(context);
    }

    protected abstract String formatTitle(Context2 context);

    @Override
    protected Action getExportType() {
        return Action.EXPORT_FILE;
    }

    @Override
    protected boolean loadSettings(Context2 context) {
        super.loadSettings(context);

        printStyle = null;
        // The first style in enum order whose flag is set wins. If several flags are set, only the
        // earliest counts.
        for (final PrintStyle style : PrintStyle.values()) {
            if (context.getSettings().isSet(style.getKey().getValue())) {
                printStyle = style;
                break;
            }
        }
        if (printStyle == null) {
            printStyle = PrintStyle.MEDIUM;
        }

        color = null;
        // The same first-match rule applies to colors over the presets that have a basic name,
        // falling back to the context default color.
        for (final PaletteColor basicColor : PaletteColor.PRESETS) {
            String flagName = PaletteColor.toBasicName(basicColor);
            if (flagName != null) {
                if (context.getSettings().isSet(flagName)) {
                    color = basicColor;
                    break;
                }
            }
        }
        if (color == null) {
            color = context.getDefaultColor();
        }

        noHeaderTitle = context.getSettings().isSet("no_header_title");
        noFooterTitle = context.getSettings().isSet("no_footer_title");
        noFooterDate = context.getSettings().isSet("no_footer_date");
        noFooterPage = context.getSettings().isSet("no_footer_page");
        thermalPrinter = context.getSettings().isSet("thermal_printer");
        pageBreaks = context.getSettings().isSet("page_breaks");
        backgroundPicture = context.getSettings().isSet("background_picture");

        return true;
    }

    @Override
    protected final Step createExportRecords(Context2 context) {
        ByteSink sink = getCurrentFolder().openFor(getFileName());
        if (!sink.isOpen()) {
            writeFileNameTitle(context);
            return null;
        }

        boolean thermalPrinter = isThermalPrinter();

        FileFormat wantedFormat = getFolderType();
        if (wantedFormat == null) {
            wantedFormat = FileFormat.PDF;
        }

        PixelGrid background;
        // A background named by the settings is tried first, then the plain "background" picture.
        // For example, with the name "winter" set and no "background_winter" file, the plain
        // picture is used.
        if (backgroundPicture) {
            background = null;
            if (!StringUtils.isNullOrEmpty(context.getSettings().getBackgroundName())) {
                background = loadBackground(context, context.getSettings().getBackgroundName());
            }
            if (background == null) {
                background = loadBackground(context, null);
            }
        } else {
            background = null;
        }

        String text;
        ReceiptRenderer result;
        // Header text comes only from a calendar model. Outside demo mode, it is a binders label
        // plus a non-professional use notice, shown only when the license status is an error with
        // at least one remaining unit. In demo mode, the calendar title is used, and a non-empty
        // header override replaces it.
        if (getCalendar() != null) {
            if (!context.getScope().isSet("demoMode")) {
                Progress progress = getCalendar().computeLicenseStatus(context, true);
                if (progress.getLevel() == Severity.ERROR && progress.getRemaining() >= 1) {
                    text = BinderFeature.bindersLabel.render(context.getLanguage()) + " | " + StringUtils.capitalizeFirst(new LocalizedText()
                            .assignFrom(NonProfessionalUseLabel.instance)
                            .render(context.getLanguage()));
                } else {
                    text = null;
                }
            } else {
                text = !StringUtils.isNullOrEmpty(getCalendar().getTitle()) ? getCalendar().getTitle() : null;
                String override = context.getSettings().getHeaderOverride();
                if (!StringUtils.isNullOrEmpty(override)) {
                    text = override;
                }
            }

            // The calendar document is processed only when a background name is set in the
            // settings.
            if (!StringUtils.isNullOrEmpty(context.getSettings().getBackgroundName())) {
                getCalendar().processDocument(context);
            }
        } else {
            text = null;
        }

        // Only PDF and WORDML are rendered, and any other format closes the sink and returns null.
        // The WORDML renderer takes no background, header text or thermal flag.
        switch (wantedFormat) {
            case PDF:
                result = ReportExporter.of(context).createRenderer(context.getLocale(), sink, context.getLanguage(), context.getImageLoader(), getMetadata(), thermalPrinter, noFooterPage, background, text);
                break;
            case WORDML:
                result = ReportExporter.of(context).createWordRenderer(context.getLocale(), sink, context.getLanguage(), context.getImageLoader(), getMetadata(), noFooterPage);
                break;
            default:
                sink.close();
                return null;
        }

        // Style, color and footer apply only to non-thermal output, matching the options
        // initSettings hides for thermal printing.
        if (!thermalPrinter) {
            result.setPrintStyle(printStyle);
            result.setColor(color);

            // Without a title the footer title is forced off on the field itself, so it stays off
            // on this instance.
            if (getTitle() == null) {
                noFooterTitle = true;
            }

            StringBuilder builder = new StringBuilder();
            if (!noFooterTitle) {
                Text footerText = getTitle();
                if (footerText != null) {
                    builder.append(StringUtils.capitalizeFirst(footerText.render(context.getLanguage())));
                }
            }

            // The separator goes in only when both parts are enabled. For example, a title "Tour"
            // with the date gives "Tour | " followed by the date. With the title hidden, only the
            // date is printed. With both hidden, the builder stays empty and nothing is printed.
            if (!noFooterTitle && !noFooterDate) {
                builder.append(" | ");
            }

            if (!noFooterDate) {
                // The date is formatted to the minute, and it is skipped when the formatter has no
                // current time.
                Date date = context.getDateFormatter().getNow();
                if (date != null) {
                    builder.append(AbstractDateTimeFormatter.formatDate(context.getDateFormatter(), context.getLocale(), DateField2.MINUTE, date));
                }
            }

            if (builder.length() > 0) {
                // The footer string is printed through the renderer's printBarcode call.
                result.printBarcode(builder.toString());
            }
        }

        return createContent(context, result);
    }

    /**
     * Default has no calendar model, so no header text is produced and no document processing
     * happens.
     */
    protected ReportModel getCalendar() {
        return null;
    }

    protected abstract Text getTitle();

    protected abstract void drawContent(Context2 context, ReceiptRenderer renderer);

    /**
     * The three supports methods default to false, which hides the related option and makes the
     * matching guarded getter return false.
     */
    protected boolean supportsPageBreaks() {
        return false;
    }

    protected boolean supportsThermalPrinter() {
        return false;
    }

    protected boolean supportsHeaderTitle() {
        return false;
    }

}
