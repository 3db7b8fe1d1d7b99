/*
 * Drives the home screen's search page: each test launches HomeActivity through Phone, opens the
 * search slot and one of its two inner tabs, then types a keyword, taps hot words, shakes the
 * device, feeds voice matches or a camera photo, and checks what follows. The things checked are
 * the started activity, the book list on flipper page 5, the detail page 6, dialogs and toasts.
 * The helpers share the launched activity in home and the search view in page, so open must run
 * before any other helper. Waiting happens in two ways: pass advances the main looper's clock,
 * while Phone.idleUntil waits for a condition while the asynchronous loads finish.
 */
package com.tortator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortator.file.AppStorage;
import com.tortator.provider.UrlSource;
import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.uicontrols.BookList;
import com.tortator.ui.uicontrols.HotWord;
import com.tortator.ui.uicontrols.ListItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	/**
	 * Set by open and read by every helper, so no helper works before open has run.
	 */
	HomeActivity home;
	/**
	 * The search page inside home, looked up once by open; later tab switches keep using this same
	 * view.
	 */
	View page;

	@Rule
	public final Phone phone = new Phone();

	/** Launches, taps the search slot and the inner tab (0 搜连载, 1 搜全本); the first visit loads the hot words. */
	void open(int tab) {
		home = Phone.launch().get();
		home.findViewById(R.id.toolbar).findViewById(R.id.toolButton3).performClick();
		page = home.findViewById(R.id.searchPage);
		tab(tab);
	}

	void tab(int tab) {
		// Only 0 selects toolButton0; any other value picks toolButton1, so tab(2) also means the
		// second tab.
		page.findViewById(R.id.search_toolbar).findViewById(tab == 0 ? R.id.toolButton0 : R.id.toolButton1).performClick();
		// 400 ms of looper time lets the switch and its delayed posts run; the hot words may still
		// be loading, which is why word() waits on its own.
		pass(400);
	}

	/** Lets time pass on the main looper (delayed posts, frames). */
	static void pass(int ms) {
		// idleFor advances the simulated clock and runs every task due within that span, so no
		// real time passes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	void search(String keyword) {
		((EditText) page.findViewById(R.id.search_input)).setText(keyword);
		// The text is set before the click so the button's handler reads it from the field; a
		// blank keyword such as "  " starts nothing, as the first test checks.
		page.findViewById(R.id.search_button).performClick();
	}

	int shown() {
		// The tests treat child 5 as the ranking book list and child 6 as the book detail.
		return ((ViewFlipper) home.findViewById(R.id.pageflipper)).getDisplayedChild();
	}

	/** The titles of page 5's book list once it is shown. */
	List<String> results() {
		BookList list = (BookList) home.findViewById(R.id.rankingBookListPage).findViewById(R.id.book_list);
		// Both conditions are needed: the flipper can reach page 5 before the list has data, and a
		// null source would break the loop below.
		Phone.idleUntil(() -> shown() == 5 && list.getDataSource() != null);
		List<String> titles = new ArrayList<>();
		for (ListItem item : list.getDataSource())
			titles.add(item.titleSpanned != null ? item.titleSpanned.toString() : item.title);
		return titles;
	}

	/** The word views a HotWord shows, row by row. */
	List<TextView> words(int id) {
		List<TextView> out = new ArrayList<>();
		ViewGroup cloud = (ViewGroup) page.findViewById(id);
		// HotWord holds one group per row and the words inside it; walking rows then children
		// gives the display order that texts and word rely on.
		for (int r = 0; r < cloud.getChildCount(); r++)
			for (int i = 0; i < ((ViewGroup) cloud.getChildAt(r)).getChildCount(); i++)
				out.add((TextView) ((ViewGroup) cloud.getChildAt(r)).getChildAt(i));
		return out;
	}

	List<String> texts(int id) {
		List<String> out = new ArrayList<>();
		for (TextView t : words(id))
			out.add(t.getText().toString());
		return out;
	}

	TextView word(int id, String text) {
		// Waits for the word to be laid out, since hot words arrive after the page opens; indexOf
		// in texts matches words because both walk the rows in the same order.
		Phone.idleUntil(() -> texts(id).contains(text));
		return words(id).get(texts(id).indexOf(text));
	}

	String webUrl() {
		// getNextStartedActivity takes the intent off the queue, so each call sees a later start,
		// and a missing launch fails here with a NullPointerException.
		return shadowOf(home).getNextStartedActivity().getStringExtra("IP_WAP_URL");
	}

	@Test
	public void keywordSearchesWebOnTab0AndCatalogueOnTab1() {
		open(0);
		// Whitespace-only input must start no activity; it is checked first, while the
		// started-activity queue is still empty.
		search("  ");
		assertNull(shadowOf(home).getNextStartedActivity());
		search("星");
		// Tab 0 sends the keyword to the browser in the IP_WAP_URL extra, built as
		// UrlSource.getSearchUrl builds it.
		assertEquals(UrlSource.getSearchUrl("星"), webUrl());

		// Tab 1 searches the catalogue instead and shows the matches on page 5.
		tab(1);
		search("星");
		assertEquals(Arrays.asList("星河彼岸", "星际Online"), results());
		ListItem row = ((BookList) home.findViewById(R.id.rankingBookListPage).findViewById(R.id.book_list)).getItem(0);
		// The first ForegroundColorSpan marks the match; its start and end must enclose exactly
		// "星".
		ForegroundColorSpan mark = row.titleSpanned.getSpans(0, row.titleSpanned.length(), ForegroundColorSpan.class)[0];
		assertEquals("星", row.titleSpanned.subSequence(row.titleSpanned.getSpanStart(mark), row.titleSpanned.getSpanEnd(mark)).toString());
	}

	@Test
	public void hotTagShowsItsBooks() {
		open(1);
		// Tags sit in the hottop cloud and books in hotcat; tapping a tag lists its books and
		// makes the tag the activity's title.
		word(R.id.hottop, "武侠").performClick();
		assertEquals(Arrays.asList("江湖夜雨十年灯"), results());
		assertEquals("武侠", home.getTitle().toString());
	}

	@Test
	public void hotBookOpensItsDetail() {
		open(1);
		word(R.id.hotcat, "都市修仙录").performClick();
		TextView author = (TextView) home.findViewById(R.id.detail_author);
		// The author field fills in only once the detail has loaded, so the wait is on its text
		// rather than on the flipper index.
		Phone.idleUntil(() -> "林晚舟".equals(author.getText().toString()));
		assertEquals(6, shown());
		assertEquals("都市修仙录", ((TextView) home.findViewById(R.id.detail_name)).getText().toString());
	}

	@Test
	public void shakeLoadsNextHotWordsWithSound() {
		DataSource sound = DataSource.toDataSource("android.resource://com.tortator/" + R.raw.sound_empty);
		// The sound's source is registered with a 300 ms duration so the shadow player can prepare
		// it; the create listener collects every player the app makes.
		ShadowMediaPlayer.addMediaInfo(sound, new ShadowMediaPlayer.MediaInfo(300, 0));
		List<ShadowMediaPlayer> players = new ArrayList<>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		open(1);
		word(R.id.hottop, "都市");
		word(R.id.hotcat, "万古剑尊");
		// Loading the first hot words plays no sound; only the shake below should.
		assertTrue(players.isEmpty());

		SensorManager sensors = (SensorManager) home.getSystemService(Context.SENSOR_SERVICE);
		// Two accelerometer readings, x = 0 and then x = 3000, each sent after more than 110 ms of
		// wall-clock time, measured with System.currentTimeMillis while idleUntil keeps the looper
		// running.
		for (float x : new float[] {0, 3000}) {
			long at = System.currentTimeMillis();
			Phone.idleUntil(() -> System.currentTimeMillis() - at > 110);
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {x, 0, 0}).build());
		}
		// After the shake, hottop empties and hotcat shows the next batch; waiting on both avoids
		// reading a half-replaced cloud.
		Phone.idleUntil(() -> texts(R.id.hottop).isEmpty() && texts(R.id.hotcat).contains("星际Online"));
		assertEquals(Arrays.asList("星际Online", "长安小吏", "雾都旧案", "梧桐树下的夏天", "人间烟火", "青石巷"), texts(R.id.hotcat));
		// The first player created must hold sound_empty and be left in the STARTED state.
		assertEquals(R.raw.sound_empty, players.get(0).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
	}

	/** How many words each row of a HotWord holds. */
	static List<Integer> rows(HotWord cloud) {
		List<Integer> out = new ArrayList<>();
		for (int r = 0; r < cloud.getChildCount(); r++)
			out.add(((ViewGroup) cloud.getChildAt(r)).getChildCount());
		return out;
	}

	@Test
	public void hotWordsBreakWhereAsked() {
		open(0);
		word(R.id.hotkeywords, "武侠");
		HotWord cloud = (HotWord) page.findViewById(R.id.hotkeywords);
		String w = "书".repeat(90); // a word a little under a third of the row
		// Three of these words would fit on one row, so the 2 + 2 split comes from the breaks:
		// index 0 adds no empty row and index 2 starts the second row. The first word is a
		// SpannableString and the rest are Strings, so mixed CharSequence types are accepted.
		cloud.setTextWordsWithBreaks(new CharSequence[] { new SpannableString(w), w, w, w }, null, new Integer[] { 0, 2 }, null, R.layout.hotword_view);
		assertEquals(Arrays.asList(2, 2), rows(cloud));
		Spanned s = new SpannableString(w);
		// With index 2 as the only break, the Spanned variant gives the same two rows of two.
		cloud.setSpannedWordsWithBreaks(new Spanned[] { s, s, s, s }, null, new Integer[] { 2 }, null, R.layout.hotword_view);
		assertEquals(Arrays.asList(2, 2), rows(cloud));
	}

	@Test
	public void staticHotKeywordOpensWebSearch() {
		open(0);
		// A word in the keyword cloud on tab 0 acts like a typed keyword and opens the web search
		// for it.
		word(R.id.hotkeywords, "武侠").performClick();
		assertEquals(UrlSource.getSearchUrl("武侠"), webUrl());
	}

	@Test
	public void voiceResultIsSearched() {
		// Registers an activity for ACTION_RECOGNIZE_SPEECH so the app finds a recognizer and
		// starts it, instead of offering to install one.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "voice.recognizer";
		recognizer.activityInfo.name = "voice.recognizer.Listen";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);
		open(0);
		// A single match on tab 0 is searched on the web at once.
		speak("长安");
		assertEquals(UrlSource.getSearchUrl("长安"), webUrl());

		tab(1);
		// Two matches on tab 1 bring up a dialog to choose between them.
		speak("江湖", "雾都");
		Dialog asked = ShadowDialog.getLatestDialog();
		asked.dismiss();
		asked.show();
		// The choices are the first child of custom_fl; clicking position 1 picks the second
		// match, 雾都, whose search lists 雾都旧案.
		BookList choices = (BookList) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom_fl)).getChildAt(0);
		choices.getListView().performItemClick(null, 1, 1);
		assertEquals(Arrays.asList("雾都旧案"), results());
	}

	/** Taps the voice button; the recognizer, started for request 1003, hears the matches. */
	void speak(String... matches) {
		page.findViewById(R.id.scan_button).performClick();
		IntentForResult listen = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, listen.intent.getAction());
		// The result goes back to that same intent with RESULT_OK and the matches under
		// EXTRA_RESULTS, as the app would get them from a real recognizer.
		assertEquals(1003, listen.requestCode);
		shadowOf(home).receiveResult(listen.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList(matches))));
	}

	@Test
	public void voiceInstallOfferDownloadsAndOpensInstaller() {
		open(0); // no recognizer installed
		page.findViewById(R.id.scan_button).performClick();
		Dialog offer = ShadowDialog.getLatestDialog();
		// With no recognizer, the button shows an offer carrying text_voice_search_warning instead
		// of starting anything.
		assertEquals(home.getString(R.string.text_voice_search_warning), ((TextView) offer.findViewById(R.id.tvMessage)).getText().toString());
		offer.findViewById(R.id.btnPositive).performClick();
		Intent[] next = new Intent[1];
		// The one-slot array lets the lambda hand out the intent it saw; the wait lasts until the
		// download is done and the installer has been started.
		Phone.idleUntil(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, next[0].getAction());
		assertEquals("application/vnd.android.package-archive", next[0].getType());
		// The download lands in the downloads path as GoogleVoice.apk and must have the same
		// length as the served app.apk, so a partial file fails.
		assertEquals(AppStorage.getDownloadsPath(home) + "/GoogleVoice.apk", next[0].getData().getPath());
		assertEquals(new File("stubs/server/files/app.apk").length(), new File(next[0].getData().getPath()).length());
	}

	/** The host's camera leaves a photo of one colour where the app asked for it. */
	void photo(int colour) throws Exception {
		// A 640×480 JPEG of one colour is written to scan.jpg in the downloads path; request 1002
		// then reports RESULT_OK with no data, so the app has to read the photo from that fixed
		// file.
		Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		shot.eraseColor(colour);
		try (FileOutputStream out = new FileOutputStream(AppStorage.getDownloadsPath(home) + "/scan.jpg")) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(home).callOnActivityResult(1002, Activity.RESULT_OK, null);
	}

	@Test
	public void coverPhotoSearchesItsTitle() throws Exception {
		open(1);
		photo(0xFF27AE60);
		// The green photo leads to a catalogue search that lists the matching title.
		assertEquals(Arrays.asList("江湖夜雨十年灯"), results());

		photo(0xFF000000); // no cover is black: the scan service answers an error
		String failed = home.getString(R.string.get_voice_book_failed);
		// The black photo matches no cover, and the app shows get_voice_book_failed as a toast;
		// the wait covers the upload's round trip.
		Phone.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
	}
}
