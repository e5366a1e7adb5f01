/*
 * Builds a SystemVariableSource from a config node naming a variable and applies it into a
 * TextHolder. The result is compared with System.getenv for the same name, once with error
 * reporting on and once with it off. The @After turns the static switch back on so it does not
 * leak into later tests.
 */
package app.field.transform;

import static org.junit.Assert.assertEquals;

import app.core.ErrorReporter;
import app.entities.EntityManager;
import app.filter.core.ScopeFrame;
import app.form.field.TextHolder;
import app.report.layout.TestPage;
import app.tree.ConfigNode;
import host.FieldPage;
import org.junit.After;
import org.junit.Test;

/**
 * A text field's "System variable" gives the value of the environment variable it names.
 */
public class SystemVariableSourceTest {

	private final EntityManager manager = new EntityManager(null);

	@After
	public void restore() {
		ErrorReporter.enabled = true;
	}

	private String valueOf(String name) {
		SystemVariableSource source = new SystemVariableSource(new FieldPage(manager, manager.getItems()));
		ConfigNode node = new ConfigNode(null);
		node.setString("name", name);
		source.readFrom(node);
		TextHolder result = new TextHolder(manager, true);
		ScopeFrame frame = ScopeFrame.acquire();
		try {
			source.applyCondition(new TestPage(), frame, result);
		} finally {
			ScopeFrame.release(frame);
		}
		return result.getText();
	}

	@Test
	public void aDefinedVariableGivesItsValueWhileErrorReportsAreOff() {
		assertEquals(System.getenv("PATH"), valueOf("PATH"));
		ErrorReporter.enabled = false;
		assertEquals(System.getenv("PATH"), valueOf("PATH"));
	}
}
