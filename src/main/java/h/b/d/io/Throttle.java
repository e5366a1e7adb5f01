package h.b.d.io;

import java.util.HashMap;
import java.util.Map;

// Two-way registry between numeric ids and stored objects.
public class Throttle {
  protected final Map<Integer, Storable> objectsById;
  protected final Map<Storable, Integer> idsByObject;
  /**
   * Next id handed out by idOf; ensureNextId only ever raises it.
   */
  protected int nextId;

  public Throttle(int i) {
    this.objectsById = new HashMap<>();
    this.idsByObject = new HashMap<>();
    this.nextId = i;
  }

  /**
   * Throws if either the id or the object is already mapped, so the two maps stay one-to-one.
   * Registering id 7 makes the next automatic id at least 8.
   */
  public void register(int i, Storable object) {
    if (this.objectsById.containsKey(i)) {
      throw new IllegalArgumentException();
    } else if (this.objectsById.containsValue(object)) {
      throw new IllegalArgumentException();
    } else if (this.idsByObject.containsKey(object)) {
      throw new IllegalArgumentException();
    } else if (this.idsByObject.containsValue(i)) {
      throw new IllegalArgumentException();
    } else if (this.objectsById.size() != this.idsByObject.size()) {
      throw new IllegalArgumentException();
    } else {
      this.objectsById.put(i, object);
      this.idsByObject.put(object, i);
      if (this.objectsById.size() != this.idsByObject.size()) {
        throw new IllegalArgumentException();
      } else {
        this.ensureNextId(i + 1);
      }
    }
  }

  /**
   * Null maps to 0. An unknown object gets nextId and is registered, so repeated calls return the
   * same id.
   */
  public int idOf(Storable object) {
    if (object == null) {
      return 0;
    } else {
      Integer id = this.idsByObject.get(object);
      if (id == null) {
        id = Integer.valueOf(this.nextId);
        this.register(this.nextId, object);
      }

      return id.intValue();
    }
  }

  public int getNextId() {
    return this.nextId;
  }

  public Integer findId(Storable object) {
    return this.idsByObject.get(object);
  }

  public Storable findObject(int i) {
    return this.objectsById.get(i);
  }

  public Storable getEntity(int i) {
    return findObject(i);
  }

  @SuppressWarnings("unchecked")
  public <T extends Storable> T valueAt(int i) {
    return (T) findObject(i);
  }

  public Integer indexOf(Storable object) {
    return findId(object);
  }

  public Integer find(Storable object) {
    return findId(object);
  }

  public int keyOf(Storable object) {
    return idOf(object);
  }

  /**
   * Keeps ids below i for what is registered so far (natives): later objects get i or above.
   */
  public void reserveIdsBelow(int i) {
    ensureNextId(i);
  }

  /**
   * Never lowers nextId, so idOf does not hand out an id below one already registered.
   */
  public void ensureNextId(int i) {
    if (i > this.nextId) {
      this.nextId = i;
    }

  }
}
