/*
 * Copying a file that does not exist must throw and leave no target file behind.
 */
package app.text2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void copyingAMissingFileFails() {
        File target = new File(folder.getRoot(), "copy/binder1.gnbp");
        try {
            Files.copyFile(new File(folder.getRoot(), "binder1.gnbp").getPath(), target.getPath());
            fail("the copy of a missing file was taken as done");
        } catch (RuntimeException expected) {
            assertFalse(target.exists());
        }
    }
}
