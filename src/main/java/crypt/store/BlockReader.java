/*
 * Reads the 4-byte ints of one chain in order, as a RecordCursor. start loads the head block,
 * takes the byte count from SIZE_POS and places the cursor at offset 24. Each hasNext call returns
 * one int until the count runs out. At the end of a block it follows the pointer at offset 0 into
 * the next block, where data starts at offset 8.
 */
package crypt.store;

import app.core.Bytes;
import app.core.ErrorReporter;
import app.io.RecordCursor;
import app.text2.Numbers;

public class BlockReader extends RecordCursor
   {
   private final byte[] buffer = new byte[BlockDevice.BLOCK_SIZE];
   private long nextBlock;
   private int bufferPos;
   private final BlockManager store;
   private final long baseAddress;
   private long size;
   private long bytesRead;

   public BlockReader(final BlockManager store, final long startAddress)
      {
      this.store = store;
      baseAddress = startAddress;
      }

   @Override
   public void start()
      {
      getDevice().readBlock(getBaseAddress(), this.buffer);
      this.size = Bytes.readLong(this.buffer, BlockManager.SIZE_POS);
      // A size below 0 or at least 1 GiB is reported and treated as an empty chain.
      if (this.isOutOfRange(this.size))
         this.size = 0;
      Bytes.readLong(this.buffer, BlockManager.END_POS);
      this.bufferPos = 24;
      this.bytesRead = 0;
      super.start();
      }

   @Override
   protected int getValue()
      {
      return value;
      }

   @Override
   protected boolean hasNext()
      {
      if (this.bytesRead >= this.size)
         return false;

      // The first block holds ints at 24 to 124, and continuation blocks at 8 to 124. After the
      // int at 124 the position is 128, which passes the 126 test and follows the link.
      if (this.bufferPos >= BlockDevice.BLOCK_SIZE - 2)
         {
         final long nextBlock = Bytes.readLong(this.buffer, 0);
         // An invalid next pointer ends the read early instead of throwing.
         if (this.isOutOfRange(nextBlock))
            return false;

         this.nextBlock = nextBlock;
         getDevice().readBlock(this.nextBlock, this.buffer);
         this.bufferPos = 8;
         }

      this.value = Numbers.readInt(this.buffer, this.bufferPos);
      this.bufferPos += 4;
      this.bytesRead += 4;
      return true;
      }

   protected BlockDevice getDevice() {
      return getStore().getDevice();
   }

   protected long getBaseAddress() {
      return baseAddress;
   }

   protected BlockManager getStore() {
      return store;
   }

   /**
    * Serves as the check for both sizes and block addresses. It reports and rejects negatives and
    * any value at or above MAX_SIZE.
    */
   public boolean isOutOfRange(final long address)
      {
      if (address < 0)
         {
         ErrorReporter.report();
         return true;
         }
      if (address >= BlockDevice.MAX_SIZE)
         {
         ErrorReporter.report();
         return true;
         }

      return false;
      }
   }
