/*
 * Readable byte source that can also build a line reader, optionally Windows-1252.
 */
package h.b.d.io;

public interface ByteStream {
   int read(byte[] buffer);

   boolean canHandle(Document target);

   LineReader2 createReader(boolean windows1252);

   void close();

   boolean isOpen();
}
