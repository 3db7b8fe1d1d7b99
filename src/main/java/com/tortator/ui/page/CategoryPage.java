/*
 * Shows a page of book categories inside a view flipper with a two-tab bottom toolbar, and hands
 * selections on to pages that a PageHost supplies. setHost must run before load, onClick or
 * onItemClick, because those methods use the ranking and detail pages it caches. load asks for
 * categories only while the category list has no children, and it shows a cancelable progress
 * dialog that onCancel dismisses. A click on a view tagged with a Section opens that category in
 * the ranking page and sets the host title. A click on a book in the ranking page's list passes
 * that book to the detail page.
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
import com.tortator.model.Section;
import com.tortator.net.BookApi;
import com.tortator.net.EmptyCallback;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.TextToolbar;

public class CategoryPage extends LinearLayout implements DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener, DataSource, ViewClickHandler {
    LinearLayout categoryList;
    LinearLayout contentLayout;
    View paddingView;
    TextToolbar toolbar;
    private ViewFlipper flipper;
    ProgressDialog loadingDialog;
    private PageHost host;
    private RankingBookListPage rankingList;
    private BookDetailPage detailPage;

    int extraPadding = 0;
    /**
     * Callback given to the category request in load; it is built around this page.
     */
    private EmptyCallback dataListener = new CategoryTaskCallback(this);

    public CategoryPage(Context context) {
        this(context, null);
    }

    public CategoryPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    @Override
    public String getName() {
        return getContext().getString(R.string.category_page_name);
    }

    /**
     * The new value is added to the padding view's current bottom padding rather than replacing
     * it, so a second call adds its value again.
     */
    public void setBottomPadding(int padding) {
        extraPadding = padding;
        paddingView.setPadding(0, 0, 0, paddingView.getPaddingBottom() + extraPadding);
    }

    protected void initView(Context context, AttributeSet attrs) {
        // Inflates the layout into this view and caches the child views. The toolbar gets two text
        // tabs with tab 0 shown pressed, and its clicks go to a listener built around this page.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.category_page, this, true);

        setOrientation(VERTICAL);
        setBackgroundColor(context.getResources().getColor(R.color.page_background));

        categoryList = (LinearLayout) findViewById(R.id.category_list);
        contentLayout = (LinearLayout) findViewById(R.id.category_content);
        paddingView = (View) findViewById(R.id.category_bottom_padding);

        flipper = (ViewFlipper) findViewById(R.id.main_layout);
        toolbar = (TextToolbar) findViewById(R.id.bottom_text_hot);

        toolbar.setTextSize(16);
        toolbar.setSelector(R.drawable.bottom_selector);
        toolbar.setTextColor(context.getResources().getColor(R.color.bottom_text_enable), context.getResources().getColor(R.color.bottom_text_disable));
        toolbar.setItemText(0, "网络文学", null);
        toolbar.setItemText(1, "畅销实体书", null);
        toolbar.setPressed(0);
        toolbar.setOnClickListener(new CategoryTabClickListener(this));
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
        // Fetching only while the list has no children stops later calls from refetching once
        // category views exist.
        if (categoryList != null && categoryList.getChildCount() == 0) {
            BookApi.getCategories(getContext(), 20, 1, dataListener);
            // The dialog is indeterminate and cancelable, and this page is its cancel listener, so
            // backing out of it runs onCancel.
            loadingDialog = ProgressDialog.show(getContext(), null, getContext().getString(R.string.string_loading_hint), true, true, this);
        }
        // rankingList is set only in setHost, so load requires setHost to have run first.
        rankingList.setOnItemClickListener(this);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismisses the dialog and clears the field so the dialog is not dismissed twice; any
        // Exception or Error is printed instead of being passed on.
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
    public void onClick(View v) {
        // Only tagged views are handled, and the tag is cast to Section.
        if (v == null || v.getTag() == null) {
            return;
        }
        Section cat = (Section) v.getTag();
        rankingList.showCategory(cat, 0);
        if (host != null) {
            host.setTitle(cat.name);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is cast to int and used as the index into the book list,
        // so negative ids are dropped first.
        if (id < 0) {
            return;
        }
        // Only clicks from the ranking page's list are handled, and that row's tag is read as a
        // Book.
        if (rankingList.getBookList().getListView() == parent) {
            ListItem item = rankingList.getBookList().getItem((int) id);
            Book book = (Book) item.tag;
            if (book != null) {
                detailPage.onBookLoaded(book);
            }
        }
    }

    public void setDisplayView(int iView) {
        int displayChild = flipper.getDisplayedChild();
        Context context = getContext();
        // Nothing happens if the requested child is already shown. Moving to a higher index slides
        // left, for example from 0 to 1, and moving to a lower index slides right, for example
        // from 2 to 0. Equal indexes never reach the inner test, so <= behaves as <.
        if (displayChild != iView) {
            if (displayChild <= iView) {
                flipper.setInAnimation(context, R.anim.slide_left_in);
                flipper.setOutAnimation(context, R.anim.slide_left_out);
            } else {
                flipper.setInAnimation(context, R.anim.slide_right_in);
                flipper.setOutAnimation(context, R.anim.slide_right_out);
            }
            flipper.setDisplayedChild(iView);
        }
    }

    public void setHost(PageHost host) {
        this.host = host;
        // Caches the host's ranking and detail pages for load and the click handlers.
        rankingList = host.getRankingPage();
        detailPage = host.getBookDetailPage();
    }
}
