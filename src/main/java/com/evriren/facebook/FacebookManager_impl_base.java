/*
 * Interface for the engine's Facebook support: AMTActivity forwards its lifecycle events and
 * activity results to it, and the tests show that the callback number given to login, logout and
 * share comes back with the result in AMTRoot.onFacebookResult.
 */
package com.evriren.facebook;

import android.content.Intent;

/**
 * Facebook support of the engine: the actions the engine asks for and the activity events they
 * need.
 */
public interface FacebookManager_impl_base
{
	void onStart();
	void onResume();
	void onPause();
	void onStop();
	void onActivityResult(int requestCode, int resultCode, Intent data);
	void doLogin(int callback);
	void doLogout(int callback);
	void doShare(String contentUrl, String shareMessage, int callback);
	void logPurchase(double dPurchaseAmount, String strContentType);
}
