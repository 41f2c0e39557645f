// Stand-in for the Facebook SDK (not served here): opens the login screen, whose answer comes back as the
// activity's result, and logs the user out.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager
{
	/**
	 * Request code of the login screen.
	 */
	public static final int REQUEST_CODE = 1;

	private static final LoginManager msInstance = new LoginManager();

	public static LoginManager getInstance()
	{
		return msInstance;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback)
	{
		callbackManager.setLoginCallback(callback);
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions)
	{
		logIn(activity, permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions)
	{
		logIn(activity, permissions);
	}

	private void logIn(Activity activity, Collection<String> permissions)
	{
		// Starts a bare intent rather than the SDK's own login activity.
		Intent intent = new Intent("com.facebook.LOGIN");
		intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	public void logOut()
	{
		// Only clears the token, while the SDK also clears the current profile.
		AccessToken.setCurrentAccessToken(null);
	}
}
