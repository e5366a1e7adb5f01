/*
 * Writes 4-byte ints into a block chain, as a RecordWriter, using the same layout BlockReader
 * reads. start places the cursor either at offset 24 of the head block or, in append mode, just
 * after the recorded end. write fills each block and moves to the next one, reusing blocks already
 * linked and allocating only at the chain's end. close frees any blocks past the tail and records
 * the size and end byte in the head block.
 */
package crypt.store;

import app.core.Bytes;
import app.io.RecordWriter;
import app.text2.Numbers;

public class BlockWriter extends RecordWriter
   {
   private final byte[] buffer = new byte[BlockDevice.BLOCK_SIZE];
   private final BlockManager store;
   private final long baseAddress;
   private long bytesWritten;
   private long blockStart;
   private final boolean append;
   private int bufferPos;

   public BlockWriter(final BlockManager store, final long blockStart, final boolean append)
      {
      this.store = store;
      baseAddress = blockStart;
      this.append = append;
      }

   @Override
   public void start()
      {
      blockStart = this.getBaseAddress();
      // Without append, writing starts at the first data slot and bytesWritten keeps its initial
      // 0.
      bufferPos = 24;
      getDevice().readBlock(blockStart, buffer);
      if (this.isAppend())
         {
         final long end;
         // For example, a stored end of 299 gives end 300, so blockStart is 256 and bufferPos is
         // 44, the slot after the last int written.
         if ((bytesWritten = Bytes.readLong(buffer, BlockManager.SIZE_POS)) == 0)
            end = blockStart + bufferPos;
         else end = Bytes.readLong(buffer, BlockManager.END_POS) + 1;
         blockStart = end / BlockDevice.BLOCK_SIZE * BlockDevice.BLOCK_SIZE;
         bufferPos = (int) (end % BlockDevice.BLOCK_SIZE);
         // An end on a block boundary means the block is full, so the next write moves on at once.
         if (bufferPos == 0)
            bufferPos = BlockDevice.BLOCK_SIZE;
         if (blockStart != this.getBaseAddress())
            this.getDevice().readBlock(blockStart, buffer);
         }
      }

   @Override
   public void close()
      {
      // The tail's pointer leads to blocks left over from longer earlier content; freeing them and
      // clearing the pointer cuts the chain at the tail.
      final long firstBlock = Bytes.readLong(this.buffer, BlockManager.FIRST_POS);
      this.getStore().freeChain(firstBlock);

      Bytes.writeLong(0, this.buffer, BlockManager.FIRST_POS);

      if (blockStart != this.getBaseAddress())
         this.getDevice().writeBlock(blockStart, this.buffer);

      // When the tail is not the head block, the head block is reloaded so its size and end can be
      // updated.
      if (this.blockStart != this.getBaseAddress())
         this.getDevice().readBlock(this.getBaseAddress(), this.buffer);

      Bytes.writeLong(this.bytesWritten, this.buffer, BlockManager.SIZE_POS);
      // Keeps the recorded end inside the tail block. Without this, end+1 on append would point to
      // the block that follows in address order rather than to the tail.
      if (this.bufferPos == BlockDevice.BLOCK_SIZE)
         this.bufferPos--;
      Bytes.writeLong(this.blockStart + this.bufferPos - 1, this.buffer, BlockManager.END_POS);
      this.getDevice().writeBlock(this.getBaseAddress(), this.buffer);
      }

   @Override
   protected void write(final int value)
      {
      // Runs once the last slot at 124 has been used; a pointer of 0 marks the chain's end,
      // because allocateBlock zero-fills new blocks.
      if (this.bufferPos > BlockDevice.BLOCK_SIZE - 4)
         {
         long nextBlock = Bytes.readLong(this.buffer, 0);
         if (nextBlock == 0)
            {
            nextBlock = getStore().allocateBlock();
            Bytes.writeLong(nextBlock, this.buffer, 0);
            }
         getDevice().writeBlock(this.blockStart, this.buffer);
         this.blockStart = nextBlock;
         this.getDevice().readBlock(blockStart, this.buffer);
         this.bufferPos = 8;
         }
      Numbers.writeInt(value, this.buffer, this.bufferPos);
      this.bufferPos += 4;
      this.bytesWritten += 4;
      }

   /**
    * Writes only the current block; the size and end in the head block are updated only by close.
    */
   public void flush()
      {
      this.getDevice().writeBlock(this.blockStart, this.buffer);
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

   protected boolean isAppend() {
      return append;
   }
   }
