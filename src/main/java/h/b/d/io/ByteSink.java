/*
 * Byte destination; write sends the first length bytes of data.
 */
package h.b.d.io;

public interface ByteSink {
   void write(byte[] data, int length);

   void close();

   boolean isOpen();
}
