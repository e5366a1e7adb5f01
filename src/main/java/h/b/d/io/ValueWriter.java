/*
 * Writes typed values in order as the counterpart of ValueReader; BaseValueWriter encodes each
 * value as one or more ints.
 */
package h.b.d.io;

import java.util.Date;

public interface ValueWriter {
  void begin();
  void close();

  void writeString(String text);
  void writeNull();
  void writeFlag(boolean flag);

  void writeDate(Date date);

  <T extends Storable> void writeObject(Throttle throttle, T item);

  void writeIntValue(int value);
  void writeLong(long value);
  void writeDouble(double value);
}
