package h.b.d.io;

/**
 * A text buffer built by appends; clear starts it over.
 */
public interface Document {
  void clear();
  void append(String text);
  void appendPair(String key, String value);
}
