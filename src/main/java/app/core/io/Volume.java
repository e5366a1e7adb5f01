package app.core.io;

import app.io.RecordCursor;
import app.io.RecordWriter;

/**
 * A store of records, each a chain of blocks named by the address of its first block
 * (crypt.store.CryptVolume).
 */
public interface Volume
   {
   /**
    * @return the address of a new, empty record
    */
   long allocateAddress();

   void free(long address);

   RecordCursor openCursor(long address);

   /**
    * A writer that replaces the record's content.
    */
   RecordWriter openWriter(long address);

   /**
    * A writer that appends to the record's content.
    */
   RecordWriter openUpdater(long address);

   default long allocateId()
      {
      return allocateAddress();
      }
   }
