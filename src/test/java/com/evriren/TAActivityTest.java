/*
 * Robolectric tests that start the game's TAActivity, take its Facebook manager, and drive it by
 * calling its actions and answering the login screen it opens with a shadowed activity result.
 * Engine results are read back from the log lines written under the tag AMTRoot, after both the
 * main and game loopers are idled, and the plist after data= is parsed for comparison. Shares and
 * app events are checked through the log lines of ShareApi and AppEventsLogger.
 */
package com.evriren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evriren.facebook.FacebookManager_impl_full;
import com.evriren.game_center.GameCenter_impl_google;
import com.facebook.AccessToken;
import com.mivadex.TrenchAssault.TAActivity;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import xmlwise.Plist;

/**
 * Starting the game, and the Facebook actions the engine asks of it.
 */
@RunWith(RobolectricTestRunner.class)
public class TAActivityTest
{
	ActivityController<TAActivity> mController;
	AMTActivity mActivity;
	FacebookManager_impl_full mManager;
	
	@Before
	public void start()
	{
		// setup runs create, start, postCreate, resume and visible, so the parts exist and the
		// Facebook manager has had onStart and onResume.
		mController = Robolectric.buildActivity(TAActivity.class).setup();
		mActivity = mController.get();
		// Assumes TAActivity hands out FacebookManager_impl_full; any other manager makes every
		// test fail here with a ClassCastException.
		mManager = (FacebookManager_impl_full)mActivity.mFacebookManager;
	}
	
	/**
	 * The action and permissions of the login screen that is open.
	 */
	String loginScreen()
	{
		// Peeks, so the intent stays queued for answer, which takes it with getNext.
		Intent screen = shadowOf(mActivity).peekNextStartedActivityForResult().intent;
		return screen.getAction() + " " + screen.getStringArrayListExtra("permissions");
	}
	
	/**
	 * Answers the login screen and returns the engine's last result.
	 */
	String answer(int resultCode, Intent data)
	{
		// The result reaches AMTActivity.onActivityResult, which passes it on to the Facebook
		// manager.
		shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent, resultCode, data);
		return result();
	}
	
	/**
	 * Lets the main and game threads run, then returns the last result the engine got, or null.
	 */
	String result()
	{
		// The main looper goes first because graph answers are posted there; anything they then
		// post to the game thread runs in the second idle.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(mActivity.mGameThread.getLooper()).idle();
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AMTRoot");
		// The newest AMTRoot line is the latest engine result; with no line, null.
		return logs.isEmpty()? null : logs.get(logs.size() - 1).msg;
	}
	
	static Intent profile(String email)
	{
		return new Intent().putExtra("token", "T").putExtra("id", "1").putExtra("name", "Ann")
				.putExtra("gender", "female").putExtra("email", email);
	}
	
	/**
	 * Checks the prefix, then parses everything after "data=" (5 characters) as an XML plist; for
	 * "... length=0 data=null" this cannot succeed, so logout results are compared as whole
	 * strings.
	 */
	static Map<String,Object> data(String result, String head) throws Exception
	{
		assertTrue(result, result.startsWith("onFacebookResult " + head));
		return Plist.fromXml(result.substring(result.indexOf("data=") + 5));
	}
	
	@Test
	public void startsTheGameWithItsParts()
	{
		assertTrue(mActivity.mGameCenter instanceof GameCenter_impl_google);
		assertNull(mActivity.mExpansionManager);
		assertEquals("YOUR_GMS_APP_ID", mActivity.getGCMSenderID());
		assertNull(mActivity.getExpansionFile());
		assertFalse(mActivity.getDebug());
		// activateApp is the first AppEventsLogger line, written during setup, so purchase lines
		// start at index 1.
		assertEquals("activateApp com.mivadex.TrenchAssault", ShadowLog.getLogsForTag("AppEventsLogger").get(0).msg);
	}
	
	@Test
	public void login() throws Exception
	{
		mManager.doLogin(7);
		assertEquals("com.facebook.LOGIN [public_profile, email]", loginScreen());
		
		Map<String,Object> data = data(answer(Activity.RESULT_OK, profile("a@b.c")), "success=true callback=7 ");
		// The gender extra comes back under the key sex, and Map equality means no other keys may
		// appear.
		assertEquals(Map.of("token", "T", "id", "1", "name", "Ann", "email", "a@b.c", "sex", "female"), data);
	}
	
	@Test
	public void loginWithoutEmailCancelledOrFailed() throws Exception
	{
		mManager.doLogin(7);
		// profile(null) still puts an email key with a null value, which the result must leave
		// out.
		assertFalse(data(answer(Activity.RESULT_OK, profile(null)), "success=true callback=7 ").containsKey("email"));
		
		mManager.doLogin(8);
		assertEquals(Map.of("error", "Login cancelled by user"), data(answer(Activity.RESULT_CANCELED, null), "success=false callback=8 "));
		
		mManager.doLogin(9);
		assertEquals(Map.of("error", "No network"), data(answer(Activity.RESULT_OK, new Intent().putExtra("error", "No network")), "success=false callback=9 "));
		
		mManager.doLogin(10);
		// The token is cleared after the login answer but before the main looper runs the graph
		// answer, so that answer carries no object and the login fails with "Profile request
		// failed".
		shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, profile(null));
		AccessToken.setCurrentAccessToken(null);
		assertEquals(Map.of("error", "Profile request failed"), data(result(), "success=false callback=10 "));
	}
	
	@Test
	public void logout()
	{
		mManager.doLogout(3);
		// A logout sends no data: length 0 and data null.
		assertEquals("onFacebookResult success=true callback=3 length=0 data=null", result());
	}
	
	@Test
	public void share() throws Exception
	{
		mManager.doShare("http://game/level", "I won", 5);
		assertEquals("com.facebook.LOGIN [publish_actions]", loginScreen());
		
		// The part after "1_" comes from a static counter in ShareApi, so only the user id prefix
		// is checked.
		String postId = (String)data(answer(Activity.RESULT_OK, profile(null)), "success=true callback=5 ").get("post_id");
		assertTrue(postId, postId.startsWith("1_"));
		assertEquals("post user=1 url=http://game/level message=I won", ShadowLog.getLogsForTag("ShareApi").get(0).msg);
	}
	
	@Test
	public void shareCancelledOrWithNoText() throws Exception
	{
		mManager.doShare("http://game/level", "I won", 5);
		assertEquals(Map.of("error", "Login for share cancelled by user"), data(answer(Activity.RESULT_CANCELED, null), "success=false callback=5 "));
		
		mManager.doShare(null, null, 6);
		answer(Activity.RESULT_OK, profile(null));
		// Index 0 is the second share, because the cancelled one never reached ShareApi; a null
		// URL and message are logged as empty text.
		assertEquals("post user=1 url= message=", ShadowLog.getLogsForTag("ShareApi").get(0).msg);
	}
	
	@Test
	public void logsPurchases()
	{
		mManager.logPurchase(1.99, "gold");
		mManager.logPurchase(2, null);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppEventsLogger");
		assertEquals("logPurchase 1.99 USD Bundle[{fb_content_id=gold}]", logs.get(1).msg);
		// The null content type goes out as an empty fb_content_id, and the amount 2 is printed as
		// 2.0.
		assertEquals("logPurchase 2.0 USD Bundle[{fb_content_id=}]", logs.get(2).msg);
	}
	
	@Test
	public void oneActionAtATimeAndNoneOnceGone()
	{
		// The logout that comes while the login is still pending gets no result at all.
		mManager.doLogin(1);
		mManager.doLogout(2);
		assertNull(result());
		
		// After the activity is stopped and restarted, the unanswered login no longer blocks a
		// logout.
		mController.pause().stop().restart();
		mManager.doLogout(2);
		assertEquals("onFacebookResult success=true callback=2 length=0 data=null", result());
		
		mManager.doLogin(3);
		// Once the activity is destroyed, a late login answer adds no engine result; the single
		// line is the earlier logout. Only the main looper is idled, since the game thread has
		// quit.
		mController.pause().stop().destroy();
		shadowOf(mActivity).receiveResult(shadowOf(mActivity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, profile(null));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, ShadowLog.getLogsForTag("AMTRoot").size());
	}
}
