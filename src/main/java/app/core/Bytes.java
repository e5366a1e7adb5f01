package app.core;

/**
 * Longs in byte arrays, big-endian like app.text2.Numbers' ints (block headers and pointers).
 */
public final class Bytes
   {
   private Bytes()
      {
      }

   public static void writeLong(final long value, final byte[] dest, final int offset)
      {
      for (int i = 0; i < 8; i++)
         dest[offset + i] = (byte) (value >> (56 - 8 * i));
      }

   public static long readLong(final byte[] src, final int offset)
      {
      long value = 0;
      for (int i = 0; i < 8; i++)
         value = (value << 8) | (src[offset + i] & 0xffL);
      return value;
      }
   }
