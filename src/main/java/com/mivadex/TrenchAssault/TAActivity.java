/*
 * Configures the game's activity by supplying what the AMTActivity base class asks for: the "TA"
 * native library, resource and app classes, and the concrete service implementations. It picks the
 * Google game center and billing, the full Facebook manager, empty analytics and no expansion pack
 * manager. Each getter builds a new instance when called.
 */
package com.mivadex.TrenchAssault;

import android.os.Bundle;

import com.evriren.AMTActivity;
import com.evriren.ad_services.IAdServicesFactory;
import com.evriren.analytics.IAnalytics;
import com.evriren.analytics.impl.Analytics_empty;
import com.evriren.billing.PurchaseCenter_impl_base;
import com.evriren.billing.PurchaseCenter_impl_google;
import com.evriren.expansion.ExpansionPackManager_impl_base;
import com.evriren.facebook.FacebookManager_impl_base;
import com.evriren.facebook.FacebookManager_impl_full;
import com.evriren.game_center.GameCenter_impl_base;
import com.evriren.game_center.GameCenter_impl_google;

import java.io.IOException;

public class TAActivity extends AMTActivity
{
	/**
	 * Key handed to the base class through getAppPublicKey.
	 */
	private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
	private static final ExpansionFile mExpansionFile = null;
	private static final ExpansionFile mExpansionPatchFile = null;
	
	@Override
	public void loadSharedLibraries() throws IOException
	{
		loadSharedLibrary("TA");
	}
	
	@Override
	public Class<?> getRClass()
	{
		return R.class;
	}
	
	@Override
	public Class<?> getAppClass()
	{
		return TAActivity.class;
	}
	
	@Override
	public String getGCMSenderID()
	{
		return getString(R.string.gms_app_id);
	}
	
	@Override
	public ExpansionFile getExpansionFile()
	{
		// When the game data is packed inside the APK, no expansion file is reported.
		if (mHasDataInsideAPK)
			return null;
		
		return mExpansionFile;
	}
	
	@Override
	public ExpansionFile getExpansionPatchFile()
	{
		if (mHasDataInsideAPK)
			return null;
		
		return mExpansionPatchFile;
	}
	
	@Override
	public GameCenter_impl_base getGameCenterImpl() {
		return new GameCenter_impl_google();
	}
	
	@Override
	public PurchaseCenter_impl_base getPurchaseObserverImpl() {
		return new PurchaseCenter_impl_google(
				this,
				"",
				"",
				true
				);
	}
	
	@Override
	public IAdServicesFactory getAdServicesFactory() {
		return new AdServicesFactory();
	}
	
	@Override
	public IAnalytics getAnalyticsImpl() {
        return new Analytics_empty();
    }
	
	@Override
	public FacebookManager_impl_base getFacebookManagerImpl() {
		// The constructor activates app events through AMTActivity.get(), so this needs the
		// activity to be registered.
		return new FacebookManager_impl_full();
	}
	
	@Override
	public ExpansionPackManager_impl_base getExpansionManagerImpl() {
		// Null means no expansion pack manager is used.
		return null;
	}
	
	@Override
	public String getAppPublicKey()
	{
		return BASE64_PUBLIC_KEY;
	}
	
	@Override
	public boolean getDebug() {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
