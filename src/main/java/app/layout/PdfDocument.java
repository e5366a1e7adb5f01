/*
 * Holds one PDF under construction: its object writer, its embedded fonts, and the formatters for
 * the closing cross-reference data and trailer. Objects are created through newObject and
 * registered while content is laid out. write then emits the header, every object, one entry per
 * object, and the trailer.
 */
package app.layout;

import app.barcode.BarcodeCodec;
import app.report.layout.FontVariant;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public class PdfDocument {
    /**
     * Scratch buffer that CidFont.getTextWidth clears and reuses.
     */
    protected StringBuilder buffer = new StringBuilder();
	private final PdfWriter objects;
	private final PageResources pageResources;
	private final Trailer trailer;
	private final String name;
	private final Charset charset;
	private final boolean compressed;
	private final PdfHeader header;
	private BarcodeCodec fontSource;
	private final List<CidFont> fonts;

	public PdfDocument(String name, Charset charset, boolean compressed) {
	  this.name = name;
      this.charset = charset;
      this.compressed = compressed;
      // The header version is 16 when compressed, else 15, and is handed to the writer.
      header = new PdfHeader(compressed);
	  objects = new PdfWriter();
      objects.setVersion(header.getVersion());
	  objects.setStartOffset(0);
	  pageResources = new PageResources();
	  trailer = new Trailer();
	  fonts = new ArrayList<>();
	}
	
	public void addFont(CidFont font) {
		fonts.add(font);
	}
	
	public PdfWriter getObjects() {
		return objects;
	}

	public Charset getCharset() {
		return charset;
	}

	public String getName() {
		return name;
	}

	/**
	 * Index 1 for BOLD, 2 for ITALIC and 0 for any other variant; returns null when fewer fonts
	 * were added.
	 */
	public CidFont getFontForStyle(FontVariant variant) {
		int index = 0;
		switch (variant) {
		case BOLD:
			index = 1;
			break;
		case ITALIC:
			index = 2;
			break;
		default:
			break;
		}
		if (index >= fonts.size()) {
		  return null;
		} 
		return fonts.get(index);
	}

	public Iterable<CidFont> getFonts() {
		return fonts;
	}

	public BarcodeCodec getFontSource() {
		return fontSource;
	}

	public Trailer getTrailer() {
		return trailer;
	}

	public void registerObject(PdfObject object) {
		objects.addObject(object);
	}

	public boolean isCompressed() {
		return compressed;
	}

	public PdfObject newObject() {
		return objects.newObject();
	}

	public void setFontSource(BarcodeCodec fontSource) {
		this.fontSource = fontSource;
	}

	public void write(PrintWriter out, DataOutputStream dout) throws IOException {
		header.writeHeader(dout);
		objects.writeObjects(out, dout);
		pageResources.setStart(objects.getFirstNumber());
		PdfObject indirectObject;
		// i is pre-incremented, so objects 1 to getObjectCount are visited and empty slots are
		// skipped.
		for (int i = 0; i < objects.getObjectCount();) {
			indirectObject = objects.getObject(++i);
		    if (indirectObject != null) {
          	  pageResources.addEntry(indirectObject.getGeneration(), indirectObject.getY(), indirectObject.isOpen());
		    }
		}
		trailer.setSize(objects.getObjectCount());
		// startXref is dout's byte count after the flush; an IOException is logged and rethrown,
		// and cleanup runs either way.
		try {
			dout.flush();
		    trailer.setStartXref(dout.size());
		    out.print(pageResources.format());
		    out.print(trailer.format());
	    } catch (IOException e) {
	    	PdfWriter.logError(e);
	    	throw e;
	    } finally {
	    	objects.cleanup();
	    }
	}

	
}
