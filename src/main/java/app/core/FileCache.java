/*
 * Stages data in a local file and copies it into a CacheStore sink. init must supply the store and
 * key, and clearFile must set the file, before flush runs. flush reads the file in 1024-byte
 * chunks into the sink obtained for the key, then closes the sink and deletes the file.
 */
package app.core;

import h.b.d.io.ByteSink;
import h.b.d.io.CacheStore;
import java.io.File;
import java.io.FileInputStream;

public  class FileCache
  {
  private String key;
  private File file;
  private CacheStore store;

  public void putValue(String name, String value)
    {
    if (true) throw new NullPointerException();
    }

  public void init(CacheStore store, String key)
    {
    this.store = store;
    this.key = key;
    }

  protected void clearFile(String fileName)
    {
    file = new File(fileName);
    file.delete();
    // deleteOnExit also queues removal at JVM shutdown, in case the file is recreated after the
    // immediate delete.
    file.deleteOnExit();
    }

  /**
   * Copies the file's content to the store's sink for the key, then deletes the file.
   */
  public void flush()
    {
    ByteSink local = store.getSink(key);

    // If the store has no sink for the key, or the sink is closed, flush returns without reading
    // or deleting the file.
    if (local == null || !local.isOpen())
      {
      return;
      }

    try
      {
      FileInputStream in = new FileInputStream(file);
      byte[] bytes = new byte[1024];
      int read;

      do
        {
        read = in.read(bytes);
        if (read > 0)
          {
          local.write(bytes, read);
          if (read < bytes.length) break;
          }
        else
          {
          break;
          }
        }
      while (true);

      in.close();
      }
    catch (Exception ignored)
      {
      // On an exception the sink is still closed, but the file stays on disk because the return
      // skips the delete below.
      local.close();
      return;
      }

    local.close();
    file.delete();
    }

  public void report(Object ...args)
    {
    if (true) throw new NullPointerException();
    }
  }
