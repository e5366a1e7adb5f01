/*
 * Builds a Context2 from a dynamic proxy that answers getLanguage with FR, getLanguageCode with
 * fr_FR and getUser with a fixed NullUser, runs default methods as written, and throws for any
 * other method. It then checks UserProxy, which keeps its own user and passes language and locale
 * through, and FallbackUserProxy, which gives BaseSettingsPage.NULL_USER whenever no user is set.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.locale.account.NullUser;
import app.report.layout.BaseSettingsPage;
import app.locale.account.User;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import org.junit.Test;

public class UserProxyTest {
	private final User owner = new NullUser();

	/** A context that answers the language, its code and its user. */
	private Context2 context() {
		return (Context2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { Context2.class },
				(proxy, method, args) -> {
					if (method.isDefault()) {
						// getAccount is not in the switch below, so it reaches owner through a
						// default method.
						return InvocationHandler.invokeDefault(proxy, method, args);
					}
					switch (method.getName()) {
					case "getLanguage":
						return Language.FR;
					case "getLanguageCode":
						return "fr_FR";
					case "getUser":
						return owner;
					default:
						throw new UnsupportedOperationException(method.getName());
					}
				});
	}

	@Test
	public void answersForItsOwnUserAndPassesTheRestOn() {
		UserProxy proxy = new UserProxy(context());
		// A new UserProxy starts with no user of its own instead of the context's owner.
		assertNull(proxy.getUser());
		User other = new NullUser();
		proxy.setUser(other);
		assertSame(other, proxy.getCurrentUser());
		assertEquals(Language.FR, proxy.getRenderContext());
		assertEquals("fr_FR", proxy.getLocale());
		assertSame(owner, context().getAccount());
	}

	@Test
	public void fallsBackUntilAUserIsSetAndWhenItIsCleared() {
		FallbackUserProxy proxy = new FallbackUserProxy(context());
		assertSame(BaseSettingsPage.NULL_USER, proxy.getUser());
		User other = new NullUser();
		proxy.setUser(other);
		assertSame(other, proxy.getUser());
		proxy.setUser(null);
		assertSame(BaseSettingsPage.NULL_USER, proxy.getUser());
		// The two-argument constructor starts with the user it is given.
		assertSame(other, new FallbackUserProxy(context(), other).getUser());
	}
}
