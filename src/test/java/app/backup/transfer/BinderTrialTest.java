/*
 * Checks the trial limits of an unlicensed binder kept in a memory device. The Host test page
 * turns every license and feature flag off except the real-days flag, and its clock is moved
 * forward with later. open repeats what opening a binder does to its configuration, in the same
 * begin, refresh and end order. Each test opens the binder on chosen days, then reads the day
 * count, the license status level and whether export is allowed.
 */
package app.backup.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import app.calendar.DateMath;
import app.calendar.DateTimeFormatter;
import app.core.License;
import app.diagnostic.Severity;
import app.model.tree.ProjectModel;
import app.report.layout.TestPage;
import host.MemoryDevice;
import app.format.DateFormatter;

public class BinderTrialTest {

	/** An unlicensed user whose clock the test sets; trialDays picks the real-days count. */
	private static final class Host extends TestPage {
		/**
		 * A fixed start time, so day counts do not depend on the real clock; later replaces it
		 * with a new Date.
		 */
		Date now = new Date(1700000000000L);
		final boolean trialDays;

		Host(boolean trialDays) {
			this.trialDays = trialDays;
		}

		@Override
		public DateTimeFormatter getDateFormatter() {
			// A new formatter is made on each call, but each reads the current now field, so a
			// later call to later is seen by every formatter.
			return new DateFormatter() {
				@Override
				public Date getNow() {
					return now;
				}
			};
		}

		@Override
		public FeatureFlags getFeatures() {
			// Every flag is off except useTrialDays, which reads trialDays each time it is asked.
			return new FeatureFlags() {
				public License.Flag lowMemory() { return () -> false; }
				public void freeMemory() { }
				public License.Flag advancedExport() { return () -> false; }
				public Switch dataOrganizing() { return () -> false; }
				public Switch pdfReports() { return () -> false; }
				public License.Flag skipForcedLicenseCheck() { return () -> false; }
				public License.Flag skipLicenseCheck() { return () -> false; }
				public License.Flag useTrialDays() { return () -> trialDays; }
				public License.Flag extendedGracePeriod() { return () -> false; }
			};
		}

		@Override
		public License getLicense() {
			// Every state, flag and grant reads false and no installation or registration exists,
			// so the binder is unlicensed.
			return new License() {
				public State getStatus() { return () -> false; }
				public State getFeatures() { return () -> false; }
				public State getTrial() { return () -> false; }
				public Flag getProStatus() { return () -> false; }
				public Flag getValidity() { return () -> false; }
				public Flag getMenuHint() { return () -> false; }
				public Grant getPdfExport() { return () -> false; }
				public Grant getWatermark() { return () -> false; }
				public Installation getInstallation() { return () -> null; }
				public Registration getRegistration() { return () -> null; }
			};
		}

		/**
		 * Moves the clock by whole days; a day is converted to milliseconds by DateMath.
		 */
		void later(int days) {
			now = new Date(now.getTime() + DateMath.daysToMillis(days));
		}
	}

	/**
	 * What opening the binder (AbstractExporter.processDocumentMode) does with its configuration.
	 */
	private static void open(AbstractExporter binder, Host host) {
		// The update must be begun before refresh and ended after it with the same host, as
		// opening does.
		binder.getConfiguration().beginUpdate(host);
		binder.getConfiguration().refresh();
		binder.getConfiguration().endUpdate(host);
	}

	@Test
	public void anUnlicensedBinderUsedOnSevenDaysIsRefusedExport() {
		Host host = new Host(false);
		MemoryDevice device = new MemoryDevice();
		AbstractExporter binder = ProjectModel.createNew(device, device.getId());
		open(binder, host);
		// A second open on the same day adds no day: the count stays 1.
		open(binder, host);
		assertEquals(1, binder.getConfiguration().getDayCount());
		// Six more opens, each one day later, make seven days of use, after which the status is an
		// error and export is refused.
		for (int day = 1; day < 7; day++) {
			host.later(1);
			open(binder, host);
		}
		assertEquals(Severity.ERROR, binder.computeLicenseStatus(host, false).getLevel());
		assertFalse(binder.canExport(host));
	}

	@Test
	public void trialDaysCountTheCalendarDaysSinceCreation() {
		Host host = new Host(true);
		MemoryDevice device = new MemoryDevice();
		AbstractExporter binder = ProjectModel.createNew(device, device.getId());
		// With the real-days count on, export is allowed right after creation.
		open(binder, host);
		assertTrue(binder.canExport(host));
		host.later(30);
		// Opening 30 days later makes the day count only 2, yet the status is already an error.
		open(binder, host);
		assertEquals(2, binder.getConfiguration().getDayCount());
		assertEquals(Severity.ERROR, binder.computeLicenseStatus(host, false).getLevel());
	}
}
