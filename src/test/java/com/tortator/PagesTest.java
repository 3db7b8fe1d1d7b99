/*
 * Drives the browsing pages and the book detail through the UI. Each test launches the home with
 * the Phone rule, then taps toolbar slots, list rows, footers and word views, and compares titles,
 * texts and page indices with the stub server's data. Loads are asynchronous, so every check waits
 * with until(), which advances the main looper in 20 ms steps so that delayed and posted work
 * runs. views, words and tapWord find visible TextViews in tree order so that a test can tap by
 * text. openBook chains boards, board books and detail. The flipper pages used are 1 boards, 3
 * search, 5 book list and 6 detail.
 */
package com.tortator;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.tortator.download.DownloadManager;
import com.tortator.download.DownloadTask;
import com.tortator.net.BookApi;
import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.uicontrols.AbsToolbar;
import com.tortator.ui.uicontrols.Banner;
import com.tortator.ui.uicontrols.BannerIndicator;
import com.tortator.ui.uicontrols.BookList;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.WebImageView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The browsing pages and the book detail, driven through the UI. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
	/**
	 * The first seven titles of board row 2, reused where a banner slide opens the same board.
	 */
	private static final List<String> BOARD3 = asList("雾都旧案", "落花时节又逢君", "梧桐树下的夏天", "万古剑尊", "星河彼岸",
			"江湖夜雨十年灯", "长安小吏");
	private HomeActivity home;

	@Rule
	public final Phone phone = new Phone();

	@Before
	public void setUp() {
		home = Phone.launch().get();
	}

	/** Runs the looper, letting time pass for layout and posted work, until c holds. */
	private static void until(BooleanSupplier c) {
		Phone.idleUntil(() -> {
			// Each poll advances the simulated clock 20 ms before checking, so delayed loads and
			// layout passes become due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return c.getAsBoolean();
		});
	}

	/** Taps slot i of toolbar bar inside view in; the tab's load runs 300 ms later. */
	private void tap(int in, int bar, int i) {
		home.findViewById(in).findViewById(bar).findViewById(AbsToolbar.buttonIds[i]).performClick();
		// Idling 300 ms of looper time lets the tab's delayed load start before tap returns.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	private BookList list(int page, int id) {
		return (BookList) home.findViewById(page).findViewById(id);
	}

	private BookList books() {
		return list(R.id.rankingBookListPage, R.id.book_list);
	}

	private static List<String> titles(BookList l) {
		until(() -> l.getDataSource() != null);
		List<String> t = new ArrayList<>();
		for (ListItem i : l.getDataSource())
			t.add(i.title);
		return t;
	}

	private static void row(BookList l, int i) {
		ListView v = l.getListView();
		// The item id comes from the list view, so the click listener gets the same id a real tap
		// would.
		v.performItemClick(v.getAdapter().getView(i, null, v), i, v.getItemIdAtPosition(i));
	}

	/** The list's first footer ("more"). */
	private static TextView footer(BookList l) {
		ListView v = l.getListView();
		// Adapter positions run headers, rows, then footers, so count minus footer count is the
		// first footer's index; with 5 rows, no header and one footer, that is 6 - 1 = 5.
		return (TextView) v.getAdapter().getView(v.getCount() - v.getFooterViewsCount(), null, v);
	}

	/** Taps the list's first footer ("more") and checks that the next, empty page ends the list. */
	private static void more(BookList l, String more, String end) {
		// For a footer position, a header-and-footer list adapter returns the footer view itself,
		// so f is the live view that the list later disables and relabels.
		TextView f = footer(l);
		int n = l.getDataSource().size();
		assertEquals(more, text(f));
		f.performClick();
		until(() -> !f.isEnabled());
		assertEquals(end, text(f));
		// An unchanged size confirms that the empty next page added no rows.
		assertEquals(n, l.getDataSource().size());
	}

	private int page() {
		return ((ViewFlipper) home.findViewById(R.id.pageflipper)).getDisplayedChild();
	}

	private void waitPage(int p, String title) {
		until(() -> page() == p && title.equals(home.getTitle().toString()));
	}

	private static String text(View v) {
		return ((TextView) v).getText().toString();
	}

	private String text(int id) {
		return text(home.findViewById(id));
	}

	/** The visible TextViews under v, in order. */
	private static List<View> views(View v, List<View> out) {
		// Hidden or gone subtrees are skipped entirely. A TextView, which includes buttons, is
		// collected without descending into it.
		if (v.getVisibility() == View.VISIBLE && v instanceof TextView)
			out.add(v);
		else if (v.getVisibility() == View.VISIBLE && v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				views(((ViewGroup) v).getChildAt(i), out);
		return out;
	}

	private List<String> words(int id) {
		List<String> t = new ArrayList<>();
		for (View v : views(home.findViewById(id), new ArrayList<>()))
			t.add(text(v));
		return t;
	}

	private void tapWord(int in, String text) {
		// The index of the word in words() matches the same visible order in views(); a missing
		// word gives index -1, and get then throws and fails the test.
		views(home.findViewById(in), new ArrayList<>()).get(words(in).indexOf(text)).performClick();
	}

	private void back() {
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** From the boards tab, opens board row b, then its book row i: the detail of book name, loaded. */
	private void openBook(int b, int i, String name) {
		tap(R.id.toolbarContainer, R.id.toolbar, 1);
		BookList boards = list(R.id.boardPage, R.id.book_list);
		titles(boards);
		row(boards, b);
		// The book list opens on page 5, titled with the tapped board's name.
		waitPage(5, boards.getItem(b).title);
		row(books(), i);
		waitPage(6, name);
		// Non-empty download buttons mark the detail as fully loaded.
		until(() -> !words(R.id.detail_downloads).isEmpty());
	}

	@Test
	public void boardsPageToEndAndBoardBooks() {
		tap(R.id.toolbarContainer, R.id.toolbar, 1);
		BookList boards = list(R.id.boardPage, R.id.book_list);
		assertEquals(asList("新书速递", "完本精选", "编辑推荐", "女生频道", "出版精品"), titles(boards));
		// The subtitle shows the board's book count.
		assertEquals("共 21 本", boards.getItem(2).subtitle);
		// All five boards fit on the first page, so tapping "more" finds an empty page.
		more(boards, "加载更多", "已全部加载");
		row(boards, 2);
		waitPage(5, "编辑推荐");
		// Only the first seven of the board's 20 listed books are compared.
		assertEquals(BOARD3, titles(books()).subList(0, 7));
	}

	@Test
	public void bannerLinks() {
		tap(R.id.toolbarContainer, R.id.toolbar, 1);
		Banner banner = (Banner) home.findViewById(R.id.board_banner);
		// The banner is ready once it has five slides and every image has loaded.
		until(() -> {
			for (int i = 0; i < banner.getChildCount(); i++)
				if (((ImageView) banner.getChildAt(i)).getDrawable() == null)
					return false;
			return banner.getChildCount() == 5;
		});
		BannerIndicator dots = (BannerIndicator) home.findViewById(R.id.board_indicator);
		ViewGroup board = (ViewGroup) dots.getParent();
		int at = board.indexOfChild(dots);
		board.removeView(dots); // detached and attached again, as a rebuilt screen does
		board.addView(dots, at);
		// Slide 0 opens a detail page, slides 1 and 2 open lists titled pages[1] and pages[2],
		// slide 3 starts an activity with a URL extra, and slide 4 adds a download, which is
		// checked after the loop; pages[0] is never read.
		String[] pages = { "星河彼岸", "编辑推荐专栏", "玄幻" };
		for (int i = 0; i < 5; i++) {
			banner.setDisplayedChild(i);
			assertEquals(i, banner.getDisplayedChild());
			// The indicator dots still carry drawables after being detached and added again.
			assertNotNull(((ImageView) dots.getChildAt(i)).getDrawable());
			banner.getCurrentView().performClick();
			if (i == 0)
				until(() -> page() == 6 && text(R.id.detail_name).equals("星河彼岸"));
			else if (i < 3) {
				waitPage(5, pages[i]);
				List<String> t = titles(books());
				assertEquals(i == 1 ? BOARD3 : asList("星河彼岸", "万古剑尊"), i == 1 ? t.subList(0, 7) : t);
			} else if (i == 3)
				assertEquals("http://mx.booksite.example/", shadowOf(home).getNextStartedActivity().getStringExtra("IP_WAP_URL"));
			// Only slides 0 to 2 change the page, so only they need Back, which returns to the
			// boards page.
			if (i < 3) {
				back();
				assertEquals(1, page());
			}
		}
		assertEquals(home.getString(R.string.add_download_task_success), ShadowToast.getTextOfLatestToast());
		// The download task added by slide 4 is the newest in the manager.
		DownloadTask apk = (DownloadTask) DownloadManager.getInstance().getTasks().lastElement();
		assertEquals("http://a.cdn123.net/files/reader.apk", apk.url);
		assertTrue(apk.path.endsWith("/Downloads/下载阅读器.apk"));
		until(() -> apk.state == 8);
	}

	@Test
	public void missingCoverIsNotCached() {
		String url = BookApi.coverUrl("missing.jpg");
		new WebImageView(home).setImageUrl(url, 320);
		long at = System.currentTimeMillis();
		// A missing image gives no success signal, so the test waits a fixed 500 ms of wall time
		// before checking the cache.
		until(() -> System.currentTimeMillis() - at > 500);
		assertFalse(WebImageView.getCacheFile(home, url).exists());
	}

	@Test
	public void rankingsBySourceTabs() {
		tap(R.id.toolbarContainer, R.id.toolbar, 0);
		BookList ranks = list(R.id.rankPage, R.id.rank_list);
		assertEquals(asList("起点中文网排行榜", "纵横中文网排行榜", "书友热评排行榜"), titles(ranks));
		int[] icons = { R.drawable.id_qidian, R.drawable.id_zongheng, R.drawable.top_other };
		for (int i = 0; i < 3; i++)
			assertEquals(icons[i], shadowOf(ranks.getItem(i).icon).getCreatedFromResId());
		row(ranks, 0);
		waitPage(5, "起点中文网图书排行榜");
		// A ranking source's book list shows its ranking kinds as a tab bar.
		assertEquals(asList("月票榜", "点击榜", "推荐榜"), words(R.id.fortune_toolbar));
		assertEquals(asList("都市修仙录", "星河彼岸", "万古剑尊", "星际Online"), titles(books()));
		// Tapping the second ranking kind reloads the list, here with three books.
		tap(R.id.rankingBookListPage, R.id.fortune_toolbar, 1);
		until(() -> books().getDataSource().size() == 3);
		assertEquals(asList("星河彼岸", "万古剑尊", "都市修仙录"), titles(books()));
	}

	@Test
	public void newestBooksTab() {
		tap(R.id.toolbarContainer, R.id.toolbar, 0);
		// The hot tab's slot 1 switches the ranking page to the newest books list.
		tap(R.id.rankPage, R.id.bottom_text_hot, 1);
		BookList newest = list(R.id.rankPage, R.id.bookList_list);
		assertEquals(asList("星际Online", "都市修仙录", "云上仙途"), titles(newest).subList(0, 3));
		// A single first page of 20 rows is loaded.
		assertEquals(20, newest.getDataSource().size());
		assertEquals("作者：Sky Wu", newest.getItem(0).subtitle);
		row(newest, 0);
		waitPage(6, "星际Online");
	}

	@Test
	public void bookListToEndThenOpenBook() {
		tap(R.id.toolbarContainer, R.id.toolbar, 1);
		BookList boards = list(R.id.boardPage, R.id.book_list);
		titles(boards);
		row(boards, 2);
		waitPage(5, "编辑推荐");
		BookList l = books();
		assertEquals(20, titles(l).size());
		// The first footer tap loads page 2, which holds one book and brings the total to 21.
		footer(l).performClick();
		until(() -> l.getDataSource().size() == 21);
		assertEquals("星际Online", l.getItem(20).title);
		// This list's footer uses different labels from the boards list.
		more(l, "点击加载更多", "已经到底了");
		row(l, 20);
		waitPage(6, "星际Online");
		assertEquals("Sky Wu", text(R.id.detail_author));
	}

	@Test
	public void categoryTabsAndCategoryBooks() {
		tap(R.id.toolbarContainer, R.id.toolbar, 2);
		// Eleven words appear once the section titles and their children have been laid out
		// together.
		until(() -> words(R.id.category_content).size() == 11);
		assertEquals(asList("玄幻奇幻", "东方玄幻", "异世大陆", "虚拟网游", "武侠仙侠", "传统武侠", "修真仙侠", "都市言情", "都市生活",
				"青春校园", "古今言情"), words(R.id.category_content));
		tap(R.id.categoryPage, R.id.bottom_text_hot, 1);
		// The hot tab's slot 1 shows the other section set.
		assertEquals(asList("文学经典", "现代文学", "历史传记", "悬疑推理", "外国文学"), words(R.id.category_list));
		tapWord(R.id.category_list, "历史传记");
		waitPage(5, "历史传记");
		assertEquals(asList("长安小吏"), titles(books()));
	}

	@Test
	public void detailWithFormatsAndTags() {
		openBook(4, 0, "长安小吏");
		assertEquals("周子墨", text(R.id.detail_author));
		assertEquals("人民文学出版社", text(R.id.detail_publisher));
		// The formats summary lists each format followed by two spaces.
		assertEquals("TXT  PDF  EPUB  ", text(R.id.detail_formats));
		// Each download button shows its format and the file size.
		assertEquals(asList("TXT(5.8K)", "PDF(677B)", "EPUB(1.2K)"), words(R.id.detail_downloads));
		assertEquals(asList("历史", "穿越"), words(R.id.detail_tag_words));
		// two links of one format: two buttons, the format once in the summary
		back();
		row(books(), 2);
		waitPage(6, "雾都旧案");
		until(() -> words(R.id.detail_downloads).size() == 2);
		assertEquals("TXT  ", text(R.id.detail_formats));
		assertEquals(asList("悬疑", "推理"), words(R.id.detail_tag_words));
	}

	@Test
	public void relatedBookThenBackTwice() {
		openBook(1, 0, "星河彼岸");
		until(() -> words(R.id.detail_related_words).contains("江湖夜雨十年灯"));
		tapWord(R.id.detail_related_words, "江湖夜雨十年灯");
		// Opening a related book keeps the earlier detail in the history, so Back returns to it.
		until(() -> text(R.id.detail_author).equals("沈青崖") && words(R.id.detail_tag_words).contains("武侠"));
		back();
		waitPage(6, "星河彼岸");
		until(() -> text(R.id.detail_author).equals("林晚舟"));
		back();
		// Board row 1 is the board the book was opened from.
		waitPage(5, "完本精选");
		// a book opened from a list starts a new history: Back leaves the page at once
		row(books(), 2);
		waitPage(6, "人间烟火");
		back();
		waitPage(5, "完本精选");
	}

	@Test
	public void commentsPageToEnd() {
		openBook(1, 0, "星河彼岸");
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.detail_comments);
		// The first page of comments holds ten rows.
		until(() -> rows.getChildCount() == 10);
		// The user row shows the name followed by a number in parentheses; an empty user is shown
		// with a placeholder name.
		assertEquals("书虫小陈 ( 5 )", text(rows.getChildAt(0).findViewById(R.id.detail_comment_user)));
		assertEquals("匿名用户 ( 3 )", text(rows.getChildAt(2).findViewById(R.id.detail_comment_user)));
		// Each comment text is indented with two ideographic spaces.
		assertEquals("\u3000\u3000节奏很好，星图那段设定很有意思。", text(rows.getChildAt(0).findViewById(R.id.detail_comment_comment)));
		TextView more = (TextView) home.findViewById(R.id.detail_more);
		more.performClick();
		until(() -> rows.getChildCount() == 11);
		assertEquals("小满 ( 4 )", text(rows.getChildAt(10).findViewById(R.id.detail_comment_user)));
		assertEquals("加载更多", text(more));
		// After the last comment has loaded, another tap finds an empty page, and the button is
		// disabled and relabeled.
		more.performClick();
		until(() -> !more.isEnabled());
		assertEquals("已全部加载", text(more));
		assertEquals(11, rows.getChildCount());
	}

	@Test
	public void searchFromTagAndTitle() {
		openBook(1, 0, "星河彼岸");
		// Tapping a tag word opens a book list titled with that tag.
		tapWord(R.id.detail_tag_words, "玄幻");
		waitPage(5, "玄幻");
		assertEquals(asList("星河彼岸", "万古剑尊"), titles(books()));
		back();
		waitPage(6, "星河彼岸");
		// Tapping the book's name opens the search page with the name filled in and also starts
		// the WAP activity.
		home.findViewById(R.id.detail_name).performClick();
		waitPage(3, "星河彼岸");
		assertEquals("星河彼岸", text(R.id.search_input));
		assertEquals("com.tortator.ui.activity.WAPActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
