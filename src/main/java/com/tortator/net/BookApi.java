/*
 * Builds each catalog request. Every public call checks its arguments, adds shared headers and an
 * optional token, and sets its query values. It then starts a new BaseRequest on a relative path,
 * with a callback that parses that path's reply. A call whose checks fail returns without making a
 * request, so the given callback is never invoked. The paths "board", "top", "tag" and "category"
 * each serve a list call and a books call; the two differ in their parameters and in the parser
 * they use.
 */
package com.tortator.net;

import android.content.Context;

import java.util.HashMap;

import com.tortator.util.NetworkUtil;

public final class BookApi {

	/**
	 * Cover address at size "l".
	 */
	public static String coverUrl(String uri) {
		return buildCoverUrl(uri, "l");
	}

	/**
	 * A null or empty uri gives null; otherwise the size and the uri are appended to a fixed image
	 * base path, so size "m" with uri "a/b.jpg" ends in "/m/a/b.jpg".
	 */
	public static String buildCoverUrl(String uri, String size) {
		if (uri != null && uri.length() >= 1) {
			return "http://a.cdn123.net/img/" + size + "/" + uri;
		}
		return null;
	}

	/**
	 * Builds a new map on each call; "Connection: Close" is added only when NetworkUtil.isMobile
	 * returns true.
	 */
	private static HashMap commonHeaders(Context c) {
		HashMap headers = new HashMap();
		headers.put("User-Agent",
				"YOUR_API_KEY");
		if (NetworkUtil.isMobile(c)) {
			headers.put("Connection", "Close");
		}
		return headers;
	}

	/**
	 * The token is added only when NetworkUtil.isLoggedIn returns true, so calls made while logged
	 * out send no token.
	 */
	private static HashMap authParams(Context c, boolean post) {
		HashMap params = new HashMap();
		if (NetworkUtil.isLoggedIn(c)) {
			params.put("token", "YOUR_API_KEY");
		}
		return params;
	}

	/**
	 * Requires p of at least 1, and pageSize is sent as given; it uses the same "board" path as
	 * getBoardBooks but sends no boardid.
	 */
	public static void getBoards(Context c, int pageSize, int p,
			ResultCallback callback) {
		if (p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			new BaseRequest(c).request("board", params,
					headers, new BoardsCallback(callback));
		}
	}

	/**
	 * Sends no paging values; the reply is expected as an array, which is parsed into a
	 * TopItemList.
	 */
	public static void getTopList(Context c, ResultCallback callback) {
		HashMap headers = commonHeaders(c);
		HashMap params = authParams(c, true);
		new BaseRequest(c).request("top", params, headers,
				new TopListCallback(callback));
	}

	/**
	 * Needs a non-empty topId and a p of at least 1; the topid parameter is what sets this apart
	 * from getTopList on the same path.
	 */
	public static void getTopBooks(Context c, String topId, int pageSize,
			int p, ResultCallback callback) {
		if (topId != null && topId.length() >= 1 && p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			params.put("topid", topId);
			new BaseRequest(c).request("top", params, headers,
					new TopBooksCallback(callback));
		}
	}

	/**
	 * A null or empty format becomes "txt", and oneBox is sent as "1" or "0".
	 */
	public static void searchBooks(Context c, String word, int pageSize,
			int p, String format, boolean oneBox, ResultCallback callback) {
		if (word != null && word.length() >= 1 && pageSize >= 1 && p >= 1) {
			if (format == null || format.length() < 1) {
				format = "txt";
			}
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			params.put("q", word);
			params.put("format", format);
			params.put("onebox", oneBox ? "1" : "0");
			new BaseRequest(c).request("search", params, headers,
					new SearchCallback(callback));
		}
	}

	/**
	 * Needs a non-empty bookId and a length of at least 1.
	 */
	public static void getRecommendedBooks(Context c, String bookId, int length,
			ResultCallback callback) {
		if (bookId != null && bookId.length() >= 1 && length >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("length", Integer.toString(length));
			params.put("bookid", bookId);
			new BaseRequest(c).request("rec", params, headers,
					new RecommendCallback(callback));
		}
	}

	/**
	 * Always sends onebox "1" along with the id.
	 */
	public static void getBookDetail(Context c, String bookId,
			ResultCallback callback) {
		if (bookId != null && bookId.length() >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("id", bookId);
			params.put("onebox", "1");
			new BaseRequest(c).request("book", params, headers,
					new BookDetailCallback(callback));
		}
	}

	/**
	 * Needs both category ids to be non-empty, and pageSize and p to be at least 1.
	 */
	public static void getCategoryBooks(Context c, String cateId,
			String subCateId, int pageSize, int p, ResultCallback callback) {
		if (cateId != null && cateId.length() >= 1 && subCateId != null
				&& subCateId.length() >= 1 && pageSize >= 1 && p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			params.put("cid", cateId);
			params.put("scid", subCateId);
			new BaseRequest(c).request("category", params,
					headers, new CategoryBooksCallback(callback));
		}
	}

	/**
	 * Needs p of at least 1; without a tagname, the "tag" reply is parsed as the tag list.
	 */
	public static void getTags(Context c, int pageSize, int p,
			ResultCallback callback) {
		if (p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			new BaseRequest(c).request("tag", params, headers,
					new TagsCallback(callback));
		}
	}

	/**
	 * Needs a non-empty boardId and a p of at least 1.
	 */
	public static void getBoardBooks(Context c, String boardId, int pageSize,
			int p, ResultCallback callback) {
		if (boardId != null && boardId.length() >= 1 && p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			params.put("boardid", boardId);
			new BaseRequest(c).request("board", params, headers,
					new BoardBooksCallback(callback));
		}
	}

	/**
	 * Needs a non-empty tagName and a p of at least 1.
	 */
	public static void getTagBooks(Context c, String tagName, int pageSize,
			int p, ResultCallback callback) {
		if (tagName != null && tagName.length() >= 1 && p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			params.put("tagname", tagName);
			new BaseRequest(c).request("tag", params, headers,
					new TagBooksCallback(callback));
		}
	}

	/**
	 * Needs p of at least 1; the reply is parsed as an array of book ids.
	 */
	public static void getHotBooks(Context c, int pageSize, int p,
			ResultCallback callback) {
		if (p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			new BaseRequest(c).request("hotbook", params,
					headers, new HotBooksCallback(callback));
		}
	}

	/**
	 * Needs a non-empty bookId, and pageSize and p of at least 1.
	 */
	public static void getComments(Context c, String bookId, int pageSize,
			int p, ResultCallback callback) {
		if (bookId != null && bookId.length() >= 1 && pageSize >= 1 && p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			params.put("bookid", bookId);
			new BaseRequest(c).request("cmnt", params, headers,
					new CommentsCallback(callback));
		}
	}

	/**
	 * Needs p of at least 1; pageSize is sent as given.
	 */
	public static void getNewBooks(Context c, int pageSize, int p,
			ResultCallback callback) {
		if (p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			new BaseRequest(c).request("newbook", params,
					headers, new NewBooksCallback(callback));
		}
	}

	/**
	 * Needs pageSize and p of at least 1; without a cid, the "category" reply is parsed as a
	 * SectionList array.
	 */
	public static void getCategories(Context c, int pageSize, int p,
			ResultCallback callback) {
		if (pageSize >= 1 && p >= 1) {
			HashMap headers = commonHeaders(c);
			HashMap params = authParams(c, true);
			params.put("p", Integer.toString(p));
			params.put("psize", Integer.toString(pageSize));
			new BaseRequest(c).request("category", params,
					headers, new CategoriesCallback(callback));
		}
	}

	/**
	 * The "banner" path takes no parameters of its own. The reply is parsed as a LinkList.
	 */
	public static void getBannerLinks(Context c, ResultCallback callback) {
		HashMap headers = commonHeaders(c);
		HashMap params = authParams(c, true);
		new BaseRequest(c).request("banner", params, headers,
				new BannerCallback(callback));
	}

}
