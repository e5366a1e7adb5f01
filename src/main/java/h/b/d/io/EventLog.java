/*
 * Interface for a logging session: calls that start, pause, resume and end it, an isActive check,
 * line and text output with flush, and key/value fields added one, three or four at a time.
 */
package h.b.d.io;

public interface EventLog {
  void begin();
  void end();
  void stop();
  void pause();
  void resume();
  void finish();

  boolean isActive();

  void flush();
  void logLine(String text);
  void logText(String text);

  void addField(String key, String value, Object data);
  void addFieldBare(String name, String value, Object extra);
  void setPair(String key, String value);
  void addFields3(String key, String value1, Object value2, String kp, Object vp, String k3, Object v3);
  void addFields4(String k1, String v1c, Object v1v, String k2, Object v2v, String k3, Object v3v, String k4, Object v4v);
}
