package h.b.d.io;

/**
 * Receives the events of a parsed XML document (ByteStream.canHandle): elements as they open and
 * close, and their attributes.
 */
public interface Document {
  void endElement();
  void startElement(String name);
  void attribute(String name, String value);
}
