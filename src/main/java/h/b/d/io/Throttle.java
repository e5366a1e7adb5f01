/*
 * Assigns and looks up int ids for Storable objects through two maps kept in step, so value
 * writers store an object as its id and readers turn that id back into the object. nextId is the
 * id that idOf gives the next unknown object. register, reserveIdsBelow and ensureNextId only ever
 * raise it.
 */
package h.b.d.io;

import java.util.HashMap;
import java.util.Map;

// Two-way registry between numeric ids and stored objects.
public class Throttle {
  protected final Map<Integer, Storable> objectsById;
  protected final Map<Storable, Integer> idsByObject;
  protected int nextId;

  public Throttle(int firstId) {
    this.objectsById = new HashMap<>();
    this.idsByObject = new HashMap<>();
    this.nextId = firstId;
  }

  public void register(int id, Storable object) {
    // Rejects an id or object already present on either side, so each id maps to one object and
    // back; such a clash throws IllegalArgumentException before the maps change.
    if (this.objectsById.containsKey(id)) {
      throw new IllegalArgumentException();
    } else if (this.objectsById.containsValue(object)) {
      throw new IllegalArgumentException();
    } else if (this.idsByObject.containsKey(object)) {
      throw new IllegalArgumentException();
    } else if (this.idsByObject.containsValue(id)) {
      throw new IllegalArgumentException();
    } else if (this.objectsById.size() != this.idsByObject.size()) {
      throw new IllegalArgumentException();
    } else {
      this.objectsById.put(id, object);
      this.idsByObject.put(object, id);
      if (this.objectsById.size() != this.idsByObject.size()) {
        throw new IllegalArgumentException();
      } else {
        // Keeps nextId above every registered id: with nextId 5, register(10, x) moves it to 11.
        this.ensureNextId(id + 1);
      }
    }
  }

  public int idOf(Storable object) {
    // Null maps to 0 and is never registered.
    if (object == null) {
      return 0;
    } else {
      Integer id = this.idsByObject.get(object);
      if (id == null) {
        // An unknown object takes nextId, and register then moves nextId past it: in a
        // Throttle(1), a gets id 1 and b gets id 2.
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

  public Storable findObject(int id) {
    return this.objectsById.get(id);
  }

  public Storable getEntity(int id) {
    return findObject(id);
  }

  @SuppressWarnings("unchecked")
  public <T extends Storable> T valueAt(int id) {
    return (T) findObject(id);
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
   * Keeps ids below firstFreeId for what is registered so far (natives): later objects get firstFreeId or above.
   */
  public void reserveIdsBelow(int firstFreeId) {
    ensureNextId(firstFreeId);
  }

  public void ensureNextId(int minNextId) {
    if (minNextId > this.nextId) {
      this.nextId = minNextId;
    }

  }
}
