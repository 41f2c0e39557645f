package com.evriren.billing;

import android.app.Activity;

/**
 * In-app purchases through Google Play billing.
 */
public class PurchaseCenter_impl_google implements PurchaseCenter_impl_base
{
	/**
	 * Creates the purchase center for the activity with the game's billing settings.
	 */
	public PurchaseCenter_impl_google(Activity activity, String publicKey, String payload, boolean consume)
	{
	}
}
