/*
 * Drives MainActivity under Robolectric and checks the tab-joined records that AppLogger passes to
 * its callback. Before each test, create() routes records into a list, sets the device id, creates
 * the activity and consumes the onInit record.
 */
package com.obdavex.plumpfish;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.provider.Settings;

import com.obdavex.plumpfish.wxapi.WXEntryActivity;
import com.torsavik.AppLogger;

import java.nio.file.Files;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final List<String> records = new ArrayList<>();
	private final ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class);

	@Before
	public void create() {
		AppLogger.logCallback = records::add;
		Settings.Secure.putString(app.get().getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		app.create();
		assertEquals("onInit\tdev1", records.remove(0));
	}

	@Test
	public void failedLoadSkipsNativeCalls() {
		AppLogger.loadOK = false;
		// loadOK is static, so it is restored at once to keep later tests reaching the native
		// calls.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		AppLogger.loadOK = true;
		assertTrue(records.isEmpty());
	}

	@Test
	public void weChatCallbackFinishes() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
	}

	@Test
	public void crashIsReportedOnlyAfterEnableCrashReport() {
		// This Error is raised before enableCrashReport, so only the second one should appear in
		// the records.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, new Error("off"));
		AppLogger.enableCrashReport();
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(null, new Error("on"));
		assertTrue(String.join("", records).startsWith("onEvent\tcrash\tjava.lang.Error: on\n"));
	}

	@Test
	public void callsBecomeRecords() {
		AppLogger.onBuy("gem", "Gem", 2, 0.99f, "visa");
		AppLogger.onReward("coin", 5, AppLogger.STAGE_CURRENT);
		AppLogger.setUser("", 3, "S2", "1", "VISA");
		assertEquals(asList("onBuy\tgem\tGem\t2\t0.99\tvisa", "onReward\tcoin\t5\t@current", "setUser\tdev1\t3\tS2\t1\tVISA"), records);
	}

	@Test
	public void startAndPauseFollowTheSessionRule() {
		AppLogger.setSessionInterval(30);
		app.start().resume().pause().resume();
		AppLogger.setSessionInterval(0);
		app.pause().resume();
		AppLogger.onExit();
		AppLogger.onStart();
		// Skips the eight characters of "onStart\t" to read the session number n.
		int n = Integer.parseInt(records.get(0).substring(8));
		// With a 30-second interval the pause and resume stay in session n. At interval 0 the
		// resume opens n+1, and the onStart after onExit opens n+2.
		assertEquals(String.format("[onStart\t%d, onEnd\t%1$d, onStart\t%1$d, onEnd\t%1$d, onStart\t%d, onExit\t%2$d, onStart\t%d]",
				n, n + 1, n + 2), records.toString());
	}

	@Test
	public void levelsAreNumberedAndTimed() throws Exception {
		int first = AppLogger.onSubStart("lv1");
		AppLogger.onPassFail(false);
		// After the one-second sleep, onSubEnd should report a duration of 1.
		Thread.sleep(1000);
		AppLogger.onSubEnd("lv1");
		assertEquals(first + 1, AppLogger.onSubStart("lv2"));
		assertEquals("[onSubStart\tlv1, onPassFail\tlv1\tfail, onSubEnd\tlv1\t1, onSubStart\tlv2]", records.toString());
	}

	@Test
	public void debugLogHonoursModeAndLevel() throws Exception {
		AppLogger.setDebugLog(AppLogger.DEBUG_MODE_LOGALL, AppLogger.DEBUG_LEVEL_WARN);
		AppLogger.onPostSuccess();
		AppLogger.onPostFailure(7);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("torsavik");
		// Only the warn-level failure reaches Logcat, as priority 5 (Log.WARN), and only it is
		// written to the log file.
		assertEquals(asList(1, 5), asList(logs.size(), logs.get(0).type));
		assertEquals(asList("onPostFailure\t7"), Files.readAllLines(app.get().getFilesDir().toPath().resolve("torsavik.log")));
	}
}
