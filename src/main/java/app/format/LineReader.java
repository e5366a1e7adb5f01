/*
 * Adapts an InputStream to LineReader2 by decoding it with a named encoding through a
 * BufferedReader and returning one line per readLine call.
 */
package app.format;

import h.b.d.io.LineReader2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class LineReader implements LineReader2 {
    private final BufferedReader reader;

    public LineReader(InputStream input, String encoding) {
        BufferedReader shadowReader = null;
        // An unknown encoding name fails here, at construction, instead of on the first read.
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(input, encoding);
            shadowReader = new BufferedReader(inputStreamReader);
        } catch (UnsupportedEncodingException charsetInaccessible) {
            // An unsupported encoding is reported to the caller.
            throw new IllegalArgumentException("Unsupported encoding: " + encoding, charsetInaccessible);
        }
        reader = shadowReader;
    }

    @Override
    public void close() {
        if (reader == null) return;
        // Errors while closing are ignored.
        try {
            reader.close();
        } catch (IOException connectionFailed) {
        }
    }

    @Override
    public String readLine() {
        if (reader == null) return null;
        // An IOException is reported the same way as end of input, by returning null, so callers
        // cannot tell them apart.
        try {
            return reader.readLine();
        } catch (IOException endOfFile) {
            return null;
        }
    }
}
