/*
 * Checks how Identifier joins values, compares and hashes, tests for null or empty, and is written
 * to and read from a ConfigNode.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.tree.ConfigNode;
import org.junit.Test;

public class IdentifierTest {
	@Test
	public void joinsAContainerAndAKey() {
		// The two values are joined with an underscore: user and name give user_name.
		assertEquals("user_name", new Identifier(new Identifier("user"), new Identifier("name")).getValue());
	}

	@Test
	public void equalityFollowsTheValue() {
		assertEquals(new Identifier("a"), new Identifier("a"));
		assertEquals(new Identifier(), new Identifier());
		// An empty Identifier hashes to 0 and equals another empty one, but not one with a value.
		assertEquals(0, new Identifier().hashCode());
		assertNotEquals(new Identifier("a"), new Identifier());
		assertTrue(Identifier.isNullOrEmpty(null));
		assertTrue(Identifier.isNullOrEmpty(new Identifier("")));
		assertFalse(Identifier.isNullOrEmpty(new Identifier("a")));
	}

	@Test
	public void isStoredAndReadUnderSerial() {
		ConfigNode node = new ConfigNode(null);
		new Identifier("binder_1").writeTo(node);
		// The value is stored under the key serial, and reading it into an empty Identifier gives
		// an equal one.
		assertEquals("binder_1", node.getString("serial"));
		Identifier read = new Identifier();
		read.readFrom(node);
		assertEquals(new Identifier("binder_1"), read);
	}
}
