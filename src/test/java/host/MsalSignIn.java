package host;

import android.content.Context;
import com.microsoft.identity.client.IPublicClientApplication;
import com.microsoft.identity.client.PublicClientApplication;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Microsoft's sign-in for the OneDrive folder: MSAL's single-account application (a browser page and Microsoft's
 * identity service) can't run here, so the one it creates is the sign-in stand-in of stubs/server/onedrive/SignIn.
 */
@Implements(value = PublicClientApplication.class, isInAndroidSdk = false)
public class MsalSignIn {
	@Implementation
	protected static void createSingleAccountPublicClientApplication(Context context, int configFileResourceId,
			IPublicClientApplication.ISingleAccountApplicationCreatedListener listener) {
		listener.onCreated(server.onedrive.SignIn.application());
	}
}
