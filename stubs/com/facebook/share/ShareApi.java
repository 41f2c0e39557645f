// Stand-in for the Facebook SDK (not served here; its servers can't be reached): posts a link for the
// logged-in user by logging the post, and answers with a new post id.
package com.facebook.share;

import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

public class ShareApi
{
	private static int msPostCount;

	private final ShareLinkContent mContent;
	private String mMessage;

	public ShareApi(ShareLinkContent content)
	{
		mContent = content;
	}

	public void setMessage(String message)
	{
		mMessage = message;
	}

	/**
	 * Posts nothing and answers at once, where the SDK posts through the Graph API.
	 */
	public void share(FacebookCallback<Sharer.Result> callback)
	{
		String userId = AccessToken.getCurrentAccessToken().getUserId();
		Log.i("ShareApi", "post user=" + userId + " url=" + mContent.getContentUrl() + " message=" + mMessage);
		callback.onSuccess(new Sharer.Result(userId + "_" + ++msPostCount));
	}
}
