/*
 * Splits a byte stream into text lines. fillLines reads chunks of up to 8192 bytes and gathers the
 * bytes between CR or LF breaks in lineBuffer. flushLine then decodes each non-empty line as
 * Cp1252 or UTF-8 and adds it to a queue. readLine reads from the source only when the queue is
 * empty, and returns null once no line is left.
 */
package h.b.d.io;

import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.Queue;

public class BufferedLineReader implements LineReader {
  private final boolean useCp1252;
  private final byte[] readBuffer;
  private final Queue<String> lines;
  private final ByteStream source;
  private byte[] lineBuffer;
  private int bufferLength;
  /**
   * Set at the first byte of the first chunk, so only the start of the stream is checked for a
   * byte order mark.
   */
  private boolean bomChecked;

  public BufferedLineReader(ByteStream stream) {
    this(stream, false);
  }

  public BufferedLineReader(ByteStream stream, boolean useCp1252) {
    this.source = stream;
    this.useCp1252 = useCp1252;
    this.readBuffer = new byte[8192];
    this.lines = new LinkedList<>();
    this.lineBuffer = new byte[65535];
  }

  protected void flushLine() {
    if (this.bufferLength > 0) {
      String text;
      try {
        text = new String(this.lineBuffer, 0, this.bufferLength, this.useCp1252 ? "Cp1252" : "UTF-8");
      } catch (UnsupportedEncodingException e) {
        return;
      }

      this.lines.add(text);
    }

    this.bufferLength = 0;
  }

  protected void fillLines() {
    while (this.lines.isEmpty()) {
      int bytesRead = this.source.read(this.readBuffer);

      for (int i = 0; i < bytesRead; ++i) {
        if (!this.bomChecked) {
          // skip a UTF-8 byte order mark at the start of the stream
          this.bomChecked = true;
          byte[] bom = new byte[] { -17, -69, -65 };
          if (bytesRead >= bom.length && this.readBuffer[0] == bom[0] && this.readBuffer[1] == bom[1] && this.readBuffer[2] == bom[2]) {
            i += 3;
          }
        }

        // The byte is cast only to test for CR or LF, and the original byte is what gets stored.
        // UTF-8 multibyte sequences use only bytes above 0x7F, so they never split a line.
        char c = (char) this.readBuffer[i];
        if (c == '\r' || c == '\n') {
          // A CRLF pair or a run of blank lines adds no empty lines, because flushLine is skipped
          // while the buffer is empty.
          if (this.bufferLength > 0) {
            this.flushLine();
          }

        } else {
          if (this.bufferLength >= this.lineBuffer.length) {
            // Grows the buffer by a quarter once it is full: the first growth is (65535 + 1) * 5 /
            // 4 = 81920 bytes.
            int newSize = (this.bufferLength + 1) * 5 / 4;
            byte[] newBuffer = new byte[newSize];
            System.arraycopy(this.lineBuffer, 0, newBuffer, 0, this.bufferLength);
            this.lineBuffer = newBuffer;
          }

          this.lineBuffer[this.bufferLength++] = this.readBuffer[i];
        }
      }

      // a short read marks the end of the source
      if (bytesRead < this.readBuffer.length) {
        this.flushLine();
        break;
      }
    }

  }

  @Override
  public void close() {
    this.source.close();
  }

  @Override
  public boolean isOpen() {
    return this.source.isOpen();
  }

  @Override
  public String readLine() {
    this.fillLines();
    return this.lines.isEmpty() ? null : this.lines.remove();
  }
}
