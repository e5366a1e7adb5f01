/*
 * Copies a byte stream into the sink that createOutputStream opens for a local path, and reports
 * itself as a local, available, writable store.
 */
package app.format;

import h.b.d.io.ByteSink;
import h.b.d.io.ByteStream;
import h.b.d.io.CacheStore;
import app.text.phrase.Text;
import app.ui.labels.FolderDeniedText;
import app.ui.labels.FolderNotWritableText;

/**
 * Store that copies a byte stream into the sink opened for a path.
 */
public abstract class StreamCopier implements CacheStore {

    @Override
    public boolean isRemote() {
        return false;
    }

    @Override
    public Iterable<String> listFilesByExtension(String folderPath) {
        return null;
    }

    @Override
    public Text getWriteRequirement() {
        return FolderNotWritableText.INSTANCE;
    }

    @Override
    public Text getReadRequirement() {
        return FolderDeniedText.INSTANCE;
    }

    @Override
    public boolean hasWriteAccess() {
        return true;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public final boolean copyFrom(String localPath, ByteStream byteStream) {
        if (byteStream == null) return false;
        if (!byteStream.isOpen()) return false;

        // The source is closed on every path past the open check, including when no open sink can
        // be made.
        ByteSink destination = createOutputStream(localPath);
        if (destination == null) {
            byteStream.close();
            return false;
        }
        if (!destination.isOpen()) {
            byteStream.close();
            return false;
        }
        int bytesRead;
        // 2 << 15 is 65536, so data moves in 64 KiB chunks.
        byte[] buffer = new byte[2 << 15];
        do {
            bytesRead = byteStream.read(buffer);
            // A read of zero or fewer bytes ends the copy, and true is returned whichever way the
            // loop ends.
            if (bytesRead <= 0) {
                break;
            }
            destination.write(buffer, bytesRead);
        } while (bytesRead > 0);
        byteStream.close();
        destination.close();
        return true;
    }

    @Override
    public void close() {
    }
}
