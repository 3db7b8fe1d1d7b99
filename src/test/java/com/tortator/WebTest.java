/*
 * Exercises WAPActivity, the in-app browser. The tests launch it from HomeActivity and load a page
 * into the WapView's WebView, follow a link, and use the back key and the toolbar buttons. They
 * also cover reloading after recreation, the 404 asset for a missing page, refusing to launch
 * without a network, and the URL the site button opens. follow builds the browser from the intent
 * the caller started last, so each launch must be followed before the next one.
 */
package com.tortator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.tortator.provider.UrlSource;
import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.activity.WAPActivity;
import com.tortator.ui.ads.AdController;
import com.tortator.ui.uicontrols.WapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The in-app browser and the site button. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

	@Rule
	public final Phone phone = new Phone();

	/** The browser the caller just started. */
	private static WAPActivity follow(Activity caller) {
		// Takes the next started intent off the caller's queue, so a second follow without a new
		// launch gets null.
		return Robolectric.buildActivity(WAPActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
	}

	private static WebView web(WAPActivity a) {
		return ((WapView) a.findViewById(R.id.wapView)).getWebView();
	}

	private static void tap(WAPActivity a, int button) {
		a.findViewById(R.id.wap_toolbar).findViewById(button).performClick();
	}

	@Test
	public void browserShowsCheckedPageAndNavigates() {
		HomeActivity home = Phone.launch().get();
		String page = "http://mx.booksite.example/", link = UrlSource.getSearchUrl("星河");
		assertTrue(WAPActivity.launch(home, page, null, null));
		WAPActivity a = follow(home);
		WebView view = web(a);
		ShadowWebView engine = shadowOf(view);
		// Loading is posted, so the test waits on the shadow's last loaded URL.
		Phone.idleUntil(() -> page.equals(engine.getLastLoadedUrl()));

		// a tapped link stays in the view; the engine keeps both pages in its history
		assertTrue(engine.getWebViewClient().shouldOverrideUrlLoading(view, link));
		assertEquals(link, engine.getLastLoadedUrl());
		// Both pages are pushed onto the shadow's history so the buttons and the back key have
		// entries to move between; getOriginalUrl then reports the current entry.
		engine.pushEntryToHistory(page);
		engine.pushEntryToHistory(link);
		// toolButton1 moves back to page and toolButton2 forward to link.
		tap(a, R.id.toolButton1);
		assertEquals(page, view.getOriginalUrl());
		tap(a, R.id.toolButton2);
		assertEquals(link, view.getOriginalUrl());
		// the back key walks the history before it leaves the browser
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(page, view.getOriginalUrl());
		// toolButton0 leads to page being loaded again, and toolButton3 finishes the activity.
		tap(a, R.id.toolButton0);
		Phone.idleUntil(() -> page.equals(engine.getLastLoadedUrl()));
		tap(a, R.id.toolButton3);
		assertTrue(a.isFinishing());

		// turned, the browser loads its page again
		WAPActivity.launch(home, page, null, null);
		// recreate() rebuilds the activity, and the new instance must load the page again.
		ShadowWebView turned = shadowOf(web(Robolectric.buildActivity(WAPActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().recreate().get()));
		Phone.idleUntil(() -> page.equals(turned.getLastLoadedUrl()));

		WAPActivity.launch(home, "http://mx.booksite.example/gone", null, null);
		ShadowWebView missing = shadowOf(web(follow(home)));
		// An address the server does not have ends in the bundled 404.htm asset.
		Phone.idleUntil(() -> "file:///android_asset/404.htm".equals(missing.getLastLoadedUrl()));

		// With no active network, launch returns false, shows tips_no_network and starts nothing.
		shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(WAPActivity.launch(home, page, null, null));
		assertEquals(home.getString(R.string.tips_no_network), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void siteButtonOpensPortal() {
		HomeActivity home = Phone.launch().get();
		home.findViewById(R.id.siteButton).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(WAPActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(UrlSource.getHomeUrl(), next.getStringExtra("IP_WAP_URL"));

		// siteType 1 makes the site button open a fixed address instead of UrlSource.getHomeUrl();
		// the setting is read at click time, as the second click shows.
		AdController.getInstance().settings.siteType = 1;
		home.findViewById(R.id.siteButton).performClick();
		assertEquals("http://mx.booksite.example", shadowOf(home).getNextStartedActivity().getStringExtra("IP_WAP_URL"));
	}
}
