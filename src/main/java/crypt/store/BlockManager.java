/*
 * Manages a store of 128-byte blocks whose addresses are byte offsets, block index × 128. The
 * header is block 0; the free list is a singly linked chain through the first 8 bytes of each free
 * block. allocateBlock pops the free list, or grows the device by 16 blocks and links the new ones
 * when the list is empty. freeChain and freeBlock push blocks back. Each setter rewrites the
 * header at once, so free-list head, free count and block count are saved after every change.
 * loadHeader must run before allocation so the in-memory fields match the device.
 */
package crypt.store;

import app.core.Bytes;
import app.core.InvalidColorException;
import app.text2.ByteArrays;

public final class BlockManager
   {
   /**
    * Address 0 belongs to the header, so 0 can mark both an empty free list and the end of any
    * chain.
    */
   private static final long EMPTY_LIST = 0;
   /**
    * Written at MAGIC_POS each time the header is saved.
    */
   private static final long MAGIC_BYTES = 1111111111111111111L;
   /**
    * The header block uses offsets 0, 8, 16 and 24, and EncryptingDevice adds 32 and 40. Chain
    * head blocks reuse 0 for the next pointer, 8 for the size and 16 for the end byte; data starts
    * at 24.
    */
   static final int
         POINTER_POS = 0,
         MAGIC_POS = 0,
         FREE_POS = 8,
         COUNT_POS = 16,
         BLOCK_COUNT_POS = 24,
         SIZE_POS = 8,
         MODE_POS = 32,
         SEED_POS = 40,
         FIRST_POS = 0,
         END_POS = 16,
         HEADER_SIZE = BlockDevice.BLOCK_SIZE;
   /**
    * Cleared once and never written to, so writeFillBlock always writes an all-zero block.
    */
   private final byte[] buffer = new byte[BlockDevice.BLOCK_SIZE];
   private final byte[] headerBuffer = new byte[HEADER_SIZE];
   /**
    * Shared scratch for pointer reads and writes; each use overwrites what the last one left.
    */
   private final byte[] pointerBuffer = new byte[BlockDevice.BLOCK_SIZE];
   private final BlockDevice device;
   private long freeBlockList = EMPTY_LIST; // first block of free list
   private long freeBlockCount = 0, blockCount;

   public BlockManager(final BlockDevice device)
      {
      this.device = device;
      ByteArrays.clearBytes(buffer);
      }

   private long readNextPointer(final long blockNumber)
      {
      // Rejects the header address 0 and negatives, because neither can be a free or chain block.
      if (blockNumber <= 0)
         throw new InvalidColorException(); // state error
      getDevice().readBlock(blockNumber, pointerBuffer);
      return Bytes.readLong(pointerBuffer, POINTER_POS);
      }

   private void writeFillBlock(final long blockNumber)
      {
      getDevice().writeBlock(blockNumber, buffer);
      }

   private void linkBlocks(final long blockNumber, final long nextBlock)
      {
      if (blockNumber <= 0)
         throw new InvalidColorException(); // state error
      if (nextBlock < 0)
         throw new InvalidColorException();
      ByteArrays.clearBytes(pointerBuffer);
      Bytes.writeLong(nextBlock, pointerBuffer, POINTER_POS);
      getDevice().writeBlock(blockNumber, pointerBuffer);
      checkpoint();
      }

   public long allocateBlock()
      {
      checkpoint();
      long head = getFreeListHead();
      if (head == EMPTY_LIST)
         {
         // getLength counts blocks, while head below is a byte address. For example, a length of 5
         // grows to 21, head becomes 640, blocks 768 to 2560 are chained with 2560 ending in 0,
         // the free head becomes 768 and 640 is returned.
         final long free = getDevice().getLength();
         final int
               count = 16,
               freeSize = count * BlockDevice.BLOCK_SIZE;
         getDevice().setLength(free + count);
         head = free * BlockDevice.BLOCK_SIZE;
         // The loop starts at 1 because block 0 of the new run is handed out at once and never
         // joins the free list.
         for (int i = 1; i < count; i++)
            {
            if (i + 1 < count)
               linkBlocks(head + i * BlockDevice.BLOCK_SIZE, head + (i + 1) * BlockDevice.BLOCK_SIZE);
            else linkBlocks(head + i * BlockDevice.BLOCK_SIZE, 0);
            }
         setFreeListHead(head + BlockDevice.BLOCK_SIZE);
         // Adds all 16 new blocks; the decrement below takes back the one returned, for a net gain
         // of 15.
         setFreeBlockCount(getFreeBlockCount() + freeSize / BlockDevice.BLOCK_SIZE);
         }
      else setFreeListHead(readNextPointer(head));
      // Zero-fills the returned block, so its next pointer reads 0; BlockWriter relies on this to
      // tell when to allocate.
      writeFillBlock(head);
      setFreeBlockCount(getFreeBlockCount() - 1);
      checkpoint();
      return head;
      }

   protected BlockDevice getDevice() {
      return device;
   }

   protected long getFreeListHead() {
      return freeBlockList;
   }

   public long getFreeBlockCount() {
      return freeBlockCount;
   }

   protected long getBlockCount() {
      return blockCount;
      }

   private void checkpoint()
      {
      }

   public long getUsedBlocks()
      {
      // Both values count blocks, so the result includes the header block.
      return getDevice().getLength() - getFreeBlockCount();
      }

   public boolean isOverflowed()
      {
      // True when the free-list head is negative or above 2^31.
      if (freeBlockList < 0)
         return true;
      if (freeBlockList > 2147483648L)
         return true;
      return false;
      }

   public void loadHeader()
      {
      getDevice().readHeader(headerBuffer);
      // The fields are read from their offsets without checking the marker; only a negative
      // free-list head is rejected.
      freeBlockList = Bytes.readLong(headerBuffer, FREE_POS);
      freeBlockCount = Bytes.readLong(headerBuffer, COUNT_POS);
      blockCount = Bytes.readLong(headerBuffer, BLOCK_COUNT_POS);
      if (freeBlockList < 0)
         throw new InvalidColorException();
      checkpoint();
      }

   void freeChain(long address)
      {
      long nextBlock;
      // The next pointer is read before freeBlock runs, because freeBlock overwrites the block and
      // its link.
      while (address != 0)
         {
         checkpoint();
         getDevice().readBlock(address, pointerBuffer);
         nextBlock = Bytes.readLong(pointerBuffer, POINTER_POS);
         freeBlock(address);
         address = nextBlock;
         }
      }

   /**
    * Pushes the block onto the front of the free list, so the last block freed is the next one
    * allocated.
    */
   void freeBlock(final long address)
      {
      writeFillBlock(address);
      linkBlocks(address, getFreeListHead());
      setFreeListHead(address);
      setFreeBlockCount(getFreeBlockCount() + 1);
      checkpoint();
      }

   protected void saveHeader()
      {
      Bytes.writeLong(MAGIC_BYTES, headerBuffer, MAGIC_POS);
      Bytes.writeLong(freeBlockList, headerBuffer, FREE_POS);
      Bytes.writeLong(freeBlockCount, headerBuffer, COUNT_POS);
      Bytes.writeLong(blockCount, headerBuffer, BLOCK_COUNT_POS);
      getDevice().writeHeader(headerBuffer);
      }

   /**
    * Negative heads are refused before the header is saved, which keeps loadHeader's negative
    * check from failing later.
    */
   protected void setFreeListHead(final long value)
      {
      checkpoint();
      if (value < 0)
         throw new InvalidColorException();
      freeBlockList = value;
      checkpoint();
      saveHeader();
      }

   protected void setFreeBlockCount(final long value)
      {
      freeBlockCount = value;
      checkpoint();
      saveHeader();
      }

   protected void setBlockCount(final long blockCount)
      {
      this.blockCount = blockCount;
      checkpoint();
      saveHeader();
      }

   public void flush()
      {
      }
   }
