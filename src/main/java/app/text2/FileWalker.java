package app.text2;

import java.io.File;

/**
 * Walks a folder tree and hands each file (not the folders) to a visitor.
 */
public class FileWalker {
	public interface Visitor {
		void visit(File file);
	}

	/**
	 * Depth first. A missing or unreadable folder visits nothing.
	 */
	public static void walk(File folder, Visitor visitor) {
		File[] children = folder.listFiles();
		if (children == null)
			return;
		for (File child : children) {
			if (child.isDirectory())
				walk(child, visitor);
			else
				visitor.visit(child);
		}
	}
}
