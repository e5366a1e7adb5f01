/*
 * Provides a block device on a RandomAccessFile laid out as a 128-byte header followed by 128-byte
 * blocks. create() must open the file before any read or write, and close() releases it. Header
 * and block writes put the store in the shared UNSYNCED set, and close() or syncAll() takes it out
 * and forces the data to disk when sync-on-write is on. The block count and byte size are cached
 * and are reset by setLength and delete. Failures go through throwFailure, which closes the store
 * unless it is disposed and then throws InvalidColorException.
 */
package app.format;

import app.core.Bytes;
import app.core.ErrorReporter;
import app.core.InvalidColorException;
import crypt.store.BlockDevice;
import app.text.phrase.PlainText;
import app.text.phrase.TextSequence;
import app.ui.labels.InvalidLabel;
import app.ui.labels.LocalizedText;
import app.ui.labels.LockedLabel;
import app.text2.ByteArrays;
import app.base.util.ItemSet;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class FileBlockStore implements BlockDevice {
    // Stores written since their last sync.
    public static final ItemSet<FileBlockStore> UNSYNCED = new ItemSet<>();

    /**
     * Number of open stores, changed by create and close only in debug mode; checkOpenCount
     * reports when it falls outside 0 to 2.
     */
    public static long openCount = 0L;

    /**
     * Set by dispose; once set, throwFailure throws without closing the file first.
     */
    private boolean disposed;

    /**
     * Null before create, after close and after a failed open; every read and write checks it
     * first.
     */
    private RandomAccessFile file;

    /**
     * Held from create until close, and only taken when locking is on.
     */
    private FileLock lock;

    /**
     * Number of whole blocks after the header, computed on demand; null means it must be read from
     * the file again.
     */
    private Long cachedLength;

    /**
     * Data area size in bytes (block count times 128), derived from getLength and cleared whenever
     * the length changes.
     */
    private Long cachedSize;

    /**
     * Scratch space used only by verifyHeader to read the header.
     */
    private final byte[] buffer = new byte[128];

    /**
     * Re-entry guard for throwFailure: the close it calls can reach sync, verifyHeader and
     * throwFailure again, and those inner calls return at once instead of throwing.
     */
    boolean failing = false;

    private final FileStorage fileSystem;

    private final String path;

    private final boolean locking;

    private final boolean syncOnWrite;

    public FileBlockStore(FileStorage parent, String path, boolean locking, boolean sync) {
        this.fileSystem = parent;
        this.path = path;
        this.locking = locking;
        this.syncOnWrite = sync;
    }

    /**
     * Each store leaves the set before its sync, so a store whose sync throws is not tried again
     * by a later call.
     */
    public static void syncAll() {
        for (FileBlockStore dev : UNSYNCED.items()) {
            UNSYNCED.remove(dev);
            dev.sync();
        }
    }

    @Override
    public boolean create() {
        try {
            // Opening read-write creates a missing file; an IOException here leaves file null and
            // makes create return false, but lock and verifyHeader failures throw instead.
            this.file = new RandomAccessFile(getFileSystem().resolvePath(this.path), "rw");
            lock();
            // A new empty file gets only header space, so getLength then gives (128 - 128) / 128 =
            // 0 blocks.
            if (this.file.length() == 0L) {
                try {
                    this.file.setLength(128L);
                } catch (IOException ex) {
                    throwIo(ex, false);
                    return false;
                }
            } else {
                verifyHeader();
            }
            if (ErrorReporter.debugMode) {
                System.out.println(getPath() + " open");
                openCount++;
                checkOpenCount();
            }
            return true;
        } catch (IOException ex) {
            this.file = null;
            return false;
        }
    }

    @Override
    public void dispose() {
        this.disposed = true;
    }

    @Override
    public void writeHeader(byte[] header) {
        // Writing with no open file is reported as corruption, not ignored.
        if (this.file == null) {
            throwCorrupt();
            return;
        }
        try {
            this.file.seek(0L);
            // Exactly 128 bytes are written, so the header array must hold at least that many.
            this.file.write(header, 0, 128);
            UNSYNCED.add(this);
        } catch (IOException ex) {
            throwIo(ex, false);
        }
    }

    @Override
    public void close() {
        if (this.file == null)
            return;
        try {
            // Only a store still waiting in UNSYNCED is synced here, so a store with no pending
            // writes closes without forcing the disk.
            if (UNSYNCED.remove(this))
                sync();
            unlock();
            this.file.close();
            if (ErrorReporter.debugMode) {
                System.out.println(getPath() + " close");
                openCount--;
                checkOpenCount();
            }
            this.file = null;
        } catch (IOException ex) {
            throwIo(ex, false);
        }
    }

    @Override
    public void delete(boolean value) {
        // Both caches are dropped so that later length and size queries are computed again.
        this.cachedSize = null;
        this.cachedLength = null;
        getFileSystem().delete(getPath(), value, false);
    }

    @Override
    public void readHeader(byte[] header) {
        // With no open file, the header reads as all zeros.
        if (this.file == null) {
            ByteArrays.clearBytes(header);
            return;
        }
        try {
            this.file.seek(0L);
            this.file.read(header, 0, 128);
            // The first eight bytes must be zero or one fixed marker value; any other value is
            // treated as corruption.
            long version = Bytes.readLong(header, 0);
            if (version != 0L && version != 1111111111111111111L)
                throwCorrupt();
        } catch (IOException ex) {
            throwIo(ex, true);
        }
    }

    @Override
    public boolean exists() {
        File f = new File(getFileSystem().resolvePath(getPath()));
        return f.exists();
    }

    @Override
    public long getLength() {
        if (this.file == null)
            return 0L;
        if (this.cachedLength != null)
            return this.cachedLength;
        try {
            // Example: a 640-byte file gives (640 - 128) / 128 = 4 blocks; integer division drops
            // a partial trailing block.
            this.cachedLength = (this.file.length() - 128L) / 128L;
            return this.cachedLength;
        } catch (IOException ex) {
            throwIo(ex, false);
            return 0L;
        }
    }

    @Override
    public void readBlock(long offset, byte[] block) {
        if (this.file == null) {
            ByteArrays.clearBytes(block);
            return;
        }
        // Throws a corruption failure when the offset is negative or not below getSize().
        checkOffset(offset);
        try {
            // The offset is a byte position in the data area, moved past the 128-byte header.
            this.file.seek(offset + 128L);
            this.file.read(block, 0, 128);
        } catch (IOException ex) {
            throwIo(ex, false);
        }
    }

    @Override
    public String getId() {
        return this.path;
    }

    @Override
    public void writeBlock(long offset, byte[] block) {
        if (this.file == null) {
            throwCorrupt();
            return;
        }
        checkOffset(offset);
        try {
            this.file.seek(offset + 128L);
            this.file.write(block, 0, 128);
            UNSYNCED.add(this);
        } catch (IOException ex) {
            throwIo(ex, false);
        }
    }

    @Override
    public void setLength(long length) {
        if (this.file == null) {
            throwIo(null, false);
            return;
        }
        try {
            // The cache takes the requested count directly, and the size cache is cleared so that
            // getSize recomputes from it; length 4 gives a file of 4 * 128 + 128 = 640 bytes.
            this.cachedLength = Long.valueOf(length);
            this.cachedSize = null;
            this.file.setLength(length * 128L + 128L);
        } catch (IOException ex) {
            throwIo(ex, false);
        }
    }

    protected void checkOpenCount() {
        if (!ErrorReporter.debugMode)
            return;
        // With 0 to 2 open stores nothing happens; a third open or an unmatched close reports an
        // overflow.
        if (openCount < 0L || openCount > 2L)
            ErrorReporter.reportOverflow();
    }

    public void verifyHeader() {
        // Reads the header into buffer and treats a header of all zeros, or a failed read, as
        // corruption.
        boolean zeroed = true;
        if (this.file == null) {
            throwCorrupt();
            return;
        }
        try {
            this.file.seek(0L);
            this.file.read(this.buffer, 0, 128);
            for (int i = 0; i < 128; i++) {
                if (this.buffer[i] != 0) {
                    zeroed = false;
                    break;
                }
            }
            if (zeroed)
                throwFailure(null, false, true);
        } catch (IOException ex) {
            throwFailure(ex, false, true);
        }
    }

    protected void checkOffset(long offset) {
        // Valid offsets run from 0 to getSize() - 1; with 4 blocks that is 0 to 511.
        if (offset < 0L)
            throwCorrupt();
        if (offset >= getSize())
            throwCorrupt();
    }

    protected void sync() {
        // With sync-on-write off this does nothing, although close and syncAll still remove the
        // store from UNSYNCED.
        if (!this.syncOnWrite)
            return;
        try {
            if (this.file == null)
                return;
            FileDescriptor fd = this.file.getFD();
            if (!fd.valid())
                return;
            // The header is checked before the descriptor is forced, so a zeroed header raises
            // corruption instead of being synced.
            verifyHeader();
            fd.sync();
        } catch (IOException ex) {
            throwIo(ex, false);
        }
    }

    protected long getSize() {
        // Example: 4 blocks give a cached size of 4 * 128 = 512 bytes.
        if (this.cachedSize == null)
            this.cachedSize = Long.valueOf(getLength() * 128L);
        return this.cachedSize.longValue();
    }

    protected String getPath() { return this.path; }

    protected FileStorage getFileSystem() { return this.fileSystem; }

    protected boolean isDisposed() { return this.disposed; }

    protected void lock() {
        boolean failure;
        if (!this.locking)
            return;
        try {
            // tryLock gives null when another process holds the lock, and throws
            // OverlappingFileLockException when this JVM already holds one; both cases become a
            // locked failure.
            this.lock = this.file.getChannel().tryLock();
            failure = (this.lock == null);
            if (failure)
                throwIo(null, true);
        } catch (OverlappingFileLockException ex) {
            throwIo(ex, true);
        } catch (IOException ex) {
            throwIo(ex, true);
        }
    }

    protected final void throwCorrupt() { throwFailure(null, false, true); }

    protected final void throwIo(Exception cause, boolean locked) { throwFailure(cause, locked, false); }

    protected final void throwFailure(Exception cause, boolean locked, boolean corrupted) {
        if (failing)
            return;
        failing = true;
        // Closing first frees the handle and the lock before the exception leaves the store.
        if (!isDisposed())
            close();
        // Lock problems get the locked label and everything else gets the invalid label; the same
        // flag is passed on in the exception.
        LocalizedText label = locked ? LockedLabel.INSTANCE : InvalidLabel.INSTANCE;
        TextSequence msg = new TextSequence(label, new PlainText(getFileSystem().displayPath(getPath())),
                (!ErrorReporter.debugMode || cause == null) ? null : new PlainText(cause.toString()));
        // Reset before throwing so that the next failure is reported in full again.
        failing = false;
        throw new InvalidColorException(msg, locked, corrupted);
    }

    protected void unlock() {
        if (!this.locking)
            return;
        if (this.lock != null) {
            try {
                // A failed release is ignored and the reference is still cleared, so close goes on
                // to close the file.
                this.lock.release();
            } catch (IOException iOException) {
            }
            this.lock = null;
        }
    }
}
