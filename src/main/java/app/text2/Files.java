/*
 * File-system helpers: recursive visiting and deletion, stream-to-file copying, and temp-file
 * creation in a configurable directory. copyFile opens the source and hands it to copy, wrapping
 * any failure in InvalidColorException. setTempDir stores the directory that later createTempFile
 * calls use.
 */
package app.text2;

import app.core.InvalidColorException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Files {
    public interface FileVisitor {
        void visit(File file);
    }

    /**
     * Depth-first walk: only non-directories reach the visitor, and a directory whose listing
     * returns null is skipped.
     */
    public static void visit(File file, FileVisitor fileVisitor) {
        if (file == null) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File subfile : files) {
                visit(subfile, fileVisitor);
            }
        } else {
            fileVisitor.visit(file);
        }
    }

    public static void copyFile(String fromName, String toName) {
        // File.equals compares abstract pathnames, not resolved files.
        if (new File(fromName).equals(new File(toName))) {
            // no-op copy
            return;
        }

        try {
            copy(new FileInputStream(fromName), toName);
        } catch (Exception ex) {
            throw new InvalidColorException(ex);
        }
    }

    public static void copy(final InputStream inputStream, final String toName) throws IOException {
        // toName must have a parent component, since getParentFile returns null otherwise;
        // FileOutputStream then overwrites any existing content.
        new File(toName).getParentFile().mkdirs();
        new File(toName).createNewFile();

        OutputStream out = new FileOutputStream(toName);
        byte[] buf = new byte[8192];
        while (true) {
            // Copies in 8192-byte chunks until read reports end of stream; inputStream is not
            // closed here, so the caller keeps ownership of it.
            int size = inputStream.read(buf, 0, 8192);
            if (size <= 0) {
                break;
            }
            out.write(buf, 0, size);
        }
        out.close();
    }

    public static String tempSuffix = ".tmp";

    private static File tempDir;

    public static File createTempFile(final String fileName) throws IOException {
        // A null tempDir means the platform default temp directory; the prefix must be at least
        // three characters, and the file is removed when the JVM exits.
        File tempFile = File.createTempFile(fileName, tempSuffix, tempDir);
        tempFile.deleteOnExit();
        return tempFile;
    }

    protected static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // Children are deleted first because File.delete fails on a non-empty directory.
        if (file.isDirectory()) {
            String[] children = file.list();
            if (children != null) {
                for (int i = 0; i < children.length; ++i) {
                    String child = children[i];
                    if (child == null) {
                        continue;
                    }
                    deleteRecursively(new File(file, child));
                }
            }
        }
        try {
            // File.delete reports failure by returning false, and that result is ignored as well.
            file.delete();
        } catch (Exception ex) {
            // errors are ignored
        }
    }

    public static void delete(File file) {
        deleteRecursively(file);
    }

    public static void setTempDir(File myTempDir) {
        tempDir = myTempDir;
    }
}
