/*
 * Launches HomeActivity under Robolectric and checks two things the start sets going in the
 * background: the update check, which may show one MessageDialog prompt a day, and the default
 * uncaught-exception handler, which writes a log file to external storage and then passes the
 * exception on. setUp treats each test as a new process. It waits for any check thread still
 * running, clears the record of shown dialogs and zeroes SessionTimer.lastTime, so only the app's
 * prefs carry over between launches.
 */
package com.tortator;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.tortator.model.SessionTimer;
import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.uicontrols.MessageDialog;
import com.tortator.util.UpdateChecker;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The update check at start and the crash log. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

	@Rule
	public final Phone phone = new Phone();

	@Before
	public void setUp() throws Exception {
		// a new process: no check running or remembered outside the prefs
		awaitUpdateCheck();
		// Without this, prompts() would also count dialogs shown by earlier tests.
		ShadowDialog.reset();
		// Starting from 0 lets a positive value afterwards show that this test's own launch ran
		// the check.
		SessionTimer.lastTime = 0;
	}

	/** Lets the update check the start began, if any, end and post its result. */
	private static void awaitUpdateCheck() throws Exception {
		// checkThread is a private static of UpdateChecker, so it is read by reflection; null
		// means no check is running.
		Field f = UpdateChecker.class.getDeclaredField("checkThread");
		f.setAccessible(true);
		Thread check = (Thread) f.get(null);
		if (check != null) {
			// The 15 s bound keeps a stuck check from hanging the suite; the assertions that
			// follow then fail instead.
			check.join(15000);
		}
		// The thread posts its result to the main looper, so the prompt only appears once the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<Dialog> prompts() {
		// Only MessageDialog instances count as prompts, so other dialogs the app shows do not
		// change the count.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MessageDialog).collect(Collectors.toList());
	}

	private static CharSequence text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText();
	}

	@Test
	public void newerVersionIsOfferedOnceADay() throws Exception {
		HomeActivity home = Phone.launch().get();
		Phone.idleUntil(() -> !prompts().isEmpty());
		Dialog prompt = prompts().get(0);
		assertEquals(home.getString(R.string.new_version_available), text(prompt, R.id.tvTitle).toString());
		assertEquals(home.getString(R.string.ask_for_update), text(prompt, R.id.tvMessage).toString());
		// The positive button should start an ACTION_VIEW intent for the offered package file.
		prompt.findViewById(R.id.btnPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://a.cdn123.net/files/tortator-1.1.0.apk", download.getDataString());

		// restarted the same day: the last check is read from the prefs, nothing is asked
		Phone.tearDown();
		// The static is cleared again, so the second launch can only learn of the earlier check
		// from the prefs.
		SessionTimer.lastTime = 0;
		Phone.launch();
		awaitUpdateCheck();
		// Dialogs are not reset here, so the single prompt is still the one shown before the
		// restart.
		assertEquals(1, prompts().size());
	}

	@Test
	public void installedVersionUpToDateIsNotPrompted() throws Exception {
		// With a higher installed version code the offered version is not newer, so the check runs
		// without asking anything.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.tortator").setLongVersionCode(2);
		Phone.launch();
		awaitUpdateCheck();
		assertTrue(SessionTimer.lastTime > 0);
		assertTrue(prompts().isEmpty());
	}

	@Test
	public void uncaughtExceptionIsLoggedThenHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		Throwable[] platform = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> platform[0] = e);
		// opened again after an exit, in the same process
		Phone.launch().pause().stop().destroy();
		Phone.launch();
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		crash.start();
		crash.join();
		String log = new String(Files.readAllBytes(
				new File(Environment.getExternalStorageDirectory(), "tortator_log.txt").toPath()), UTF_8);
		// The log must begin with the exception's toString and contain at least one tab-indented
		// stack frame.
		assertTrue(log, log.startsWith("java.lang.IllegalStateException: boom") && log.contains("\tat "));
		assertTrue(platform[0] instanceof IllegalStateException);
		// Puts back the handler that was in place before, so later tests are unaffected.
		Thread.setDefaultUncaughtExceptionHandler(before);
	}
}
