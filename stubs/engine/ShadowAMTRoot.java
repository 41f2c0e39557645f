// Stand-in for the native engine (library "TA", not part of this project): a Robolectric shadow of
// AMTRoot that logs each result the engine would receive.
package engine;

import android.util.Log;

import com.evriren.AMTRoot;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AMTRoot.class)
public class ShadowAMTRoot
{
	@Implementation
	public static void onFacebookResult(boolean success, int callback, byte[] data, int length)
	{
		Log.i("AMTRoot", "onFacebookResult success=" + success + " callback=" + callback + " length=" + length
				+ " data=" + (data != null? new String(data, 0, length) : null));
	}
}
