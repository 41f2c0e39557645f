// Stand-in for the Facebook SDK (not served here; its servers can't be reached): logs app events.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Only writes to the log, while the SDK sends the events to Facebook.
 */
public class AppEventsLogger
{
	static final String TAG = "AppEventsLogger";

	public static void activateApp(Application application)
	{
		Log.i(TAG, "activateApp " + application.getPackageName());
	}

	public static AppEventsLogger newLogger(Context context)
	{
		return new AppEventsLogger();
	}

	public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters)
	{
		Log.i(TAG, "logPurchase " + purchaseAmount + " " + currency + " " + parameters);
	}
}
