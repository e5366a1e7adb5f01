/*
 * Stores, loads and displays a pixel-grid picture held as a record field. writeValueTo writes a
 * small header, an optional thumbnail and the main image data, each packed into big-endian ints.
 * decodeImageData reads that layout back, either as the thumbnail or as the full picture, and the
 * two methods must keep the same header keys and byte order. Six enum selectors set the stored
 * width, display size, report size, summary height, grid cell fit and viewer mode; writeTo and
 * readFrom persist them, and getCombinedPolicy and getReportMode turn them into page scales. The
 * viewer mode decides which insert, rotate, export, import and open actions go onto the context
 * pipeline. The file-name formula in fileNameField is evaluated for each record to name exported
 * pictures.
 */
package app.picture;

import h.b.d.io.FileFormat;
import app.io.RecordCursor;
import app.io.RecordWriter;
import app.core.Context2;
import app.core.Holder;
import app.core.Identifier;
import app.fields.FieldDefinitions;
import h.b.d.selection.EnumSelector;
import app.core.source.Insertable;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import app.barcode.PixelGrid;
import app.diagnostic.DiagnosticCollector;
import document.print.page.LineWriter;
import document.print.page.PageScale;
import document.print.page.Separator;
import document.print.page.ReceiptRenderer;
import app.text.phrase.Phrases;
import app.text.phrase.Text;
import app.ui.labels.AddLabel;
import app.ui.labels.ImportLabel;
import app.ui.labels.FormatLabel;
import app.ui.labels.OpenLabel;
import app.ui.labels.SizeLabel;
import app.ui.labels.ReplaceText;
import app.ui.labels.LabelStorage;
import app.ui.labels.DisplayLabel;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;
import app.layout.handler.ValueBinding;
import app.report.layout.StyleApplier;
import app.report.layout.ArgbColor;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.report.layout.TextAlignment;
import app.backup.transfer.Toggleable;
import app.layout.filter.Element;
import app.layout.filter.ValueLabelRenderer;
import app.form.option.ContentFit;
import app.form.option.WidthRatio;
import app.form.option.DisplayMode;
import app.form.option.LayoutSize;
import app.form.option.Importance;
import app.form.field.TextField;
import app.form.field.TextHolder;
import app.grid.cell.AbstractFieldCalculation;
import app.grid.cell.AbstractPrimitiveView;
import app.grid.cell.AbstractValueComplement;
import app.favorite.PageMarker;
import app.favorite.RowKind;
import app.favorite.ValueDisplayMode;
import app.filter.core.EvalContext;
import app.filter.core.QueryStep;
import app.filter.core.ScopeFrame;
import app.picture.effect.ApplyModeAction;
import app.picture.effect.HighlightAction;
import app.picture.effect.InsertPictureAction;
import app.picture.effect.RotatePictureAction;
import app.export.ImageExporter;
import app.filter.FieldFilter;
import app.filter.Filter;
import app.entities.LazyValue;
import app.entities.ValueState;
import app.core.ErrorReporter;
import app.sort.SortOption;
import app.editor.rules.Project;
import app.text2.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.util.Stack;

public final class ReportImageElement extends AbstractPrimitiveView<PixelGrid> {

    /**
     * A shared zero-by-zero picture without alpha, returned by defaultValue and computeValueQuiet
     * in place of null.
     */
    private static final PixelGrid EMPTY_SIZE = new PixelGrid(0, 0, false);

    /**
     * Caps the stored width through getWidth().scale(600) in writeValue and createSizeResolver,
     * and bounds both page scales through PageScale.min.
     */
    protected final EnumSelector<WidthRatio> storagePolicy;
    /**
     * Display size in forms; DOUBLE is disabled for it in the constructor, and getCombinedPolicy
     * combines it with the storage width.
     */
    protected final EnumSelector<WidthRatio> sizePolicy;
    /**
     * Report width, QUARTER by default; getReportMode uses the smaller of it and the storage
     * width.
     */
    protected final EnumSelector<WidthRatio> reportSizePolicy;
    /**
     * Gives the print style for summaries and drawPrimitive, and, times four, the summary size in
     * computeSummaryRaw.
     */
    protected final EnumSelector<LayoutSize> reportSummaryHeightPolicy;
    /**
     * MATCH_PARENT makes isFullWidth true, so appendSegments prints at FULL when the caller asks
     * to fit the width.
     */
    private final EnumSelector<ContentFit> reportGridCellWidthPolicy;
    /**
     * Viewer mode, NONE by default; it also serves as the page marker returned by getParent and
     * set through refreshHandler.
     */
    private final EnumSelector<DisplayMode> viewer;
    /**
     * File-name formula, evaluated per record by extractFileName and saved under the "filename"
     * child only when it is not empty.
     */
    private final TextHolder fileNameField;

    public ReportImageElement(AbstractFieldCalculation<PixelGrid> specification) {
        super(specification);
        this.storagePolicy = new EnumSelector<>(WidthRatio.class, new Identifier("storage_policy"), WidthRatio.FULL);
        this.sizePolicy = new EnumSelector<>(WidthRatio.class, new Identifier("size_policy"), WidthRatio.FULL);
        this.sizePolicy.disableValue(WidthRatio.DOUBLE);
        this.reportSizePolicy = new EnumSelector<>(WidthRatio.class, new Identifier("report_size_policy"), WidthRatio.QUARTER);
        this.reportSizePolicy.disableValue(WidthRatio.DOUBLE);
        this.reportSummaryHeightPolicy = new EnumSelector<>(LayoutSize.class, new Identifier("report_summary_height_policy"), LayoutSize.FULL);
        this.reportGridCellWidthPolicy = new EnumSelector<>(ContentFit.class, new Identifier("report_grid_cell_width_policy"), ContentFit.FIT_CONTENT);
        this.viewer = new EnumSelector<>(DisplayMode.class, new Identifier("viewer"), DisplayMode.NONE);
        // Built after super because it needs the manager that the base class provides.
        this.fileNameField = new TextHolder(this.getManager(), false);
    }

    /**
     * Writes the dimensions under "width" and "height", the same keys that readSizeFromAttributes
     * reads back.
     */
    protected void writeSize(PixelGrid image, ValueWriter attributes) {
        attributes.setInteger("width", image.getWidth());
        attributes.setInteger("height", image.getHeight());
    }

    /**
     * Returns false in every case, so writeValueTo picks lossless encoding only for pictures up to
     * 32 by 32, and addPngLayer shows JPG.
     */
    protected boolean usesPngThumbnail() {
        viewer.getCurrentValue();
        return false;
    }

    @Override
    protected void applyValue(LazyValue out, PixelGrid image, boolean compress) {
        super.applyValue(out, image, compress);
    }

    @Override
    protected PixelGrid readValueFrom(Context2 context, RecordCursor image) {
        // Passes scaleUp as false, so any thumbnail is read past and the full main data is
        // decoded.
        return decodeImageData(context, image, false);
    }

    @Override
    protected boolean isSingleLayer() {
        return true;
    }

    @Override
    protected void addGeneralOptions(Context2 context, Step step, Project document, final StyleApplier style) {
        super.addGeneralOptions(context, step, document, style);
        // The file-name formula is offered only when no style is being applied and the field is
        // visible.
        if ((style == null) && !isHidden()) {
            final QueryStep field = fileNameField;
            field.pushFormula(context, step, new EvalContext(field, document), Phrases.combined(FieldDefinitions.file, FieldDefinitions.name).build());
        }
    }

    @Override
    public void drawTextEntry(final Context2 context, final Step step, Element element) {
        // Draws nothing when the record has no picture. With a locked codec it schedules a step
        // that opens the picture in the codec's viewer; otherwise it draws the picture directly.
        // Both paths use the combined display scale.
        final PixelGrid image = getValue2(context, element);
        if (image == null) {
            return;
        }
        if ((context.getCodec() != null) && context.getCodec().isLocked()) {
            final Step imageStep = new ChainStep(step) {
                @Override
                protected void perform(Context2 context) {
                    context.getCodec().viewPicture(image, isDrawingOrColor());
                }
            };
            context.getPipeline().schedule(imageStep, image, getCombinedPolicy());
        } else {
            context.getPipeline().drawDirect(image, getCombinedPolicy());

        }
    }

    @Override
    public void addChoices(final Context2 context, Step step, Element element, boolean major, boolean minor, Toggleable selection) {
        // A major view first gets the mode layer from createLayer. The remaining actions depend on
        // whether a picture is present and on the viewer mode.
        super.addChoices(context, step, element, major, minor, selection);
        if (major) {
            context.getPipeline().push(createLayer(context, step, element));
        }
        final Holder<PixelGrid> view = createSumView(context, element);
        final PixelGrid image = view.getValue();
        // Insert actions are offered only for an empty picture in NONE mode when alternatives
        // exist. The default source is pushed first, and the loop skips it by identity so it is
        // not listed twice.
        if ((image == null) && (viewer.getCurrentValue() == DisplayMode.NONE) && (context.getAlternatives() != null)) {
            final Insertable defaultSource = context.getAlternatives().getDefault();
            context.getPipeline().push(new InsertPictureAction(step, element, this, defaultSource));
            for (Insertable source : context.getAlternatives().getAll()) {
                if (source == defaultSource) {
                    continue;
                }
                context.getPipeline().push(new InsertPictureAction(step, element, this, source));
            }
        }
        // Rotating and exporting need a picture, so an empty field stops here.
        if (image == null) {
            return;
        }
        // Both rotation directions are offered only in a major view and outside COLOR mode.
        if (major && (viewer.getCurrentValue() != DisplayMode.COLOR)) {
            context.getPipeline().push(new RotatePictureAction(step, true, view, selection));
            context.getPipeline().push(new RotatePictureAction(step, false, view, selection));
        }
        if (viewer.getCurrentValue() != DisplayMode.COLOR) {
            String fileName = extractFileName(context, element);
            // A null or empty evaluated name falls back to the localized word for "picture" as the
            // export file name.
            if (StringUtils.isNullOrEmpty(fileName)) {
                fileName = FieldDefinitions.picture.render(context.getLanguage());
            }
            context.getPipeline().push(new ImageExporter(step, context.getExportContext(), image, fileName, usesPngThumbnail()));
        }
    }

    @Override
    protected PixelGrid parseValue(Context2 context, String input) {
        // Pictures have no text form, so typed input never yields a value.
        return null;
    }

    @Override
    public PixelGrid createFromAttributes(ValueReader reader) {
        return PixelGrid.fromNode(reader);
    }

    @Override
    public Filter createFilter(Project document) {
        return new FieldFilter(this);
    }

    @Override
    public void writeValue(ValueWriter value, PixelGrid image) {
        final int width;
        width = this.storagePolicy.getCurrentValue().getWidth().scale(600);
        if (image.getWidth() > width) {
            final double h = width * 1.0 / image.getWidth();
            final double inverse = 1.0 / h;
            final PixelGrid replace = new PixelGrid(width, (int) (image.getHeight() * h), image.hasAlpha());
            final ArgbColor c = new ArgbColor();
            for (int y = 0; y < replace.getHeight(); ++y) {
                for (int x = 0; x < replace.getWidth(); ++x) {
                    image.getPixel((int) (x * inverse), (int) (y * inverse), c);
                    replace.setPixel(x, y, c);
                }
            }
            image = replace;
        }
        PixelGrid.saveTo(value, image, false);
    }

    @Override
    public String formatValue(Context2 context, PixelGrid image) {
        // No text form exists for a picture, so formatting yields null.
        return null;
    }

    @Override
    public String formatText(Context2 context, PixelGrid image, boolean valueOnly, boolean finer, boolean exportNames, RowKind type) {
        return null;
    }

    public String extractFileName(Context2 context, Element element) {
        // With no formula there is no name, and addChoices then falls back to the localized
        // default.
        if (fileNameField.isEmpty()) {
            return null;
        }
        // The pooled frame is released in finally, so it goes back to the pool even when
        // evaluating the formula throws. The formula is evaluated against this element, pushed as
        // the current entity, and its text is read afterwards.
        final ScopeFrame frame = ScopeFrame.acquire();
        try {
            fileNameField.resetAndApply(context, frame.pushEntity(element));
        } finally {
            ScopeFrame.release(frame);
        }
        return fileNameField.getText();
    }

    @Override
    public void refreshHandler(PageMarker h) {
        super.refreshHandler(h);
        if (h != null) {
            viewer.setCurrentValue((DisplayMode) h);
            if (getViewer() == DisplayMode.COLOR) {
                resetSizePolicy();
            }
        }
    }

    @Override
    public PageMarker getParent() {
        // Hands the viewer mode out as the page marker that refreshHandler later receives back.
        return viewer.getCurrentValue();
    }

    @Override
    public void addFormatOptions(Context2 context, Step step, Project document) {
        context.getPipeline().add(new AbstractValueComplement(step, this) {
            @Override
            protected void renderContent(Context2 context) {
                storagePolicy.applyInput(context, this, LabelStorage.INSTANCE, null);
                sizePolicy.applyInput(context, this, DisplayLabel.INSTANCE, null);
            }
        });
        context.getPipeline().select(Icon2.FONT).withLabel(FormatLabel.INSTANCE);
        if (storagePolicy.getCurrentValue() != WidthRatio.FULL) {
            storagePolicy.renderCurrent(context, null);
        }
    }

    /**
     * Unlike refreshHandler, this sets the mode without touching the display size.
     */
    public void setViewer(DisplayMode direction) {
        viewer.setCurrentValue(direction);
    }

    @Override
    public void refresh(final Context2 context, DiagnosticCollector repository) {
        // After the base checks, the file-name field reports its own problems to the same
        // collector.
        super.refresh(context, repository);
        fileNameField.reportMissing(context, repository);
    }

    @Override
    protected PixelGrid defaultValue(Context2 context) {
        // An empty field starts as the shared zero-size picture rather than null.
        return EMPTY_SIZE;
    }

    @Override
    protected boolean isEnabled2() {
        return false;
    }

    @Override
    public void readAttributes(ValueReader value) {
        super.readAttributes(value);
        // Reads back the formula that writeAttributes stores under the "filename" child.
        fileNameField.readFrom(value.getChild("filename"));
    }

    @Override
    protected void addLayoutOptions(Context2 context, Step step, Project document, StyleApplier style) {
        super.addLayoutOptions(context, step, document, style);
        // The viewer mode input is labelled with the type name and styled like the other layout
        // options.
        viewer.applyInput(context, step, TextField.typeName.build(), style);
    }

    public void resetStoragePolicy() {
        // Lowers the stored width to a quarter, which also caps both page scales through
        // PageScale.min.
        storagePolicy.setCurrentValue(WidthRatio.QUARTER);
    }

    @Override
    public void writeValue(final Context2 context, final ReceiptRenderer composite) {
        // Writes the display-size choice as the label for this element.
        composite.writeLabel(sizePolicy.getCurrentValue());
    }

    @Override
    public boolean appendSegments(Context2 context, ReceiptRenderer renderer, Element element, boolean summary, boolean header, boolean footer,
            boolean fitWidth, ValueLabelRenderer formats, Stack<Element> stack, boolean first, boolean last) {
        // The scale starts from the report width. A summary replaces it with the summary height
        // style, and fitting the width on a full-width cell overrides both with FULL.
        PageScale scale = getReportMode();
        if (summary) {
            scale = reportSummaryHeightPolicy.getCurrentValue().getSummaryStyle();
        }
        if (fitWidth && isFullWidth()) {
            scale = PageScale.FULL;
        }
        final PixelGrid image;
        // The SUMMARY scale needs only the thumbnail, which computeRawValue can load without the
        // full picture; every other scale loads the full value.
        if (scale == PageScale.SUMMARY) {
            image = computeRawValue(context, element);
        } else {
            image = getValue2(context, element);
        }
        // Returning false tells the caller nothing was printed for a missing picture.
        if (image == null) {
            return false;
        }
        // In COLOR mode with a codec, the picture is scaled to a height of 64 pixels, so a
        // 256-pixel-tall picture gets a factor of 0.25.
        renderer.printCell((viewer.getCurrentValue() == DisplayMode.COLOR) && (context.getCodec() != null)
                ? context.getCodec().scale(image, 64.0F / image.getHeight()) : image, scale);
        // The element is marked as used only after a picture has actually been printed.
        markUsed(element);
        return true;
    }

    /** Marks the record's value as read, so the record keeps it loaded. */
    private void markUsed(Element element) {
        final LazyValue view = element.findView(this);
        // An element without a stored view for this field has nothing to mark.
        if (view != null) {
            view.setAccessed(true);
        }
    }

    /** A stored picture keeps a thumbnail beside its data; a computed one has none to load. */
    private boolean hasSummaryCache() {
        return hasNoEntries();
    }

    /** Whether the record holds the picture or its thumbnail in memory already. */
    private boolean isCachedIn(Element element) {
        final LazyValue view = element.findView(this);
        return view != null && (view.isLoaded() || view.isLocked());
    }

    @Override
    public PixelGrid computeRawValue(Context2 context, Element element) {
        // In this branch the full value is loaded, marked as used and, with a codec, shrunk. For
        // example, a picture 640 pixels tall is scaled by 0.1.
        if (!hasSummaryCache() && !isCachedIn(element)) {
            PixelGrid image = getValue2(context, element);
            if (image != null) {
                markUsed(element);
                // Summaries are limited to a height of 64 pixels
                if ((image.getHeight() > 64) && (context.getCodec() != null)) {
                    image = context.getCodec().scale(image, 64.0F / image.getHeight());
                }
            }
            return image;
        }
        // Otherwise the stored entry is used: a locked or loaded entry returns the value it holds,
        // with no decoding.
        final LazyValue entry = element.findView(this);
        if (entry != null) {
            if (entry.isLocked()) {
                return (PixelGrid) entry.getValue();
            }
            if (entry.isLoaded()) {
                return (PixelGrid) entry.getValue();
            }
            PixelGrid image = (PixelGrid) entry.getValue();
            // An unloaded entry with no value yet has its thumbnail decoded from the record data.
            // The cursor must be started before decoding and is closed afterwards.
            if (image == null) {
                final RecordCursor reader = entry.getDataCursor();
                reader.start();
                image = decodeImageData(context, reader, true);
                reader.close();
                // In low-memory mode the decoded thumbnail is not kept, so it is decoded again on
                // the next call.
                if (!context.getFeatures().lowMemory().isSet()) {
                    entry.setValue(image, ValueState.SUMMARY);
                }
            }
            return image;
        }
        // Without a stored entry, the full value is used unscaled.
        return getValue2(context, element);
    }

    @Override
    public int getMaxLines(Context2 context) {
        // No line limit applies to a picture.
        return 0;
    }

    @Override
    public TextAlignment getAlignment() {
        // Pictures are centred in their cell.
        return TextAlignment.CENTER;
    }

    @Override
    public void readFrom(final ValueReader value) {
        // Restores the six selectors that writeTo saves, after the base settings.
        super.readFrom(value);
        storagePolicy.loadFromStore(value);
        sizePolicy.loadFromStore(value);
        reportSizePolicy.loadFromStore(value);
        this.reportSummaryHeightPolicy.loadFromStore(value);
        viewer.loadFromStore(value);
        this.reportGridCellWidthPolicy.loadFromStore(value);
    }

    protected PixelGrid readSizeFromAttributes(ValueReader attributes) {
        final int width = attributes.getInt("width");
        final int height = attributes.getInt("height");
        // A header with zero in either dimension gives a null result, which later makes the
        // byte-size lookups in decodeImageData fail.
        if ((width == 0) || (height == 0)) {
            return null;
        } else {
            return new PixelGrid(width, height, false);
        }
    }

    /**
     * Each row string holds three characters per pixel, red, green and blue in that order, and
     * each character is cast to a byte. A width of 2 needs six characters per row, and data needs
     * at least height rows, or charAt and the array index throw. The filled picture is then stored
     * into the element.
     */
    public void loadPixelRows(Context2 context, Element element, int width, int height, String[] data) {
        final PixelGrid image = new PixelGrid(width, height, false);
        final ArgbColor c = new ArgbColor();
        for (int y = 0; y < height; ++y) {
            final String line = data[y];
            int index = 0;
            for (int x = 0; x < width; ++x) {
                final byte r = (byte) line.charAt(index++);
                final byte g = (byte) line.charAt(index++);
                final byte b = (byte) line.charAt(index++);

                c.red = r;
                c.green = g;
                c.blue = b;
                image.setPixel(x, y, c);
            }
        }
        storeValue(context, element, image);
    }

    /**
     * Reads what writeValueTo writes: a ConfigNode header, then the thumbnail if "thumbnailSize"
     * is positive, then the main image data, each packed into 4-byte ints. Returns null on empty
     * data, on a decode failure, or when the header has zero width or height and no thumbnail is
     * returned. Only failures reaching the outer catch log a warning.
     */
    protected PixelGrid decodeImageData(Context2 context, RecordCursor image, boolean scaleUp) {
        // An exhausted cursor is an empty value and returns null without a warning.
        if (image.isEof()) {
            return null;
        }
        boolean ok = false;
        try {
            // The header must be read first, since it holds the size and thumbnail length and
            // leaves the cursor at the data.
            final ConfigNode attrs = new ConfigNode(getManager().getThrottle());
            attrs.readFrom(image);
            final PixelGrid result = readSizeFromAttributes(attrs);

            // Data follows the header as big-endian ints, four bytes each
            final int thumbSize = attrs.getInt("thumbnailSize");
            // The thumbnail bytes are read even when scaleUp is false, because that moves the
            // cursor past them to the main data. Each int yields its bytes high first, and the
            // padding in the last int is dropped. With thumbSize 6, the first int gives four bytes
            // and the second gives two.
            if (thumbSize > 0) {
                final ByteArrayOutputStream thumbnail = new ByteArrayOutputStream();
                int index = 0;
                while (index < thumbSize) {
                    // A cursor that ends inside the thumbnail throws, and the outer catch reports
                    // it.
                    if (image.isEof()) {
                        throw new EOFException();
                    }
                    final int part = image.readInt();
                    int offset = 0;
                    while ((offset < 4) && (index < thumbSize)) {
                        final int bits = (part >>> ((3 - offset) * 8)) & 0xff;
                        thumbnail.write(bits);
                        ++offset;
                        ++index;
                    }
                }
                // With scaleUp and a codec, only the thumbnail is decoded and the main data is
                // left unread.
                if (scaleUp && (context.getCodec() != null)) {
                    return context.getCodec().decode(thumbnail.toByteArray(), index, 1200, 64);
                }
            }

            // In the JPEG branch, ints are read until the cursor ends, but only the expected byte
            // size is kept, so trailing padding is ignored.
            if (StringUtils.equalsIgnoreCaseNullSafe(attrs.getString("format"), "jpeg") && (context.getCodec() != null)) {
                final long jpegSize;
                try {
                    jpegSize = result.getByteSize();
                } catch (final Exception e) {
                    // A failed size lookup returns null here without reaching the warning below.
                    return null;
                }
                final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                int index = 0;
                while (!image.isEof()) {
                    final int part = image.readInt();
                    int offset = 0;
                    while ((offset < 4) && (index < jpegSize)) {
                        final int bits = (part >>> ((3 - offset) * 8)) & 0xff;
                        jpeg.write(bits);
                        ++offset;
                        ++index;
                    }
                }
                return context.getCodec().decode(jpeg.toByteArray(), index, 1200, Integer.MAX_VALUE);
            } else {
                // In the raw branch, bytes are copied straight into the result's pixel array up to
                // its length. Later bytes are read and dropped, so the cursor is still drained.
                int index = 0;
                final int maxIndex;
                try {
                    maxIndex = result.getBytes().length;
                } catch (final Exception e) {
                    return null;
                }

                while (!image.isEof()) {
                    final int part = image.readInt();
                    int offset = 0;
                    while (offset < 4) {
                        if (index < maxIndex) {
                            final int bits = (part >>> ((3 - offset) * 8)) & 0xff;
                            result.getBytes()[index] = (byte) bits;
                            ++index;
                        }
                        ++offset;
                    }
                }
                ok = true;
                return result;
            }
        } catch (final Exception e) {
            // reported below
        }

        // Reaching this line means the outer catch ran, because every other path has already
        // returned.
        if (!ok) {
            ErrorReporter.report();
        }
        return null;
    }

    @Override
    public void writeTo(ValueWriter store, boolean simple) {
        // Saves the six selectors after the base settings; readFrom loads the same set.
        super.writeTo(store, simple);
        storagePolicy.saveToStore(store);
        sizePolicy.saveToStore(store);
        this.reportSizePolicy.saveToStore(store);
        viewer.saveToStore(store);
        this.reportSummaryHeightPolicy.saveToStore(store);
        this.reportGridCellWidthPolicy.saveToStore(store);
    }

    public DisplayMode getViewer() {
        return viewer.getCurrentValue();
    }

    public PageScale getReportMode() {
        // The report never uses a wider scale than the stored width allows.
        return PageScale.min(storagePolicy.getCurrentValue().getWidth(), reportSizePolicy.getCurrentValue().getWidth());
    }

    protected boolean isDrawingOrColor() {
        // The result is passed to the codec as its drawing flag when a picture is viewed or
        // edited.
        switch (viewer.getCurrentValue()) {
            case DRAWING:
            case COLOR:
                return true;
            default:
                return false;
        }
    }

    public PageScale getCombinedPolicy() {
        // The smaller of the storage width and the display size wins, and a DOUBLE result is drawn
        // as FULL.
        final PageScale r = PageScale.min(storagePolicy.getCurrentValue().getWidth(), sizePolicy.getCurrentValue().getWidth());
        return (r == PageScale.DOUBLE) ? PageScale.FULL : r;
    }

    public boolean isFullWidth() {
        return reportGridCellWidthPolicy.getCurrentValue() == ContentFit.MATCH_PARENT;
    }

    @Override
    protected int computeSummaryRaw(final Context2 context, ValueDisplayMode height) {
        // In summary mode the size is four times the chosen column count, so 3 columns give 12;
        // other modes give 0.
        if (height.isSummary()) {
            return this.reportSummaryHeightPolicy.getCurrentValue().getColumns() * 4;
        } else {
            return 0;
        }
    }

    @Override
    protected void writeValueTo(Context2 context, RecordWriter sb, PixelGrid image) {
        // A null picture writes nothing, and decodeImageData then reads an empty cursor and
        // returns null.
        if (image == null) {
            return;
        }
        // Pictures no larger than 32 by 32 in both sides are encoded losslessly.
        final boolean lossless = ((image.getWidth() <= 32) && (image.getHeight() <= 32)) || usesPngThumbnail();
        byte[] thumbnail = null;
        if (context.getCodec() != null) {
            // The thumbnail is scaled to a height of 64 pixels, so a 640-pixel-tall picture gets a
            // factor of 0.1. A null result just leaves the thumbnail out.
            final PixelGrid thumb = context.getCodec().scale(image, 64f / image.getHeight());
            if (thumb != null) {
                thumbnail = context.getCodec().encodeImage(thumb, false, lossless);
            }
        }

        final ConfigNode node = new ConfigNode(getManager().getThrottle());
        writeSize(image, node);
        // The header always names the format as jpeg. The thumbnail length is written only when a
        // thumbnail exists, because decodeImageData uses it to know how many bytes to read or
        // skip.
        node.setString("format", "jpeg");
        if (thumbnail != null) {
            node.setInteger("thumbnailSize", thumbnail.length);
        }
        // The header must go out before the data, since the reader takes it first to learn the
        // sizes.
        node.serialize(sb);

        // Bytes are packed high first into ints, and the last int is padded with zero bytes. Five
        // bytes, for example, make two ints, the second holding one byte followed by three zeros.
        if (thumbnail != null) {
            int index = 0;
            while (index < thumbnail.length) {
                int part = 0;
                int offset = 0;
                while (offset < 4) {
                    if (index < thumbnail.length) {
                        part |= (thumbnail[index] & 255) << ((3 - offset) * 8);
                        ++index;
                    }
                    ++offset;
                }
                sb.writeIntValue(part);
            }
        }

        // Without a codec, the raw pixel bytes are stored; with one, the encoded image bytes are
        // stored, using the same lossless choice as the thumbnail.
        if (context.getCodec() == null) {
            final int maxIndex;
            int index = 0;

            maxIndex = image.getBytes().length;
            while (index < maxIndex) {
                int part = 0;
                int offset = 0;
                while (offset < 4) {
                    if (index < maxIndex) {
                        part |= (image.getBytes()[index] & 255) << ((3 - offset) * 8);
                        ++index;
                    }
                    ++offset;
                }
                sb.writeIntValue(part);
            }
        } else {
            final byte[] transformed = context.getCodec().encodeImage(image, false, lossless);
            final int maxIndex;
            int index = 0;
            maxIndex = transformed.length;
            while (index < maxIndex) {
                int part = 0;
                int offset = 0;
                while (offset < 4) {
                    if (index < maxIndex) {
                        part |= (transformed[index] & 255) << ((3 - offset) * 8);
                        ++index;
                    }
                    ++offset;
                }
                sb.writeIntValue(part);
            }
        }
    }

    @Override
    protected boolean drawPrimitive(Context2 context, LineWriter composite, final PixelGrid image, int width, final Importance geometry, Separator separator, ValueLabelRenderer formats,
            boolean selected, boolean active, boolean inactive, Element text, final RowKind type) {
        // Draws only when the target is the pipeline itself; returning false leaves other writers
        // to the caller.
        if (composite != context.getPipeline()) {
            return false;
        }
        if (separator != null) {
            switch (separator) {
                case LINE:
                    composite.startIndent();
                    break;
                default:
                    break;
            }
        }

        // A LINE separator opens an indent first, and the picture is then drawn at the summary
        // height style after the indent.
        printIndent(context, composite, width, inactive);
        context.getPipeline().drawPixels(image, this.reportSummaryHeightPolicy.getCurrentValue().getSummaryStyle());

        return true;
    }

    @Override
    protected void addGridLayer(Context2 context, Step step, Project document) {
        super.addGridLayer(context, step, document);
        // The cell width input is offered unless the field is hidden only from reports, and
        // MATCH_PARENT is passed to it as an extra choice.
        if (!isReportHiddenOnly()) {
            this.reportGridCellWidthPolicy.applyInputValue(context, step, EnumSelector.EMPTY_DESCRIPTION, null, ContentFit.MATCH_PARENT);
        }
    }

    /** The record's main picture: shown whole, in the summary of the record. */
    public ReportImageElement setPrimary() {
        sizePolicy.setCurrentValue(WidthRatio.FULL);
        setSummary();
        return this;
    }

    /** Shown as a small picture, a quarter of the width. */
    public ReportImageElement setThumbnail() {
        sizePolicy.setCurrentValue(WidthRatio.QUARTER);
        return this;
    }

    /**
     * Sets the display size to half the width.
     */
    public void setSizePolicyHalf() {
        sizePolicy.setCurrentValue(WidthRatio.HALF);
    }

    /**
     * Sets the display size back to a quarter; refreshHandler calls this when switching to COLOR.
     */
    public void resetSizePolicy() {
        sizePolicy.setCurrentValue(WidthRatio.QUARTER);
    }

    @Override
    public final PixelGrid computeValueQuiet(final Context2 context, Element element) {
        return EMPTY_SIZE;
    }

    @Override
    protected void addReportOptions(Context2 context, Step step, Project document, StyleApplier style) {
        // Offers the report width input, labelled from the words for picture and size.
        reportSizePolicy.applyInput(context, step, Phrases.combined(FieldDefinitions.picture, FieldDefinitions.size).build(), style);
    }

    @Override
    protected void addSummaryOptions(Context2 context, Step step, Project document, final StyleApplier style) {
        super.addSummaryOptions(context, step, document, style);
        // Adds the summary height input, labelled as size, after the base summary options.
        this.reportSummaryHeightPolicy.applyInput(context, step, SizeLabel.INSTANCE, style);
    }

    @Override
    protected void addPngLayer(Context2 context, Step step, final Project document) {
        // The format is fixed when the layer is built and supplies both the icon and the command
        // text. The deferred step's body offers the file-name formula.
        final FileFormat format = usesPngThumbnail() ? FileFormat.PNG : FileFormat.JPG;
        final Step base = new WrappedStep(step) {
            @Override
            protected IconCode computeState() {
                return format.getCategory();
            }

            @Override
            protected void renderBody(Context2 context) {
                final QueryStep field = fileNameField;
                field.pushFormula(context, step, new EvalContext(field, document), Phrases.combined(FieldDefinitions.file, FieldDefinitions.name).build());
            }

            @Override
            protected Text computeCommand() {
                return format;
            }
        };
        context.getPipeline().addDeferred(base);
        // When no formula is set yet, the pipeline queue is flushed right away.
        if (fileNameField.isEmpty()) {
            context.getPipeline().flushQueue();
        }
    }

    @Override
    public SortOption createSummaryModel() {
        // No summary sort option exists for pictures.
        return null;
    }

    /**
     * Builds the mode-specific action for the current viewer. The binding writes any new picture
     * back into the same holder.
     */
    public Step createLayer(final Context2 context, final Step layer, final Element element) {
        final Holder<PixelGrid> hPix = createSumView(context, element);
        final PixelGrid originalValue = hPix.getValue();

        final ValueBinding binding = createSizeResolver(hPix);

        switch (viewer.getCurrentValue()) {
            // The label reflects the value captured when the layer was built: Add for an empty
            // field, Replace otherwise.
            case NONE:
                return new ApplyModeAction(layer, viewer.getCurrentValue(), binding, this) {
                    @Override
                    protected Text computeCommand() {
                        if (originalValue == null) {
                            return AddLabel.INSTANCE;
                        } else {
                            return ReplaceText.INSTANCE;
                        }
                    }
                };

            // Import is enabled only when a codec exists and is both enabled and dithered.
            // Performing it asks the codec to take a picture through the binding.
            case DRAWING:
                final Step importStep = new ChainStep(layer) {
                    @Override
                    protected void perform(final Context2 context) {
                        context.getCodec().takePicture(binding);
                    }

                    @Override
                    public boolean isEnabled(final Context2 context) {
                        if (context.getCodec() == null) {
                            return false;
                        }
                        if (!context.getCodec().isEnabled()) {
                            return false;
                        }
                        if (!context.getCodec().isDithered()) {
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public IconCode computeState() {
                        return Icon2.ADD;
                    }

                    @Override
                    protected Text computeCommand() {
                        return ImportLabel.INSTANCE;
                    }
                };

                return importStep;

            // Any other mode gets no layer action.
            default:
                return null;
        }
    }

    /**
     * The binding carries the storage width limit, and it reads and writes the holder, so a
     * picture set by the codec lands in the holder.
     */
    public ValueBinding createSizeResolver(final Holder<PixelGrid> output) {
        final int width = this.storagePolicy.getCurrentValue().getWidth().scale(600);

        final ValueBinding binding = new ValueBinding(width, false) {
            @Override
            public PixelGrid createBinding(final Context2 context) {
                return output.getValue();
            }

            @Override
            public void applyBinding(final Context2 context, final PixelGrid image) {
                output.setValue(image);
            }
        };
        return binding;
    }

    @Override
    public void paintValue(final Context2 context, Step step, final Holder<PixelGrid> hPix, boolean major, boolean minor, Toggleable sel, Element element) {
        final ValueBinding binding = createSizeResolver(hPix);
        final PixelGrid imageValue = hPix.getValue();

        if (imageValue == null) {

            context.getPipeline().prepend(new ApplyModeAction(step, viewer.getCurrentValue(), binding, this));
            return;
        }

        // A codec that is neither locked nor dithered just draws the picture directly.
        if ((context.getCodec() != null) && !context.getCodec().isLocked() && !context.getCodec().isDithered()) {
            context.getPipeline().drawDirect(imageValue, getCombinedPolicy());
            return;
        }

        // Otherwise a step is scheduled: COLOR mode highlights through the binding, and other
        // modes get an open step. That step is enabled only with a dithered or locked codec, and
        // dithered takes precedence, editing through the binding, while a locked codec only views
        // the picture.
        final Step imageStep = (viewer.getCurrentValue() == DisplayMode.COLOR) ? new HighlightAction(step, binding, this) : new ChainStep(step) {

            @Override
            public boolean isEnabled(Context2 context) {
                if (imageValue == null) {
                    return false;
                }
                if (context.getCodec() == null) {
                    return false;
                }
                if (context.getCodec().isDithered() || context.getCodec().isLocked()) {
                    return true;
                }
                return false;
            }

            @Override
            protected void perform(final Context2 context) {
                final boolean drawing = isDrawingOrColor();
                if (context.getCodec().isDithered()) {
                    context.getCodec().editPicture(binding, drawing);
                } else if (context.getCodec().isLocked()) {
                    context.getCodec().viewPicture(imageValue, drawing);
                }
            }

            @Override
            protected IconCode computeState() {
                return Icon2.OPEN;
            }

            @Override
            public Text computeCommand() {
                return OpenLabel.INSTANCE;
            }
        };

        context.getPipeline().schedule(imageStep, imageValue, getCombinedPolicy());
    }

    @Override
    public void writeAttributes(ValueWriter attributes, boolean all) {
        super.writeAttributes(attributes, all);
        if (!fileNameField.isEmpty()) {
            fileNameField.writeTo(attributes.addChild("filename"), all);
        }
    }

}
