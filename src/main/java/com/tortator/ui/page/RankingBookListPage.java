/*
 * Hosts one book list that can be filled five ways. These are a category keyword, a section with
 * its parent, the top sources of a ranking, a tag, or a free-text search. Each show method checks
 * its input, hides or shows the tab toolbar and sets the title that getName reports. For rankings,
 * showRanking fills the tabs, and a tab click comes back to onViewClick. That method reads the
 * Source stored on the tab and reloads the list by publisher. Book list events pass through this
 * page to the listener given to setOnEventListener.
 */
package com.tortator.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tortator.R;
import com.tortator.model.Category;
import com.tortator.model.Section;
import com.tortator.model.Source;
import com.tortator.model.TopItem;
import com.tortator.ui.ads.ChannelConfig;
import com.tortator.ui.uicontrols.TextToolbar;
import com.tortator.ui.uicontrols.ViewClickListener;
import com.tortator.ui.uicontrols.WapView;

/**
 * 按分类、栏目、排行榜或关键字显示的图书列表页面
 */
public class RankingBookListPage extends LinearLayout implements DataSource, ViewClickHandler, ViewClickListener {
	private ViewClickListener toolbarListener = new RankingTabClickListener(this);
	private ViewClickHandler eventListener;
	private BookListPage bookList;
	private WapView wapView;
	TextToolbar toolbar;
	private PageHost host;
	private String title;

	public void showBookList(final Category category, int pageIndex) {
		// A null or empty category id is ignored, leaving the list and title as they were.
		if (category != null && category.id != null && category.id.length() >= 1) {
			setBookListVisible(true);

			toolbar.hideAllButtons();
			toolbar.setVisibility(View.GONE);

			bookList.loadByKeyword(category.id, pageIndex);

			// On a debug channel the title carries the id in parentheses first: id 12 with name
			// Fantasy gives "(12)Fantasy".
			if (ChannelConfig.isDebugChannel(getContext())) {
				title = "(" + category.id + ")" + category.name;
			} else
				title = category.name;
		}
	}

	public void showCategory(final Section section, int pageIndex) {
		// A parent is required, because its id is sent with the section id as the pair to load.
		if (section != null && section.id != null && section.parent != null) {
			setBookListVisible(true);

			toolbar.hideAllButtons();
			toolbar.setVisibility(View.GONE);

			bookList.loadByPair(section.parent.id, section.id, pageIndex);
			title = section.name;
		}
	}

	public void showRanking(TopItem category) {
		// A ranking with no sources changes nothing. The toolbar is shown before its buttons are
		// hidden and refilled.
		if (category != null && category.toplist != null && category.toplist.size() >= 1) {
			setBookListVisible(true);

			toolbar.setVisibility(View.VISIBLE);
			toolbar.hideAllButtons();

			// At most three sources become tabs: a ranking with five sources shows only the first
			// three, at indexes 0 to 2.
			for (int i = 0; i < category.toplist.size() && i < 3; ++i) {
				Source item = (Source) category.toplist.get(i);

				// The tab label joins the source's mode and type, and the Source rides along as
				// the tag that onViewClick reads back.
				toolbar.setItemText(i, item.mode + item.type, item);
			}

			// The listener must be set before dispatching. The dispatched id minus toolButton0 in
			// onViewClick gives index 0, so the first source loads.
			toolbar.setPressed(0);
			toolbar.setOnClickListener(this);
			toolbar.dispatchClick(R.id.toolButton0);

			// The ranking name gets a fixed suffix to form the page title.
			title = category.name + "图书排行榜";
		}
	}

	public void showKeyword(final String keyword) {
		if (keyword != null) {
			setBookListVisible(true);

			toolbar.hideAllButtons();
			toolbar.setVisibility(View.GONE);

			bookList.loadByTag(keyword);
			title = keyword;
		}
	}

	/**
	 * Unlike the other show methods, this one leaves the list's visibility as it is.
	 */
	public void showKeywordResult(final String keyword) {
		if (keyword != null) {
			toolbar.hideAllButtons();
			toolbar.setVisibility(View.GONE);

			bookList.loadByTxt(keyword);
			title = keyword;
		}
	}

	public void setBookListVisible(boolean display) {
		if (display) {
			bookList.setVisibility(View.VISIBLE);
		} else {
			bookList.setVisibility(View.GONE);
		}
	}

	public BookListPage getBookList() {
		return bookList;
	}

	@Override
	public String getName() {
		// Until a show method sets a title, the page is named by the category string resource.
		return title == null ? getContext().getString(R.string.text_category) : title;
	}

	@Override
	public boolean isReady() {
		// The page never reports itself ready, and load and setItem do nothing, so content arrives
		// only through the show methods.
		return false;
	}
	
	public void onPageIndex(int position) {
	}

	@Override
	public void load() {
	}

	@Override
	public void setItem(Object item) {
	}

	public void setHost(PageHost host) {
		this.host = host;
	}

	public void setOnEventListener(ViewClickHandler listener) {
		this.eventListener = listener;
		// The list reports to this page, which passes its events on through handleViewClick.
		bookList.setOnEventListener(this);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// Only the list view receives this listener; toolbar tab clicks stay with onViewClick.
		if (bookList != null)
			bookList.getListView().setOnItemClickListener(listener);
	}

	public RankingBookListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public RankingBookListPage(Context context) {
		this(context, null);
	}

	protected void initViews(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated into this page itself, so the lookups below find the list, web
		// view and toolbar as its children.
		inflater.inflate(R.layout.layout_book_categoryguider, this, true);
		setOrientation(VERTICAL);
		setBackgroundColor(context.getResources().getColor(R.color.window_background));

		bookList = (BookListPage) findViewById(R.id.book_list);
		wapView = (WapView) findViewById(R.id.wap_view);
		wapView.setEnableFinishActivity(false);
		toolbar = (TextToolbar) findViewById(R.id.fortune_toolbar);
		toolbar.setTextSize(16);
		toolbar.setSelector(R.drawable.point_seek_thumb);
		toolbar.setTextColor(context.getResources().getColor(R.color.dark_red), context.getResources().getColor(R.color.border_blue));
	}

	@Override
	public void onViewClick(View v) {
		// The difference is used as the tab index, so toolbar item ids must run consecutively from
		// toolButton0.
		final int id = v.getId() - R.id.toolButton0;
		toolbar.setPressed(id);

		// The tag holds the Source that setItemText stored in showRanking, and it picks the
		// publisher list to load.
		Source source = (Source) v.getTag();
		bookList.loadByPublisher(source);
	}

	@Override
	public void handleViewClick(View v) {
		// The clicked view is not passed on; the listener receives this page instead. Nothing
		// happens while no listener is set.
		if (eventListener != null)
			eventListener.handleViewClick(this);
	}
}
