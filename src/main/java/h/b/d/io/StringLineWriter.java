/*
 * Collects lines in memory, putting "\n" between lines but not after the last one, so toString
 * returns the whole text. It always reports itself open, and close does nothing.
 */
package h.b.d.io;

public class StringLineWriter implements LineWriter {
  private final StringBuilder buffer;
  /**
   * Tells writeLine whether a separator is needed: writeLine("a") then writeLine("b") gives
   * "a\nb".
   */
  private boolean hasLines;

  public StringLineWriter() {
    this.buffer = new StringBuilder();
  }

  @Override
  public String toString() {
    return this.buffer.toString();
  }

  @Override
  public void writeLine(String line) {
    if (this.hasLines) {
      this.buffer.append("\n");
    }

    this.buffer.append(line);
    this.hasLines = true;
  }

  @Override
  public void close() {
  }

  @Override
  public String lineSeparator() {
    return "\n";
  }

  @Override
  public boolean isOpen() {
    return true;
  }
}
