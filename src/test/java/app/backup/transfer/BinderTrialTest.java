package app.backup.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

import app.calendar.DateMath;
import app.calendar.DateTimeFormatter;
import app.core.License;
import app.diagnostic.Severity;
import app.model.tree.ProjectModel;
import app.report.layout.TestPage;
import crypt.store.BlockDevice;
import app.format.DateFormatter;

public class BinderTrialTest {

	/** A binder file kept in memory: a 128-byte header, then the blocks. */
	private static final class MemoryDevice implements BlockDevice {
		private byte[] bytes = new byte[128];

		public boolean create() { return true; }
		public void dispose() { }
		public void writeHeader(byte[] buffer) { System.arraycopy(buffer, 0, bytes, 0, 128); }
		public void close() { }
		public void delete(boolean value) { bytes = new byte[128]; }
		public void readHeader(byte[] header) { System.arraycopy(bytes, 0, header, 0, 128); }
		public boolean exists() { return true; }
		public long getLength() { return (bytes.length - 128L) / 128L; }
		public void readBlock(long offset, byte[] block) {
			// Past the end reads as zeros, as a file does.
			Arrays.fill(block, (byte) 0);
			int from = (int) offset + 128;
			System.arraycopy(bytes, Math.min(from, bytes.length), block, 0, Math.max(0, Math.min(128, bytes.length - from)));
		}
		public String getId() { return "binder1.gnbp"; }
		public void writeBlock(long offset, byte[] block) {
			if (bytes.length < offset + 256) {
				bytes = Arrays.copyOf(bytes, (int) offset + 256);
			}
			System.arraycopy(block, 0, bytes, (int) offset + 128, 128);
		}
		public void setLength(long length) { bytes = Arrays.copyOf(bytes, (int) (length * 128L + 128L)); }
	}

	/** An unlicensed user whose clock the test sets; trialDays picks the real-days count. */
	private static final class Host extends TestPage {
		Date now = new Date(1700000000000L);
		final boolean trialDays;

		Host(boolean trialDays) {
			this.trialDays = trialDays;
		}

		@Override
		public DateTimeFormatter getDateFormatter() {
			return new DateFormatter() {
				@Override
				public Date getNow() {
					return now;
				}
			};
		}

		@Override
		public FeatureFlags getFeatures() {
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

		void later(int days) {
			now = new Date(now.getTime() + DateMath.daysToMillis(days));
		}
	}

	/**
	 * What opening the binder (AbstractExporter.processDocumentMode) does with its configuration.
	 */
	private static void open(AbstractExporter binder, Host host) {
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
		open(binder, host);
		assertEquals(1, binder.getConfiguration().getDayCount());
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
		open(binder, host);
		assertTrue(binder.canExport(host));
		host.later(30);
		open(binder, host);
		assertEquals(2, binder.getConfiguration().getDayCount());
		assertEquals(Severity.ERROR, binder.computeLicenseStatus(host, false).getLevel());
	}
}
