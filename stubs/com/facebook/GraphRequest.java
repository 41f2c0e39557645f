// Stand-in for the Facebook SDK (not served here): answers a /me request from the logged-in user's profile.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GraphRequest
{
	public interface GraphJSONObjectCallback
	{
		void onCompleted(JSONObject object, GraphResponse response);
	}

	private final AccessToken mToken;
	private final GraphJSONObjectCallback mCallback;
	private Bundle mParameters = new Bundle();

	private GraphRequest(AccessToken token, GraphJSONObjectCallback callback)
	{
		mToken = token;
		mCallback = callback;
	}

	public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback)
	{
		return new GraphRequest(token, callback);
	}

	public void setParameters(Bundle parameters)
	{
		mParameters = parameters;
	}

	/**
	 * Answers on the main thread with the requested "fields" that the user's profile has, or with no
	 * object once the token is no longer the current one (logged out or expired).
	 */
	public void executeAsync()
	{
		final Map<String, Object> fields = new HashMap<String, Object>();
		for (String field : mParameters.getString("fields", "").split(","))
		{
			if (mToken.mProfile.containsKey(field))
				fields.put(field, mToken.mProfile.getString(field));
		}
		// Nothing is sent to the Graph API as in the SDK: the fields come from the token's profile
		// extras, and the response is always empty, with no error.
		new Handler(Looper.getMainLooper()).post(() -> mCallback.onCompleted(mToken == AccessToken.getCurrentAccessToken()? new JSONObject(fields) : null, new GraphResponse()));
	}
}
