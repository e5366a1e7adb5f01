/*
 * Provides one shared pair of AES/CTR ciphers, built from the fixed key and IV arrays, for the AES
 * mode of EncryptingDevice. It also exposes a security Feature that restores and edits the
 * "aesEnable" setting. getInstance builds the pair on first use, and prepare re-initialises both
 * ciphers. decryptBlock and encryptBlock run the whole input through one doFinal call. They then
 * XOR every output byte with the low byte of the caller's offset. Any cipher failure is reported
 * and rethrown as an InvalidColorException that carries a localized AES message.
 */
package crypt.store;

import app.core.ErrorReporter;
import app.core.Context2;
import app.core.Feature;
import app.core.InvalidColorException;
import app.layout.handler.BooleanHandler;
import ui.layout.step.Step;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.text.phrase.PatternText;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.text.phrase.TextSequence;
import app.ui.labels.FileWriteErrorLabels;
import app.ui.labels.InvalidFileText;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher
   {
   /**
    * Created by the first getInstance call and returned as is by every later call.
    */
   private static AesCipher instance;
   /**
    * Both stay null when the constructor fails; getInstance checks only encryptCipher.
    */
   private final Cipher
         encryptCipher,
         decryptCipher;
   /**
    * Fills "$1" with "AES" in both localized forms; the label appears in error messages and on the
    * settings row.
    */
   public static final Text encryptionLabel = new PatternText("$1 encryption", "chiffrage $1", new PlainText("AES"));

   private static final byte[] keyBytes = new byte[]{
         (byte) 0x3c, (byte) 0xA4, (byte) 0x31, (byte) 0xee, (byte) 0xc6, (byte) 0x11, (byte) 0xba, (byte) 0xad,
         (byte) 0x13, (byte) 0xCC, (byte) 0xAE, (byte) 0xc1, (byte) 0x4d, (byte) 0x55, (byte) 0x0b, (byte) 0x6d};
   private static final byte[] ivBytes = new byte[]{
         (byte) 0xcd, (byte) 0xc4, (byte) 0x17, (byte) 0x67, (byte) 0x2a, (byte) 0xc7, (byte) 0x3e, (byte) 0x97,
         (byte) 0x9c, (byte) 0xb6, (byte) 0xf4, (byte) 0x10, (byte) 0x04, (byte) 0xec, (byte) 0x51, (byte) 0xe1};
   /**
    * Persisted through AppSettings by aesFeature.restore and by the settings row's setValue.
    */
   private static final BooleanSetting aesEnableOption = new BooleanSetting("aesEnable");

   private AesCipher()
      {
      Cipher aesEncryptCipher = null, aesDecryptCipher = null;

      // The constructor catches any Throwable, reports it and leaves the nulls in place instead of
      // throwing.
      try
         {
         final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
         final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
         // CTR with NoPadding returns exactly as many bytes as it gets, so the loops below can
         // index the output by input.length.
         aesEncryptCipher = Cipher.getInstance("AES/CTR/NoPadding");
         aesEncryptCipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
         aesDecryptCipher = Cipher.getInstance("AES/CTR/NoPadding");
         aesDecryptCipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
         }
      catch (Throwable t)
         {
         ErrorReporter.report();
         }

      encryptCipher = aesEncryptCipher;
      decryptCipher = aesDecryptCipher;
      }

   public static AesCipher getInstance()
      {
      // Only the first call checks for failure. It returns null if encryptCipher could not be
      // built; later calls return the stored instance.
      if ((instance == null) && ((instance = new AesCipher()).encryptCipher == null))
         return null;
      return instance;
      }

   /**
    * Sets both ciphers back to the file format's key and IV before a store is opened.
    */
   public void prepare()
      {
      // Failures here are only reported and never thrown, so the ciphers keep their previous
      // state.
      try
         {
         final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
         final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
         encryptCipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec);
         decryptCipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);
         }
      catch (Exception ex)
         {
         ErrorReporter.report();
         }
      }

   public void decryptBlock(final byte[] input, final byte[] target, final int offset)
      {
      try
         {
         // doFinal resets the cipher to its state after init, so every block starts its counter
         // from the same IV.
         final byte[] decrypted = decryptCipher.doFinal(input);
         final int max = input.length;
         for (int i = 0; i < max; i++)
            {
            final byte value = decrypted[i];
            // Only the low 8 bits of offset survive the byte cast, so offsets 5 and 261 give the
            // same output.
            target[i] = (byte) (value ^ offset);
            }
         }
      catch (Exception ex)
         {
         ErrorReporter.report();
         // On a read path, a decryption failure is shown as an invalid-file error that names AES
         // encryption.
         throw new InvalidColorException(new TextSequence(InvalidFileText.INSTANCE, encryptionLabel), true, false);
         }
      }

   public void encryptBlock(final byte[] input, final byte[] target, final int offset)
      {
      try
         {
         final byte[] encrypted = encryptCipher.doFinal(input);
         final int max = input.length;
         for (int i = 0; i < max; i++)
            {
            final int value = encrypted[i];
            target[i] = (byte) (value ^ offset);
            }
         }
      catch (Exception ex)
         {
         ErrorReporter.report();
         // On a write path, an encryption failure is shown as a file-write error instead.
         throw new InvalidColorException(new TextSequence(FileWriteErrorLabels.INSTANCE, encryptionLabel), true, false);
         }
      }

   public boolean isAesEnabled()
      {
      return aesEnableOption.getEnabled();
      }

   /**
    * Puts the AES switch into the SECURITY settings group, at order 0.
    */
   public final Feature aesFeature = new Feature()
   {
   @Override
   public FeatureType getType()
      {
      return FeatureType.SECURITY;
      }

   @Override
   public void restore(final AppSettings settings)
      {
      settings.restoreSetting(aesEnableOption);
      }

   @Override
   public void buildPage(final Context2 context, final Step step)
      {
      context.getTable().getFormBuilder().addBooleanRow(step, encryptionLabel, new BooleanHandler()
      {
      @Override
      public boolean getValue()
         {
         return aesEnableOption.getEnabled();
         }

      @Override
      public void setValue(final boolean enabled)
         {
         aesEnableOption.setEnabled(enabled);
         // Every toggle is stored at once, with no separate save step.
         context.getSettings().storeSetting(aesEnableOption);
         }
      });
      }

   @Override
   public int getOrder()
      {
      return 0;
      }
   };
   }
