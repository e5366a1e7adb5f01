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
   private static AesCipher instance;
   private final Cipher
         encryptCipher,
         decryptCipher;
   public static final Text encryptionLabel = new PatternText("$1 encryption", "chiffrage $1", new PlainText("AES"));

   private static final byte[] keyBytes = new byte[]{};
   private static final byte[] ivBytes = new byte[]{};
   private static final BooleanSetting aesEnableOption = new BooleanSetting("aesEnable");

   private AesCipher()
      {
      Cipher aesEncryptCipher = null, aesDecryptCipher = null;

      try
         {
         final IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
         final SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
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
      if ((instance == null) && ((instance = new AesCipher()).encryptCipher == null))
         return null;
      return instance;
      }

   public void decryptBlock(final byte[] input, final byte[] target, final int offset)
      {
      try
         {
         final byte[] decrypted = decryptCipher.doFinal(input);
         final int max = input.length;
         for (int i = 0; i < max; i++)
            {
            final byte value = decrypted[i];
            target[i] = (byte) (value ^ offset);
            }
         }
      catch (Exception ex)
         {
         ErrorReporter.report();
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
         throw new InvalidColorException(new TextSequence(FileWriteErrorLabels.INSTANCE, encryptionLabel), true, false);
         }
      }

   public boolean isAesEnabled()
      {
      return aesEnableOption.getEnabled();
      }

   public final Feature aesFeature = new Feature()
   {
   @Override
   public FeatureType getType()
      {
      return FeatureType.SECURITY;
      }

   @Override
   public void restoreSettings(final AppSettings settings)
      {
      settings.restoreSetting(aesEnableOption);
      }

   @Override
   public void addToLayout(final Context2 context, final Step step)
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
