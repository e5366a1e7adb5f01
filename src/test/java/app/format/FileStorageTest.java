/*
 * Checks that FileStorage.upload copies a source into its folder under the name it is given,
 * whether the source is a plain path or a file: URI. Each test compares the bytes written.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The app's own folder on the device.
 */
public class FileStorageTest {

	/**
	 * A fresh folder for each test, deleted afterwards.
	 */
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	@Test
	public void aPickedFileIsCopiedIntoTheFolderUnderItsNewName() throws Exception {
		File picked = dir.newFile("picked.png");
		Files.write(picked.toPath(), "picture".getBytes(StandardCharsets.UTF_8));
		File folder = dir.newFolder("binders");

		// The source name and the target name differ, so the copy must be stored under the second
		// argument.
		new FileStorage(folder.getAbsolutePath()).upload(picked.getAbsolutePath(), "background.png");

		assertEquals("picture", new String(Files.readAllBytes(new File(folder, "background.png").toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void aDocumentAtAnAddressIsFetchedIntoTheFolder() throws Exception {
		File remote = dir.newFile("manual.pdf");
		Files.write(remote.toPath(), "manual".getBytes(StandardCharsets.UTF_8));
		File folder = dir.newFolder("documents");

		// toURI gives a file: URI, so the address form of the source is used here.
		new FileStorage(folder.getAbsolutePath()).upload(remote.toURI().toString(), "manual.pdf");

		assertEquals("manual", new String(Files.readAllBytes(new File(folder, "manual.pdf").toPath()), StandardCharsets.UTF_8));
	}
}
