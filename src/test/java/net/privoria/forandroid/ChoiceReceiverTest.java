/*
 * Sends broadcasts addressed to ChoiceReceiver and reads its static chosenPackage and chosenClass.
 * Those fields keep the chooser's answer until clearChoice.
 */
package net.privoria.forandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The chooser's answer, broadcast to the receiver the manifest declares, is remembered until cleared. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceReceiverTest {
	@Test
	public void chosenAppReachesTheDeclaredReceiver() {
		Application app = RuntimeEnvironment.getApplication();
		// The choice lives in static fields, so earlier tests in the same process could have left
		// one.
		ChoiceReceiver.clearChoice();
		Intent chosen = new Intent(app, ChoiceReceiver.class)
				.putExtra(Intent.EXTRA_CHOSEN_COMPONENT, new ComponentName("org.example.camera", "org.example.camera.Shoot"));
		app.sendBroadcast(chosen);
		// sendBroadcast only queues the delivery; idling the main looper runs the receiver before
		// the fields are read.
		ShadowLooper.idleMainLooper();
		assertEquals("org.example.camera", ChoiceReceiver.chosenPackage);
		assertEquals("org.example.camera.Shoot", ChoiceReceiver.chosenClass);

		// A broadcast without a chosen component leaves the choice as it was.
		app.sendBroadcast(new Intent(app, ChoiceReceiver.class).putExtra("other", 1));
		ShadowLooper.idleMainLooper();
		assertEquals("org.example.camera", ChoiceReceiver.chosenPackage);

		// Clearing resets the package to null.
		ChoiceReceiver.clearChoice();
		assertNull(ChoiceReceiver.chosenPackage);
	}
}
