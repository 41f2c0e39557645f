/*
 * Base activity that sets up the engine when it is created. It records itself as the running
 * activity, loads the game's native libraries through the subclass, starts a HandlerThread named
 * GameThread, and then asks the subclass once for each part, keeping the parts in package-visible
 * fields. Start, resume, pause, stop and activity results are passed on to the Facebook manager.
 * Destruction clears the running activity and quits the game thread, so runInGameThread works only
 * between onCreate and onDestroy.
 */
package com.evriren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.evriren.ad_services.IAdServicesFactory;
import com.evriren.analytics.IAnalytics;
import com.evriren.billing.PurchaseCenter_impl_base;
import com.evriren.expansion.ExpansionPackManager_impl_base;
import com.evriren.facebook.FacebookManager_impl_base;
import com.evriren.game_center.GameCenter_impl_base;

import java.io.IOException;

/**
 * Base activity of the engine. It loads the game's native libraries, runs the game thread and
 * creates the engine's parts from the implementations the game chooses.
 */
public abstract class AMTActivity extends Activity
{
	/**
	 * An APK expansion file of the game.
	 */
	public static class ExpansionFile
	{
	}
	
	/**
	 * Set in onCreate and cleared in onDestroy, so get returns null before creation and after
	 * destruction.
	 */
	private static AMTActivity msActivity;
	
	/**
	 * True when the game data is packed inside the APK, so no expansion files are used.
	 */
	protected boolean mHasDataInsideAPK;
	
	HandlerThread mGameThread;
	
	GameCenter_impl_base mGameCenter;
	PurchaseCenter_impl_base mPurchaseCenter;
	IAdServicesFactory mAdServicesFactory;
	IAnalytics mAnalytics;
	FacebookManager_impl_base mFacebookManager;
	ExpansionPackManager_impl_base mExpansionManager;
	
	/**
	 * The running activity, or null once it is destroyed.
	 */
	public static AMTActivity get()
	{
		return msActivity;
	}
	
	public abstract void loadSharedLibraries() throws IOException;
	public abstract Class<?> getRClass();
	public abstract Class<?> getAppClass();
	public abstract String getGCMSenderID();
	public abstract ExpansionFile getExpansionFile();
	public abstract ExpansionFile getExpansionPatchFile();
	public abstract GameCenter_impl_base getGameCenterImpl();
	public abstract PurchaseCenter_impl_base getPurchaseObserverImpl();
	public abstract IAdServicesFactory getAdServicesFactory();
	public abstract IAnalytics getAnalyticsImpl();
	public abstract FacebookManager_impl_base getFacebookManagerImpl();
	public abstract ExpansionPackManager_impl_base getExpansionManagerImpl();
	public abstract String getAppPublicKey();
	public abstract boolean getDebug();
	
	/**
	 * Loads the native library of the given name.
	 */
	protected void loadSharedLibrary(String name)
	{
		System.loadLibrary(name);
	}
	
	/**
	 * Runs the task on the game thread.
	 */
	public void runInGameThread(Runnable task)
	{
		// Posts through a new Handler on the game thread's looper, so tasks run one at a time in
		// posting order; mGameThread is still null before onCreate.
		new Handler(mGameThread.getLooper()).post(task);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		msActivity = this;
		
		// An IOException from the subclass aborts onCreate as an unchecked exception, before the
		// game thread or any part exists.
		try
		{
			loadSharedLibraries();
		}
		catch (IOException e)
		{
			throw new RuntimeException(e);
		}
		
		mGameThread = new HandlerThread("GameThread");
		mGameThread.start();
		
		// Each getter is called once, here; the Facebook manager must not be null, since the
		// lifecycle methods below call it without a check.
		mGameCenter = getGameCenterImpl();
		mPurchaseCenter = getPurchaseObserverImpl();
		mAdServicesFactory = getAdServicesFactory();
		mAnalytics = getAnalyticsImpl();
		mFacebookManager = getFacebookManagerImpl();
		mExpansionManager = getExpansionManagerImpl();
	}
	
	@Override
	protected void onStart()
	{
		super.onStart();
		mFacebookManager.onStart();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mFacebookManager.onResume();
	}
	
	@Override
	protected void onPause()
	{
		// Forwarded before super here and in onStop, but after super in onStart, onResume and
		// onActivityResult.
		mFacebookManager.onPause();
		super.onPause();
	}
	
	@Override
	protected void onStop()
	{
		mFacebookManager.onStop();
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		mFacebookManager.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy()
	{
		msActivity = null;
		// Quitting the looper drops tasks still queued, and tasks posted later never run.
		mGameThread.quit();
		super.onDestroy();
	}
}
