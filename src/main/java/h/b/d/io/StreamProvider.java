/*
 * Single-method source of ByteStream instances, obtained through openStream.
 */
package h.b.d.io;

public interface StreamProvider {
   ByteStream openStream();
}
