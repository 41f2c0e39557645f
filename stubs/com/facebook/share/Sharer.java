// Stand-in for the Facebook SDK (not served here): the outcome of a share.
package com.facebook.share;

public interface Sharer
{
	class Result
	{
		private final String mPostId;

		Result(String postId)
		{
			mPostId = postId;
		}

		public String getPostId()
		{
			return mPostId;
		}
	}
}
