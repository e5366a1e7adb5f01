/*
 * Tests a file name; Storage.createDeleteStep deletes the files whose names it accepts.
 */
package h.b.d.io;

public interface NameFilter {
  boolean accept(String name);
}
