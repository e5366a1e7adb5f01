/*
 * Checks Permission over a three-value enum whose getIndex is its ordinal, so VIEW, EDIT and
 * DELETE take bits 0, 1 and 2 of the mask.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.tree.ConfigNode;
import org.junit.Test;

public class PermissionTest {
	enum Act implements Tagged {
		VIEW, EDIT, DELETE;

		@Override
		public Identifier getIdentifier() {
			return new Identifier(name().toLowerCase());
		}

		@Override
		public int getIndex() {
			return ordinal();
		}
	}

	@Test
	public void eachRightTakesTheBitOfItsIndex() {
		Permission<Act> p = new Permission<>(Act.class);
		assertTrue(p.isEmpty());
		// add and grant both set a bit: VIEW and DELETE give 0b101.
		p.add(Act.VIEW);
		p.grant(Act.DELETE);
		assertEquals(0b101L, p.getMask());
		assertTrue(p.has(Act.DELETE));
		assertFalse(p.allows(Act.EDIT));
		p.remove(Act.VIEW);
		assertEquals(0b100L, p.getMask());
		p.setMask(0b010L);
		assertTrue(p.has(Act.EDIT));
		p.clear();
		assertTrue(p.isEmpty());
		p.grantAll();
		assertEquals(0b111L, p.getMask());
	}

	@Test
	public void listsEveryRightAndWritesOnlyHeldOnes() {
		Permission<Act> p = new Permission<>(Act.class);
		int n = 0;
		// getRights yields every value in ordinal order, three here.
		for (Act a : p.getRights()) {
			assertEquals(n++, a.ordinal());
		}
		assertEquals(3, n);
		p.add(Act.EDIT);
		ConfigNode node = new ConfigNode(null);
		p.writeTo(node);
		assertEquals(Boolean.TRUE, node.getBoolean("edit"));
		// Only held rights are written, each as true under its lowercase identifier; view is
		// absent rather than false.
		assertNull(node.getBoolean("view"));
	}

	/** A rule owner hands out its permission locked each time; the rights check fills it, then may still add. */
	@Test
	public void aLockedPermissionStartsEmptyAndIsFilledInPlace() {
		Permission<Act> p = new Permission<>(Act.class);
		p.grantAll();
		p.lock();
		assertTrue(p.isEmpty());
		p.setMask(0b1001L);
		p.finish();
		// Locking left the mask empty; setMask 0b1001 also sets bit 3, which no right owns, and
		// after finish only VIEW's 0b001 remains.
		assertEquals(0b001L, p.getMask());
		p.add(Act.EDIT);
		assertEquals(0b011L, p.getMask());
	}
}
