/*
 * Keeps, per folder id, a file id and two dates, and moves that map to and from a config tree. put
 * clamps both dates forward against the context clock before storing them. load replaces the whole
 * map from the child nodes under a key, and save writes one child per entry under that key with
 * the same four attribute names, so a save followed by a load restores the same entries. merge
 * copies another index's entries over this one.
 */
package app.backup.transfer;

import app.core.Context2;
import app.tree.ConfigNode;
import app.tree.ValueReader;
import app.tree.ValueWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FileIndex {
   /**
    * Keyed by folder id, so a folder has at most one entry; being a HashMap, the order seen in
    * save and getFolderIds is unspecified.
    */
   private final Map<String, FileIndex.FileEntry> entries = new HashMap();

   /**
    * Entries from other replace any entry with the same folder id, and entries found only here are
    * kept. The same FileEntry objects end up in both maps; their fields are final.
    */
   public void merge(FileIndex other) {
      Iterator iterator = other.entries.keySet().iterator();

      while(iterator.hasNext()) {
         String folderId = (String)iterator.next();
         this.entries.put(folderId, other.entries.get(folderId));
      }

   }

   /**
    * Returns the map's live key view, so entries added or removed later show up in it.
    */
   public Iterable<String> getFolderIds() {
      return this.entries.keySet();
   }

   public Date getFileDate(String folderId) {
      FileIndex.FileEntry entry = this.entries.get(folderId);
      return entry == null?null:entry.getCentralDate();
   }

   public String getFileId(String folderId) {
      FileIndex.FileEntry entry = this.entries.get(folderId);
      return entry == null?null:entry.getFileId();
   }

   public Date getFileCentralDate(String folderId) {
      FileIndex.FileEntry entry = this.entries.get(folderId);
      return entry == null?null:entry.getFileDate();
   }

   public void load(ValueReader reader, String key) {
      // Clears first, so every earlier entry is dropped; if two children share a folderId, the
      // later one wins.
      this.entries.clear();
      Iterator iterator = reader.getChildren(key).iterator();

      while(iterator.hasNext()) {
         ConfigNode node = (ConfigNode)iterator.next();
         String folderId = node.getString("folderId");
         String fileId = node.getString("fileId");
         Date fileDate = node.getDate("fileDate");
         Date centralDate = node.getDate("fileCentralDate");
         this.entries.put(folderId, new FileIndex.FileEntry(fileId, fileDate, centralDate));
      }

   }

   public void clear() {
      this.entries.clear();
   }

   public void save(ValueWriter writer, String key) {
      Iterator iterator = this.entries.keySet().iterator();

      while(iterator.hasNext()) {
         String folderId = (String)iterator.next();
         FileIndex.FileEntry entry = this.entries.get(folderId);
         String fileId = entry.getFileId();
         Date fileDate = entry.getFileDate();
         Date centralDate = entry.getCentralDate();
         // Each entry becomes its own child node under key.
         ConfigNode node = writer.addChild(key);
         node.setString("folderId", folderId);
         node.setString("fileId", fileId);
         node.setDate("fileDate", fileDate);
         node.setDate("fileCentralDate", centralDate);
      }

   }

   public void put(String folderId, String fileId, Date fileDate, Date centralDate, Context2 context) {
      Date now = context.getClock().getNow();
      // stored dates are kept at least two seconds ahead of the current time
      Date adjustedFileDate;
      // Example: with now at 10,000 ms, a fileDate of 9,000 is stored as 12,000 while 15,000 stays
      // 15,000; a null date stays null. A new Date is built, so the caller's object is not kept.
      if(fileDate != null) {
         adjustedFileDate = new Date(Math.max(fileDate.getTime(), now.getTime() + 2000L));
      } else {
         adjustedFileDate = fileDate;
      }

      fileDate = adjustedFileDate;
      Date adjustedCentralDate;
      if(centralDate != null) {
         adjustedCentralDate = new Date(Math.max(centralDate.getTime(), now.getTime() + 2000L));
      } else {
         adjustedCentralDate = centralDate;
      }

      centralDate = adjustedCentralDate;
      // Replaces any earlier entry for folderId.
      this.entries.put(folderId, new FileIndex.FileEntry(fileId, fileDate, centralDate));
   }

   /**
    * Non-static inner class, so each entry holds a reference to its FileIndex.
    */
   public class FileEntry {
      private final String fileId;
      private final Date fileDate;
      private final Date centralDate;

      public FileEntry(String fileId, Date fileDate, Date centralDate) {
         this.fileId = fileId;
         this.fileDate = fileDate;
         this.centralDate = centralDate;
      }

      public Date getCentralDate() {
         return this.centralDate;
      }

      public String getFileId() {
         return this.fileId;
      }

      public Date getFileDate() {
         return this.fileDate;
      }
   }
}
