package crypt.store;

public interface BlockDevice
   {
   int BLOCK_SIZE = 128;

   long MAX_SIZE = 1073741824L;

   boolean create();

   void dispose();

   void writeHeader(byte[] buffer);

   void close();

   /**
    * Deletes the file; value is passed on to the storage that deletes it.
    */
   void delete(boolean value);

   void readHeader(byte[] headerBytes);

   boolean exists();

   long getLength();

   void readBlock(long nextBlock, byte[] buffer);

   String getId();

   void writeBlock(long blockNumber, byte[] source);

   void setLength(final long newLength);
   }
