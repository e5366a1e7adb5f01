package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An iterable whose elements are created on demand. When reusing, created elements
 * are kept and handed out again after a rewind, avoiding new allocations when the
 * count varies.
 * @param <T> the iterated type
 */
public abstract class CachedIterator <T> implements Iterable <T>, Iterator <T>
  {
  private final boolean reuse;
  private final List <T> cache;

  private int offset;
  private int rank;

  protected CachedIterator()
    {
    this(true);
    }

  protected CachedIterator(boolean reuse)
    {
    this.reuse = reuse;
    this.cache = new ArrayList<T>();
    }

  public Iterable<T> asIterable()
    {
    return this;
    }

  @Override
  public boolean hasNext()
    {
    // Iteration covers only the items handed out since the last rewind.
    return offset < rank;
    }

  @Override
  public Iterator <T> iterator()
    {
    // Returns this instance, so only one traversal can be active at a time.
    offset = 0;
    return this;
    }

  /**
   * When reusing, an item is created only once rank reaches the cache size. Otherwise the item at
   * rank is handed out again. The cache never shrinks.
   */
  public T nextItem()
    {
    T item;

    if (reuse)
      {
      if (rank == cache.size())
        {
        item = create();
        cache.add(item);
        rank++;
        }
      else
        {
        item = cache.get(rank++);
        }
      }
    else
      {
      item = create();
      if (rank == cache.size())
        {
        cache.add(item);
        }
      else
        {
        cache.set(rank, item);
        }
      rank++;
      }

    return item;
    }

  /**
   * Only rank is reset, so later nextItem calls hand back the cached items in their original
   * order.
   */
  public void rewind()
    {
    rank = 0;
    }

  @Override
  public T next()
    {
    return cache.get(offset++);
    }

  @Override
  public void remove()
    {
    }

  protected abstract T create();
  }
