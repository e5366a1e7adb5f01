/*
 * Stand-in (stubs/) for Microsoft's sign-in (MSAL's single-account application, its browser page and the identity
 * service behind it), which can't be had here: it signs one test account in. Its token is the one the local Graph
 * server (GraphServer) takes. Only the calls the app's OneDrive folder makes are answered.
 * Written from the app's calls and the service's public documentation, not from Microsoft's code.
 */
package server.onedrive;

import com.microsoft.identity.client.AuthenticationCallback;
import com.microsoft.identity.client.IAuthenticationResult;
import com.microsoft.identity.client.ISingleAccountPublicClientApplication;
import com.microsoft.identity.client.SilentAuthenticationCallback;
import com.microsoft.identity.client.exception.MsalClientException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Date;

public class SignIn implements InvocationHandler {
	public static final String ACCOUNT = "test.account@example.com";
	static final String TOKEN = "onedrive-test-token";
	/** Whether the test account is signed in on this phone. */
	private static boolean signedIn;

	/** The single-account application MSAL would create: signIn signs the test account in at once. */
	public static ISingleAccountPublicClientApplication application() {
		return (ISingleAccountPublicClientApplication) Proxy.newProxyInstance(SignIn.class.getClassLoader(),
				new Class<?>[] {ISingleAccountPublicClientApplication.class}, new SignIn());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		switch (method.getName()) {
			case "signIn":
				signedIn = true;
				((AuthenticationCallback) args[args.length - 1]).onSuccess(result());
				return null;
			case "acquireTokenSilentAsync":
				SilentAuthenticationCallback callback = (SilentAuthenticationCallback) args[args.length - 1];
				if (signedIn) {
					callback.onSuccess(result());
				} else {
					callback.onError(new MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT, MsalClientException.NO_CURRENT_ACCOUNT_ERROR_MESSAGE));
				}
				return null;
			case "signOut":
				signedIn = false;
				return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
			case "toString":
				return "sign-in stand-in" + (signedIn ? " (" + ACCOUNT + ")" : "");
			case "hashCode":
				return System.identityHashCode(proxy);
			case "equals":
				return proxy == args[0];
			default:
				throw new UnsupportedOperationException(method.getName());
		}
	}

	/** The test account's token, valid for an hour. */
	private static IAuthenticationResult result() {
		final Date expires = new Date(System.currentTimeMillis() + 3600_000);
		return (IAuthenticationResult) Proxy.newProxyInstance(SignIn.class.getClassLoader(), new Class<?>[] {IAuthenticationResult.class},
				(proxy, method, args) -> {
					switch (method.getName()) {
						case "getAccessToken": return TOKEN;
						case "getAuthorizationHeader": return "Bearer " + TOKEN;
						case "getAuthenticationScheme": return "Bearer";
						case "getExpiresOn": return expires;
						case "toString": return "token of " + ACCOUNT;
						default: throw new UnsupportedOperationException(method.getName());
					}
				});
	}
}
