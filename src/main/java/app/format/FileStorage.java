/*
 * Maps keys to files under a root folder, or the working folder when the root is null or empty. It
 * provides listing, sizes, timestamps, move, delete, input and output streams and block stores
 * over those files. openStore builds a FileBlockStore with this class's lock and sync choices and
 * wraps it in an EncryptingDevice in random mode. upload copies from a URL or a local path into a
 * key through the inherited copyFrom.
 */
package app.format;

import app.core.Context2;
import app.core.InvalidColorException;
import h.b.d.io.ByteSink;
import h.b.d.io.FileTimestamps;
import crypt.store.AesCipher;
import crypt.store.BlockDevice;
import crypt.store.EncryptingDevice;
import crypt.store.EncryptionMode;
import app.calendar.DateMath;
import app.text2.StringUtils;
import app.ui.labels.FileReadErrorLabels;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FileStorage extends StreamCopier implements FileTimestamps {

    private final String rootPath;

    public FileStorage(String rootPath) {
        this.rootPath = rootPath;
    }

    @Override
    public Date getLastModified(String key) {
        // File.lastModified gives 0 for a missing file, which is returned as null; other times are
        // cut to whole seconds.
        long modified = fileOf(key).lastModified();
        if (modified == 0L)
            return null;
        return DateMath.truncateToSecond(new Date(modified));
    }

    @Override
    public Iterable<String> listFilesByExtension(final String extension) {
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File file) {
                if (file.isDirectory())
                    return false;
                // The dot is added here, so the extension is passed without it; "txt" matches
                // "a.txt" and also a file named just ".txt".
                if (file.getName().endsWith("." + extension))
                    return true;
                return false;
            }
        };
        File d = getDirectory();
        File[] fArr = d.listFiles(filter);
        List<String> ret = new ArrayList<>();
        // listFiles gives null when the directory is missing or unreadable, and the result is then
        // an empty list.
        if (fArr != null) {
            for (File dd : fArr)
                ret.add(dd.getName());
        }
        return ret;
    }

    @Override
    public long fileSize(String key) { return fileOf(key).length(); }

    @Override
    public ByteSink createOutputStream(String path) { return new FileSink(resolvePath(path)); }

    @Override
    public String getId() { return this.rootPath; }

    @Override
    public Iterable<String> listFiles() {
        File d = getDirectory();
        File[] fArr = d.listFiles();
        List<String> ret = new ArrayList<>();
        if (fArr != null) {
            for (File dd : fArr)
                ret.add(dd.getName());
        }
        return ret;
    }

    @Override
    public void applySession(Context2 ctx) {
        ctx.getPanel().addPlainText((new File(this.rootPath)).getAbsolutePath());
    }

    @Override
    public Long usableSpace() { return Long.valueOf(getDirectory().getUsableSpace()); }

    @Override
    public boolean isAvailable() { return getDirectory().canRead(); }

    @Override
    public void move(String src, String dst) {
        // When the rename fails, the target is deleted and the rename is tried once more; the
        // result of the second attempt is not checked.
        if (!fileOf(src).renameTo(fileOf(dst))) {
            fileOf(dst).delete();
            fileOf(src).renameTo(fileOf(dst));
        }
    }

    @Override
    public void delete(String path, boolean v1, boolean v2) {
        try {
            // Both flags are ignored here, and a SecurityException is dropped, so the caller gets
            // no sign of failure.
            fileOf(path).delete();
        } catch (SecurityException securityException) {
        }
    }

    @Override
    public String displayPath(String s) { return resolvePath(s); }

    @Override
    public boolean hasWriteAccess() { return getDirectory().canWrite(); }

    @Override
    public BlockDevice openStore(String id) {
        // The store's locking and syncing come from isFileLocking and isSyncOnWrite, so subclasses
        // change them by overriding those methods.
        FileBlockStore dev = new FileBlockStore(this, id, isFileLocking(), isSyncOnWrite());
        EncryptionMode mode = EncryptionMode.RANDOM;
        // The shared cipher is prepared only when an instance exists; the device is wrapped either
        // way.
        if (AesCipher.getInstance() != null)
            AesCipher.getInstance().prepare();
        return new EncryptingDevice(dev, mode);
    }

    protected final String resolvePath(String path) {
        // With no root set, keys are used as paths just as they are.
        if (StringUtils.isNullOrEmpty(getRoot()))
            return path;
        return StringUtils.joinPaths(getRoot(), path);
    }

    @Override
    public StreamSource openInputStream(String key) {
        try {
            String p = resolvePath(key);
            // A zero-length or missing file gives EMPTY instead of an open stream.
            if ((new File(p)).length() == 0L)
                return StreamSource.EMPTY;
            return new FileInputSource(p);
        } catch (FileNotFoundException ex) {
            return StreamSource.EMPTY;
        }
    }

    protected File fileOf(String key) { return new File(resolvePath(key)); }

    protected final String getRoot() { return this.rootPath; }

    public File getDirectory() {
        String rootPath = getRoot();
        if (StringUtils.isNullOrEmpty(rootPath))
            rootPath = ".";
        return (new File(rootPath)).getAbsoluteFile();
    }

    @Override
    public void close() {}

    @Override
    public void upload(String src, String dst) {
        try {
            StreamSource source;
            try {
                // new URL throws MalformedURLException for a string without a known protocol,
                // which sends it to the file branch below.
                source = new StreamInputSource(new URL(src).openStream());
            } catch (MalformedURLException notAddress) {
                // A path; a name without a directory is a file of this folder.
                source = new FileInputSource(new File(src).isAbsolute() ? src : resolvePath(src));
            }
            copyFrom(dst, source);
        } catch (IOException ex) {
            // Errors from opening the source and from copying both become the file-read-error
            // exception, with the cause attached.
            throw new InvalidColorException(ex, FileReadErrorLabels.INSTANCE, true, false);
        }
    }

    @Override
    public boolean isRemote() { return false; }

    protected boolean isSyncOnWrite() { return true; }

    protected boolean isFileLocking() { return false; }
}
