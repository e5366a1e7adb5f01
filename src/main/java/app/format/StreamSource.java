/*
 * Holds one InputStream in the stream field, set by subclasses. It can test a document by parsing
 * that stream as XML, or wrap the stream in a LineReader with a detected charset. EMPTY stands for
 * a source that has nothing to read.
 */
package app.format;

import h.b.d.io.ByteStream;
import h.b.d.io.Document;
import app.xml.reader.XmlForwardHandler;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public abstract class StreamSource implements ByteStream {
    /**
     * Reads always give 0 and isOpen is false; its stream stays null, so canHandle gives false and
     * createReader passes null to the detector.
     */
    public static StreamSource EMPTY = new StreamSource() {
        @Override
        public int read(byte[] buffer) {
            return 0;
        }

        @Override
        public void close() {}

        @Override
        public boolean isOpen() {
            return false;
        }
    };

    protected InputStream stream;

    @Override
    public final boolean canHandle(Document document) {
        InputStream s = getStream();
        if (s == null)
            return false;
        XmlForwardHandler retval = new XmlForwardHandler(document);
        boolean ret = retval.parse(s);
        // The source is closed after parsing, so canHandle uses up the stream and cannot be
        // followed by another read.
        close();
        return ret;
    }

    @Override
    public final LineReader createReader(boolean legacy) {
        try {
            EncodingDetector r = new EncodingDetector(getStream());
            String name = r.getCharsetName();
            // With no detected charset, legacy input falls back to Cp1252 and other input to the
            // platform default.
            if (name == null)
                name = legacy ? "Cp1252" : Charset.defaultCharset().name();
            return new LineReader(r.getStream(), name);
        } catch (IOException ex) {
            // Detection errors give null instead of an exception, so callers must check the
            // result.
            return null;
        }
    }

    protected final InputStream getStream() { return this.stream; }
}
