/*
 * Collects the drawing operators for one PDF page in two buffers, one for shapes and one for text,
 * and later writes them out as the page's content stream and page dictionary. Drawing calls add
 * operator strings to one of the buffers. finishStream joins the shape buffer before the text
 * buffer, so everything in the text buffer paints over fills. writePage emits the /Page
 * dictionary, listing the fonts, x-objects, annotations and media box gathered so far. Fonts are
 * set up in the constructor: three Helvetica Type1 fonts when the document is uncompressed,
 * otherwise the document's CID fonts.
 */
package app.layout;

import app.report.layout.Color2;
import app.report.layout.FontVariant;
import app.report.layout.Insets;
import app.text2.StringUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;

/**
 * PdfPage builds the content stream for a single PDF page.
 * Tracks font resources, annotations, and x-objects,
 * and serialises all drawing operators into a PdfObject stream.
 */
public class PdfPage {

    /**
     * Formats color components with at most three decimals, using '.' as the separator whatever
     * the locale. FLOOR rounding truncates the value, so 128/255 = 0.50196 is written as 0.501.
     */
    private final DecimalFormat numberFormat;
    /**
     * Written after the shape buffer in the final stream, so its content paints on top. It holds
     * text, stroked lines and rectangles, and images drawn with inline false.
     */
    private final StringBuilder textBuffer = new StringBuilder();
    /**
     * Holds fills, rounded rectangles and images drawn with inline true; this buffer comes first
     * in the content stream.
     */
    private final StringBuilder shapeBuffer = new StringBuilder();
    private final PdfDocument document;
    private final PdfObject pageObject;
    /**
     * Object numbers of the page's fonts in order; position i in this list becomes the resource
     * name /F(i+1) in fontResources.
     */
    private final ArrayList<Integer> fontRefs;
    private final ArrayList<PdfObject> annotations;
    protected final ArrayList<XObject> xObjects;
    private final PdfObject contentStream;
    private final Repository mediaBox;
    /**
     * Only markFinished sets this flag and only isFinished reads it; no drawing method in this
     * class checks it.
     */
    private boolean finished;
    /**
     * This builder is static, so every PdfPage shares it. resetScratch clears it, and drainScratch
     * returns its content and clears it again. Each method that uses it drains it before
     * returning, so the next user starts from an empty builder.
     */
    private static final StringBuilder scratch = new StringBuilder();

    private static String drainScratch() {
        final StringBuilder sb = scratch;
        final String s = sb.toString();
        sb.setLength(0);
        return s;
    }

    private static StringBuilder resetScratch() {
        final StringBuilder sb = scratch;
        sb.setLength(0);
        return sb;
    }

    private void appendText(final String s) {
        this.textBuffer.append(s);
    }

    private void appendShape(final String s) {
        this.shapeBuffer.append(s);
    }

    /**
     * Writes one character as a two-digit hex code inside the open hex string. A character outside
     * the firstChar..lastChar range is written as the code for space, 32 (hex 20). With kerning on
     * and a next character present, it searches the kerning row for c, at index c - 32, in pairs
     * from index 2 for the next character; a next character out of range is looked up as a space.
     * On a match it closes the hex string, writes the negated adjustment as a TJ number and
     * reopens it. For example, an adjustment of 80 writes >-80<.
     */
    private void writeEncodedChar(final int c, final CidFont font, final String text, final int index) {
        if (c < font.firstChar || c > font.lastChar) {
            this.appendText(String.format("%02X", 32));
            return;
        }
        this.appendText(String.format("%02X", c));
        if (font.hasKerningTable && font.kerningPairs && index < text.length() - 1) {
            final int fontIndex = c - 32;
            final char nextChar = text.charAt(index + 1);
            final char c2 = (nextChar >= font.firstChar && nextChar <= font.lastChar) ? nextChar : ' ';
            for (int i = 2; i < font.kerningTable[fontIndex].length; i += 2) {
                if (font.kerningTable[fontIndex][i] == c2) {
                    this.appendText(">");
                    this.appendText(String.valueOf(-font.kerningTable[fontIndex][i + 1]));
                    this.appendText("<");
                    return;
                }
            }
        }
    }

    /**
     * Characters the font has no glyph for are dropped silently. With a kerning table, each
     * character is written as two hex digits by writeEncodedChar; otherwise it is written as four
     * digits by writeGlyphCode.
     */
    private void writeEncodedString(final CidFont font, final String text) {
        for (int len = text.length(), i = 0; i < len; ++i) {
            final char c = text.charAt(i);
            if (font.hasGlyph(c)) {
                if (font.hasKerningTable) {
                    this.writeEncodedChar(c, font, text, i);
                } else {
                    this.writeGlyphCode(c, font);
                }
            }
        }
    }

    /**
     * Writes four hex digits. For CJK fonts this is the character code itself, so 'A' (65) becomes
     * 0041; for other fonts it is the glyph id taken from glyphIds at that code. Out-of-range
     * characters use the entry for space: 0020 for CJK fonts, otherwise glyphIds[32].
     */
    private void writeGlyphCode(final int c, final CidFont font) {
        if (c < font.firstChar || c > font.lastChar) {
            if (font.isCjk) {
                this.appendText(String.format("%04X", 32));
            } else {
                this.appendText(String.format("%04X", font.glyphIds[32]));
            }
            return;
        }
        if (font.isCjk) {
            this.appendText(String.format("%04X", c));
        } else {
            this.appendText(String.format("%04X", font.glyphIds[c]));
        }
    }

    /**
     * If an x-object with an equal source is already registered, that object's name is returned
     * and the new one is neither added nor written. This way an identical image is stored only
     * once per page.
     */
    private String registerXObject(final XObject newXObject) {
        for (final XObject existing : this.xObjects) {
            if (existing.getSource().equals(newXObject.getSource())) {
                return existing.getName();
            }
        }
        this.xObjects.add(newXObject);
        newXObject.write();
        return newXObject.getName();
    }

    /**
     * Builds the /Font sub-dictionary in fontRefs order; for example, refs [5, 7] give /F1 5 0 R
     * and /F2 7 0 R. It returns an empty string when there are no fonts, so the key is left out.
     */
    private String fontResources() {
        String fontResources = "";
        if (!this.fontRefs.isEmpty()) {
            fontResources = "    /Font <<\n";
            int fontIndex = 0;
            for (final int ref : this.fontRefs) {
                fontResources = fontResources + "      /F" + Integer.toString(++fontIndex) + " " + ref + " 0 R\n";
            }
            fontResources = fontResources + "    >>\n";
        }
        return fontResources;
    }

    /**
     * Returns an empty string when there are no annotations. writePage places the result directly
     * after the /Contents reference, and its leading spaces act as the separator.
     */
    private String annotationsArray() {
        String annArray = "";
        if (!this.annotations.isEmpty()) {
            annArray = "    /Annots [";
            for (final PdfObject ann : this.annotations) {
                annArray = annArray + "\n" + ann.getReference() + " ";
            }
            annArray = annArray + "    ]\n";
        }
        return annArray;
    }

    /**
     * Each x-object supplies its own name-and-reference entry. An empty string is returned when
     * there are none, so the key is left out.
     */
    private String xObjectResources() {
        String xObjResources = "";
        if (!this.xObjects.isEmpty()) {
            xObjResources = "    /XObject <<\n";
            for (final XObject xo : this.xObjects) {
                xObjResources = xObjResources + "      " + xo.getDictionaryEntry() + "\n";
            }
            xObjResources = xObjResources + "    >>\n";
        }
        return xObjResources;
    }

    /**
     * Fills the page dictionary, with parentRef as /Parent. Only the non-empty resource
     * sub-dictionaries are included, and the media box is the one set up by the constructor.
     * Fonts, x-objects and annotations are read as they stand at the time of the call.
     */
    public void writePage(final String parentRef) {
        this.pageObject.appendDict("  /Type /Page\n  /Parent " + parentRef + "\n  /Resources <<\n" + this.fontResources() + this.xObjectResources() + "  >>\n  /Contents " + this.contentStream.getReference() + this.annotationsArray() + "\n  /MediaBox " + this.mediaBox.toPdfArray() + "\n");
    }

    public void markFinished() {
        this.finished = true;
    }

    /**
     * A zero width or height is replaced by .6, so a degenerate rectangle still paints as a thin
     * bar. For example, width 0 and height 20 at (10,30) produce "10 30 .6 20 re f".
     */
    public void fillRect(final int x, final int y, final int width, final int height, final Insets color) {
        if (width == 0) {
            this.appendShape(this.colorOperator(color, false) + Integer.toString(x) + " " + Integer.toString(y) + " .6 " + Integer.toString(height) + " re f\n");
        } else if (height == 0) {
            this.appendShape(this.colorOperator(color, false) + Integer.toString(x) + " " + Integer.toString(y) + " " + Integer.toString(width) + " .6 re f\n");
        } else {
            this.appendShape(this.colorOperator(color, false) + Integer.toString(x) + " " + Integer.toString(y) + " " + Integer.toString(width) + " " + Integer.toString(height) + " re\nf\n");
        }
    }

    /**
     * Grows the rectangle by pad on every side and rounds each corner with a 'v' Bézier curve,
     * whose first control point is the current point. With x=10, y=20, w=100, h=50, pad=5 and
     * radius=4, the corners are (5,15) and (115,75). The path starts at (5,19), curves via (5,15)
     * to (9,15), runs to (111,15), and continues around in the same way before the fill.
     */
    public void fillRoundedRect(final int x, final int y, final int w, final int h, final Color2 color, final int pad, final int radius) {
        final StringBuilder rrPath = resetScratch();
        final int ox = x - pad;
        final int oy = y - pad;
        final int right = x + w + pad;
        final int top = y + h + pad;
        rrPath.append(ox + " " + (oy + radius) + " m\n").append(ox + " " + oy + " " + (ox + radius) + " " + oy + " v\n");
        rrPath.append((right - radius) + " " + oy + " l\n").append(right + " " + oy + " " + right + " " + (oy + radius) + " v\n");
        rrPath.append(right + " " + (top - radius) + " l\n").append(right + " " + top + " " + (right - radius) + " " + top + " v\n");
        rrPath.append((ox + radius) + " " + top + " l\n").append(ox + " " + top + " " + ox + " " + (top - radius) + " v\n");
        rrPath.append(ox + " " + (oy + radius) + " l\n");
        this.appendShape(this.colorOperator(color, false) + drainScratch() + "\nf\n");
    }

    /**
     * /Encoding is added only when encoding is non-null. Appending the object number to fontRefs
     * gives the font the next /F index.
     */
    public void addFont(final String fontType, final String fontName, final String encoding) {
        final PdfObject fontObject = this.document.newObject();
        this.document.registerObject(fontObject);
        final StringBuilder fd = resetScratch();
        fd.append("  /Type /Font\n  /Subtype /" + fontType + "\n  /BaseFont /" + fontName + "\n");
        if (encoding != null) {
            fd.append("  /Encoding /" + encoding);
        }
        fd.append('\n');
        fontObject.appendDict(drainScratch());
        this.fontRefs.add(fontObject.getObjectNumber());
    }

    /**
     * The q/Q pair confines the cm matrix, which scales the unit image to w by h and moves it to
     * (x,y); for example, 100 0 0 50 10 20 cm. Without it, the transform would affect every later
     * operator. With inline true the image goes into the shape buffer, which is drawn beneath the
     * text buffer.
     */
    public void drawImage(final int x, final int y, final int w, final int h, final XObject xo, final boolean inline) {
        final String imageCommands = "q\n" + w + " 0 0 " + h + " " + x + " " + y + " cm\n" + this.registerXObject(xo) + " Do\nQ\n";
        if (!inline) {
            this.appendText(imageCommands);
        } else {
            this.appendShape(imageCommands);
        }
    }

    /**
     * No q/Q surrounds this, so the stroke color and line width stay in effect for any later
     * operators in the text buffer.
     */
    public void strokeLine(final int x1, final int y1, final int x2, final int y2, final Color2 color, final float width) {
        this.appendText(this.colorOperator(color, true) + " " + width + " w " + Integer.toString(x1) + " " + Integer.toString(y1) + " m " + Integer.toString(x2) + " " + Integer.toString(y2) + " l S\n");
    }

    public void addAnnotation(final PdfObject ann) {
        this.annotations.add(ann);
    }

    public void strokeRect(final int x, final int y, final int width, final int height, final Color2 color, final int lineWidth) {
        this.appendText(this.colorOperator(color, true) + " " + lineWidth + " w " + Integer.toString(x) + " " + Integer.toString(y) + " " + Integer.toString(width) + " " + Integer.toString(height) + " re S\n");
    }

    /**
     * A compressed document uses its CID fonts through drawEncodedText. Otherwise the text is
     * encoded in the document's charset and each byte is written as two hex digits. Negative bytes
     * are shifted by 256, so byte -23 becomes 233, written E9.
     */
    public void drawText(final int x, final int y, final int fontSize, final String text, final Color2 color, final FontVariant fontVariant) {
        if (this.document.isCompressed()) {
            this.drawEncodedText(x, y, fontSize, text, color, fontVariant, false);
            return;
        }
        final StringBuilder hex = resetScratch();
        final char[] hexChars = "0123456789ABCDEF".toCharArray();
        hex.append('<');
        final byte[] bytes = text.getBytes(this.document.getCharset());
        for (int i = 0; i < bytes.length; ++i) {
            final int encodeValue = (bytes[i] >= 0) ? bytes[i] : (bytes[i] + 256);
            hex.append("" + hexChars[encodeValue >> 4] + hexChars[encodeValue & 0xF]);
        }
        hex.append('>');
        final String encodeText = drainScratch();
        // The font number from fontIndex refers to the Helvetica fonts registered by the
        // constructor in the uncompressed case.
        this.appendText("BT /F" + this.fontIndex(fontVariant) + " " + Integer.toString(fontSize) + " Tf " + this.colorOperator(color, false) + Integer.toString(x) + " " + Integer.toString(y) + " Td " + encodeText + " Tj ET\n");
    }

    /**
     * Repeats the watermark in a checkerboard pattern. Rows are 100 units apart, counted down from
     * the top, and columns step by 50, with text drawn at every second column. Each row starts on
     * the opposite phase from the row above, so the text is offset by 50 between rows. The loops
     * run 100 and 50 units past the page size, and x is shifted left by 100, so the rotated runs
     * also cover the edges.
     */
    public void tileText(final String watermark, final int width, final int height) {
        if (StringUtils.isNullOrEmpty(watermark)) {
            return;
        }
        final Color2 color = Color2.gray(220);
        boolean useRed = false;
        for (int y = 0; y < height + 100; y += 100) {
            boolean firstInRow = useRed;
            for (int x = 0; x < width + 50; x += 50) {
                if (firstInRow) {
                    this.drawEncodedText(x - 100, height - y, 10, watermark, color, FontVariant.NORMAL, true);
                }
                firstInRow = !firstInRow;
            }
            useRed = !useRed;
        }
    }

    /**
     * Writes one BT...ET block for a single font. If the font has no resource name, it is selected
     * by /F followed by its type0Ref; otherwise by its name. With tile set, Tm replaces the text
     * matrix with a 45-degree rotation placed at (x,y), which overrides the Td written just before
     * it. The whole text goes into a single TJ array, and null or empty text writes nothing.
     */
    public void writeTextRun(final int x, final int y, final int fontSize, final String text, final Color2 color, final CidFont font, final boolean tile) {
        if (StringUtils.isNullOrEmpty(text)) {
            return;
        }
        this.appendText("BT ");
        if (font.fontName == null) {
            this.appendText("/F");
            this.appendText(String.valueOf(font.type0Ref));
            this.appendText(" ");
            this.appendText(String.valueOf(fontSize));
            this.appendText(" Tf ");
        } else {
            this.appendText("/");
            this.appendText(font.fontName);
            this.appendText(" ");
            this.appendText(String.valueOf(fontSize));
            this.appendText(" Tf ");
        }
        this.appendText(this.colorOperator(color, false) + Integer.toString(x) + " " + Integer.toString(y) + " Td");
        if (tile) {
            this.appendText(" 0.707 0.707 -0.707 0.707 " + x + " " + y + " Tm ");
        }
        this.appendText("[<");
        this.writeEncodedString(font, text);
        this.appendText(">] TJ ");
        this.appendText("ET\n");
    }

    /**
     * A font without a parent writes the whole text in one run. Otherwise the text is split into
     * runs of consecutive characters that findFontForChar assigns to the same font. After each
     * run, xPos advances by the run's measured width, truncated to int. For example, "ab" followed
     * by a character from another font writes "ab" at x, then that character at x plus the width
     * of "ab". The document's shared buffer is cleared first because it holds each pending run.
     */
    public void drawEncodedText(final int x, final int y, final int fontSize, final String text, final Color2 color, final FontVariant f, final boolean isTiled) {
        final CidFont cidFont = this.document.getFontForStyle(f);
        if (cidFont.getParent() == null) {
            this.writeTextRun(x, y, fontSize, text, color, cidFont, isTiled);
            return;
        }
        int xPos = x;
        final StringBuilder buffer = this.document.buffer;
        buffer.setLength(0);
        CidFont firstFont = cidFont;
        for (int j = 0; j < text.length(); ++j) {
            final char character = text.charAt(j);
            final CidFont currentFont = cidFont.findFontForChar(character);
            // The first comparison is against cidFont itself. If the first character maps to
            // another font, an empty run is flushed here, and writeTextRun skips it.
            if (currentFont != firstFont) {
                final String textForCurrentFont = buffer.toString();
                this.writeTextRun(xPos, y, fontSize, textForCurrentFont, color, firstFont, isTiled);
                xPos = (int)(xPos + firstFont.measureString(textForCurrentFont));
                buffer.setLength(0);
                firstFont = currentFont;
            }
            buffer.append(character);
        }
        this.writeTextRun(xPos, y, fontSize, buffer.toString(), color, firstFont, isTiled);
    }

    /**
     * Shapes are written before text, so fills and inline images end up beneath text, strokes and
     * other images. /Length is then taken from the written stream, and both buffers are cleared
     * for any later drawing.
     */
    public void finishStream() {
        this.contentStream.writeToTemp(this.shapeBuffer.toString() + this.textBuffer.toString());
        this.contentStream.appendDict("  /Length " + this.contentStream.getLength() + "\n");
        this.shapeBuffer.setLength(0);
        this.textBuffer.setLength(0);
    }

    /**
     * Uses left, bottom and right, each divided by 255, as the three components, ending in rg for
     * fill or RG for stroke. For example, 255, 128 and 0 give "1 0.501 0 rg ". A null color
     * returns an empty string, so the current color stays in effect.
     */
    protected String colorOperator(final Insets color, final boolean isStroke) {
        if (color == null) {
            return "";
        }
        return this.numberFormat.format(color.getLeft() * 1.0f / 255.0f) + " " + this.numberFormat.format(color.getBottom() * 1.0f / 255.0f) + " " + this.numberFormat.format(color.getRight() * 1.0f / 255.0f) + (isStroke ? " RG " : " rg ");
    }

    /**
     * Matches the order in which the constructor adds Helvetica, Helvetica-Bold and
     * Helvetica-Oblique: BOLD and BLACK map to 2, ITALIC to 3, and any other variant to 1.
     */
    public String fontIndex(final FontVariant fontVariant) {
        if (fontVariant == FontVariant.BOLD || fontVariant == FontVariant.BLACK) {
            return "2";
        }
        if (fontVariant == FontVariant.ITALIC) {
            return "3";
        }
        return "1";
    }

    /**
     * Creates the page object and a registered content-stream object, and sets the media box to 0
     * 0 pageWidth pageHeight. In the uncompressed case, the font order fixes the numbers used by
     * fontIndex, and the document's getName() value is passed as the encoding.
     */
    public PdfPage(final PdfDocument document, final int pageWidth, final int pageHeight) {
        (this.numberFormat = new DecimalFormat("0.###")).setRoundingMode(RoundingMode.FLOOR);
        final DecimalFormatSymbols dfs = new DecimalFormatSymbols();
        dfs.setDecimalSeparator('.');
        this.numberFormat.setDecimalFormatSymbols(dfs);
        this.document = document;
        this.pageObject = document.newObject();
        this.fontRefs = new ArrayList<>();
        this.annotations = new ArrayList<>();
        this.xObjects = new ArrayList<>();
        if (!document.isCompressed()) {
            this.addFont("Type1", "Helvetica", document.getName());
            this.addFont("Type1", "Helvetica-Bold", document.getName());
            this.addFont("Type1", "Helvetica-Oblique", document.getName());
        } else {
            // Each CID font's fontName is set to match the /F number that fontResources will give
            // its reference, so writeTextRun selects it by that name. The same font objects are
            // renamed for every page created.
            int fontIndex = 1;
            for (final CidFont font : document.getFonts()) {
                this.fontRefs.add(font.type0Ref);
                font.fontName = "F" + fontIndex;
                ++fontIndex;
            }
        }
        this.contentStream = document.newObject();
        this.document.registerObject(this.contentStream);
        (this.mediaBox = new Repository()).setValues(new String[] { "0", "0", Integer.toString(pageWidth), Integer.toString(pageHeight) });
    }

    public PdfObject getPageObject() {
        return this.pageObject;
    }

    public boolean isFinished() {
        return this.finished;
    }
}
