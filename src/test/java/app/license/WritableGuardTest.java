/*
 * Checks that the licence flags of LicenceSettings ignore setEnabled outside a running BaseTask
 * and accept it inside one. restoreSetting and storeSetting are stubbed empty, so the settings are
 * neither restored nor stored.
 */
package app.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.settings.LicenceSettings;
import app.settings.Setting;

public class WritableGuardTest {

	private static LicenceSettings settings() {
		return new LicenceSettings() {
			@Override
			public void restoreSetting(Setting setting) {
			}

			@Override
			public void storeSetting(Setting setting) {
			}
		};
	}

	@Test
	public void licenceFlagsChangeOnlyWhileTheLicenceTaskRuns() {
		final LicenceSettings settings = settings();

		// Outside a task both calls are ignored, so both flags stay false.
		settings.getProLicence().setEnabled(true);
		settings.getPro2Licence().setEnabled(true);
		assertFalse(settings.getProLicence().getEnabled());
		assertFalse(settings.getPro2Licence().getEnabled());

		// run calls onRun while the task is running, so a change made through getSession there
		// sticks on the same settings object.
		new BaseTask(settings) {
			@Override
			protected void onRun() {
				getSession().getProLicence().setEnabled(true);
			}
		}.run();
		assertTrue(settings.getProLicence().getEnabled());

		// Locked again once the task is over.
		settings.getProLicence().setEnabled(false);
		assertTrue(settings.getProLicence().getEnabled());
	}
}
