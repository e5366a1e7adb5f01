package h.b.d.io;

import app.core.Context2;
import app.text.phrase.Text;
import java.util.Date;

/**
 * A keyed store of text and byte streams that reports through its flags whether it is read-only or
 * persistent.
 */
public interface CacheStore {
  void bind(Context2 context);
  void put(String key, String text);
  void close();

  Text getDefaultText();
  Text getText();

  ByteSink openSink(String key);
  ByteStream openStream(String key);

  boolean isEmpty();
  boolean isReadOnly();
  boolean isPersistent();

  boolean store(String key, ByteStream stream);

  void configure(String paramText, boolean enabled, boolean optional);
  Date getDate(String key);

  Iterable<String> listKeys(String query);
  Iterable<String> keys();

  String getId();
}
