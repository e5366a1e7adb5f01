/*
 * Drives a TestPage host through the navigation engine. Each test builds anonymous WrappedStep,
 * ListStep or ConfirmStep subclasses and hands one to navigateTo. It then reads getRequestedStep,
 * searches the toolbar items the host collected while rendering, and checks that goBack returns to
 * the parent. One-element arrays carry values out of the anonymous handlers and steps, because
 * captured locals cannot be reassigned. The last tests check a button's icon found through
 * findSingleButton, and which light background the night and contrast themes pick.
 */
package app.report.layout;

import app.barcode.PixelGrid;
import app.core.Context2;
import app.layout.handler.BooleanHandler;
import app.layout.handler.StringHandler;
import app.text.phrase.PlainText;
import app.text.phrase.Text;
import app.ui.menu.MenuNode;
import app.menu.item.ToolbarItem;
import ui.layout.step.ConfirmStep;
import ui.layout.step.HelpStep;
import org.junit.Test;
import ui.layout.step.ListStep;
import ui.layout.step.Step;
import ui.layout.step.WrappedStep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The navigation engine's rules: a page that fails, and a list of steps.
 */
public class BaseSettingsPageTest {

	/**
	 * Builds a page with an empty body, the given title as its command and the FILE icon as its
	 * state; the tests use it for parents and plain children.
	 */
	static WrappedStep page(Step parent, String title) {
		return new WrappedStep(parent) {
			@Override
			protected void renderBody(Context2 ctx) {
			}

			@Override
			protected Text computeCommand() {
				return new PlainText(title);
			}

			@Override
			protected IconCode computeState() {
				return Icon2.FILE;
			}
		};
	}

	@Test
	public void aFailingPageShowsAnErrorPageUnderItsParent() {
		TestPage host = new TestPage();
		WrappedStep home = page(null, "home");
		// Its body throws when it is rendered, so the failure happens inside navigateTo.
		WrappedStep broken = new WrappedStep(home) {
			@Override
			protected void renderBody(Context2 ctx) {
				throw new IllegalStateException("broken");
			}

			@Override
			protected Text computeCommand() {
				return new PlainText("broken page");
			}
		};
		host.navigateTo(broken);
		Step shown = host.getRequestedStep();
		// The host shows a replacement step instead of the failing one; that step sits under the
		// same parent and carries the broken page's command.
		assertNotSame(broken, shown);
		assertSame(home, shown.getParent());
		assertEquals("broken page", shown.getCommand().render(host.getLanguage()));
		// goBack reports true and leaves the replacement for the broken page's parent.
		assertTrue(host.goBack());
		assertSame(home, host.getRequestedStep());
	}

	@Test
	public void aListShowsItsEnabledChildrenAndOpensThem() {
		TestPage host = new TestPage();
		WrappedStep home = page(null, "home");
		// The array is filled after the list is built because each child names the list as its
		// parent; collectChildren reads the array only when navigateTo renders the list, and by
		// then all three entries are set.
		WrappedStep[] children = new WrappedStep[3];
		ListStep list = new ListStep(home, Step.createMarker()) {
			@Override
			protected void collectChildren(Step base, Context2 ctx) {
				addChild(children[0]);
				addSeparator();
				addChild(children[1]);
				addSelectedChild(children[2]);
			}
		};
		children[0] = page(list, "first");
		children[1] = new WrappedStep(list) {
			@Override
			protected void renderBody(Context2 ctx) {
			}

			// A disabled child gets no toolbar item, which is why itemFor returns null for it
			// below.
			@Override
			public boolean isEnabled(Context2 ctx) {
				return false;
			}
		};
		children[2] = page(list, "third");

		host.navigateTo(list);
		assertSame(list, host.getRequestedStep());
		// The title "first" is shown as "First"; trim removes any blanks around the joined runs.
		assertEquals("First", host.textOf(host.itemFor(children[0])).trim());
		assertNull(host.itemFor(children[1]));
		assertNotNull(host.itemFor(children[2]));

		// Navigating to a child and back returns to the list, not to the list's own parent.
		host.navigateTo(children[0]);
		assertSame(children[0], host.getRequestedStep());
		assertTrue(host.goBack());
		assertSame(list, host.getRequestedStep());
	}

	@Test
	public void aTextFieldHandsWhatIsTypedToItsHandler() {
		TestPage host = new TestPage();
		String[] value = { "old" };
		StringHandler handler = new StringHandler() {
			@Override
			public String getValue() {
				return value[0];
			}

			@Override
			public void setValue(String text) {
				value[0] = text;
			}
		};
		host.navigateTo(new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
				ctx.getDocument().addTextField(handler);
			}
		});
		// The host empties fields on every step change, so exactly one entry means this page's
		// single text field.
		assertEquals(1, host.fields.size());
		StringHandler bound = host.fields.get(0).getModel();
		// The bound model is the handler object itself, not a wrapper.
		assertSame(handler, bound);

		// What is typed is kept without its outer blanks; blanks alone clear the value.
		bound.handle(host, "  new value ");
		assertEquals("new value", value[0]);
		bound.handle(host, "   ");
		assertNull(value[0]);
	}

	@Test
	public void aPageWithHelpOffersItAndTheHelpLeadsBack() {
		TestPage host = new TestPage();
		WrappedStep page = new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
			}

			@Override
			protected MenuNode getPipeline() {
				return MenuNode.withTitle(new PlainText("how it works"));
			}
		};
		host.navigateTo(page);
		Step help = null;
		// Keeps the last toolbar item whose step is a HelpStep; only the getPipeline override on
		// this page offers one.
		for (ToolbarItem item : host.items) {
			if (item.getContext() instanceof HelpStep) {
				help = item.getContext();
			}
		}
		assertNotNull(help);
		assertSame(page, help.getParent());

		host.navigateTo(help);
		assertSame(help, host.getRequestedStep());
		assertTrue(host.goBack());
		assertSame(page, host.getRequestedStep());
	}
	@Test
	public void aCheckboxShowsItsLabelAndATapTogglesTheValue() {
		TestPage host = new TestPage();
		boolean[] value = { false };
		BooleanHandler handler = new BooleanHandler() {
			@Override
			public boolean getValue() {
				return value[0];
			}

			@Override
			public void setValue(boolean on) {
				value[0] = on;
			}
		};
		WrappedStep page = new WrappedStep(null) {
			@Override
			protected void renderBody(Context2 ctx) {
				ctx.getDocument().addCheckbox(this, new PlainText("remember me"), handler);
			}
		};
		host.navigateTo(page);
		ToolbarItem box = null;
		for (ToolbarItem item : host.items) {
			// The checkbox's item is found as the one whose step has the page as its parent.
			if (item.getContext() != null && item.getContext().getParent() == page) {
				box = item;
			}
		}
		assertNotNull(box);
		// The match leaves out the first letter, since displayed text can start with a capital, as
		// "first" became "First" above.
		assertTrue(host.textOf(box).contains("emember me"));

		// Navigating to the checkbox's step flips the value from false to true.
		host.navigateTo(box.getContext());
		assertTrue(value[0]);
	}
	@Test
	public void aConfirmStepKeepsItsOwnPageAndItsConfirmRunsTheChoice() {
		TestPage host = new TestPage();
		WrappedStep home = page(null, "home");
		int[] drawn = { 0 };
		int[] applied = { 0 };
		ConfirmStep choice = new ConfirmStep(home) {
			@Override
			protected void renderBody(Context2 ctx) {
				// Counts how often the body is drawn; isApplicable below is only true after the
				// first draw.
				drawn[0]++;
			}

			@Override
			protected boolean isApplicable(Context2 ctx) {
				return drawn[0] > 0;
			}

			@Override
			protected void refresh(Context2 ctx) {
				applied[0]++;
			}
		};
		host.navigateTo(choice);
		// Navigating renders the body exactly once, and the confirm choice is not applied yet.
		assertEquals(1, drawn[0]);
		Step confirm = null;
		for (ToolbarItem item : host.items) {
			// The confirm entry is a step under home other than the ConfirmStep itself.
			if (item.getContext() != null && item.getContext() != choice && item.getContext().getParent() == home) {
				confirm = item.getContext();
			}
		}
		assertNotNull(confirm);
		assertEquals(0, applied[0]);

		host.navigateTo(confirm);
		// Opening the confirm step calls refresh once and lands on the ConfirmStep's parent.
		assertEquals(1, applied[0]);
		assertSame(home, host.getRequestedStep());
	}

	@Test
	public void aButtonMovedToTheRightKeepsItsIcon() {
		TestPage host = new TestPage();
		PixelGrid grid = new PixelGrid(2, 2, false);
		ToolbarItem more = new ToolbarItem(page(null, "home"), null, null, Icon2.MORE, false, null, false, null,
				ToolbarPlacement.BUTTON, null, null, false);
		// The icon set on the item replaces the MORE icon given to the constructor, and
		// findSingleButton must return that same grid object.
		more.setIcon(grid);
		LayoutBox box = new LayoutBox();
		box.addItem(more);
		assertSame(grid, host.findSingleButton(box, BaseSettingsPage.ButtonPosition.TOP).getIcon());
	}

	@Test
	public void nightModeTakesTheDarkPaletteAndOutlinesAloneKeepTheLightOne() {
		TestPage night = new TestPage() {
			@Override
			public boolean isNightTheme() {
				return true;
			}
		};
		// A night theme alone is enough to pick the dark palette's black.
		assertEquals(DarkTheme.black, night.getLightBackground());
		TestPage outlined = new TestPage() {
			@Override
			public boolean isContrastTheme() {
				return true;
			}
		};
		// A contrast theme without night mode keeps a light gray of 244.
		assertEquals(Color2.gray(244), outlined.getLightBackground());
	}
}
