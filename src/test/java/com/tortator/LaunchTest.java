/*
 * Robolectric tests of app start-up and exit. The Phone rule starts the book server and sets up
 * the device before each test. Each test then launches the splash screen, follows it to the home
 * activity, and drives the home's page flipper and icon toolbar with clicks and simulated Back key
 * presses. Assertions check which flipper child is shown, which toolbar slot is highlighted, the
 * title and the dialogs. The helpers back and settle are static so that other test classes can
 * reuse them, as NetTest does with settle.
 */
package com.tortator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortator.download.DownloadManager;
import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.activity.SplashActivity;
import com.tortator.ui.ads.AdController;
import com.tortator.ui.page.DataSource;
import com.tortator.ui.uicontrols.BookList;
import com.tortator.ui.uicontrols.IconToolbar;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Rule
	public final Phone phone = new Phone();

	/**
	 * Sends Back as a key-down followed by a key-up, the pair a real press produces, so the
	 * activity sees it whichever of the two callbacks handles it.
	 */
	static void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Waits until every request thread has ended, then delivers their replies. */
	static void settle() {
		// Request threads are matched by class name, not by class reference. Once none is alive,
		// the single main-looper idle below delivers the replies they posted.
		Phone.idleUntil(() -> Thread.getAllStackTraces().keySet().stream()
				.noneMatch(t -> t.getClass().getName().equals("com.tortator.net.RequestThread")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A toolbar slot counts as pressed when its button has a background drawable; the other tests'
	 * assertFalse checks rely on unselected slots having none.
	 */
	static boolean pressed(HomeActivity home, int slot) {
		return ((IconToolbar) home.findViewById(R.id.toolbar)).getButton(slot).getBackground() != null;
	}

	@Test
	public void splashOpensHomeWithBoards() {
		HomeActivity home = Phone.launch().get();
		BookList boards = (BookList) home.findViewById(R.id.boardPage).findViewById(R.id.book_list);
		// The boards arrive asynchronously, so row 0 is read only after the list has a data
		// source.
		Phone.idleUntil(() -> boards.getDataSource() != null);
		assertEquals("新书速递", boards.getItem(0).title);
		assertEquals(1, ((ViewFlipper) home.findViewById(R.id.pageflipper)).getDisplayedChild());
		assertTrue(pressed(home, 1));
	}

	@Test
	public void offlineStartOpensDownloads() {
		// A null active network makes the connectivity manager report no connection at all.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		String proxy = System.getProperty("http.proxyHost");
		// The .invalid domain never resolves, so any HTTP request fails instead of reaching the
		// stub server.
		System.setProperty("http.proxyHost", "offline.invalid"); // no request gets out
		try {
			HomeActivity home = Phone.launch().get();
			assertEquals(4, ((ViewFlipper) home.findViewById(R.id.pageflipper)).getDisplayedChild());
			assertTrue(pressed(home, 4));
			assertFalse(pressed(home, 0));
		} finally {
			System.setProperty("http.proxyHost", proxy);
		}
	}

	@Test
	public void backDuringSplashOpensNothing() {
		// Only create() is called, so the splash has run onCreate but has not been resumed when
		// Back arrives.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
		back(splash); // before the boards arrive
		// Waiting for the request threads shows what the splash does with a reply that arrives
		// after Back.
		settle();
		assertTrue(splash.isFinishing());
		// A null next-started activity means the splash recorded no start of the home activity.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void tabsSwitchPagesAndBackLeavesDrillDown() {
		HomeActivity home = Phone.launch().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // HomeResetTask has run
		ViewFlipper flipper = (ViewFlipper) home.findViewById(R.id.pageflipper);
		// The order visits every slot once, out of sequence, and ends on slot 1 so that the boards
		// page is showing for the drill-down below.
		for (int i : new int[] {2, 4, 0, 3, 1}) {
			// The button is found by adding i to toolButton0, which assumes the five button ids
			// are consecutive integers.
			home.findViewById(R.id.toolbar).findViewById(R.id.toolButton0 + i).performClick();
			assertEquals(i, flipper.getDisplayedChild());
			assertTrue(pressed(home, i));
			// Each flipper child is a DataSource, and the activity title follows the shown page's
			// getName().
			assertEquals(((DataSource) flipper.getChildAt(i)).getName(), home.getTitle().toString());
		}
		ListView boards = ((BookList) flipper.getChildAt(1).findViewById(R.id.book_list)).getListView();
		// performItemClick needs a row view; the adapter builds one for position 0.
		boards.performItemClick(boards.getAdapter().getView(0, null, boards), 0, 0);
		Phone.idleUntil(() -> flipper.getDisplayedChild() == 5);
		BookList books = (BookList) flipper.getChildAt(5).findViewById(R.id.book_list);
		assertEquals(4, books.getDataSource().size());
		assertEquals("星际Online", books.getItem(0).title);
		// The drill-down takes its title from the tapped board row and hides the tab toolbar.
		assertEquals("新书速递", home.getTitle().toString());
		assertEquals(View.GONE, home.findViewById(R.id.toolbarContainer).getVisibility());
		back(home);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(View.VISIBLE, home.findViewById(R.id.toolbarContainer).getVisibility());
	}

	@Test
	public void backOnTabAsksToExit() {
		// The controller is kept so that the test can pause, stop and destroy the activity itself
		// at the end.
		ActivityController<HomeActivity> c = Phone.launch();
		HomeActivity home = c.get();
		// On a tab page, Back opens a confirmation dialog instead of leaving.
		back(home);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(home.getString(R.string.message_exit),
				((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString());
		dialog.findViewById(R.id.btnNegative).performClick();
		// Idling the looper lets the posted dismissal run before the dialog's state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
		back(home);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
		assertNotNull(AdController.getInstance());
		// The AdController singleton lives until destroy, which clears it together with
		// DownloadManager.
		c.pause().stop().destroy();
		assertNull(AdController.getInstance());
		assertNull(DownloadManager.getInstance());
	}
}
