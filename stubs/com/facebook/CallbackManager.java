// Stand-in for the Facebook SDK (not served here): hands the login screen's answer to the login callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

public class CallbackManager
{
	private FacebookCallback<LoginResult> mLoginCallback;

	public static class Factory
	{
		public static CallbackManager create()
		{
			return new CallbackManager();
		}
	}

	/**
	 * Replaces the callback that gets the next login result.
	 */
	public void setLoginCallback(FacebookCallback<LoginResult> callback)
	{
		mLoginCallback = callback;
	}

	/**
	 * Handles the login screen's answer: cancelled, an "error" extra, or the user's "token", "id" and
	 * profile extras.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode != LoginManager.REQUEST_CODE || mLoginCallback == null)
			return false;

		if (resultCode == Activity.RESULT_CANCELED)
			mLoginCallback.onCancel();
		else if (data.hasExtra("error"))
			mLoginCallback.onError(new FacebookException(data.getStringExtra("error")));
		else
		{
			// The SDK takes the token from its own login activity's reply; this stub builds it
			// from the intent extras instead.
			Bundle profile = data.getExtras();
			AccessToken token = new AccessToken(profile.getString("token"), profile.getString("id"), profile);
			AccessToken.setCurrentAccessToken(token);
			mLoginCallback.onSuccess(new LoginResult(token));
		}
		return true;
	}
}
