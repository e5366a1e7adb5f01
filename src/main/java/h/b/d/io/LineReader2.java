/*
 * Reads text line by line and is closed after use, like LineReader but with no isOpen check.
 */
package h.b.d.io;

public interface LineReader2 {
  void close();

  String readLine();
}
