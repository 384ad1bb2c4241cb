/*
 * Robolectric tests of the launcher. Each test starts Forzen and waits for is_copy_over, then
 * checks the view shown, the lines logged under the tag engine and the services started. A second
 * start with the same version.txt must skip the copy.
 */
package com.md.Forzen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Environment;
import android.view.ViewGroup;

import com.md.android.CopyThread;
import com.md.android.GameLua;
import com.md.android.LogScanerService;
import com.md.android.MessageService;
import com.md.plug.integration.sdk.Transition;

import java.io.File;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ForzenTest {

	/**
	 * Returns the messages logged under the tag engine, in order; the assertions read them as a
	 * record of calls into the engine, such as set_copy(1).
	 */
	static List<String> engineLines() {
		return ShadowLog.getLogsForTag("engine").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	/** Starts the launcher and waits until the scripts are in place, so that no copy runs on. */
	static Forzen start() throws InterruptedException {
		// The flag is reset first, since the static value may survive from an earlier test and
		// would end the wait at once.
		GameLua.is_copy_over = false;
		Forzen forzen = Robolectric.setupActivity(Forzen.class);
		// Waits at most 500 × 10 ms, about five seconds; a slower copy lets the test go on while
		// the copy is still running.
		for (int i = 0; i < 500 && !GameLua.is_copy_over; i++) {
			Thread.sleep(10);
		}
		return forzen;
	}

	@Test
	public void startShowsTheGameViewAndStartsEngineAndServices() throws Exception {
		Forzen forzen = start();

		ViewGroup content = forzen.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
		assertTrue(engineLines().contains("channelSetClassName(" + Transition.class.getName() + ")"));
		assertTrue(engineLines().contains("channelSetMethod(execute)"));
		assertTrue(engineLines().contains("setPackageName(com.md.Forzen.uc)"));
		Application app = forzen.getApplication();
		// Started services come out in start order, so MessageService must come first, as in
		// GameLua.onCreate.
		assertEquals(MessageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(LogScanerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void firstStartCopiesTheScriptsAndAStartWithTheSameVersionDoesNot() throws Exception {
		start();
		File sd = new File(Environment.getExternalStorageDirectory(), "kuniudhsh_youxin");
		File base = new File(sd, "GameLuaScript/Config/base.lua");
		assertTrue(GameLua.is_copy_over);
		assertTrue(base.isFile());
		assertTrue(new File(sd, "version.txt").isFile());
		assertTrue(engineLines().contains("set_copy(1)"));

		GameLua.is_copy_over = false;
		ShadowLog.clear();
		// Deleting a script proves the second start copies nothing: with version.txt unchanged,
		// base.lua must stay missing.
		base.delete();
		Robolectric.setupActivity(Forzen.class);
		assertTrue(GameLua.is_copy_over);
		assertTrue(engineLines().contains("set_copy(1)"));
		// No CopyThread may be alive after the second start, which shows onCreate took the
		// matching-version path on its own thread.
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof CopyThread));
		assertFalse(base.exists());
	}
}
