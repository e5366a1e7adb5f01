/*
 * Maps old ids to new ones for an exporter, seeded with the store's current id mapped to itself.
 */
package app.backup.transfer;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IdMapping {
   private final AbstractExporter owner;
   private final Map<Long, Long> map;
   private long count;

   public IdMapping(AbstractExporter owner) {
      this.owner = owner;
      this.map = new HashMap();
      long currentId = this.getOwner().getStore().getCurrent().getId();
      this.map.put(currentId, currentId);
      ++this.count;
   }

   protected AbstractExporter getOwner() {
      return this.owner;
   }

   public Set<Map.Entry<Long, Long>> getEntries() {
      return this.map.entrySet();
   }

   /**
    * Returns null for an id with no mapping; put overwrites an existing one.
    */
   public Long get(long key) {
      return this.map.get(key);
   }

   public void put(long key, long value) {
      this.map.put(key, value);
   }
}
