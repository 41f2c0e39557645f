// Stand-in for the Facebook SDK (not served here): the token of a logged-in user, with that user's profile.
package com.facebook;

import android.os.Bundle;

public class AccessToken
{
	private static AccessToken msCurrent;

	private final String mToken;
	private final String mUserId;
	/**
	 * Not in the SDK's token: the login extras, read back by GraphRequest.
	 */
	final Bundle mProfile;

	AccessToken(String token, String userId, Bundle profile)
	{
		mToken = token;
		mUserId = userId;
		mProfile = profile;
	}

	public static AccessToken getCurrentAccessToken()
	{
		return msCurrent;
	}

	public static void setCurrentAccessToken(AccessToken token)
	{
		msCurrent = token;
	}

	public String getToken()
	{
		return mToken;
	}

	public String getUserId()
	{
		return mUserId;
	}
}
