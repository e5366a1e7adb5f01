package app.sync.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.calendar.DateTimeFormatter;
import app.core.License;
import app.format.CollatorMatcher;
import app.format.DateFormatter;
import app.util.StringComparator;
import app.core.platform.format.ValueFormatter;
import app.core.session.Session;
import app.format.FileStorage;
import app.format.NumberFormatter;
import app.editor.selection.PagedListScreen;
import app.layout.filter.ListRenderer;
import app.menu.item.ToolbarItem;
import app.query.plan.ScenarioKind;
import app.report.layout.TestPage;
import h.b.d.io.Storage;
import ui.layout.step.Step;

/**
 * The setup page: every example and tour offered, previewed, and made into a binder.
 */
public class SetupActionTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private final class Host extends TestPage {
		Throwable error;

		@Override
		protected void addErrorDetails(app.core.Context2 context, Step step, Throwable error, String details, boolean suggest) {
			this.error = error;
		}

		final FileStorage folder = new FileStorage(dir.getRoot().getAbsolutePath());
		final NumberFormatter numbers = new NumberFormatter();
		final DateFormatter dates = new DateFormatter();
		final CollatorMatcher words = new CollatorMatcher();

		@Override
		public ValueFormatter getNumberFormat() {
			return numbers;
		}

		@Override
		public StringComparator getComparator() {
			return words;
		}

		@Override
		public DateTimeFormatter getDateFormatter() {
			return dates;
		}

		@Override
		public Storage getStorage() {
			return (Storage) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Storage.class },
					(proxy, method, args) -> {
						if (method.getName().equals("getAppFolder") || method.getName().equals("getTimestamps")) {
							return folder;
						}
						throw new UnsupportedOperationException(method.getName());
					});
		}

		/** The session the app opens at its start: the binders in the app's own folder, no licence. */
		@Override
		public Session getSession() {
			final Date start = new Date(1700000000000L);
			final Session.Store store = (Session.Store) Proxy.newProxyInstance(getClass().getClassLoader(),
					new Class<?>[] { Session.Store.class }, (proxy, method, args) -> {
						if (method.getName().equals("isOpen")) {
							return true;
						}
						if (method.getName().equals("isCached")) {
							return false;
						}
						return method.invoke(folder, args);
					});
			return new Session() {
				public Date getDate() { return start; }
				public Account getAccount() { return null; }
				public Store getStore() { return store; }
				public License getLicense() { return () -> false; }
				public Trial getTrial() { return () -> true; }
			};
		}

		@Override
		public FeatureFlags getFeatures() {
			return new FeatureFlags() {
				public License.Flag lowMemory() { return () -> false; }
				public void freeMemory() { }
				public License.Flag advancedExport() { return () -> false; }
				public Switch dataOrganizing() { return () -> true; }
				public Switch pdfReports() { return () -> true; }
				public License.Flag skipForcedLicenseCheck() { return () -> false; }
				public License.Flag skipLicenseCheck() { return () -> false; }
				public License.Flag useTrialDays() { return () -> false; }
				public License.Flag extendedGracePeriod() { return () -> false; }
			};
		}
	}

	/**
	 * The app's own path: the setup page lists every example and tour; each one's page previews it
	 * (built apart from any binder), its Add makes a binder file (FirstSyncTask seeds it) and opens
	 * the binder's page, which lists the projects; a project's page lists its sample records.
	 */
	@Test
	public void everyExampleAndTourMakesABinderWithItsProjectsAndRecords() {
		Host host = new Host();
		host.navigateTo(new SetupAction(null, Collections.<AccountInfo>emptyList()));
		List<Step> kinds = new ArrayList<>();
		List<String> titles = new ArrayList<>();
		for (ToolbarItem item : host.items) {
			if (item.getContext().getClass().getEnclosingClass() == SetupAction.class) {
				kinds.add(item.getContext());
				titles.add(host.textOf(item).trim());
			}
		}
		assertEquals(ScenarioKind.values().length, kinds.size());
		StringBuilder failed = new StringBuilder();
		Map<String, Integer> records = new HashMap<>();
		Map<String, List<String>> projects = new HashMap<>();
		for (int i = 0; i < kinds.size(); i++) {
			String title = titles.get(i);
			host.navigateTo(kinds.get(i));
			Step add = null;
			for (ToolbarItem item : host.items) {
				if (host.textOf(item).trim().equals("Add")) {
					add = item.getContext();
				}
			}
			if (fails(host, failed, title, "preview") || add == null) {
				continue;
			}
			host.navigateTo(add);
			if (fails(host, failed, title, "add")) {
				continue;
			}
			Step project = null;
			List<String> names = new ArrayList<>();
			for (ToolbarItem item : host.items) {
				if (item.getContext() instanceof PagedListScreen) {
					project = project == null ? item.getContext() : project;
					names.add(host.textOf(item).trim());
				}
			}
			projects.put(title, names);
			if (!(host.getRequestedStep() instanceof ReminderTask) || project == null) {
				failed.append(title).append(": no project on the binder's page;\n");
				continue;
			}
			host.navigateTo(project);
			if (fails(host, failed, title, "project")) {
				continue;
			}
			int rows = 0;
			for (ToolbarItem item : host.items) {
				if (item.getContext().getClass().getEnclosingClass() == ListRenderer.class) {
					rows++;
				}
			}
			records.put(title, rows);
		}
		assertTrue(failed.toString(), failed.length() == 0);
		// One binder file per example, each under the next free name.
		assertTrue(new File(dir.getRoot(), "binder" + kinds.size() + ".gnbp").exists());
		// The binder's page lists its projects by name.
		assertTrue(projects.get("Inventory").toString(), projects.get("Inventory").containsAll(Arrays.asList("Tool", "Stock", "Storage")));
		// The atlas's first project holds the seven continents; the task list its ten tasks.
		assertEquals(Integer.valueOf(7), records.get("World atlas"));
		assertEquals(Integer.valueOf(10), records.get("Tasks to do"));
	}

	private static boolean fails(Host host, StringBuilder failed, String title, String stage) {
		if (host.error == null) {
			return false;
		}
		failed.append(title).append(": ").append(stage).append(' ').append(host.error).append(" at ")
				.append(host.error.getStackTrace()[0]).append(";\n");
		host.error = null;
		return true;
	}
}
