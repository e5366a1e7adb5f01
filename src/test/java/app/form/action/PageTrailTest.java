package app.form.action;

import static org.junit.Assert.assertEquals;

import android.widget.HorizontalScrollView;
import android.widget.TextView;
import host.Driver;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Each page shows the trail of where it stands above its title: a project's field page names the project; the binder's entry opens the binder; the home page has none. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class PageTrailTest {
	@Test
	public void aFieldPageShowsItsProjectInTheTrailAndTheTrailLeadsBack() {
		Driver d = AddProjectTest.emptyProject("Seed packet");
		AddProjectTest.addField(d, "Add Text", null, "Note");
		d.tap("Note");
		assertEquals(Arrays.asList("Binders", "Binder", "Settings", "Seed packet"), trail(d));
		d.tap("Binder");
		assertEquals("Binder", d.title());
		assertEquals(Arrays.asList("Binders"), trail(d));
		d.tap("Binders");
		assertEquals(Arrays.asList(), trail(d));
	}

	/** The texts of the trail's entries, in order. */
	private static List<String> trail(Driver d) {
		List<String> trail = new ArrayList<>();
		for (TextView v : d.views())
			if (v.getParent().getParent() instanceof HorizontalScrollView)
				trail.add(v.getText().toString());
		return trail;
	}
}
