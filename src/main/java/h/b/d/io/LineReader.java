/*
 * Reads text one line at a time; BufferedLineReader implements it and returns null once its lines
 * run out.
 */
package h.b.d.io;

public interface LineReader {
  void close();

  String readLine();
  boolean isOpen();
}
