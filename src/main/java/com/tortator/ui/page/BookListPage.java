package com.tortator.ui.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.model.Source;
import com.tortator.net.BookApi;
import com.tortator.net.ResultCallback;

/**
 * Paged book list shared by the rank page's second tab and the drill-down list page. Each loader
 * requests the first page and shows a cancelable progress dialog; the callbacks and
 * BookListHandler fill the list. The "more" footer repeats the last loader's request for the next
 * page.
 */
public class BookListPage extends StyledBookList implements DialogInterface.OnCancelListener, View.OnClickListener {
	/**
	 * Books per request. BookListHandler takes at most 20 rows from each reply.
	 */
	private static final int PAGE_SIZE = 20;

	Handler handler = new BookListHandler(this);
	/**
	 * Pages shown so far; the callbacks set 1 for a first page and PageLoadCallback counts on.
	 */
	int pageIndex;
	/**
	 * Row cap, 0 for none.
	 */
	int pageSize;
	String keyword;
	/**
	 * The category id of a category load, or the Source of a ranking load.
	 */
	Object extra;
	/**
	 * Which loader ran last: 0 text search (the only mode that highlights the keyword), 1 board,
	 * 2 category, 3 tag, 4 ranking source, 5 new books.
	 */
	int loadMode;
	int fillStyle = 6;
	TextView titleView;
	ProgressDialog progressDialog;
	ViewClickHandler eventListener;

	public BookListPage(Context context) {
		this(context, null);
	}

	public BookListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Stays disabled until BookListHandler has shown a page.
		titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(0, 20, 0, 20);
		titleView.setTextColor(0xFF333333);
		titleView.setEnabled(false);
		titleView.setOnClickListener(this);
		getListView().addFooterView(titleView);
	}

	private void showProgress() {
		progressDialog = ProgressDialog.show(getContext(), null, getContext().getString(R.string.string_loading_hint), true, true, this);
	}

	/**
	 * Books of a board. page is a 0-based index, so 0 requests the first page.
	 */
	public void loadByKeyword(String id, int page) {
		loadMode = 1;
		BookApi.getBoardBooks(getContext(), id, PAGE_SIZE, page + 1, new KeywordLoadCallback(this, id, 0));
		showProgress();
	}

	/**
	 * Books of sub-category id under category parentId; page is 0-based.
	 */
	public void loadByPair(String parentId, String id, int page) {
		loadMode = 2;
		BookApi.getCategoryBooks(getContext(), parentId, id, PAGE_SIZE, page + 1, new KeywordCategoryCallback(this, id, parentId, 0));
		showProgress();
	}

	public void loadByTag(String tag) {
		loadMode = 3;
		BookApi.getTagBooks(getContext(), tag, PAGE_SIZE, 1, new QueryRetryCallback(this, tag));
		showProgress();
	}

	/**
	 * Text search; the keyword is highlighted in the rows.
	 */
	public void loadByTxt(String text) {
		loadMode = 0;
		BookApi.searchBooks(getContext(), text, PAGE_SIZE, 1, "txt", false, new KeywordSearchCallback(this, text));
		showProgress();
	}

	public void loadByPublisher(Source source) {
		loadMode = 4;
		BookApi.getTopBooks(getContext(), source.id, PAGE_SIZE, 1, new SourceLoadCallback(this, source));
		showProgress();
	}

	/**
	 * Newest books.
	 */
	public void reload() {
		loadMode = 5;
		BookApi.getNewBooks(getContext(), PAGE_SIZE, 1, new BookListTaskCallback(this));
		showProgress();
	}

	/**
	 * The "more" footer: the next page of the last load, appended by PageLoadCallback. No dialog is
	 * shown, as PageLoadCallback has none to dismiss on failure.
	 */
	@Override
	public void onClick(View v) {
		Context context = getContext();
		ResultCallback callback = new PageLoadCallback(this);
		int p = pageIndex + 1;
		switch (loadMode) {
		case 0:
			BookApi.searchBooks(context, keyword, PAGE_SIZE, p, "txt", false, callback);
			break;
		case 1:
			BookApi.getBoardBooks(context, keyword, PAGE_SIZE, p, callback);
			break;
		case 2:
			BookApi.getCategoryBooks(context, (String) extra, keyword, PAGE_SIZE, p, callback);
			break;
		case 3:
			BookApi.getTagBooks(context, keyword, PAGE_SIZE, p, callback);
			break;
		case 4:
			BookApi.getTopBooks(context, ((Source) extra).id, PAGE_SIZE, p, callback);
			break;
		case 5:
			BookApi.getNewBooks(context, PAGE_SIZE, p, callback);
			break;
		}
	}

	/**
	 * Also called with null by the first-page callbacks when a load fails.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void setOnEventListener(ViewClickHandler listener) {
		eventListener = listener;
	}
}
