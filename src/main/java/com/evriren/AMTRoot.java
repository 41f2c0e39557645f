package com.evriren;

/**
 * Entry points into the native engine.
 */
public class AMTRoot
{
	/**
	 * Delivers the result of a Facebook action to the engine callback at the given handle. The data
	 * is a plist, or null with length 0.
	 */
	public static native void onFacebookResult(boolean success, int callback, byte[] data, int length);
}
