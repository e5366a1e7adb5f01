/*
 * Reads a packed font resource, keeps its metrics for measuring text, and embeds it in the PDF as
 * a Type0 font with Identity-H encoding. The constructor decodes the header and the compressed
 * metric block. It then writes the font file, descriptor, CID font, ToUnicode CMap and Type0
 * dictionary in that order, because each later object names an earlier one's number. A font whose
 * base name matches one already in the document reuses that font's objects. Fonts chain through
 * parent, and width queries walk the chain to find one that has each character.
 */
package app.layout;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CidFont {
   
	protected String fontName;
    protected int fontFileRef = -1;
    protected int unitsPerEm = 1000;
    protected float fontSize = 12;
    /**
     * The row index is the character code minus 32; entry 1 is the advance, and later entries are
     * pairs of next code and kerning adjustment, as read by measureString.
     */
    protected int kerningTable[][] = null;
    protected boolean hasKerningTable = false;
    protected boolean isCjk = false;
    protected int firstChar = 32;
    protected int lastChar = 255;
    protected boolean subset = false;
    protected boolean kerningPairs = false;
    /**
     * Font-unit advances indexed by CID, which equals the glyph id; entry 0 is also the fallback
     * width for codes outside firstChar to lastChar.
     */
    protected int glyphWidths[] = null;
    /**
     * Font-unit advances indexed by the raw character code, not offset by firstChar.
     */
    protected int charWidths[] = null;
	protected String baseFontName;
	protected String copyright;
	protected float bboxLeft;
	protected float bboxBottom;
	protected float bboxRight;
	protected float bboxTop;
	protected float ascent;
	protected float descent;
	protected float capHeight;
	protected float baseline;
	protected float lineHeight;
	/**
	 * Maps a Unicode code to its glyph id, where 0 means the font has no glyph.
	 */
	protected int[] glyphIds;
	protected boolean cff;
    protected int fontFileLength1;
    protected int fontFileLength;
    /**
     * These object numbers stay -1 until the matching write method sets them or copies them from a
     * same-named font.
     */
    private int descriptorRef = -1;
    private int subsetRef = -1;
    private int cidFontRef = -1;
    private int cmapRef = -1;
    protected int type0Ref;
    private int widthsRef = -1;
    private int cidSysRef = -1;
    private CidFont parent;
	private int baselineUnits = 0;
	private int lineHeightUnits = 0;
	protected float lineSpacing;
	private final PdfDocument document;
	/**
	 * The font file object this instance wrote itself, or null if it reused another font's;
	 * findFontForChar re-enables its stream body.
	 */
	private PdfObject lastContent;
   
    public CidFont(PdfDocument document, InputStream jar) throws Exception {
    	this.document = document;
        int bfNameLen = jar.read();
        byte bfName[] = new byte[bfNameLen];
        new DataInputStream(jar).readFully(bfName, 0, bfNameLen);
        baseFontName = new String(bfName,"UTF8");

        int copyrightLen= readUInt24(jar);
        byte copyrightBytes[] = new byte[copyrightLen];
        new DataInputStream(jar).readFully(copyrightBytes, 0, copyrightLen);
        copyright = new String(copyrightBytes, "UTF8");
        
        int fontProgramLen = readUInt32(jar);
        byte fontProgram[] = new byte[fontProgramLen];
        new DataInputStream(jar).readFully(fontProgram, 0, fontProgramLen);
        
        // Decompress the font metrics data
        CompressedData compressed = new CompressedData(fontProgram);
        // The block holds unitsPerEm and eleven signed 32-bit metrics. Then come the glyph widths,
        // the character widths and the code-to-glyph map, each a 32-bit count followed by 16-bit
        // entries.
        byte[] decompressed = compressed.decompress();
        ByteArrayInputStream is = new ByteArrayInputStream(decompressed);

        // Font units per em
        unitsPerEm = readUInt32(is);

        // Parse font metrics
        bboxLeft = readUInt32(is);
        bboxBottom = readUInt32(is);
        bboxRight = readUInt32(is);
        bboxTop = readUInt32(is);
        ascent = readUInt32(is);
        descent = readUInt32(is);
        firstChar = readUInt32(is);
        lastChar = readUInt32(is);
        capHeight = readUInt32(is);
        baselineUnits = readUInt32(is);
        lineHeightUnits = readUInt32(is);
    	int len = readUInt32(is);
    	glyphWidths = new int[len];
        for (int i = 0; i < len; i++) {
        	glyphWidths[i] = readUInt16(is);
        }
    	len = readUInt32(is);
    	charWidths = new int[len];
        for (int i = 0; i < len; i++) {
        	charWidths[i] = readUInt16(is);
        }
    	// Read the glyph to Unicode table
    	len = readUInt32(is);
    	glyphIds = new int[len];
      for (int i = 0; i < len; i++) {
      	glyphIds[i] = readUInt16(is);
      }

      // Remember if the font program is a CFF
      cff = (jar.read() == 'Y');
      
      // Read the length1 and length for the uncompressed font program
      fontFileLength1 = readUInt32(jar);
      // Whatever follows these lengths in jar is the font program; writeFontFile copies it and
      // closes jar, so it has to be the last read.
      fontFileLength = readUInt32(jar);

      // Write the Font File object (FontFile2 or FontFile3)
      writeFontFile(document, jar);
      
      // Write the Font Descriptor object
      writeFontDescriptor(document);
      
      // Write the CID Font object
      writeCidFont(document);
      
      // Write the ToUnicode entry
      writeToUnicode(document);
      
      // Write the type0 font
      PdfObject type0 = document.newObject();
      // Written last because it names the CID font and ToUnicode CMap numbers set by the calls
      // above.
      document.registerObject(type0);
      StringBuilder buff = new StringBuilder();
      buff.append("/Type /Font\n");
      buff.append("/Subtype /Type0\n");
      buff.append("/BaseFont /");
      buff.append(baseFontName);
      buff.append('\n');
      buff.append("/Encoding /Identity-H\n");
      buff.append("/DescendantFonts [");
      buff.append(getCidFontRef());
      buff.append(" 0 R]\n");
      buff.append("/ToUnicode ");
      buff.append(getCmapRef());
      buff.append(" 0 R\n");
      type0.appendDict(buff.toString());
      type0Ref = type0.getObjectNumber();
      
      // Calculate the height of a line of text
      ascent = (fontSize * bboxTop) / unitsPerEm;
      descent = (fontSize * bboxBottom) / unitsPerEm;
      lineSpacing = ascent - descent;
      lineHeight = (fontSize * lineHeightUnits) / unitsPerEm;
      // baselineUnits 800 and lineHeightUnits 1200 at size 12 give lineHeight 14.4 and baseline
      // -9.6 + 7.2 = -2.4.
      baseline = (fontSize * baselineUnits) / -unitsPerEm + lineHeight / 2;
 }

	/**
	 * Reuses a same-named font's CID font object if one exists; otherwise writes a new one, so
	 * descriptorRef must already be set.
	 */
	private void writeCidFont(PdfDocument document) {
		for (CidFont f : document.getFonts()) {
			if (f.baseFontName.equals(baseFontName)) {
				if (f.getCidFontRef() != -1) {
					setCidFontRef(f.getCidFontRef());
					return;
				}
			}
		}
		PdfObject cidFont = document.newObject();
		document.registerObject(cidFont);
		StringBuilder buff = new StringBuilder();
		buff.append("/Type /Font\n");
		if (cff) {
			buff.append("/Subtype /CIDFontType0\n");
		} else {
			buff.append("/Subtype /CIDFontType2\n");
		}
		buff.append("/BaseFont /");
		buff.append(baseFontName);
		buff.append('\n');
		buff.append("/CIDSystemInfo ");
		buff.append("<</Registry (Adobe) /Ordering (Identity) /Supplement 0>>\n");
		buff.append("/FontDescriptor ");
		buff.append(getDescriptorRef());
		buff.append(" 0 R\n");
		buff.append("/DW ");
		// Widths are rescaled to 1000 units per em and truncated: unitsPerEm 2048 and width 1229
		// give 600. glyphWidths must not be empty.
		float factor = 1000f / unitsPerEm;
		buff.append((int) (factor * glyphWidths[0]));
		buff.append('\n');
		buff.append("/W ");
		// One width per glyph, starting at CID 0; CIDToGIDMap /Identity makes each CID equal to
		// its glyph id.
		buff.append("[0[\n");
		for (int i = 0; i < glyphWidths.length; i++) {
			buff.append((int) ((1000f / unitsPerEm) * glyphWidths[i]));
			buff.append(' ');
		}
		buff.append("]]\n");
		buff.append("/CIDToGIDMap /Identity\n");
		cidFont.appendDict(buff.toString());
		setCidFontRef(cidFont.getObjectNumber());
	}

	/**
	 * Needs fontFileRef from writeFontFile. Values are converted to 1000 units, so bboxTop 1854 at
	 * unitsPerEm 2048 becomes 905. Ascent and descent here are still the raw stream values, which
	 * the constructor rescales only afterwards.
	 */
	private void writeFontDescriptor(PdfDocument document) {
		float factor = 1000f / unitsPerEm;
		for (CidFont f : document.getFonts()) {
			if (f.baseFontName.equals(baseFontName)) {
				if (f.getDescriptorRef() != -1) {
					setDescriptorRef(f.getDescriptorRef());
					return;
				}
			}
		}
		PdfObject descriptor = document.newObject();
		document.registerObject(descriptor);
		StringBuilder buff = new StringBuilder();
		buff.append("/Type /FontDescriptor\n");
		buff.append("/FontName /");
		buff.append(baseFontName);
		buff.append('\n');
		if (cff) {
			buff.append("/FontFile3 ");
		} else {
			buff.append("/FontFile2 ");
		}
		buff.append(fontFileRef);
		buff.append(" 0 R\n");
		buff.append("/Flags 32\n");
		buff.append("/FontBBox [");
		buff.append((int) (bboxLeft * factor));
		buff.append(' ');
		buff.append((int) (bboxBottom * factor));
		buff.append(' ');
		buff.append((int) (bboxRight * factor));
		buff.append(' ');
		buff.append((int) (bboxTop * factor));
		buff.append("]\n");
		buff.append("/Ascent ");
		buff.append((int) (ascent * factor));
		buff.append('\n');
		buff.append("/Descent ");
		buff.append((int) (descent * factor));
		buff.append('\n');
		buff.append("/ItalicAngle 0\n");
		buff.append("/CapHeight ");
		buff.append((int) (capHeight * factor));
		buff.append('\n');
		buff.append("/StemV 79\n");
		descriptor.appendDict(buff.toString());
		setDescriptorRef(descriptor.getObjectNumber());
	}

	/**
	 * Writes an XMP stream carrying text as usage terms straight to the writer's random access
	 * file and returns its object number; /Length is the UTF-8 byte count.
	 */
	public static int writeMetadata(PdfDocument document, String text) {
		PdfObject metadata = document.newObject();
		document.registerObject(metadata);
		StringBuilder buff = new StringBuilder();
		buff.append("<?xpacket begin='\uFEFF' id=\"W5M0MpCehiHzreSzNTczkc9d\"?>\n");
		buff.append("<x:xmpmeta xmlns:x=\"adobe:ns:meta/\">\n");
		buff.append("<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n");
		buff.append("<rdf:Description rdf:about=\"\" xmlns:xmpRights=\"http://ns.adobe.com/xap/1.0/rights/\">\n");
		buff.append("<xmpRights:UsageTerms>\n");
		buff.append("<rdf:Alt>\n");
		buff.append("<rdf:li xml:lang=\"x-default\">\n");
		buff.append(text);
		buff.append("</rdf:li>\n");
		buff.append("</rdf:Alt>\n");
		buff.append("</xmpRights:UsageTerms>\n");
		buff.append("</rdf:Description>\n");
		buff.append("</rdf:RDF>\n");
		buff.append("</x:xmpmeta>\n");
		buff.append("<?xpacket end=\"w\"?>");
		metadata.writeStreamWithLength(document.getObjects().getRandomAccessFile(), "/Type /Metadata\n/Subtype /XML\n", buff.toString());
		return metadata.getObjectNumber();
	}

    /**
     * Maps each glyph id back to the Unicode code that selects it, or reuses a same-named font's
     * CMap. It reads glyphIds at every code from 0 to 65535, so that table needs 65536 entries.
     */
    private void writeToUnicode(PdfDocument document) {
    	for (CidFont f : document.getFonts()) {
    		if (f.getCmapRef() != -1) {
    			if (f.baseFontName.equals(baseFontName)) {
    				setCmapRef(f.getCmapRef());
    				return;
    			}
    		}
    	}
    	StringBuilder buff = new StringBuilder();
    	buff.append("/CIDInit /ProcSet findresource begin\n");
    	buff.append("12 dict begin\n");
    	buff.append("begincmap\n");
    	buff.append("/CIDSystemInfo <</Registry (Adobe) /Ordering (Identity) /Supplement 0>> def\n");
    	buff.append("/CMapName /Adobe-Identity def\n");
    	buff.append("/CMapType 2 def\n");
    	buff.append("1 begincodespacerange\n");
    	buff.append("<0000> <FFFF>\n");
    	buff.append("endcodespacerange\n");   
    	
    	List<String> bfChars = new ArrayList<>();
    	StringBuilder bfChar = new StringBuilder();
    	
    	int i;
    	// If glyphIds[0x41] is 36, the entry is '<0024> <0041>'; glyph 0 means no glyph and is
    	// skipped.
    	for (i = 0; i <= 65535; i++) {
        	int gid = glyphIds[i];
        	if (gid > 0) {
        		bfChar.append('<');
        		bfChar.append(toHex4(gid));
        		bfChar.append("> ");
        		bfChar.append('<');
        		bfChar.append(toHex4(i));
        		bfChar.append(">\n");
        		bfChars.add(bfChar.toString());
        		bfChar.setLength(0);
        		// PDF CMaps take at most 100 entries per bfchar block, so full batches are flushed
        		// here and the rest after the loop.
        		if (bfChars.size() == 100) {
        			flushBfChars(bfChars, buff);
        		}
        	}
    	}
    	if (bfChars.size() > 0) {
    		flushBfChars(bfChars, buff);
    	}
    	buff.append("endcmap\n");
    	buff.append("CMapName currentdict /CMap defineresource pop\n");
    	buff.append("end\n");
    	buff.append("end\n");
    	
    	PdfObject cmap = document.newObject();
    	document.registerObject(cmap);
    	cmap.writeToTemp(buff.toString());
    	// getLength counts characters, which equals bytes here because the CMap text is ASCII.
    	cmap.appendDict("  /Length " + cmap.getLength() + "\n");
    	setCmapRef(cmap.getObjectNumber());
   }

	/**
	 * Pads lowercase hex to four digits, so 0x24 gives '0024'; values over 0xFFFF come back
	 * longer.
	 */
	private static String toHex4(int i) {
		String text = Integer.toHexString(i);
		if (text.length() == 1) {
			return "000" + text;
		} else if (text.length() == 2) {
			return "00" + text;
		} else if (text.length() == 3) {
			return "0" + text;
		}
		return text;
	}

	private static void flushBfChars(List<String> bfChars, StringBuilder buff) {
    	buff.append(bfChars.size());
    	buff.append(" beginbfchar\n");
    	
    	for (String bfChar : bfChars) {
    		buff.append(bfChar);
    	}
    	buff.append("endbfchar\n");
    	bfChars.clear();
	}

	/**
	 * The metadata object is written first so the font file dictionary can point at it. The
	 * program bytes are copied as they are under /FlateDecode, so they must already be deflated.
	 * /Length1 is given only for TrueType, and the CIDFontType0C subtype only for CFF.
	 */
	private void writeFontFile(PdfDocument document, InputStream jar) {
		for (CidFont f : document.getFonts()) {
			if (f.baseFontName.equals(baseFontName)) {
				if (f.fontFileRef != -1) {
					fontFileRef = f.fontFileRef;
					return;
				}
			}
		}
		int metadataObject = writeMetadata(document, copyright);
		PdfObject fontFile = document.newObject();
		document.registerObject(fontFile);
		StringBuilder buff = new StringBuilder();
		buff.append("/Metadata ");
		buff.append(metadataObject);
		buff.append(" 0 R\n");
		if (cff) {
			buff.append("/Subtype /CIDFontType0C\n");
		}
		buff.append("/Filter /FlateDecode\n");
		buff.append("/Length ");
		buff.append(fontFileLength);
		buff.append('\n');
		if (!cff) {
			buff.append("/Length1 ");
			buff.append(fontFileLength1);
			buff.append('\n');
		}
		fontFile.appendDict(buff.toString());
		fontFile.copyStream(document.getObjects().getRandomAccessFile(), jar);
		fontFileRef = fontFile.getObjectNumber();
		lastContent = fontFile;
		// Until findFontForChar picks this font, writeObject leaves out the stream body.
		fontFile.setStreamWritten(true);
	}

	/**
	 * Big-endian: readUInt16 gives 0 to 65535, while readUInt32 shifts the first byte into the
	 * sign bit, so FF FF FF FE reads as -2.
	 */
	private static int readUInt16(InputStream is) throws Exception {
        int i = 0;
        i = is.read() << 8;
        i |= is.read();
		return i;
	}
	
	private static int readUInt24(InputStream is) throws Exception {
        int i = 0;
        i = is.read() << 16;
        i |= is.read() << 8;
        i |= is.read();
		return i;
	}
	
	private static int readUInt32(InputStream is) throws Exception {
        int i = 0;
        i = is.read() << 24;
        i |= is.read() << 16;
        i |= is.read() << 8;
        i |= is.read();
		return i;
	}

	/**
	 * Width at the current size: size 12, unitsPerEm 1000 and a width of 556 give 6.672.
	 */
	public float charWidth(char c) {
		float width = 0;
		if (c >= firstChar && c <= lastChar) {
			width = charWidths[c];
		} else {
			width = glyphWidths[0];
		}
		return width * fontSize / unitsPerEm; 
	}
	
    protected int getCidFontRef() {
		return cidFontRef;
	}
    
    public CidFont getParent() {
		return parent;
	}

	protected int getDescriptorRef() {
		return descriptorRef;
	}

	/**
	 * A CJK font accepts codes 0x4E00 to 0x9FCC, and any other font accepts any code it has a
	 * glyph for. Failing that, the parent is asked, and the last font in the chain returns itself.
	 * The returned font's file stream is marked for writing.
	 */
	public CidFont findFontForChar(int code) {
		if ((isCjk && code >= 0x4e00 && code <= 0x9fcc) 
			|| (!isCjk) && hasGlyph(code)) {
			if (lastContent != null) {
				lastContent.setStreamWritten(false);
			}
			return this;
		}
		if (getParent() == null) {
			if (lastContent != null) {
				lastContent.setStreamWritten(false);
			}
			return this;
		}
		return getParent().findFontForChar(code);
	}

	protected int getCmapRef() {
		return cmapRef;
	}
	
	public boolean hasGlyph(int code) {
		return glyphIds[code] != 0;
	}
	
	protected void setCidFontRef(int cidFontRef) {
		this.cidFontRef = cidFontRef;
	}

	public void setParent(CidFont parent) {
		this.parent = parent;
	}
	
    protected void setDescriptorRef(int descriptorRef) {
		this.descriptorRef = descriptorRef;
	}
    
    /**
     * Returns this for chaining. CJK fonts set ascent to size and descent to a quarter of it
     * below, leaving lineSpacing, lineHeight and baseline as they were.
     */
    public CidFont setFontSize(float size) {
    	this.fontSize = size;
    	if (this.isCjk) {
    	   ascent = size;
    	   descent = -size / 4;
    	} else {
	        ascent = (size * bboxTop) / unitsPerEm;
	        descent = (size * bboxBottom) / unitsPerEm;
	    	lineSpacing = ascent - descent;
	    	lineHeight = (size * lineHeightUnits) / unitsPerEm;
	    	baseline = (size * baselineUnits) / -unitsPerEm + lineHeight / 2;
    	} 
        return this;
	}
    
	protected void setCmapRef(int cmapRef) {
		this.cmapRef = cmapRef;
	}

	/**
	 * With a parent, text is cut into runs that findFontForChar sends to the same font, and each
	 * run is measured by that font: for 'abc' where only the parent has 'c', this font measures
	 * 'ab' and the parent 'c'. It clears the document's shared buffer.
	 */
	public float getTextWidth(String text) {
		if (getParent() != null) {
		   float width = 0f;
		   int i;
		   char ch;		
	       StringBuilder buff = document.buffer;
		   buff.setLength(0);
		   CidFont currentFont = this;
		   CidFont differentFont = null;
		   for (i = 0; i < text.length(); i++) {
			   ch = text.charAt(i);
			   differentFont = findFontForChar(ch);
			   if (differentFont != currentFont ) {
				   width += currentFont.measureString(buff.toString());
				   buff.setLength(0);
				   currentFont = differentFont;
			   }
			   buff.append(ch);
		   }
		   width += currentFont.measureString(buff.toString());
		   return width;
		} else {
		    return measureString(text);
		}
		
	}

	/**
	 * Sums font units, then scales by fontSize over unitsPerEm; null gives 0, and CJK text counts
	 * each character as one ascent.
	 */
	public float measureString(String text) {
        int width = 0;
        if (text == null) {
        	return width;
        }
        if (isCjk) {
            return text.length() * ascent;
        } else {
            for (int i = 0; i < text.length(); i++) {
            	char charCode = text.charAt(i);
                if (hasKerningTable) {
                	if (charCode < firstChar || charCode > lastChar) {
                		charCode = 32;
                	}
                	// Out-of-range codes count as a space, and the shift makes code 32 row 0.
                	charCode -= 32;
                    width += kerningTable[charCode][1];
                    if (kerningPairs && (i < text.length() - 1)) {
                    	int next = text.charAt(i + 1);
                    	if (next < firstChar || next > lastChar) {
                    		next = ' ';
                    	}
                        int kerningTableCount = kerningTable[charCode].length;
                        // Pairs start at index 2, and only the first matching next code is added.
                        for (int j = 2; j < kerningTableCount; j += 2) {
                            if (kerningTable[charCode][j] == next) {
                                width += kerningTable[charCode][j + 1];
                                break;
                            }
                        }
                    }
                } else {
                    width += charCode >= firstChar && charCode <= lastChar ? charWidths[charCode] : glyphWidths[0];
                }
            }
        }
        return (width * fontSize) / unitsPerEm;
    }
}
