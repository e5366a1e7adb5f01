package app.lib.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Names the entries of one zip archive: a file's name without its folders, numbered when the
 * archive already has an entry of that name ("a.txt", "a (2).txt").
 */
public class ZipNamer {

  private final Set<String> used = new HashSet<>();

  public String toEntryName(String filePath) {
    String name = filePath.substring(filePath.lastIndexOf('/') + 1);
    int dot = name.lastIndexOf('.');
    String base = dot > 0 ? name.substring(0, dot) : name;
    String extension = dot > 0 ? name.substring(dot) : "";
    String entry = name;
    for (int i = 2; !used.add(entry); i++) {
      entry = base + " (" + i + ")" + extension;
    }
    return entry;
  }
}
