/*
 * Tests the book API's request and parsing paths against the local book server, which is started
 * before each test. Each call is given a Replies callback. get() then runs Phone.idleUntil until
 * the first reply arrives and returns either the parsed model object or a "failure N" string. The
 * tests check fields of every list model, the failure code for bad paths, empty pages past the
 * end, argument checks that send no reply at all, and NetworkUtil's start-up checks.
 */
package com.tortator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tortator.model.Book;
import com.tortator.model.BookEntryList;
import com.tortator.model.Category;
import com.tortator.model.CategoryList;
import com.tortator.model.Comment;
import com.tortator.model.CommentList;
import com.tortator.model.FileLink;
import com.tortator.model.LinkItem;
import com.tortator.model.LinkList;
import com.tortator.model.NamedItem;
import com.tortator.model.NamedItemList;
import com.tortator.model.SearchResult;
import com.tortator.model.Section;
import com.tortator.model.SectionList;
import com.tortator.model.Source;
import com.tortator.model.Tag;
import com.tortator.model.TagList;
import com.tortator.model.TopItemList;
import com.tortator.net.BaseRequest;
import com.tortator.net.BookApi;
import com.tortator.net.ResultCallback;
import com.tortator.util.NetworkUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The book API's request and parsing paths against the book server (stubs/server/data.json). */
@RunWith(RobolectricTestRunner.class)
public class NetTest {
	/**
	 * The application context passed to every API call.
	 */
	Context c = RuntimeEnvironment.getApplication();

	/** Every reply, in order: the data, or "failure N". */
	static class Replies implements ResultCallback {
		/**
		 * Keeping successes and failures in one Object list lets a test compare a failure string
		 * with assertEquals and cast a success to its model type.
		 */
		final List<Object> got = new ArrayList<>();

		public void onFailure(int code) {
			got.add("failure " + code);
		}

		public void onSuccess(Object data) {
			got.add(data);
		}
	}

	@Before
	public void setUp() {
		// This class has no Phone rule, so it starts the server itself.
		bookserver.BookServer.start();
	}

	/**
	 * Only the first reply is returned; later ones are ignored. If no reply comes, idleUntil fails
	 * the test after its 15-second deadline.
	 */
	Object get(Consumer<ResultCallback> call) {
		Replies r = new Replies();
		call.accept(r);
		Phone.idleUntil(() -> !r.got.isEmpty());
		return r.got.get(0);
	}

	@Test
	public void listsParseIntoModels() {
		CategoryList boards = (CategoryList) get(r -> BookApi.getBoards(c, 10, 1, r));
		// total is the server's full count of boards, not the number of rows on this page.
		assertEquals(5, boards.total);
		assertEquals(4, ((Category) boards.get(0)).count);
		BookEntryList books = (BookEntryList) get(r -> BookApi.getBoardBooks(c, "3", 20, 1, r));
		assertEquals(21, books.total);
		assertEquals("雾都旧案", ((Book) books.get(0)).name);
		TopItemList tops = (TopItemList) get(r -> BookApi.getTopList(c, r));
		assertEquals("纵横中文网", tops.get(1).name);
		// The ranking entry's toplist holds Source items, whose mode is the ranking kind.
		assertEquals("月票", ((Source) tops.get(0).toplist.get(0)).mode);
		books = (BookEntryList) get(r -> BookApi.getTopBooks(c, "101", 20, 1, r));
		assertEquals("都市修仙录", ((Book) books.get(0)).name);
		// The search result carries a book count and an author box besides its book rows.
		SearchResult found = (SearchResult) get(r -> BookApi.searchBooks(c, "林晚舟", 20, 1, null, true, r));
		assertEquals(2, found.bookCount);
		assertEquals("林晚舟", ((NamedItem) found.authorBox.get(0)).name);
		assertEquals("都市修仙录", ((Book) found.get(1)).name);
		NamedItemList related = (NamedItemList) get(r -> BookApi.getRecommendedBooks(c, "1001", 3, r));
		assertEquals("江湖夜雨十年灯", ((NamedItem) related.get(0)).name);
		assertEquals(3, related.size());
		Book book = (Book) get(r -> BookApi.getBookDetail(c, "1003", r));
		// Tags parse into a plain list of strings.
		assertEquals(Arrays.asList("历史", "穿越"), book.tags);
		assertEquals("http://a.cdn123.net/files/1003.epub", ((FileLink) book.epubLinks.get(0)).url);
		SectionList sections = (SectionList) get(r -> BookApi.getCategories(c, 20, 1, r));
		assertEquals("悬疑推理", ((Section) ((Section) sections.get(3)).children.get(2)).name);
		books = (BookEntryList) get(r -> BookApi.getCategoryBooks(c, "4", "43", 20, 1, r));
		assertEquals("1004", ((Book) books.get(0)).id);
		TagList tags = (TagList) get(r -> BookApi.getTags(c, 15, 1, r));
		assertEquals(9, tags.total);
		assertEquals("热血", ((Tag) tags.get(1)).name);
		books = (BookEntryList) get(r -> BookApi.getTagBooks(c, "热血", 20, 1, r));
		assertEquals(5, books.total);
		books = (BookEntryList) get(r -> BookApi.getHotBooks(c, 6, 1, r));
		assertEquals("1008", ((Book) books.get(1)).id);
		CommentList comments = (CommentList) get(r -> BookApi.getComments(c, "1001", 20, 1, r));
		assertEquals(11, comments.total);
		// A comment without a user keeps an empty string in the model.
		assertEquals("", ((Comment) comments.get(2)).user);
		books = (BookEntryList) get(r -> BookApi.getNewBooks(c, 20, 1, r));
		assertEquals("Sky Wu", ((Book) books.get(0)).author);
		LinkList links = (LinkList) get(r -> BookApi.getBannerLinks(c, r));
		// A tag banner link carries its tag word in extra.
		assertTrue(((LinkItem) links.get(2)).isTag());
		assertEquals("玄幻", ((LinkItem) links.get(2)).extra);
	}

	@Test
	public void failuresEmptyPagesAndChecks() {
		// An unknown path and union/u.jsp, both called through the raw request with empty maps,
		// report failure code 0.
		assertEquals("failure 0", get(r -> new BaseRequest(c).request("nosuch", new HashMap(), new HashMap(), r)));
		assertEquals("failure 0", get(r -> new BaseRequest(c).request("union/u.jsp", new HashMap(), new HashMap(), r)));
		// Five boards fit on one page of ten, so page 2 comes back empty while total still reports
		// all five.
		CategoryList none = (CategoryList) get(r -> BookApi.getBoards(c, 10, 2, r));
		assertTrue(none.isEmpty());
		assertEquals(5, none.total);
		Replies r = new Replies();
		// Each of these calls has a zero page, zero count, empty id or null id. None of them sends
		// any reply, success or failure, so after settle waits out any request threads the list is
		// still empty.
		BookApi.getBoards(c, 10, 0, r);
		BookApi.getTopBooks(c, "", 20, 1, r);
		BookApi.searchBooks(c, "星", 0, 1, "txt", false, r);
		BookApi.getCategoryBooks(c, "4", "", 20, 1, r);
		BookApi.getCategories(c, 0, 1, r);
		BookApi.getComments(c, "1001", 0, 1, r);
		BookApi.getBookDetail(c, null, r);
		BookApi.getRecommendedBooks(c, "1001", 0, r);
		LaunchTest.settle();
		assertEquals(0, r.got.size());
	}

	@Test
	public void startUpChecksHold() {
		// Both named checks pass with the stub server; check value 3 fails.
		assertTrue(NetworkUtil.passes(c, NetworkUtil.PRIMARY_CHECK));
		assertTrue(NetworkUtil.passes(c, NetworkUtil.SECONDARY_CHECK));
		assertFalse(NetworkUtil.passes(c, 3));
		assertTrue(NetworkUtil.verify(c));
	}
}
