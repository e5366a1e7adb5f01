/*
 * Checks that a two-sided link between brand and tool records reads the same from both ends. A
 * link added from either side shows up from the other, and a repeated link is kept once. Removing
 * a link from one side removes it from both, and removing the brand's value clears the tools' back
 * links. The page stub supplies a date formatter and a session proxy, and the binder sits on an
 * in-memory device. The inner plan defines the two projects, the relation and three records, and
 * build() prepares that plan before each test uses it.
 */
package app.enumeration.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.calendar.DateTimeFormatter;
import app.core.session.Session;
import app.editor.rules.Project;
import app.fields.FieldDefinitions;
import app.format.DateFormatter;
import app.layout.filter.Element;
import app.model.tree.ProjectModel;
import app.query.plan.PlanBuilder;
import app.report.layout.TestPage;
import host.MemoryDevice;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;

/** The rules of a link between records of two forms, on a binder kept in memory, built as the samples build them. */
public class LinkBothWaysTest {

	/** A page with a clock, whose session answers the date each change is made on. */
	private final TestPage host = new TestPage() {
		private final DateFormatter clock = new DateFormatter();

		@Override
		public DateTimeFormatter getDateFormatter() {
			return clock;
		}

		@Override
		public Session getSession() {
			// Whatever Session method is called through this proxy, the handler returns the same
			// fixed Date; a new proxy is made on each call.
			return (Session) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Session.class },
				(proxy, method, args) -> new Date(1700000000000L));
		}
	};
	private final MemoryDevice device = new MemoryDevice();
	/**
	 * The binder is created on the memory device and keyed with that device's own id.
	 */
	private final ProjectModel binder = ProjectModel.createNew(device, device.getId());

	/** Brands linked to tools, the link made from the brand. */
	private final class Plan extends PlanBuilder {
		ValueField tools;
		Element brand, drill, saw;

		Plan() {
			super(host, binder.getRegistry());
		}

		@Override
		protected void initialize() {
			Project brands = addProject(FieldDefinitions.link);
			Project items = addProject(FieldDefinitions.part);
			// The brand project is made the plan's project before the relation is added, so the
			// relation runs from brands to items; the test reads getOwner2() as that same link
			// seen from the item side.
			setPlan(brands);
			tools = addRelation(items);
			releaseCache();
			brand = getEngine().createElement(getContext(), brands.getKey());
			drill = getEngine().createElement(getContext(), items.getKey());
			saw = getEngine().createElement(getContext(), items.getKey());
		}
	}

	private Plan build() {
		Plan plan = new Plan();
		plan.reset();
		plan.releaseCache();
		binder.getRegistry().refreshChangedItems();
		return plan;
	}

	@Test
	public void aLinkMadeOrUndoneAtEitherEndIsSeenFromBoth() {
		Plan p = build();
		ValueField back = p.tools.getOwner2();
		p.tools.addLink(host, p.brand, p.drill);
		// Adding the same brand–drill pair a second time must not duplicate it: the list checked
		// below holds drill once.
		p.tools.addLink(host, p.brand, p.drill);
		// The reverse field takes its arguments the other way round (item, then brand), yet saw
		// appears under the brand after drill, in the order the links were made.
		back.addLink(host, p.saw, p.brand);
		assertEquals(Arrays.asList(p.drill, p.saw), p.tools.getAllLinked(p.brand));
		assertEquals(Collections.singletonList(p.brand), back.getAllLinked(p.drill));
		// Removing from the item side, again with the item first, must also drop drill from the
		// brand's list.
		back.removeLink(host, p.drill, p.brand);
		assertEquals(Collections.singletonList(p.saw), p.tools.getAllLinked(p.brand));
		assertTrue(back.getAllLinked(p.drill).isEmpty());
		// Removing the brand's value on the forward field clears its remaining link, so saw no
		// longer sees the brand.
		p.tools.removeValue(host, p.brand);
		assertTrue(back.getAllLinked(p.saw).isEmpty());
	}
}
