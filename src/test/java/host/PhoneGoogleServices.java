package host;

import android.content.Context;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's Google Play services, for the Drive folder: the token of a signed-in account comes from the sign-in
 * stand-in (stubs/server/googledrive/SignIn), which knows its test account only.
 */
@Implements(value = GoogleAuthUtil.class, isInAndroidSdk = false)
public class PhoneGoogleServices {
	@Implementation
	protected static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
		String token = server.googledrive.SignIn.token(accountName);
		if (token == null)
			throw new GoogleAuthException("BadAuthentication");
		return token;
	}
}
