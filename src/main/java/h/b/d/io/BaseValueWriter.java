/*
 * Encodes typed values as ints, each passed to the subclass through writeRaw and counted for
 * toString. The encodings match BaseValueReader: a string as its chars then 0, null as
 * Integer.MIN_VALUE, a flag as 1 or 0, a long as its high then low int, a double as its long bits,
 * a date as its millis with null as 0, and an object as its throttle id.
 */
package h.b.d.io;

import app.core.ErrorReporter;
import java.util.Date;

public abstract class BaseValueWriter implements ValueWriter {
  private int writtenCount;

  protected BaseValueWriter() {
  }

  // writes the chars followed by a 0 terminator
  @Override
  public void writeString(String text) {
    // Null and empty text both write only the terminator, which BaseValueReader.getString reads
    // back as null.
    if (text != null) {
      int len = text.length();

      for (int i = 0; i < len; ++i) {
        this.writeInt(text.charAt(i));
      }
    }

    this.writeInt(0);
  }

  @Override
  public void writeNull() {
    this.writeInt(Integer.MIN_VALUE);
  }

  @Override
  public <T extends Storable> void writeObject(Throttle throttle, T object) {
    // findId does not register the object, so it must already have an id in the throttle.
    Integer id = throttle.findId(object);
    if (id == null) {
      ErrorReporter.fail();
    }

    this.writeInt(id.intValue());
  }

  @Override
  public void writeFlag(boolean flag) {
    if (flag) {
      this.writeInt(1);
    } else {
      this.writeInt(0);
    }

  }

  @Override
  public void writeDate(Date date) {
    if (date == null) {
      this.writeLong(0L);
    } else {
      this.writeLong(date.getTime());
    }

  }

  @Override
  public void writeLong(long value) {
    // For example, 8589934591 writes 1 and then -1.
    this.writeInt((int) (value >> 32));
    this.writeInt((int) value);
  }

  @Override
  public void writeIntValue(int value) {
    this.writeInt(value);
  }

  @Override
  public void writeDouble(double value) {
    this.writeLong(Double.doubleToLongBits(value));
  }

  protected void writeInt(int value) {
    this.writeRaw(value);
    ++this.writtenCount;
  }

  @Override
  public String toString() {
    return "position=" + this.writtenCount;
  }

  protected abstract void writeRaw(int value);
}
