/*
 * Implements Volume on top of one BlockManager, handing out chain addresses and opening
 * BlockReader and BlockWriter instances on them. initialize must run first: it creates the device,
 * loads the header and, for a new device, reserves the header block and the first data block.
 * writeStats and isLarge read the manager's counters and the device length, which is counted in
 * blocks.
 */
package crypt.store;

import app.core.Context2;
import app.core.ErrorReporter;
import app.core.InvalidColorException;
import app.core.io.Volume;
import app.text.phrase.LocalizedText;
import app.text.phrase.Phrases;
import app.ui.labels.FilledText;
import app.ui.labels.SizeLabel;

public final class CryptVolume implements Volume
   {
   private final BlockManager manager;

   public CryptVolume(final BlockDevice device)
      {
      manager = new BlockManager(device);
      }

   /**
    * @return a single allocated block
    */
   @Override
   public long allocateAddress()
      {
      return getManager().allocateBlock();
      }

   /**
    * Free all blocks in a chain
    */
   @Override
   public void free(final long address)
      {
      getManager().freeChain(address);
      }

   public void writeStats(final Context2 context)
      {
      context.getTable().addLabel(SizeLabel.INSTANCE);
      // Converts the block count to bytes and adds one more block.
      context.getTable().getValueCell().setValue(Phrases.fileSize(context, (this.getDevice().getLength()) * BlockDevice.BLOCK_SIZE + BlockDevice.BLOCK_SIZE));

      context.getTable().addLabel(FilledText.INSTANCE);
      // Counts only blocks not on the free list, plus the same extra block.
      context.getTable().getValueCell().setValue(Phrases.fileSize(context, (this.getDevice().getLength() - this.getManager().getFreeBlockCount()) * BlockDevice.BLOCK_SIZE + BlockDevice.BLOCK_SIZE));

      if (context.getSettings().getDeveloperMode().getEnabled())
         {
         context.getTable().addLabel(new LocalizedText("used blocks", "blocs utilisés"));
         context.getTable().getValueCell().setText(Long.toString(getManager().getUsedBlocks()));
         context.getTable().addLabel(new LocalizedText("free blocks", "blocs libres"));
         context.getTable().getValueCell().setText(Long.toString(getManager().getFreeBlockCount()));
         }
      }

   public void delete(final boolean value)
      {
      getDevice().delete(value);
      }

   public void shutdown()
      {
      // The manager is flushed before the device is closed.
      this.getManager().flush();
      getDevice().close();
      }

   protected BlockDevice getDevice() {
      return this.getManager().getDevice();
   }

   protected BlockManager getManager() {
      return manager;
   }

   @Override
   public BlockReader openCursor(final long startAddress)
      {
      return new BlockReader(getManager(), startAddress);
      }

   public long getBlockCount()
      {
      return getManager().getBlockCount();
      }

   @Override
   public BlockWriter openWriter(final long blockStart)
      {
      return new BlockWriter(getManager(), blockStart, false);
      }

   /**
    * Append mode, so writing continues after the chain's recorded end.
    */
   @Override
   public BlockWriter openUpdater(final long blockStart)
      {
      return new BlockWriter(getManager(), blockStart, true);
      }

   public boolean isLarge()
      {
      // True once the free-list head lies beyond byte 256, past the first three block addresses.
      return this.getManager().getFreeListHead() > 256;
      }

   public boolean isOverflowed()
      {
      return this.getManager().isOverflowed();
      }

   /**
    * Negative addresses are rejected without a report; addresses past the device's last byte are
    * reported.
    */
   public boolean isValidAddress(final long blockStart)
      {
      if (blockStart < 0)
         return false;
      if (blockStart >= (this.getDevice().getLength()) * BlockDevice.BLOCK_SIZE)
         {
         ErrorReporter.report();
         return false;
         }
      return true;
      }

   public void initialize()
      {
      if (!(this.getDevice().exists()))
         {
         // On a new device, the first allocation returns block 0 and the second returns 128,
         // provided loadHeader left the free list empty and the length at 0.
         if (!(getDevice().create()))
            throw new InvalidColorException(getDevice().getId());
         getManager().loadHeader();
         getManager().allocateBlock(); // reserve header block
         final long start = this.getManager().allocateBlock();
         // Any start other than 128 is reported, but initialization goes on.
         if (start != BlockDevice.BLOCK_SIZE)
            ErrorReporter.report();
         // Saves the first data block's address in the header's block count field.
         this.getManager().setBlockCount(start);
         }
      else
         {
         // create must succeed for an existing device too, before its header is read.
         if (!(getDevice().create()))
            throw new InvalidColorException(getDevice().getId());
         getManager().loadHeader();
         }
      }
   }
