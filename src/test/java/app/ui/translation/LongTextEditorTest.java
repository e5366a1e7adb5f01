package app.ui.translation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import host.Driver;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A multilingual Name of 3 lines: the link right of a record's value opens the text in the screen's editor (no
 * scanner); confirmed, the edited text is the value; cancelled, nothing changes. A French translation emptied in the
 * editor is gone at once, as when emptied in its own field.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LongTextEditorTest {
	@Test
	public void theLinkOfAMultilineTextOpensItsEditor() {
		Driver d = aChore();
		d.click(d.allViews().get(d.allViews().indexOf(after(d, "Name")) + 1), false);
		assertNull(Shadows.shadowOf(d.activity).getNextStartedActivityForResult());
		edit("Walk the dog twice", DialogInterface.BUTTON_POSITIVE);
		assertEquals("Walk the dog twice", after(d, "Name").getText().toString());
		d.click(d.allViews().get(d.allViews().indexOf(after(d, "Name")) + 1), false);
		edit("Nothing", DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Walk the dog twice", after(d, "Name").getText().toString());
	}

	@Test
	public void aTranslationEmptiedInTheEditorIsGoneAtOnce() {
		Driver d = aChore();
		d.tap("0 translations").click(d.last("Add"), false).tap("French");
		d.fields().get(d.fields().size() - 1).requestFocus();
		d.type("Promener le chien").back();
		d.click(d.allViews().get(d.allViews().indexOf(after(d, "French")) + 1), false);
		edit("", DialogInterface.BUTTON_POSITIVE);
		assertTrue(d.texts().toString(), d.shows("0 translations"));
	}

	/** A binder with texts in several languages, its project Chore with a Name of 3 lines, a new chore named. */
	private static Driver aChore() {
		Driver d = Driver.launch();
		d.tap("Add");
		after(d, "Name").requestFocus();
		d.type("Chores").tap("CONFIRM").tap("Settings").tap("Add");
		after(d, "Name singular").requestFocus();
		d.type("Book").tap("CONFIRM").back().tap("Main page").tap("Text fields in several languages").back().click(d.last("Book"), false);
		List<TextView> all = d.allViews();
		d.click(all.get(all.indexOf(d.find("Use fields to fill and link forms")) - 1), false).tap("Add").tap("Add Link");
		after(d, "Name singular").requestFocus();
		d.type("Chore").tap("CONFIRM").tap("Settings").click(d.last("Chore"), false).tap("Name");
		after(d, "Line").requestFocus();
		d.type("3").tap("Chores").tap("Chore").tap("Add Chore");
		after(d, "Name").requestFocus();
		d.type("Walk the dog");
		return d;
	}

	/** The editor's text replaced, then its button pressed. */
	private static void edit(String text, int button) {
		AlertDialog editor = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) ((ViewGroup) editor.findViewById(android.R.id.custom)).getChildAt(0)).setText(text);
		editor.getButton(button).performClick();
		Driver.idle();
	}

	/** The first text field after the label's last showing (a sub-page's form comes last). */
	private static TextView after(Driver d, String label) {
		List<TextView> views = d.allViews();
		for (int i = views.indexOf(d.last(label)) + 1; ; i++)
			if (views.get(i) instanceof EditText)
				return views.get(i);
	}
}
