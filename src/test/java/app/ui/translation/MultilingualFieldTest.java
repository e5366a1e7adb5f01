package app.ui.translation;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * From the start: a named binder with "Text fields in several languages" on (binder Settings > Main page); a project
 * made by Add > Link then has a multilingual Name. A record gets a French translation (its "0 translations" entry >
 * Add > French); the list filters and sorts by the name; started again in French, the filter reads the French text.
 */
@RunWith(RobolectricTestRunner.class)
public class MultilingualFieldTest {

	@Test
	public void multilingualNamesAreTranslatedFilteredAndSorted() {
		Driver d = Driver.launch();
		d.tap("Add");
		field(d, "Name").type("Library");
		d.tap("CONFIRM").tap("Settings").tap("Add");
		field(d, "Name singular").type("Book");
		d.tap("CONFIRM").back().tap("Main page").tap("Text fields in several languages").back().click(d.last("Book"), false);
		projectMore(d).tap("Add").tap("Add Link");
		field(d, "Name singular").type("Author");
		d.tap("CONFIRM").back().back().tap("Author").tap("Add Author");
		field(d, "Name").type("Jules Verne");
		d.tap("0 translations");
		// the translations' Add: the page behind also offers the (empty) link back to books
		List<android.widget.TextView> adds = d.views().stream().filter(v -> "Add".contentEquals(v.getText())).collect(java.util.stream.Collectors.toList());
		d.click(adds.get(adds.size() - 1), false).tap("French");
		field(d, "French").type("Jules Verne FR");
		d.back().back();
		assertTrue(d.texts().toString(), d.shows("1 translation"));
		d.tap("Add Author");
		field(d, "Name").type("Alexandre Dumas");
		d.back().tap("Filter");
		field(d, "Name").type("Dumas");
		d.back();
		assertTrue(d.texts().toString(), d.shows("1 found"));
		d.tap("1 found").tap("Erase").back();

		// the list shows the names (Summary), A to Z by default, then reversed
		projectMore(listMenu(d).tap("Project")).tap("Summary");
		for (TextView box : d.allViews())
			if (box instanceof CheckBox && box.getText().toString().equals("Name"))
				d.click(box, false);
		d.back().back().back().tap("Author");
		List<String> texts = d.texts();
		assertTrue(texts.toString(), texts.indexOf("Alexandre Dumas") >= 0 && texts.indexOf("Alexandre Dumas") < texts.indexOf("Jules Verne"));
		projectMore(listMenu(d).tap("Project")).tap("Sort order").tap("Reverse");
		d.back().back().back().tap("Author");
		texts = d.texts();
		assertTrue(texts.toString(), texts.indexOf("Jules Verne") >= 0 && texts.indexOf("Jules Verne") < texts.indexOf("Alexandre Dumas"));
		d.back().back();
		d.activity.finish();

		Locale.setDefault(Locale.FRENCH);
		RuntimeEnvironment.setQualifiers("fr");
		Driver fr = Driver.launch();
		fr.tap("Library").tap("CONFIRM").tap("Author").tap("Filtre");
		field(fr, "Nom").type("FR");
		fr.back();
		assertTrue(fr.texts().toString(), fr.shows("1 trouvés"));
	}

	/** The list's menu: the icon after its "Add" entry. */
	private static Driver listMenu(Driver d) {
		List<TextView> all = d.allViews();
		return d.click(all.get(all.indexOf(d.find("Add Author")) + 1), false);
	}

	/** A project page's unlabelled entry just above the fields hint: its settings. */
	private static Driver projectMore(Driver d) {
		List<TextView> all = d.allViews();
		return d.click(all.get(all.indexOf(d.find("Use fields to fill and link forms")) - 1), false);
	}

	/** Focuses the text field just after the label (its last one on the page: a sub-page's form comes last). */
	private static Driver field(Driver d, String label) {
		List<TextView> views = d.allViews();
		TextView found = null;
		int first = views.indexOf(d.find(label));
		for (int i = first; i < views.size(); i++)
			if (i == first || label.contentEquals(views.get(i).getText()))
				for (int k = i + 1; k < views.size(); k++)
					if (views.get(k) instanceof EditText) {
						found = views.get(k);
						break;
					}
		found.requestFocus();
		return d;
	}

}
