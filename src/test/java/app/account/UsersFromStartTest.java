package app.account;

import android.view.View;
import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Users, groups and rights as a user reaches them: binder Settings > Field type > User accesses puts the user and
 * group lists on the Security page; a binder with two users asks which one opens it, and that user's password; what a
 * user sees and may change follows the rights given on a project's or a type's Share page.
 */
@RunWith(RobolectricTestRunner.class)
public class UsersFromStartTest {

	/** A Notes binder with user accesses on and a user "ada" (password "pw1"); left on the user's record. */
	private static Driver binderWithAda() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Settings").tap("Field type")
				.tap("User accesses").back().tap("Security").tap("User").tap("Add user");
		assertTrue(app.texts().toString(), app.shows("Login") && app.shows("Password") && app.shows("2 users"));
		return app.fill("ada", "pw1");
	}

	private static Driver home(Driver app) {
		for (int i = 0; i < 12 && !(app.title().equals("Binders") && app.shows("Add") && !app.shows("Notes0")
				&& app.leaves().size() <= 6); i++)
			app.back();
		return app;
	}

	/** Opens the Notes binder as the user shown under the name given, with the password. */
	private static Driver openAs(Driver app, String user, String password) {
		home(app).tap("Notes");
		assertEquals("Open", app.title());
		app.tap(user).fill(password);
		return app.tap("CONFIRM");
	}

	/** The last view that reads the text (not the title bar). */
	private static int last(Driver app, String text) {
		List<View> leaves = app.leaves();
		for (int i = leaves.size() - 1; i >= 0; i--)
			if (leaves.get(i).getClass() == TextView.class && text.equals(((TextView) leaves.get(i)).getText().toString()))
				return i;
		throw new AssertionError("nothing reads " + text + ": " + app.texts());
	}

	/** Taps the (unlabelled) button just before the last text given: a Share page's subject or right. */
	private static Driver tapBefore(Driver app, String text) {
		return app.click(app.leaves().get(last(app, text) - 1), false);
	}

	private static Driver tapLast(Driver app, String text) {
		return app.click(app.leaves().get(last(app, text)), false);
	}

	/** Adds the group "Editors" with ada in it (from ada's record); left on the group's record. */
	private static Driver withEditors(Driver app) {
		app.back().back().tap("Users group").tap("Add users group").fill("Editors");
		tapLast(app, "Add");
		return tapLast(app, "ada");
	}

	/** The binder's Settings page, from one of its pages. */
	private static Driver settings(Driver app) {
		for (int i = 0; i < 8 && !app.title().equals("Settings"); i++)
			app.back();
		return app;
	}

	@Test
	public void aUserAndAGroupAreAddedAndTheBinderOpensAsThatUserWithHerPassword() {
		Driver app = withEditors(binderWithAda());
		assertTrue(app.texts().toString(), app.shows("1 users group") && app.shows("ada"));

		home(app).tap("Notes");
		assertEquals("Open", app.title());
		assertTrue(app.texts().toString(), app.shows("Binder creator") && app.shows("Ada"));
		app.tap("Ada").fill("wrong");
		assertTrue(app.texts().toString(), app.shows("Invalid"));
		assertFalse(app.find("CONFIRM").isClickable());
		app.fill("pw1").tap("CONFIRM");
		assertEquals("Binder", app.title());
		// a new user has no right on the binder's project yet
		assertTrue(app.texts().toString(), app.shows("0 forms"));
	}

	/**
	 * Rights given on the project's Share page (view, modify) and on its type's (create or delete records) are what
	 * the user may do; a right given to a group reaches its members on top of their own. On the user list she sees and
	 * changes her own account only.
	 */
	@Test
	public void whatAUserMayDoFollowsTheRightsGivenToHerAndHerGroup() {
		Driver app = withEditors(binderWithAda());

		settings(app).click(app.last("Note"), false).tap("Share");
		tapBefore(app, "Editors");
		tapBefore(app, "View the form"); // the group may see the project
		openAs(app, "Ada", "pw1").tap("Note");
		assertTrue(app.texts().toString(), app.shows("0 notes") && !app.shows("Add note"));
		app.back().tap("Settings");
		assertTrue(app.texts().toString(), app.shows("0 projects")); // she may not modify it

		openAs(app, "Binder creator", "");
		app.tap("Settings").click(app.last("Note"), false).tap("Share");
		tapBefore(app, "Ada");
		tapBefore(app, "Modify the project");
		app.back().back();
		tapBefore(app, "Use fields to fill and link forms");
		app.tap("Variety");
		tapLast(app, "Variety");
		tapLast(app, "Share");
		tapBefore(app, "Ada");
		tapBefore(app, "Create or delete the forms");

		openAs(app, "Ada", "pw1").tap("Note");
		assertTrue(app.texts().toString(), app.shows("Add note"));
		app.back().tap("Settings");
		assertTrue(app.texts().toString(), app.shows("1 project"));
		app.click(app.last("Note"), false);
		assertTrue(app.texts().toString(), app.shows("Name singular") && !app.shows("Share")); // rights are given by admins only
		app.back();

		// the account rules (app/rule): she changes her own login and password, sees no one else's, gives no rights
		app.tap("Security").tap("User");
		assertFalse(app.texts().toString(), app.shows("Add user"));
		app.tap("ada");
		assertTrue(app.texts().toString(), app.shows("Login") && app.shows("Password") && !app.shows("Shareable access rights"));
		app.tap("Binder creator");
		assertFalse(app.texts().toString(), app.shows("Login"));
	}

	/** Security > Binder changes the user's password: a set one must first be typed again; the old one then opens nothing. */
	@Test
	public void aPasswordIsChangedOnlyWithTheCurrentOne() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Settings").tap("Security").tap("Binder");
		app.fill("secret", "secret").tap("CONFIRM");
		home(app).tap("Notes").fill("secret").tap("CONFIRM");

		app.tap("Settings").tap("Security").tap("Binder");
		assertEquals(app.texts().toString(), 1, app.fields().size()); // only the current password
		app.fill("wrong");
		assertTrue(app.texts().toString(), app.shows("Invalid") && app.fields().size() == 1);
		app.fill("secret");
		app.fill("other", "other").tap("CONFIRM");

		home(app).tap("Notes").fill("secret");
		assertTrue(app.texts().toString(), app.shows("Invalid"));
		app.fill("other").tap("CONFIRM");
		assertEquals("Binder", app.title());

		// "No password" removes it: the binder then opens with an empty one
		app.tap("Settings").tap("Security").tap("Binder").fill("other").tap("No password").tap("CONFIRM");
		home(app).tap("Notes").tap("CONFIRM");
		assertEquals("Binder", app.title());
	}

	/** A password opens the binder only as it was set: the same letters in another case are invalid. */
	@Test
	public void aPasswordInAnotherCaseOpensNothing() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Settings").tap("Security").tap("Binder");
		app.fill("Secret", "Secret").tap("CONFIRM");
		home(app).tap("Notes").fill("secret");
		assertTrue(app.texts().toString(), app.shows("Invalid"));
		assertFalse(app.find("CONFIRM").isClickable());
		app.fill("Secret").tap("CONFIRM");
		assertEquals("Binder", app.title());

		// changing it asks for the current one as set, and a confirmation as typed
		app.tap("Settings").tap("Security").tap("Binder").fill("secret");
		assertTrue(app.texts().toString(), app.shows("Invalid") && app.fields().size() == 1);
		app.fill("Secret").fill("Other", "other");
		assertFalse(app.find("CONFIRM").isClickable());
	}

	/** Security > Configuration sets the password binder Settings then asks for (a KeyEntryItem without hint). */
	@Test
	public void theSettingsPasswordIsAskedBeforeTheBinderSettings() {
		Driver app = Driver.launch().tap("Add").tap("Notes").tap("CONFIRM").tap("Settings").tap("Security");
		tapLast(app, "Configuration");
		assertFalse(app.texts().toString(), app.shows("Hint"));
		app.fill("cfg", "cfg").tap("CONFIRM");
		app.back().back().tap("Settings");
		assertFalse(app.texts().toString(), app.shows("Security"));
		app.fill("bad");
		assertTrue(app.texts().toString(), app.shows("Invalid") && !app.shows("Security"));
		app.fill("CFG");
		assertTrue(app.texts().toString(), app.shows("Invalid") && !app.shows("Security"));
		app.fill("cfg");
		assertTrue(app.texts().toString(), app.shows("Security") && app.shows("1 project"));
	}
}
