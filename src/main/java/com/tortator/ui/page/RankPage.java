/*
 * Shows two tabs in a view flipper: a rank list of top lists and a book list page, each loaded the
 * first time its tab is shown. loadTab fetches top lists through BookApi with a cancelable
 * progress dialog, and it reloads the book list page only while that page has no data. Item clicks
 * from both tabs, and from the host's ranking page list once load has registered it, are routed
 * here: a top list opens in the ranking page and a book goes to the detail page. setHost must run
 * before load or any item click, because those use the pages it caches.
 */
package com.tortator.ui.page;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tortator.R;
import com.tortator.model.Book;
import com.tortator.model.TopItem;
import com.tortator.net.BookApi;
import com.tortator.net.EmptyCallback;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.TextToolbar;
import com.tortator.ui.uicontrols.ViewClickListener;

public class RankPage extends LinearLayout implements DialogInterface.OnCancelListener, AdapterView.OnItemClickListener, DataSource, ViewClickHandler, ViewClickListener {
    StyledBookList bookList;
    ProgressDialog loadingDialog;
    private BookListPage bookListPage;
    private RankingBookListPage rankingList;
    private BookDetailPage detailPage;
    private TextToolbar toolbar;
    private ViewFlipper flipper;
    /**
     * Callback for the top-list request in loadTab, built around this page.
     */
    private EmptyCallback dataListener = new RankLoadCallback(this);
    private PageHost host;

    public RankPage(Context context) {
        this(context, null);
    }

    public RankPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Parallel arrays of 12 labels and 12 icons; entry i of each belongs to the same source.
     */
    static String[] categoryNames = {"起点", "纵横", "17k", "晋江", "新浪", "言情", "红袖", "潇湘", "当当", "亚马逊", "京东", "百度"};
    static int[] categoryIcons = {R.drawable.id_qidian, R.drawable.id_zongheng, R.drawable.id_17k, R.drawable.id_jj, R.drawable.id_sina, R.drawable.id_lady, R.drawable.id_hongxiu, R.drawable.id_xiaoxiang, R.drawable.id_dd, R.drawable.id_amazon, R.drawable.id_jd, R.drawable.id_baidu};

    private void loadTab(int index) {
        switch (index) {
            case 0: {
                // Tab 0 fetches only while the rank list has no data source, so returning to the
                // tab does not fetch again. The dialog is cancelable, with this page as its cancel
                // listener.
                if (bookList != null && bookList.getDataSource() == null) {
                    BookApi.getTopList(getContext(), dataListener);
                    loadingDialog = ProgressDialog.show(getContext(), null, getContext().getString(R.string.string_loading_hint), true, true, this);
                }
                break;
            }
            case 1: {
                // Tab 1 reloads only while its list has no data source; any index other than 0 or
                // 1 does nothing.
                if (bookListPage != null && bookListPage.getDataSource() == null) {
                    bookListPage.reload();
                }
                break;
            }
        }
    }

    @Override
    public String getName() {
        return getContext().getString(R.string.rank_page_title);
    }

    public void setItemOffset(int offset) {
        // Adds the same footer space to whichever of the two lists exists.
        if (bookList != null)
            bookList.addFooterSpace(offset);
        if (bookListPage != null)
            bookListPage.addFooterSpace(offset);
    }

    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rank_page, this, true);

        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.page_background));

        bookList = (StyledBookList) findViewById(R.id.rank_list);
        bookListPage = (BookListPage) findViewById(R.id.bookList_list);

        flipper = (ViewFlipper) findViewById(R.id.main_layout);

        // Both tab lists report item clicks here, and onItemClick tells them apart by comparing
        // parent.
        bookList.getListView().setOnItemClickListener(this);
        bookListPage.getListView().setOnItemClickListener(this);

        toolbar = (TextToolbar) findViewById(R.id.bottom_text_hot);
        toolbar.setTextSize(16);
        toolbar.setSelector(R.drawable.bottom_selector);
        toolbar.setTextColor(context.getResources().getColor(R.color.bottom_text_enable), context.getResources().getColor(R.color.bottom_text_disable));
        toolbar.setItemText(0, R.string.rank_page_title, null);
        toolbar.setItemText(1, R.string.star_page_title, null);
        toolbar.setPressed(0);
        // Toolbar clicks come to onViewClick.
        toolbar.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View view) {
        // toolbar item ids are consecutive, so the offset is the tab index
        int index = view.getId() - R.id.toolButton0;
        // For example, toolButton1 gives index 1, which presses the second tab, shows the second
        // flipper child without setting animations, and loads it if it is empty.
        toolbar.setPressed(index);
        flipper.setDisplayedChild(index);
        loadTab(index);
    }

    @Override
    public void setItem(Object item) {
    }

    @Override
    public void handleViewClick(View view) {
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void load() {
        // Loads whichever tab is showing, then registers for clicks on the ranking page list;
        // rankingList is set only in setHost.
        loadTab(flipper.getDisplayedChild());
        rankingList.setOnItemClickListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismisses the dialog and clears the field; any Exception or Error is printed instead of
        // being passed on.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, cast to int, is the item index, so negative ids are dropped before the
        // lookup.
        if (id < 0) {
            return;
        }
        if (bookList.getListView() == parent) {
            ListItem item = bookList.getItem((int) id);
            TopItem topItem = (TopItem) item.tag;
            // A top list opens in the ranking page only when it has a non-null toplist and a host
            // is set.
            if (topItem != null && topItem.toplist != null && host != null) {
                host.getRankingPage().showRanking(topItem);
            }
        } else if (bookListPage.getListView() == parent) {
            ListItem item = bookListPage.getItem((int) id);
            Book book = (Book) item.tag;
            if (book != null) {
                detailPage.onBookLoaded(book);
            }
        } else if (rankingList.getBookList().getListView() == parent) {
            ListItem item = rankingList.getBookList().getItem((int) id);
            Book book = (Book) item.tag;
            if (book != null) {
                detailPage.onBookLoaded(book);
            }
        }
    }

    public void setHost(PageHost host) {
        this.host = host;
        // Caches the host's ranking and detail pages for load and onItemClick; the host must not
        // be null.
        rankingList = this.host.getRankingPage();
        detailPage = this.host.getBookDetailPage();
    }
}
