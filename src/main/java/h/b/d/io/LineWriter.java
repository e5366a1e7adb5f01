/*
 * Writes text line by line and reports its separator; StringLineWriter implements it by collecting
 * the lines in memory.
 */
package h.b.d.io;

public interface LineWriter {
  void close();

  String lineSeparator();
  void writeLine(String line);
  boolean isOpen();
}
