/*
 * Decodes typed values from a stream of ints that a subclass supplies through hasNext and readRaw.
 * advance loads the next int into value, or sets eof with value 0 when none is left. Every read
 * takes the current value and then calls advance, so reset (or advance) must run once before the
 * first read. Past the end, reads return 0, false or null.
 */
package h.b.d.io;

import java.sql.Date;

public abstract class BaseValueReader implements ValueReader {
  /**
   * Count of chars gathered by the current getString call; it is static like the buffer and is
   * reset at the start of each call.
   */
  private static int charBufferLength;
  /**
   * Counts the ints loaded by advance, so position - 1 is the index of the current value, as
   * toString shows.
   */
  protected int position;
  protected int value;
  protected boolean hasValue;
  protected boolean eof;
  // shared by all readers, grown in steps of 4096 chars
  private static char[] charBuffer = null;

  protected BaseValueReader() {
  }

  protected abstract boolean hasNext();

  protected abstract int readRaw();

  @Override
  public void reset() {
    this.position = 0;
    this.eof = false;
    this.advance();
  }

  @Override
  public <T extends Storable> T readObject(Throttle throttle) {
    // An id not registered in the throttle gives null; the cast is unchecked, so a wrong type
    // fails only where the caller uses the result.
    Storable object = throttle.findObject(this.readInt());
    return object == null ? null : (T) object;
  }

  @Override
  public boolean skipIfAtEnd() {
    // Being at the end means eof, or the Integer.MIN_VALUE marker that BaseValueWriter.writeNull
    // writes; the marker is consumed when found.
    if (!this.isAtEnd()) {
      return false;
    } else {
      this.advance();
      return true;
    }
  }

  @Override
  public int readInt() {
    if (!this.hasValueNow()) {
      return 0;
    } else {
      int current = this.getValue();
      this.advance();
      return current;
    }
  }

  @Override
  public Double readDouble() {
    return !this.hasValueNow() ? null : Double.longBitsToDouble(this.readLong());
  }

  // a long is stored as two ints, high word first
  @Override
  public long readLong() {
    if (!this.hasValueNow()) {
      return 0L;
    } else {
      int high = this.getValue();
      this.advance();
      if (!this.hasValueNow()) {
        return 0L;
      } else {
        int low = this.getValue();
        this.advance();
        // Masking stops low's sign from filling the top half: high 1 and low -1 give 4294967296 +
        // 4294967295 = 8589934591.
        return low & 0xffffffffL | (long) high << 32;
      }
    }
  }

  // reads chars until a 0 terminator; an empty string reads as null
  @Override
  public String getString() {
    charBufferLength = 0;

    while (true) {
      // readInt yields 0 at eof, so the end of the stream also ends the string.
      char c = (char) this.readInt();
      if (c == 0) {
        return charBufferLength != 0 ? new String(charBuffer, 0, charBufferLength) : null;
      }

      if (charBuffer == null) {
        charBuffer = new char[4096];
      } else if (charBufferLength == charBuffer.length) {
        // For example, a 5000-char string grows the buffer from 4096 to 8192 chars.
        char[] grown = new char[charBuffer.length + 4096];
        System.arraycopy(charBuffer, 0, grown, 0, charBuffer.length);
        charBuffer = grown;
      }

      charBuffer[charBufferLength++] = c;
    }
  }

  @Override
  public boolean readBoolean() {
    if (!this.hasValueNow()) {
      return false;
    } else {
      boolean flag = this.getValue() != 0;
      this.advance();
      return flag;
    }
  }

  @Override
  public boolean skipIfEof() {
    if (!this.eof) {
      return false;
    } else {
      this.advance();
      return true;
    }
  }

  protected int getValue() {
    return this.value;
  }

  @Override
  public Date readDate() {
    if (!this.hasValueNow()) {
      return null;
    } else {
      long time = this.readLong();
      // 0 is what BaseValueWriter.writeDate writes for null, so it reads back as null; the result
      // is a java.sql.Date.
      return time == 0L ? null : new Date(time);
    }
  }

  protected boolean hasValueNow() {
    return this.hasValue;
  }

  public final boolean isEof() {
    return this.eof;
  }

  protected boolean isAtEnd() {
    if (this.eof) {
      return true;
    } else {
      return this.value == Integer.MIN_VALUE;
    }
  }

  public void advance() {
    if (!this.hasNext()) {
      this.hasValue = false;
      this.value = 0;
      this.eof = true;
    } else {
      this.hasValue = true;
      this.value = this.readRaw();
      ++this.position;
    }

  }

  @Override
  public String toString() {
    return "position=" + (this.position - 1) + " value=" + this.value;
  }

  @Override
  public void close() {
  }
}
