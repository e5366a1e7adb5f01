/*
 * Opens the given path as a FileInputStream and reads it through StreamInputSource; a missing file
 * throws FileNotFoundException from the constructor.
 */
package app.format;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class FileInputSource extends StreamInputSource {
    public FileInputSource(String path) throws FileNotFoundException {
        super(new FileInputStream(path));
    }
}
