/*
 * Writes bytes to a file through a FileOutputStream opened in the constructor and flushes after
 * every write. Any IOException, including a failure to open, becomes InvalidColorException with
 * the file-write-error label.
 */
package app.format;

import app.core.InvalidColorException;
import app.ui.labels.FileWriteErrorLabels;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileSink implements WritableSink {

    /**
     * Makes close act only once; a second call returns without touching the stream.
     */
    private boolean closed;
    private final String path;
    private final FileOutputStream stream;

    @Override
    public void write(byte[] buffer, int length) {
        if (stream == null)
            return;
        try {
            stream.write(buffer, 0, length);
            // Flushing after each write means the data reaches the file without waiting for close.
            stream.flush();
        } catch (IOException ex) {
            fail(ex);
        }
    }

    public FileSink(String path) {
        this.path = path;
        FileOutputStream s;
        try {
            s = new FileOutputStream(path);
        } catch (FileNotFoundException ex) {
            // fail always throws, so a sink whose file cannot be opened is never constructed.
            fail(ex);
            s = null;
        }
        stream = s;
    }

    protected String getPath() { return this.path; }

    @Override
    public FileOutputStream getOutputStream() { return this.stream; }

    @Override
    public void close() {
        if (this.stream == null)
            return;
        if (this.closed)
            return;
        this.closed = true;
        try {
            this.stream.close();
        } catch (IOException ex) {
            fail(ex);
        }
    }

    protected final void fail(Exception cause) {
        // Only the label and flags go into the exception; the cause is not passed on.
        throw new InvalidColorException(FileWriteErrorLabels.INSTANCE, true, false);
    }

    @Override
    public boolean isOpen() {
        // Depends only on whether the stream was created; close does not change the answer.
        return this.stream != null;
    }

}
