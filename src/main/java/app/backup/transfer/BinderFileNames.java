/*
 * Produces and recognizes binder file names of the form "binder" + number + the GNBP dot extension
 * within one CacheStore. nextFileName scans listBinderFiles through parseIndex to pick one past
 * the highest number. uniqueName falls back to that name when the requested name clashes, ignoring
 * case, with an existing file.
 */
package app.backup.transfer;

import h.b.d.io.CacheStore;
import h.b.d.io.FileFormat;
import app.text2.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BinderFileNames {
  private static final FileFormat fileKind = FileFormat.GNBP;
  private static final String fileSuffix = fileKind.getDotExtension();

  private final CacheStore store;

  public BinderFileNames(CacheStore store) {
    this.store = store;
  }

  /**
   * Takes the characters between position 6 and the start of the suffix as the number, e.g.
   * "binder12" plus the suffix gives 12. Names that are too short, non-digits and any other
   * exception give null.
   */
  public static Integer parseIndex(String name) {
    Integer result;
    try {
      int digits = name.length() - fileSuffix.length();
      if (digits <= 6) {
        return null;
      }
      result = Integer.parseInt(name.substring(6, digits));
    }
    catch (Exception ignored) {
      return null;
    }
    if (result == null) {
      return null;
    }
    return result;
  }

  /**
   * One past the largest parsed index; with no numbered binder it returns "binder1" plus the
   * suffix.
   */
  public String nextFileName() {
    int used = 0;
    for (String name : listBinderFiles()) {
      Integer number = parseIndex(name);
      if (number == null) {
        continue;
      }
      used = Math.max(used, number);
    }
    used++;
    return "binder" + used + fileSuffix;
  }

  public String uniqueName(String name) {
    for (String existing : listBinderFiles()) {
      if (StringUtils.equalsIgnoreCaseNullSafe(name, existing)) {
        name = nextFileName();
        break;
      }
    }
    return name;
  }

  public Iterable<String> listBinderFiles() {
    Iterable<String> result;
    // A cached listing for the extension takes precedence over a full scan.
    result = getStore().getCachedNames(fileKind.getExtension());
    if (result != null) {
      return result;
    }
    List<String> names = new ArrayList<String>();
    // A store that cannot be listed (the Downloads folder is written only) holds no binder to list.
    Iterable<String> all = getStore().getAllNames();
    if (all == null) {
      return names;
    }
    for (String name : all) {
      if (!isBinderFile(name)) {
        continue;
      }
      names.add(name);
    }
    return names;
  }

  protected CacheStore getStore() {
    return store;
  }

  protected boolean isBinderFile(String name) {
    if (!name.toLowerCase().endsWith(fileSuffix)) {
      return false;
    }
    return true;
  }
}
