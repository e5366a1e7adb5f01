package app.form.action;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the home page: an empty binder, a project with a text field, one record in its list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class AddProjectTest {
	@Test
	public void addsAProjectWithATextFieldAndARecord() {
		Driver d = Driver.launch();
		d.tap("Add").tap("CONFIRM").tap("Settings").tap("Add");
		fieldAfter(d, "Name singular").type("Book");
		d.tap("CONFIRM");
		assertTrue(d.texts().toString(), d.shows("Use fields to fill and link forms"));
		List<TextView> all = shown(d.activity.getWindow().getDecorView(), new ArrayList<>());
		d.click(all.get(all.indexOf(d.find("Use fields to fill and link forms")) - 1), false); // the settings' "more" entry
		d.tap("Add").tap("AddText");
		fieldAfter(d, "Name").type("Title");
		d.tap("CONFIRM").back().back();
		d.tap("Book");
		assertTrue(d.texts().toString(), d.shows("Books0 Books"));
		d.tap("Add Book");
		assertTrue(d.texts().toString(), d.shows("Books1 Book"));
	}

	private static List<TextView> shown(View v, List<TextView> found) {
		if (v.isShown() && v instanceof TextView)
			found.add((TextView) v);
		if (v.isShown() && v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				shown(((ViewGroup) v).getChildAt(i), found);
		return found;
	}

	private static Driver fieldAfter(Driver d, String label) {
		List<TextView> views = shown(d.activity.getWindow().getDecorView(), new ArrayList<>());
		for (int i = views.indexOf(d.find(label)); ; i++)
			if (views.get(i) instanceof EditText && views.get(i).requestFocus())
				return d;
	}
}
