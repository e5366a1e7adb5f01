/*
 * Stand-in (stubs/) for the phone's Google sign-in, which can't be had here: it signs one test account in. The sign-in
 * page's answer carries that account (as GoogleSignIn.getSignedInAccountFromIntent reads it), and the account's
 * token is the one the local Drive server (DriveServer) takes.
 * Written from the app's calls and the service's public documentation, not from Google's code.
 */
package server.googledrive;

import android.accounts.Account;
import android.content.Intent;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class SignIn {
	public static final String ACCOUNT = "test.account@example.com";
	static final String TOKEN = "test-account-token";

	/** The sign-in page's answer: the test account signed in. */
	public static Intent answer() {
		return new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(ACCOUNT, "com.google")));
	}

	/** The token Play services hands the app for an account, or null for any account but the test one. */
	public static String token(String account) {
		return ACCOUNT.equals(account) ? TOKEN : null;
	}
}
