/*
 * Guards app start behind a biometric prompt and offers a settings-page entry for switching that
 * guard on. startCheck prompts only when the stored "biometricStartCheck" setting is on and the
 * device reports it can authenticate. buildPage adds either an action that runs a configuration
 * prompt or a checkbox bound to the same setting. One BiometricPrompt is built lazily and reused.
 * The configuring flag, written by each authenticate call, decides what the shared callbacks do:
 * success stores the enabled setting, and an error opens enrollment or security settings when
 * configuring, or finishes the activity otherwise.
 */
package net.privoria.forandroid.biometric;

import app.core.Context2;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import app.core.Feature;
import app.report.layout.IconCode;
import app.report.layout.Icon2;
import app.layout.handler.BooleanHandler;
import ui.layout.step.ChainStep;
import ui.layout.step.Step;
import app.settings.AppSettings;
import app.settings.BooleanSetting;
import app.text.phrase.Text;
import app.ui.labels.CancelLabel;
import app.ui.labels.CheckBiometricText;
import app.ui.labels.RequiredText;
import app.text2.StringUtils;

import java.util.concurrent.Executor;

import net.privoria.forandroid.AndroidCompat;
import net.privoria.forandroid.DisplayScreen;

public class BiometricSecurity implements Feature {

  private final DisplayScreen terminal;
  
  private BiometricPrompt prompt;
  
  private final BooleanSetting fingerprintSetting;
  
  /**
   * Read by the prompt callbacks when they fire, not when the prompt is built, so it must hold the
   * mode of the prompt currently on screen.
   */
  private boolean configuring;

  /**
   * Request codes passed with the enrollment and security-settings intents; both are fixed once,
   * when the class loads.
   */
  private static final int enrollRequestCode = AndroidCompat.nextIdValue();

  private static final int securityRequestCode = AndroidCompat.nextIdValue();
  
  public BiometricSecurity(DisplayScreen terminal) {
    super();
    this.terminal = terminal;
    this.fingerprintSetting = new BooleanSetting("biometricStartCheck"); 
  }

  /**
   * Skips the prompt when the setting is off or canAuthenticate is anything but success, for
   * example when no fingerprint is enrolled, so start-up goes on unguarded.
   */
  public void startCheck() {
    if(!fingerprintSetting.getEnabled()) {
      return;
    }
    if(BiometricManager.from(getContext()).canAuthenticate() != BiometricManager.BIOMETRIC_SUCCESS) {
      return;
    }
    authenticate(false);
  }

  protected Context getContext() {
    return terminal.getActivity();
  }

  protected DisplayScreen getTerminal() {
    return terminal;
  }

  /**
   * When configuring, API 28 and up opens fingerprint enrollment, API 23 to 27 opens general
   * security settings, and below 23 nothing happens. When not configuring, a failed start-up check
   * closes the activity, and any failure in finish is ignored.
   */
  protected void openSecuritySettings() {
    if(configuring) {
      int buildNumber = Build.VERSION.SDK_INT;
      if(buildNumber >= Build.VERSION_CODES.P) {
        Intent intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
        getTerminal().startActivityForResultSafely(intent, enrollRequestCode);
      }
      else if(buildNumber >= Build.VERSION_CODES.M) {
        Intent intent = new Intent(Settings.ACTION_SECURITY_SETTINGS);
        getTerminal().startActivityForResultSafely(intent, securityRequestCode);
      }
    }
    else {
      try {
        getTerminal().getActivity().finish();
      } catch (Throwable e) {
      }
    }
  }
  
  /**
   * A start-up success does nothing here, which just lets the user carry on; only a configuration
   * prompt turns the setting on, stores it and redraws the screen.
   */
  protected void onAuthenticated() {
    if(configuring) {
      fingerprintSetting.setEnabled(true);
      getTerminal().getSettings().storeSetting(fingerprintSetting);
      getTerminal().refresh();
    }
  }

  @Override
  public Feature.FeatureType getType() {
    return Feature.FeatureType.SECURITY;
  }

  /**
   * Returns false only when USE_FINGERPRINT is not granted, so the caller can fall back to
   * settings. Otherwise it shows the prompt asynchronously and returns true before any result
   * arrives.
   */
  protected boolean authenticate(boolean forConfiguration) {
    boolean granted = getTerminal().requestPermissions(true, false, Manifest.permission.USE_FINGERPRINT);
    if(!granted) {
      return false;
    }
    if(prompt == null) {
      Executor executor = ContextCompat.getMainExecutor(getContext());
      BiometricPrompt.AuthenticationCallback callback = new BiometricPrompt.AuthenticationCallback() {
        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
          super.onAuthenticationError(errorCode, errString);
          // In androidx.biometric a tap on the negative button also arrives here as an error. At
          // start-up, cancelling therefore finishes the activity, just as a lockout or hardware
          // error does.
          openSecuritySettings();
        }
        @Override
        public void onAuthenticationFailed() {
          // a finger not recognised: the prompt stays up for another try
          super.onAuthenticationFailed();
        }
        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
          super.onAuthenticationSucceeded(result);
          onAuthenticated();
        }
      };
      // androidx.biometric takes the FragmentActivity that BaseActivity (an AppCompatActivity) is.
      prompt = new BiometricPrompt(
        (FragmentActivity) getTerminal().getActivity(),
        executor,
        callback
      );
    }
    // Title, subtitle and button text are rendered in the terminal's current language on every
    // call, so a language change shows on the next prompt even though the prompt object is reused.
    String title = StringUtils.capitalizeFirst(CheckBiometricText.INSTANCE.render(getTerminal().getLanguage()));
    String negative = StringUtils.capitalizeFirst(RequiredText.INSTANCE.render(getTerminal().getLanguage()));
    String cancel = StringUtils.capitalizeFirst(CancelLabel.INSTANCE.render(getTerminal().getLanguage()));
    BiometricPrompt.PromptInfo info = 
      new BiometricPrompt.PromptInfo.Builder()
        .setTitle(title)
        .setSubtitle(negative)
        .setNegativeButtonText(cancel)
        .build();
    // Set only after the permission check passes, and before the prompt is shown, so the callbacks
    // see this call's mode.
    configuring = forConfiguration;
    // Showing the prompt is posted to the UI thread, so authenticate may be called from any
    // thread.
    getTerminal().getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        prompt.authenticate(info);
      }
    });
    return true;
  }

  @Override
  public void restore(AppSettings settingManager) {
    settingManager.restoreSetting(fingerprintSetting);
  }

  @Override
  public void buildPage(Context2 session, Step action) {
    // The page is also offered when no biometric is enrolled, so its action can lead the user to
    // enrollment; with no hardware or any other state, nothing is added.
    int state = BiometricManager.from(getContext()).canAuthenticate();
    if(state != BiometricManager.BIOMETRIC_SUCCESS && state != BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED) {
      return;
    }
    // The pages are cleared first, so this entry replaces whatever the session held.
    session.getPages().clear();
    if(!fingerprintSetting.getEnabled()) {
      session.getPages().addStep(new ChainStep(action) {
        @Override
        protected void perform(Context2 session) {
          // If permission is refused, authenticate returns false without changing configuring, and
          // openSecuritySettings runs.
          if(!BiometricSecurity.this.authenticate(true)) {
            BiometricSecurity.this.openSecuritySettings();
          }
        }
        @Override
        public IconCode computeState() {
          return Icon2.FINGERPRINT;
        }
        @Override
        protected Text computeCommand() {
          return CheckBiometricText.INSTANCE;
        }
      });
    }
    else {
      // Once the guard is on, it is shown as a checkbox. Unchecking it stores false right away
      // without a biometric prompt, while turning it on needs a successful configuration prompt.
      session.getPages().addCheckBox(action, CheckBiometricText.INSTANCE, new BooleanHandler() {
        @Override
        public boolean getValue() {
          return fingerprintSetting.getEnabled();
        }
        @Override
        public void setValue(boolean value) {
          fingerprintSetting.setEnabled(value);
          BiometricSecurity.this.getTerminal().getSettings().storeSetting(fingerprintSetting);
        }
      });
    }
  }

  @Override
  public int getOrder() {
    return 0;
  }
  
}
