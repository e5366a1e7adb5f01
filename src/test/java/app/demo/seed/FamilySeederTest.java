/*
 * Seeds a family project through FamilySeeder, with a proxy context that answers only getLanguage
 * with EN and getUser with null, runs its default methods, and throws for anything else. It then
 * counts the family group's value fields that limit their allowed kinds or carry an active filter.
 */
package app.demo.seed;

import static org.junit.Assert.*;

import app.core.Context2;
import app.entities.EntityManager;
import app.enumeration.sort.ValueField;
import app.query.operators.SameSubtypeRule;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import org.junit.Test;

public class FamilySeederTest {
	private Context2 context() {
		return (Context2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context2.class },
				(proxy, method, args) -> {
					if (method.isDefault()) {
						return InvocationHandler.invokeDefault(proxy, method, args);
					}
					switch (method.getName()) {
					case "getLanguage":
						return app.core.Language.EN;
					case "getUser":
						return null;
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	public void spouseLinksAreLimitedToOneKindEachWay() {
		FamilySeeder seeder = new FamilySeeder(context(), new EntityManager(null));
		// reset builds the seeded projects, family_group among them, before its fields are read.
		seeder.reset();
		int limited = 0;
		int conditioned = 0;
		for (ValueField field : seeder.family_group.getValueFields()) {
			// A field that limits kinds must limit them to exactly one.
			if (!field.getAllowedKinds().isEmpty()) {
				limited++;
				assertEquals(1, field.getAllowedKinds().size());
			}
			if (field.hasFilterActive()) {
				conditioned++;
				// Each active filter must have a SameSubtypeRule at its root.
				assertTrue(field.getFilter().getRoot() instanceof SameSubtypeRule);
			}
		}
		// paternity, maternity and both spouse ends are limited; only the spouse ends carry a kind condition
		assertEquals(4, limited);
		assertEquals(2, conditioned);
	}
}
