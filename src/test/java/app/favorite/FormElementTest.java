package app.favorite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.entities.EntityManager;
import app.form.option.ValidationPolicy;
import app.tree.ConfigNode;
import org.junit.Test;

/**
 * A field's place on the record's page and in reports, and its validation passes, are saved with
 * the binder's definitions and read back.
 */
public class FormElementTest {

	@Test
	public void layoutAndPassesSurviveTheBinderDefinition() {
		EntityManager manager = new EntityManager(null);
		FormElement saved = new LastModifiedPage(manager);
		saved.setWide();
		saved.setNewLine();
		saved.setSecondary();
		saved.setNameSeparated((byte) 2, ValidationPolicy.WARN);
		ConfigNode node = new ConfigNode(manager.getThrottle());
		saved.writeTo(node, false);

		FormElement read = new LastModifiedPage(manager);
		read.readFrom(node);
		assertTrue(read.isWideFor(null));
		assertTrue(read.needsLineBefore());
		// A secondary field is left out where other records show the record, unless it names it.
		assertTrue(read.isTopLevelOnly());
		assertTrue(read.isWarnUnicity((byte) 2));
		assertFalse(read.isWarnUnicity((byte) 0));
		assertFalse(read.isMatchParent());
	}
}
