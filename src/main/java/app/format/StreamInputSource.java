/*
 * Reads from an InputStream given at construction. A null stream reads as 0 bytes, and closing it
 * does nothing. IOExceptions become InvalidColorException with the file-read-error label.
 */
package app.format;

import app.core.InvalidColorException;
import app.ui.labels.FileReadErrorLabels;

import java.io.IOException;
import java.io.InputStream;

public class StreamInputSource extends StreamSource {
    public StreamInputSource(InputStream s) {
        this.stream = s;
    }

    @Override
    public int read(byte[] buffer) {
        if (this.stream == null)
            return 0;
        try {
            // Passes on InputStream.read's result, including -1 at end of stream.
            return this.stream.read(buffer);
        } catch (IOException ex) {
            fail(ex);
            return 0;
        }
    }

    @Override
    public void close() {
        if (this.stream == null)
            return;
        try {
            this.stream.close();
        } catch (IOException ex) {
            fail(ex);
        }
    }

    protected final void fail(Exception cause) {
        // The cause is not attached; only the label and flags reach the exception.
        throw new InvalidColorException(FileReadErrorLabels.INSTANCE, true, false);
    }

    @Override
    public boolean isOpen() {
        return this.stream != null;
    }

}
