/*
 * Drives the app's start-up biometric lock with Robolectric's biometric shadows. Before each test
 * the BiometricManager shadow reports that the phone can authenticate and the fingerprint
 * permission is granted. Each test then launches the app through Driver, answers the current
 * BiometricPrompt with a match, a non-match or an error, and calls Driver.idle() before asserting.
 * The "biometricStartCheck" entry in the "settings" preferences links the tests: the first checks
 * that it gets written, and the others write it before launch so the prompt appears at once.
 */
package net.privoria.forandroid.biometric;

import android.app.Application;
import android.content.Context;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.widget.CheckBox;

import host.Driver;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The biometric lock: turned on from the Security settings with a matching finger; then, when the app opens, the
 * phone asks for the finger: a match lets the user in, a refusal closes the app. The phone's answers come from
 * Robolectric's biometric shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class BiometricSecurityTest {

	@Before
	public void aPhoneWithAFingerprintEnrolled() {
		Application app = RuntimeEnvironment.getApplication();
		((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
		shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
	}

	@Test
	public void theLockIsTurnedOnWithAMatchingFinger() {
		Driver app = Driver.launch();
		// With the setting off, a launch raises no prompt, so the prompt checked below can only
		// come from ticking the box.
		assertNull("no lock yet", ShadowBiometricPrompt.getCurrentPrompt());
		app.menu().tap("Settings").tap("Security").tap("Check biometric");
		assertNotNull("the phone asks for a finger", ShadowBiometricPrompt.getCurrentPrompt());
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		// The prompt's callback arrives through the main looper, so idling is needed before the
		// box and the preference show the result.
		Driver.idle();
		assertTrue(app.texts().toString(), ((CheckBox) app.find("Check biometric")).isChecked());
		// The flag is stored as the string "true"; the "" default makes a missing key fail this
		// check.
		assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).getString("biometricStartCheck", "").equals("true"));
	}

	@Test
	public void withTheLockOnAMatchLetsTheUserInARefusalClosesTheApp() {
		// commit writes synchronously, so the flag is in place before launch reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("biometricStartCheck", "true").commit();
		Driver app = Driver.launch();
		assertNotNull("the phone asks for a finger", ShadowBiometricPrompt.getCurrentPrompt());
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		Driver.idle();
		// A running activity showing "Binders" is the home page reached after the match.
		assertFalse(app.activity.isFinishing());
		assertTrue(app.texts().toString(), app.shows("Binders"));

		// A second launch in the same test brings up a new prompt, since the flag is still set.
		app = Driver.launch();
		// A user cancel is reported as an error, and the app answers it by finishing the activity.
		ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled");
		Driver.idle();
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void aFingerNotRecognisedLeavesThePromptUpForAnotherTry() {
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("biometricStartCheck", "true").commit();
		Driver app = Driver.launch();
		// A non-matching finger is a failure rather than an error, so the session stays open and
		// the activity keeps running.
		ShadowBiometricPrompt.failCurrentSessionOnce();
		Driver.idle();
		assertFalse(app.activity.isFinishing());
		// The same prompt can still be answered successfully after the failed try.
		ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
		Driver.idle();
		assertTrue(app.texts().toString(), app.shows("Binders"));
	}
}
