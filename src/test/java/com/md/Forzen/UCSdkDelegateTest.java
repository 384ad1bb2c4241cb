/*
 * Drives the UC delegate through Transition.execute as Lua would. It runs the main looper so that
 * posted work finishes, then reads the last engine log line to see what reached Lua.
 */
package com.md.Forzen;

import static com.md.Forzen.ForzenTest.engineLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.md.plug.integration.sdk.Transition;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UCSdkDelegateTest {

	/**
	 * The looper is idled so that work posted to the main thread runs before the log is read;
	 * otherwise the last line could be an older one.
	 */
	private static String lastEngineLine(String action) {
		Transition.execute(Collections.singletonMap("action", action));
		shadowOf(Looper.getMainLooper()).idle();
		return engineLines().get(engineLines().size() - 1);
	}

	@Test
	public void loginAndLogoutReachLuaThroughTheSdk() throws Exception {
		ForzenTest.start();

		String login = lastEngineLine("login");
		// The stub builds the session id as gameId, a dash and a UUID, so the expected shape is
		// 552513- followed by any text.
		assertTrue(login, login.matches("setUcLoginBack\\(552513-.+\\)"));
		String sessionId = login.substring("setUcLoginBack(".length(), login.length() - 1);
		// Logout must answer the very session that login opened, which shows the SDK's session
		// carries over from one call to the next.
		assertEquals("setUcLogoutBack(" + sessionId + ")", lastEngineLine("logout"));
	}

	@Test
	public void unknownActionAndNullMapGoNoFurther() throws Exception {
		Forzen forzen = ForzenTest.start();
		ShadowLog.clear();

		// Neither an unknown action nor a null map may reach Lua or finish the activity.
		Transition.execute(Collections.singletonMap("action", "pay"));
		Transition.execute(null);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(engineLines().isEmpty());
		assertFalse(forzen.isFinishing());
	}
}
