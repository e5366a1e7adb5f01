/*
 * Adds access to the underlying OutputStream to a ByteSink.
 */
package app.format;

import h.b.d.io.ByteSink;

import java.io.OutputStream;

public interface WritableSink extends ByteSink {
  OutputStream getOutputStream();
}
