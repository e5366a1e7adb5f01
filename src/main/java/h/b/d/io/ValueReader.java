/*
 * Reads typed values in order from stored ints; BaseValueReader gives the encoding, and reads past
 * the end yield defaults.
 */
package h.b.d.io;

import java.util.Date;

public interface ValueReader {
  String getString();
  Date readDate();

  <T extends Storable> T readObject(Throttle throttle);

  void close();
  void reset();

  boolean readBoolean();
  boolean skipIfAtEnd();
  boolean skipIfEof();

  int  readInt();
  long readLong();

  Double readDouble();
}
