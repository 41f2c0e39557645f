package com.evriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evriren.facebook.FacebookManager_impl_full;
import com.evriren.game_center.GameCenter_impl_google;
import com.mivadex.TrenchAssault.TAActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starting the game.
 */
@RunWith(RobolectricTestRunner.class)
public class TAActivityTest
{
	@Test
	public void startsTheGameWithItsParts()
	{
		AMTActivity activity = Robolectric.buildActivity(TAActivity.class).setup().get();
		
		assertTrue(AMTActivity.get() == activity);
		assertTrue(activity.mFacebookManager instanceof FacebookManager_impl_full);
		assertTrue(activity.mGameCenter instanceof GameCenter_impl_google);
		assertNull(activity.mExpansionManager);
		assertTrue(activity.mGameThread.isAlive());
		assertEquals("YOUR_GMS_APP_ID", activity.getGCMSenderID());
		assertNull(activity.getExpansionFile());
		assertFalse(activity.getDebug());
		assertEquals("activateApp com.mivadex.TrenchAssault", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
	}
}
