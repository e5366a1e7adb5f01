package net.privoria.linoteforandroid;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The command interface answers every intent with a result: a log of the form's fields, marked where they fail. */
@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest {

	private static Activity run(Intent intent) {
		return Robolectric.buildActivity(CommandActivity.class, intent).setup().get();
	}

	@Test
	public void unknownCommandAnswersWithTheFormsErrorAndHelp() {
		Activity command = run(new Intent().putExtra("command", "foo"));
		assertEquals(Activity.RESULT_OK, shadowOf(command).getResultCode());
		Intent result = shadowOf(command).getResultIntent();
		assertTrue(result.getStringExtra("log"), result.getStringExtra("log").startsWith("command = foo [!] Invalid"));
		assertTrue(result.getStringExtra("help"), result.getStringExtra("help").contains("  = exportForm\n    binder"));
		assertFalse(command.isFinishing());
	}

	/** The "line" extra stands for extras written k=v, a value with spaces in quotes; ui=no closes without a dialog. */
	@Test
	public void lineExtraGivesTheFieldsAndUiNoCloses() {
		Activity command = run(new Intent().putExtra("line", "command=importForm binder=\"My list\" formType=Item ui=no"));
		assertEquals("command = importForm\nbinder = My list [!] Not found\npassword = \nformType = Item\nui = no",
				shadowOf(command).getResultIntent().getStringExtra("log"));
		assertTrue(command.isFinishing());
	}
}
