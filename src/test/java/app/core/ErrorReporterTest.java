/*
 * Captures what ErrorReporter logs by adding a handler to its logger before each test and removing
 * it after, then turning reporting back on. It checks that a hyphenated Identifier logs one record
 * only while ErrorReporter.enabled is true, and that fail throws IllegalStateException after
 * logging once.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class ErrorReporterTest {
	private final List<LogRecord> records = new ArrayList<>();
	private final Logger log = Logger.getLogger(ErrorReporter.class.getName());
	private final Handler handler = new Handler() {
		@Override
		public void publish(LogRecord record) {
			records.add(record);
		}

		@Override
		public void flush() {
		}

		@Override
		public void close() {
		}
	};

	@Before
	public void listen() {
		log.addHandler(handler);
	}

	@After
	public void restore() {
		log.removeHandler(handler);
		// enabled is static, so it is reset here; a test that turns it off would otherwise silence
		// the ones run after it.
		ErrorReporter.enabled = true;
	}

	@Test
	public void aBadIdentifierIsReportedOnlyWhileEnabled() {
		new Identifier("user-name");
		assertEquals(1, records.size());
		new Identifier("user_name2");
		assertEquals(1, records.size());
		ErrorReporter.enabled = false;
		new Identifier("user-name");
		assertEquals(1, records.size());
	}

	@Test
	public void failReportsAndStops() {
		try {
			ErrorReporter.fail();
			fail();
		} catch (IllegalStateException expected) {
		}
		assertEquals(1, records.size());
	}
}
