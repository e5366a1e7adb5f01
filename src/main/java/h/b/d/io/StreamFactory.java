/*
 * Hands out a ValueReader or ValueWriter per index, reports the size, and removes an index.
 */
package h.b.d.io;

public interface StreamFactory {
  long size();
  void remove(long index);
  ValueReader reader(long index);
  ValueWriter writer(long index);
}
