/*
 * Connects the Facebook SDK's login, logout, link sharing and purchase logging to the native game
 * layer. Each do* entry point stores the caller's callback address and the current Action, then
 * starts an SDK operation. The SDK callbacks all end in onResult, which turns the result map into
 * a plist. It then posts that plist, with the saved callback address, to AMTRoot.onFacebookResult
 * on the game thread. mAction, mCanChangeAction and mCompleteCallbackAddress are shared state that
 * refuse a new request while one is pending, and onResult clears them. Login and share results
 * arrive only if the activity forwards its results to onActivityResult.
 */
package com.evriren.facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.evriren.AMTActivity;
import com.evriren.AMTRoot;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xmlwise.Plist;

public class FacebookManager_impl_full implements FacebookManager_impl_base
{
	static final String TAG = "amtFB";
	
	/**
	 * Read permissions requested by doLogin.
	 */
	static final String[] msLoginPermissions = new String[]
	{
		"public_profile", "email"
	};
	
	/**
	 * Publish permission requested before sharing, since doShare logs in again with it.
	 */
	static final String[] msSharePermissions = new String[]
	{
		"publish_actions"
	};
	
	/**
	 * Native callback that receives the next result; 0 means none is pending, and onResult resets
	 * it to 0.
	 */
	int mCompleteCallbackAddress = 0;
	
	CallbackManager mCallbackManager;
	AppEventsLogger mLogger;
	
	/**
	 * aNum marks the idle state with no action pending.
	 */
	Action mAction = Action.aNum;
	/**
	 * Together with mAction this gates new requests; it is false from the start of a request until
	 * onResult runs.
	 */
	boolean mCanChangeAction = false;
	
	public FacebookManager_impl_full()
	{
		// The app is activated for app events before the logger is created.
		AppEventsLogger.activateApp(AMTActivity.get().getApplication());

		mCanChangeAction = true;
		
		mLogger = AppEventsLogger.newLogger(AMTActivity.get());

		// One callback manager is shared by login and share, so both depend on onActivityResult
		// feeding it.
		mCallbackManager = CallbackManager.Factory.create();
	}
	
	@Override
    public void onStart()
    {
		// Re-opens the gate, so after onStart a new request is accepted even if an earlier one
		// never reported.
		mCanChangeAction = true;
    }
	
	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		AMTActivity parent = AMTActivity.get();
		
		if (parent != null)
		{
			try {
				// Lets the SDK dispatch the activity result to the registered login callback; a
				// throw is reported as a failure of the current action on the game thread.
				mCallbackManager.onActivityResult(requestCode, resultCode, data);
			} catch (final Exception e) {
				parent.runInGameThread(new Runnable(){
					@Override
					public void run() {
						onException(mAction.ordinal(), e);
					}});
			}
		}
	}
	
	/**
	 * Wraps the exception message under "error" and reports a failure for the given action
	 * ordinal.
	 */
	private void onException(int action, Exception e)
	{
		Map<String,Object> data = new HashMap<String,Object>();
		data.put("error", e.getMessage());
		
		onResult(action, false, data);
	}

	@Override
	public void doLogin(int callback)
	{
		AMTActivity parent = AMTActivity.get();
		if (parent == null)
			return;
	
		// A request is refused only while one is in progress (gate closed and action not aNum).
		if (!mCanChangeAction
				&& mAction != Action.aNum)
			return;

		mCanChangeAction = false;
		
		// Stored before the SDK call so any callback, including one fired during the call, reports
		// to this address.
		mCompleteCallbackAddress = callback;
		
		try
		{
			mAction = Action.Login;
			
			LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>(){

				@Override
				public void onSuccess(
						final LoginResult loginResult
						) {
			        // After login the profile is fetched with the granted token, and the result is
			        // only reported once this request completes.
			        GraphRequest request = GraphRequest.newMeRequest(
			        		loginResult.getAccessToken(),
			                new GraphRequest.GraphJSONObjectCallback() {
			            public void onCompleted(JSONObject object, GraphResponse response)
			            {
			        		try {
			        			Map<String,Object> data = new HashMap<String,Object>();

			        			// With no profile (no network, an expired token) the login fails.
			        			if (object == null)
			        			{
			        				data.put("error", "Profile request failed");
			        				onResult(FacebookManager_impl_full.Action.Login.ordinal(), false, data);
			        				return;
			        			}
			        			
			        			data.put("token", loginResult.getAccessToken().getToken());
			        			data.put("id", loginResult.getAccessToken().getUserId());
			        			
				        		// Missing fields are left out of the map rather than sent as null;
				        		// gender is reported under the key "sex".
				        		if (!object.isNull("email"))
				        			data.put("email", object.getString("email"));
				        		if (!object.isNull("name"))
				        			data.put("name", object.getString("name"));
				        		if (!object.isNull("gender"))
					        		data.put("sex", object.getString("gender"));
				        		
				        		onResult(FacebookManager_impl_full.Action.Login.ordinal(), true, data);
			        		}
			        		catch (JSONException e) {
			        			e.printStackTrace();
			        		}
			            }
			        });
			        Bundle parameters = new Bundle();
			        // Only these profile fields are requested.
			        parameters.putString("fields", "id,name,email,gender");
			        request.setParameters(parameters);
			        request.executeAsync();
				}

				@Override
				public void onCancel() {
					Map<String,Object> data = new HashMap<String,Object>();
					data.put("error", "Login cancelled by user");
					onResult(FacebookManager_impl_full.Action.Login.ordinal(), false, data);
				}

				@Override
                public void onError(FacebookException error)
				{
					Map<String,Object> data = new HashMap<String,Object>();
					data.put("error", error.getMessage());
					onResult(FacebookManager_impl_full.Action.Login.ordinal(), false, data);
                }});
			
			// Opens the login flow; the outcome comes back through onActivityResult and the
			// callback above.
			LoginManager.getInstance().logInWithReadPermissions(parent, Arrays.asList(msLoginPermissions));
		}
		catch (Exception e) {
			onException(mAction.ordinal(), e);
		}
	}
	
	@Override
	public void doLogout(int callback) {
		AMTActivity parent = AMTActivity.get();
		if (parent == null)
			return;
		
		if (!mCanChangeAction
				&& mAction != Action.aNum)
			return;

		mCanChangeAction = false;
		
		mCompleteCallbackAddress = callback;

		try
		{
			mAction = Action.Logout;
			
			// Logout is synchronous, so success is reported at once with a null payload, which
			// reaches the game as null data and length 0.
			LoginManager.getInstance().logOut();
			
			onResult(mAction.ordinal(), true, null);
		} catch (Exception e) {
			onException(mAction.ordinal(), e);
		}
	}
	
	@Override
	public void doShare(final String contentUrl, final String shareMessage, int callback)
	{
		AMTActivity parent = AMTActivity.get();
		if (parent == null)
			return;	
	
		if (!mCanChangeAction
				&& mAction != Action.aNum)
			return;

		mCanChangeAction = false;
		
		mCompleteCallbackAddress = callback;

		try {
			mAction = Action.ShareContent;
			
			// Sharing first logs in with publish permission, and only a successful login goes on
			// to doShareImpl.
			LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>(){

				@Override
				public void onSuccess(
						final LoginResult loginResult
						) {
					doShareImpl(contentUrl, shareMessage);
				}

				@Override
				public void onCancel() {
					Map<String,Object> data = new HashMap<String,Object>();
					data.put("error", "Login for share cancelled by user");
					onResult(FacebookManager_impl_full.Action.Login.ordinal(), false, data);
				}

				@Override
                public void onError(FacebookException error)
				{
					Map<String,Object> data = new HashMap<String,Object>();
					data.put("error", error.getMessage());
					onResult(FacebookManager_impl_full.Action.Login.ordinal(), false, data);
                }});
			
			LoginManager.getInstance().logInWithPublishPermissions(parent, Arrays.asList(msSharePermissions));
		} catch (Exception e) {
			onException(mAction.ordinal(), e);
		}
	}
	
	void doShareImpl(final String contentUrl, final String shareMessage)
	{
		AMTActivity parent = AMTActivity.get();
		if (parent == null)
			return;
		
		// A null URL or message becomes an empty string before the content is built.
		ShareLinkContent content = new ShareLinkContent.Builder()
	    .setContentUrl(Uri.parse(contentUrl != null? contentUrl : ""))
	    .build();
		
		ShareApi shareApi = new ShareApi(content);
		
		shareApi.setMessage(shareMessage != null? shareMessage : "");
		
		shareApi.share(new FacebookCallback<Sharer.Result>(){

            @Override
            public void onCancel()
            {
    			Map<String,Object> data = new HashMap<String,Object>();
    			data.put("error", "Sharing cancelled by user");
    			
    			if (AMTActivity.get() != null)
    	            onResult(FacebookManager_impl_full.Action.ShareContent.ordinal(), false, data);

            }

            @Override
            public void onError(FacebookException e)
            {
    			Map<String,Object> data = new HashMap<String,Object>();
    			data.put("error", e.getLocalizedMessage());
    			
    			if (AMTActivity.get() != null)
    	            onResult(FacebookManager_impl_full.Action.ShareContent.ordinal(), false, data);
            }

            @Override
            public void onSuccess(Sharer.Result result)
            {
            	// Success needs a non-empty post id; for example an id of "" gives success false
            	// with null data.
            	boolean success = true;
            	
            	Map<String,Object> data = null;
            	
            	final String postId = result.getPostId();
            	
    			if (postId == null
    					|| postId.length() <= 0)
    			{
    				success = false;
    			}
    			else
    			{
        			data = new HashMap<String,Object>();
        			data.put("post_id", postId);
    			}
    			
    			if (AMTActivity.get() != null) {
                	onResult(FacebookManager_impl_full.Action.ShareContent.ordinal(), success, data);
    			}
            }
        });
	}
	
	@Override
	public void onPause()
	{
		
	}
	
	@Override
	public void onResume()
	{
		
	}
	
	@Override
	public void onStop()
	{
		
	}
	
	/**
	 * Sends a result to the native callback saved by the last request and returns the manager to
	 * idle.
	 */
	public void onResult(
			int action,
			final boolean success,
			final Object result)
	{
		final AMTActivity parent = AMTActivity.get();
		if (parent == null)
			return;
		
		// The address is copied before being reset, so the queued runnable still reports to the
		// right callback even if a new request starts before it runs.
		final int completeCallbackAddress = mCompleteCallbackAddress;
		
		mCompleteCallbackAddress = 0;
		
		// State is reset on the calling thread, so the next request can begin before the game
		// thread handles this result.
		mAction = Action.aNum;
		
		mCanChangeAction = true;
		
		String plist = null;
		
		// A null result yields null data and length 0; a map is serialized as a plist string whose
		// bytes use the platform default charset.
		if (result != null)
			plist = Plist.toPlist(result);
		
		final byte[] data = plist != null? plist.getBytes() : null;
		
		parent.runInGameThread(new Runnable(){
			@Override
			public void run() {
				AMTRoot.onFacebookResult(
						success,
						completeCallbackAddress,
						data,
						data != null? data.length : 0
						);
			}
		}
		);
	}
	
	@Override
	public void logPurchase(double dPurchaseAmount, String strContentType) {
		final Bundle extra = new Bundle();
		extra.putString("fb_content_id", strContentType != null? strContentType : "");
		// The amount is always logged in USD, with the content type sent as fb_content_id.
		mLogger.logPurchase(BigDecimal.valueOf(dPurchaseAmount), Currency.getInstance("USD"), extra);
	}
	
	/**
	 * Ordinals of these values are the action ids passed to onResult.
	 */
	enum Action
	{
		Login,
		Logout,
		ShareContent,
		aNum
	}

}
