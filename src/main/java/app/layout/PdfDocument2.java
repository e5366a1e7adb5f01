/*
 * Builds one PDF document through a PdfDocument writer. The constructor creates, in order, the XMP
 * metadata stream, the page tree, the catalog that points to both, the fonts and the Info
 * dictionary, and then opens the first page. Every drawing call (text, rectangles, lines, images,
 * link annotations) goes to the current page, which initialize() creates and selectPage()
 * switches. initialize() also draws the optional watermark image and the tiled title on the page
 * it adds. writeTo() finishes all pages, rewrites the page list and hands output to the writer, so
 * it must come after all drawing.
 */
package app.layout;

import app.barcode.BarcodeCodec;
import app.barcode.PixelGrid;
import app.core.DocumentInfo;
import app.report.layout.Color2;
import app.report.layout.FontVariant;
import app.report.layout.Insets;
import app.report.layout.Placement;
import app.report.layout.TextAlignment;
import app.text2.StringUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PdfDocument2 {
    /**
     * Target of every drawing and annotation call; replaced by initialize() and selectPage().
     */
    private PdfPage currentPage;
    private final int width;
    private final int height;
    private final PdfDocument writer;
    /**
     * Object number of the XMP stream, referenced from the catalog as "N 0 R".
     */
    private final int metadataRef;
    private final PdfPageTree pageTree;

    private final String title;
    /**
     * Set only when a pattern is given to the constructor, prepared once there, and drawn by
     * initialize() on each page it adds.
     */
    private PdfImage watermark;

    public PdfDocument2(int width, int height, BarcodeCodec fontSource, 
    		                DocumentInfo documentInfo, boolean fontPlus, boolean rtl, 
    		                PixelGrid pattern, String title) {
        this.width = width;
        this.height = height;
        this.title = title;
        Charset charset = StringUtils.WINDOWS_1252;
        // A null argument becomes an empty DocumentInfo so the getters below and in createMetadata
        // can be called without checks.
        if (documentInfo == null)
            documentInfo = new DocumentInfo();

        // The WinAnsiEncoding name is paired with the Windows-1252 charset above so the encoding
        // name and the byte charset agree.
        writer = new PdfDocument("WinAnsiEncoding", charset, fontPlus);
        writer.setFontSource(fontSource);
        metadataRef = createMetadata(documentInfo);
        pageTree = new PdfPageTree(writer, width, height);
        writer.registerObject(pageTree.getPagesObject());

        // The catalog is created after the metadata stream and page tree because its dictionary
        // embeds both of their references, and it becomes the trailer's Root.
        PdfObject catalog = writer.newObject();
        writer.registerObject(catalog);

        String pagesRef = "  /Pages " + pageTree.getPagesObject().getReference() + "\n";
        String metadataRefLine = "  /Metadata " + metadataRef + " 0 R\n";
        String catalogContent = "  /Type /Catalog\n" + pagesRef + metadataRefLine;
        catalog.appendDict(catalogContent);
        writer.getTrailer().setRoot(catalog.getObjectNumber());

        // With fontPlus three Open Sans faces are loaded, otherwise only the regular one.
        List<CidFont> fonts = new ArrayList<>();
        if (fontPlus) {
        	fonts.add(loadFont("OpenSansLight"));
        	fonts.add(loadFont("OpenSansRegular"));
        	fonts.add(loadFont("OpenSansLightItalic"));
        } else {
        	fonts.add(loadFont("OpenSansRegular"));
        }
        // For RTL, each loaded font gets the Arabic font as parent, and the Arabic font gets the
        // Devanagari font, giving a chain of parents; this replaces the first-to-second chaining
        // in the other branch. With one font and no RTL, no parent is set.
        if (rtl) {
            CidFont arabic = loadFont("NotoNaskhArabic-Regular");
            arabic.setParent(loadFont("NotoSansDevanagari-Regular"));
            for (CidFont font : fonts) {
            	font.setParent(arabic);
            }
        } else if (fonts.size() > 1) {
        	fonts.get(0).setParent(fonts.get(1));
        }

        // Text fields are written as UTF-16BE hex strings, Producer as an escaped literal string
        // and dates as D: strings; each key is written only when its value is non-null.
        PdfObject infoDict = writer.newObject();
        writer.registerObject(infoDict);
        if (documentInfo.getTitle() != null) {
            infoDict.appendContent("/Title <" + PdfDocument2.toUtf16Hex(documentInfo.getTitle()) + ">\n");
        }
        if (documentInfo.getAuthor() != null) {
            infoDict.appendContent("/Author <" + PdfDocument2.toUtf16Hex(documentInfo.getAuthor()) + ">\n");
        }
        if (documentInfo.getSubject() != null) {
            infoDict.appendContent("/Subject <" + PdfDocument2.toUtf16Hex(documentInfo.getSubject()) + ">\n");
        }
        if (documentInfo.getKeywords() != null) {
            infoDict.appendContent("/Keywords <" + PdfDocument2.toUtf16Hex(documentInfo.getKeywords()) + ">\n");
        }
        if (documentInfo.getCreator() != null) {
            infoDict.appendContent("/Creator <" + PdfDocument2.toUtf16Hex(documentInfo.getCreator()) + ">\n");
        }
        if (documentInfo.getProducer() != null) {
            infoDict.appendContent("/Producer (" + escapePdfString(documentInfo.getProducer()) + ")\n");
        }
        if (documentInfo.getCreationDate() != null) {
            infoDict.appendContent("/CreationDate (D:" + PdfDocument2.formatPdfDate(documentInfo.getCreationDate()) + ")\n");
        }
        if (documentInfo.getModificationDate() != null) {
            infoDict.appendContent("/ModDate (D:" + PdfDocument2.formatPdfDate(documentInfo.getModificationDate()) + ")\n");
        }
        writer.getTrailer().setInfo(infoDict.getObjectNumber());

        if (pattern != null) {
        	// The watermark image is built at the pattern's own pixel size; initialize() scales it
        	// when drawing.
        	PdfImage wm = createImage(pattern, pattern.getWidth(), pattern.getHeight());
        	wm.prepare();
        	this.watermark = wm;
        }

        // Opens the first page, so a new document always has at least one page.
        initialize();
    }

    /**
     * A new formatter is made per call because SimpleDateFormat is not thread-safe. The output is
     * UTC with milliseconds and a literal Z. The string serves the XMP CreateDate.
     */
    public static String formatDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fmt.format(date);
    }

    // PDF date string in UTC for use after "D:" in the Info dictionary
    private static String formatPdfDate(Date date) {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMddHHmmss'Z'", Locale.US);
        fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
        return fmt.format(date);
    }

    // Hex-encoded UTF-16BE text with a byte order mark
    private static String toUtf16Hex(String s) {
        // A null argument yields an empty string, which turns into an empty hex string "<>" in the
        // Info dictionary.
        StringBuilder sb = new StringBuilder();
        if (s != null) {
            sb.append("FEFF");
            for (int i = 0; i < s.length(); ++i) {
            	// Each UTF-16 code unit becomes four hex digits, so "A" gives "FEFF0041";
            	// characters outside the BMP come out as their two surrogate units.
            	sb.append(String.format("%04X", (int) s.charAt(i)));
            }
        }
        return sb.toString();
    }

    // Escapes backslashes and parentheses for use inside a PDF literal string
    private static String escapePdfString(String s) {
        if (s == null)
            return null;
        // Backslashes are doubled first so the backslashes added for parentheses are not doubled
        // again.
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /**
     * Replaces the five XML special characters with entities; a null argument throws, so callers
     * pass values through nullToEmpty.
     */
    private static String escapeXml(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '&':
                sb.append("&amp;");
                break;
            case '<':
                sb.append("&lt;");
                break;
            case '>':
                sb.append("&gt;");
                break;
            case '"':
                sb.append("&quot;");
                break;
            case '\'':
                sb.append("&apos;");
                break;
            default:
                sb.append(c);
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Adds a borderless link annotation to the current page; the rectangle runs from (x, y) to (x
     * + width, y + height), so 10, 20, 50, 12 gives "10 20 60 32".
     */
    public void addUriLink(int x, int y, int width, int height, String uri) {
        PdfObject annotation = writer.newObject();
        writer.registerObject(annotation);
        int x2 = x + width;
        int y2 = y + height;
        String rect = "" + x + " " + y + " " + x2 + " " + y2;
        String content = "/Type /Annot " + "/Subtype /Link " + "/Rect [" + rect + "] " + "/Border [0 0 0] " + "/A << /Type /Action /S /URI /URI(" + escapePdfString(uri) + ") >>" + "\n";
        annotation.appendDict(content);
        currentPage.addAnnotation(annotation);
    }

    public void fillRect(int x, int y, int width, int height, Color2 rgb) {
        currentPage.fillRect(x, y, width, height, rgb);
    }

    /**
     * Only the width is scaled and then truncated: w = 100 with hScale 0.5 fills a 50-wide
     * rectangle.
     */
    public void fillRectScaled(int x, int y, int w, int h, float hScale, Insets edge) {
        currentPage.fillRect(x, y, (int) (w * hScale), h, edge);
    }

    public void drawImageBox(int x, int y, int w, int h, PdfImage image, boolean inline) {
        currentPage.drawImage(x, y, w, h, image, inline);
    }

    public void strokeLine(int x1, int y1, int x2, int y2, Color2 rgb, float width) {
        currentPage.strokeLine(x1, y1, x2, y2, rgb, width);
    }

    /**
     * Here x2 and y2 arrive as width and height and are turned into the far corner below. The
     * destination opens the target page at left 0 and top equal to the page height; a zoom of 0
     * keeps the viewer's current zoom. pageIndex must be a page that already exists in the page
     * tree.
     */
    public void addInternalLink(int x, int y, int x2, int y2, int pageIndex) {
        PdfObject annotation = writer.newObject();
        writer.registerObject(annotation);
        x2 += x;
        y2 += y;
        String rect = "" + x + " " + y + " " + x2 + " " + y2;
        String target = "" + getPageObject(pageIndex).getReference() + " /XYZ 0 " + height + " 0";
        String content = "/Type /Annot /Subtype /Link /Rect [" + rect + "] /Border [0 0 0] /Dest [" + target + "]" + "\n";
        annotation.appendDict(content);
        currentPage.addAnnotation(annotation);
    }

    /**
     * Called from the constructor before the page tree exists. Missing Info fields become empty
     * XMP values, and the packet declares PDF/A part 1, conformance B. CreateDate is added only
     * when a creation date is set. Returns the object number of the stream, which the catalog
     * references.
     */
    protected int createMetadata(DocumentInfo documentInfo) {
    	StringBuilder builder = new StringBuilder();

        builder.append("<?xpacket begin='\uFEFF' id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n");
        builder.append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n");
        builder.append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n");

        builder.append("<rdf:Description rdf:about=\"\" xmlns:pdf=\"http://ns.adobe.com/pdf/1.3/\" pdf:Producer=\"");
        builder.append(escapeXml(nullToEmpty(documentInfo.getProducer())));
        builder.append("\">\n");
        builder.append("</rdf:Description>\n");

        builder.append("<rdf:Description rdf:about=\"\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n");
        builder.append("  <dc:format>application/pdf</dc:format>\n");
        builder.append("  <dc:title><rdf:Alt><rdf:li xml:lang=\"x-default\">");
        builder.append(escapeXml(nullToEmpty(documentInfo.getTitle())));
        builder.append("</rdf:li></rdf:Alt></dc:title>\n");
        builder.append("  <dc:creator><rdf:Seq><rdf:li>");
        builder.append(escapeXml(nullToEmpty(documentInfo.getAuthor())));
        builder.append("</rdf:li></rdf:Seq></dc:creator>\n");
        builder.append("  <dc:description><rdf:Alt><rdf:li xml:lang=\"x-default\">");
        builder.append(escapeXml(nullToEmpty(documentInfo.getSubject())));
        builder.append("</rdf:li></rdf:Alt></dc:description>\n");
        builder.append("</rdf:Description>\n");

        builder.append("<rdf:Description rdf:about=\"\" xmlns:pdfaid=\"http://www.aiim.org/pdfa/ns/id/\">\n");
        builder.append("  <pdfaid:part>1</pdfaid:part>\n");
        builder.append("  <pdfaid:conformance>B</pdfaid:conformance>\n");
        builder.append("</rdf:Description>\n");

        if (documentInfo.getCreationDate() != null) {
        	builder.append("<rdf:Description rdf:about=\"\" xmlns:xmp=\"http://ns.adobe.com/xap/1.0/\">\n");
            builder.append("<xmp:CreateDate>");
            builder.append(formatDate(documentInfo.getCreationDate()));
            builder.append("</xmp:CreateDate>\n");
            builder.append("</rdf:Description>\n");
        }

        builder.append("</rdf:RDF>\n");
        builder.append("</x:xmpmeta>\n");

        // whitespace padding inside the XMP packet
        for (int i = 0; i < 20; i++) {
            for (int j = 0; j < 10; j++)
            	builder.append("          ");
            builder.append("\n");
        }
        builder.append("<?xpacket end=\"w\"?>");

        PdfObject metadataObj = writer.newObject();
        writer.registerObject(metadataObj);
        String metadataDict = "/Type /Metadata\n" + "/Subtype /XML\n";
        // The dictionary gets its Length entry from the stream body written straight to the
        // writer's random-access file.
        metadataObj.writeStreamWithLength(writer.getObjects().getRandomAccessFile(), metadataDict, builder.toString());

        return metadataObj.getObjectNumber();
    }

    /**
     * lineStyle 0 draws nothing; 1 maps to stroke style 0, 2 to style 1, and any other value
     * passes through unchanged.
     */
    public void drawRect(int x, int y, int w, int h, Color2 rgb, int lineStyle) {
        if (lineStyle == 0)
            return;
        int style = lineStyle;
        if (style == 1)
            style = 0;
        else if (style == 2)
            style = 1;
        currentPage.strokeRect(x, y, w, h, rgb, style);
    }
    public int drawAlignedText(int x, int y, int fontSize, String line, Color2 rgb, Color2 background, Placement placement, FontVariant fontVariant, String link, float paragraphLength, TextAlignment align) {
        // Fast path: with no background, no link and no paragraph width, the line is drawn at x
        // without being measured, and -1 is returned instead of a width.
        if (background == null && link == null && !(paragraphLength > 0)) {
            drawTextLine(x, y, fontSize, line, rgb, fontVariant);
            return -1;
        }

        // Sets fontSize on the returned font before measuring, so the width is for that size.
        CidFont font = getFont(fontVariant, fontSize);
        // Width is rounded up to whole units.
        int width = (int) Math.ceil(font.getTextWidth(line));

        int xpos = x;
        // Alignment only applies when a paragraph width is given; a null align then defaults to
        // LEFT. With paragraphLength 200 and width 80, CENTER starts at x + 60 and RIGHT at x +
        // 120; text wider than the paragraph gets a negative offset and starts left of x.
        if (paragraphLength > 0) {
            if (align == null) {
                align = TextAlignment.LEFT;
            }
            switch (align) {
            case LEFT:
                xpos = x + 0;
                break;
            case CENTER:
                xpos = (int) (x + (paragraphLength - width) / 2.0f);
                break;
            case RIGHT:
                xpos = (int) (x + (paragraphLength - width));
                break;
            }
        }
        if (background != null) {
            // The background starts at x, not at the aligned xpos, and covers the wider of the
            // text and the paragraph, so it spans the whole paragraph even when the text is
            // centered.
            int bgWidth = (int) Math.ceil(Math.max(width, paragraphLength));
            if (Placement.isEdge(placement)) {
                currentPage.fillRoundedRect(x, y - 1, bgWidth, fontSize - 1, background, 1, 2);
            } else {
                // The plain rectangle extends one unit left of x and two below the baseline y, and
                // is one unit wider and taller than the text box.
                currentPage.fillRect(x - 1, y - 1 - 1, bgWidth + 1, fontSize + 1, background);
            }
        }
        drawTextLine(xpos, y, fontSize, line, rgb, fontVariant);
        if (link != null) {
            // The link covers only the measured text at its aligned position, not the whole
            // background.
            addUriLink(xpos, y, width, fontSize, link);
        }
        return width;
    }


    public void drawTextLine(int x, int y, int fontSize, String line, Color2 rgb, FontVariant fontVariant) {
        currentPage.drawText(x, y, fontSize, line, rgb, fontVariant);
    }

    public void writeTextContent(String title) {
        // Repeats the title across the full page size.
        currentPage.tileText(title, width, height);
    }

    public PdfImage createImage(PixelGrid pattern, int width, int height) {
        return new PdfImage(writer, pattern, width, height);
    }

    public void finish() {
        pageTree.finishAll();
    }

    /**
     * The font object comes from the writer and its size is changed in place, so any other holder
     * of the same font sees the new size.
     */
    public CidFont getFont(FontVariant fontVariant, int size) {
        CidFont f = writer.getFontForStyle(fontVariant);
        f.setFontSize(size);
        return f;
    }

    public int getPageCount() {
         return pageTree.getPageCount();
    }

    protected PdfObject getPageObject(int index) {
        return pageTree.getPage(index).getPageObject();
    }

    protected CidFont loadFont(String fontName) {
        // Font data is read from a classpath resource named after the font with a ".bin" suffix.
        InputStream input = PdfDocument2.class.getResourceAsStream("/" + fontName + ".bin");
        CidFont font;
        try {
            font = new CidFont(writer, input);
            writer.addFont(font);
        } catch (Exception e) {
            // Any failure while parsing or registering the font is rethrown unchecked, which
            // aborts the constructor.
            throw new RuntimeException(e);
        }
        try {
            input.close();
        } catch (IOException e) {
            // A failure to close the stream is only printed; the loaded font is still returned.
            e.printStackTrace();
        }
        return font;
    }

    public void initialize() {
        // The new page is registered with the writer, and the page list is rewritten right away so
        // the pages object includes it.
        currentPage = pageTree.addPage(width, height);
        writer.registerObject(currentPage.getPageObject());
        pageTree.writePages();
        PdfImage wm = watermark;
        if (wm != null) {
            currentPage.xObjects.add(wm);
            // The scale factors undo the image's own size, so w and h come out at about the page
            // width and height and the watermark is stretched over the page. A 400 x 300 pattern
            // on a 600 x 800 page gives hScale 0.667 and vScale 0.375, so it is drawn about 600 x
            // 800, starting near (0, 0).
            float hScale = (float) watermark.getWidth() / width;
            float vScale = (float) watermark.getHeight() / height;
            int w = (int) (watermark.getWidth() / hScale);
            int h = (int) (watermark.getHeight() / vScale);
            drawImageBox((width - w) / 2, (height - h) / 2, w, h, watermark, true);
        }
        // The title is tiled after the watermark, so it is drawn on top.
        if (title != null)
            writeTextContent(title);
    }

    /**
     * Switches drawing to an existing page; the index must be within the page count.
     */
    public PdfPage selectPage(int i) {
        currentPage = pageTree.getPage(i);
        return currentPage;
    }

    public void closePage() {
        // Marks only the current page; writeTo still finishes all pages.
        currentPage.markFinished();
    }

    public void writeTo(PrintWriter printWriter, DataOutputStream dataOutputStream) throws IOException {
        // All pages are finished and the page list is rewritten before the writer emits the file,
        // so pages added or changed since the last rewrite are included.
        finish();
        pageTree.writePages();
        writer.write(printWriter, dataOutputStream);
    }

    protected String nullToEmpty(String value) {
        return (value == null ? "" : value);
    }

}
