package com.tortator.ui.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.model.Book;
import com.tortator.model.Category;
import com.tortator.model.CategoryList;
import com.tortator.net.BookApi;
import com.tortator.net.EmptyCallback;
import com.tortator.ui.uicontrols.Banner;
import com.tortator.ui.uicontrols.BannerIndicator;

/**
 * Board tab: a banner over a paged list of boards. setHost must run before load or any click,
 * since rankingPage and detailPage come only from the host.
 */
public class BoardPage extends LinearLayout implements AdapterView.OnItemClickListener, View.OnClickListener, DataSource {
	Banner banner;
	StyledBookList bookList;
	TextView footerView;
	/**
	 * Pages loaded so far; BoardListCallback counts it up.
	 */
	int page = 0;
	ProgressDialog progressDialog;
	RankingBookListPage rankingPage;
	BookDetailPage detailPage;
	private EmptyCallback listCallback = new BoardListCallback(this);

	public BoardPage(Context context) {
		this(context, null);
	}

	public BoardPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	protected void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.board_page, this, true);

		setOrientation(VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.page_background));

		banner = (Banner) findViewById(R.id.board_banner);
		banner.setOnChangedListener((BannerIndicator) findViewById(R.id.board_indicator));
		banner.setOnClickListener(new BoardBannerClickListener(this));

		bookList = (StyledBookList) findViewById(R.id.book_list);
		bookList.getListView().setOnItemClickListener(this);

		// "load more" footer; BoardListCallback sets its text and enabled state.
		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, 20, 0, 20);
		footerView.setTextColor(0xFF333333);
		footerView.setOnClickListener(this);
		bookList.getListView().addFooterView(footerView);
	}

	/**
	 * Requests the page after the last one loaded.
	 */
	private void loadPage() {
		BookApi.getBoards(getContext(), 10, page + 1, listCallback);
		progressDialog = ProgressDialog.show(getContext(), null, getContext().getString(R.string.string_loading_hint), true, true);
	}

	private void loadBanner() {
		BookApi.getBannerLinks(getContext(), new BoardTaskCallback(this));
	}

	/**
	 * Shows the boards the splash screen loaded as the first page, and loads the banner.
	 */
	public void bindData(CategoryList boards) {
		listCallback.onSuccess(boards);
		loadBanner();
		rankingPage.setOnItemClickListener(this);
	}

	@Override
	public String getName() {
		return getContext().getString(R.string.board_page_name);
	}

	@Override
	public void setItem(Object item) {
	}

	@Override
	public boolean isReady() {
		return false;
	}

	/**
	 * Loads the first page only while the list has no data, and the banner too while it has no
	 * items. Registers this page for clicks on the host's ranking list on every call.
	 */
	@Override
	public void load() {
		if (bookList.getDataSource() == null) {
			if (banner.getChildCount() == 0)
				loadBanner();
			loadPage();
		}
		rankingPage.setOnItemClickListener(this);
	}

	/**
	 * Bottom offset, the toolbar height.
	 */
	public void setPage(int offset) {
		bookList.addFooterSpace(offset);
	}

	public void setHost(PageHost host) {
		rankingPage = host.getRankingPage();
		detailPage = host.getBookDetailPage();
	}

	@Override
	public void onClick(View v) {
		loadPage();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Footer rows have negative ids. The id, not the position, picks the row in whichever list
		// sent the click.
		if (id < 0) {
			return;
		}
		if (bookList.getListView() == parent) {
			// The host shows the board's books once they have loaded.
			rankingPage.showBookList((Category) bookList.getItem((int) id).tag, 0);
		} else if (rankingPage.getBookList().getListView() == parent) {
			Book book = (Book) rankingPage.getBookList().getItem((int) id).tag;
			if (book != null) {
				detailPage.onBookLoaded(book);
			}
		}
	}
}
