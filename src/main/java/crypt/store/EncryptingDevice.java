/*
 * Wraps another BlockDevice and changes every block as it is read or written, according to an
 * EncryptionMode. readHeader restores the mode and seed saved in the header, or picks a seed for a
 * new store. writeHeader saves them at MODE_POS and SEED_POS. Block transforms mix a 16-byte
 * table, the seed's low byte and the address's low byte. In AES mode, the block at address 0 goes
 * through AesCipher instead.
 */
package crypt.store;

import app.core.Bytes;
import app.core.InvalidColorException;
import app.text.phrase.PlainText;
import app.text.phrase.TextSequence;
import app.ui.labels.RequiredText;

import java.security.SecureRandom;

public final class EncryptingDevice implements BlockDevice
   {
   private EncryptionMode mode;
   /**
    * Reused by every read and write to hold the inner device's bytes.
    */
   private final byte[] scratch;
   private long seed;
   private final BlockDevice inner;
   private static final byte[]
         emptyKey = new byte[]{
               (byte) 0x93, (byte) 0x89, (byte) 0xB5, (byte) 0x8d, (byte) 0x4d, (byte) 0xf8, (byte) 0xae, (byte) 0xf2,
               (byte) 0xad, (byte) 0x48, (byte) 0xbb, (byte) 0x7e, (byte) 0xf5, (byte) 0xa3, (byte) 0x50, (byte) 0xfe};

   public EncryptingDevice(final BlockDevice inner, final EncryptionMode mode)
      {
      this.inner = inner;
      this.mode = mode;
      scratch = new byte[BlockDevice.BLOCK_SIZE];
      }

   @Override
   public boolean create()
      {
      if (!(getInner().create()))
         return false;

      return true;
      }

   @Override
   public void dispose()
      {
      getInner().dispose();
      }

   @Override
   public void writeHeader(final byte[] buffer)
      {
      // Stores ordinal plus one, so a saved 0 means no mode has been written yet.
      Bytes.writeLong(mode.ordinal() + 1, buffer, BlockManager.MODE_POS);
      Bytes.writeLong(seed, buffer, BlockManager.SEED_POS);

      getInner().writeHeader(buffer);
      }

   @Override
   public void close()
      {
      getInner().close();
      }

   @Override
   public void delete(final boolean value)
      {
      getInner().delete(value);
      }

   @Override
   public void readHeader(final byte[] buffer)
      {
      getInner().readHeader(buffer);

      final long saved = Bytes.readLong(buffer, BlockManager.MODE_POS);

      if (saved != 0)
         {
         // A saved mode replaces the one given to the constructor.
         mode = EncryptionMode.values()[(int) saved - 1];
         seed = Bytes.readLong(buffer, BlockManager.SEED_POS);
         }
      else
         {
         switch (mode)
            {
            case RANDOM:
            case AES:
               // The seed is one random byte, -128 to 127; a new store keeps it only once
               // writeHeader saves it.
               seed = (byte) new SecureRandom().nextInt(256);
               break;
            }
         }

      // An AES store, whether saved or new, fails at once if the AES ciphers cannot be built.
      if ((mode == EncryptionMode.AES) && (AesCipher.getInstance() == null))
         {
         throw new InvalidColorException(new TextSequence(RequiredText.INSTANCE, new PlainText("AES")), true, false);
         }
      }

   @Override
   public boolean exists()
      {
      if (!(getInner().exists()))
         return false;

      return true;
      }

   @Override
   public long getLength()
      {
      return getInner().getLength();
      }

   @Override
   public void readBlock(final long address, final byte[] target)
      {
      getInner().readBlock(address, this.scratch);
      this.transform(true, this.scratch, target, address);
      }

   @Override
   public String getId()
      {
      return getInner().getId();
      }

   @Override
   public void writeBlock(final long address, final byte[] source)
      {
      this.transform(false, source, this.scratch, address);
      getInner().writeBlock(address, this.scratch);
      }

   @Override
   public void setLength(final long newLength)
      {
      getInner().setLength(newLength);
      }

   protected void transform(final boolean decrypt, final byte[] input, final byte[] target, final long blockStart)
      {
      // Block addresses are multiples of 128, so this is 0 or the byte 0x80; for example, 384 %
      // 256 = 128, which casts to -128.
      final byte addressValue = (byte) (blockStart % 256);
      final int max = input.length;

      // XOR undoes itself, so the decrypt flag matters only for the AES branch.
      switch (mode)
         {
         case STATIC:
            for (int i = 0; i < max; i++)
               {
               final byte
                     keyByte = emptyKey[i % emptyKey.length],
                     value = input[i];
               target[i] = (byte) (value ^ keyByte ^ addressValue);
               }
            break;

         case RANDOM:
            final int saltValue = (byte) (seed % 256);
            final int extraBits = addressValue ^ saltValue;
            for (int i = 0; i < max; i++)
               {
               final byte
                     keyByte = emptyKey[i % emptyKey.length],
                     value = input[i];
               target[i] = (byte) (value ^ keyByte ^ extraBits);
               }
            break;

         case AES:
            // Matches RANDOM's extraBits, so AES blocks other than address 0 are transformed
            // exactly as in RANDOM mode.
            final int random = (byte) (seed % 256);
            final int key = random ^ addressValue;

            // Only address 0 goes through AesCipher, with the seed and address byte passed as its
            // XOR offset.
            if (blockStart == 0)
               {
               if (AesCipher.getInstance() == null)
                  {
                  throw new InvalidColorException(new TextSequence(RequiredText.INSTANCE, new PlainText("AES")), true, false);
                  }
               if (!decrypt)
                  AesCipher.getInstance().encryptBlock(input, target, key);
               else AesCipher.getInstance().decryptBlock(input, target, key);
               break;
               }
            for (int i = 0; i < max; i++)
               {
               final byte
                     keyByte = emptyKey[i % emptyKey.length],
                     value = input[i];
               target[i] = (byte) (value ^ keyByte ^ key);
               }
            break;


         case NONE:
         default:
            // Plain copy, covering NONE and any unlisted mode.
            for (int i = 0; i < max; i++)
               {
               final byte value = input[i];
               target[i] = value;
               }
         }
      }

   protected BlockDevice getInner() {
      return inner;
   }
   }
