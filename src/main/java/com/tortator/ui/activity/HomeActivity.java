/*
 * Hosts the main screen, a ViewFlipper whose children 0–4 match the five toolbar slots and whose
 * children 5 and 6 are detail pages reached through handleViewClick. Every page change goes
 * through showPage, which clears the back stack and shows the toolbar for tab indices, and picks
 * the slide direction by index order. Detail navigation pushes the previous index on backStack,
 * and the back key pops it in goBack, or asks whether to exit when the stack is empty. The static
 * initializeApp and releaseResources set up and tear down process-wide services, and only the
 * activity whose initializeApp returned true releases them in onDestroy.
 */
package com.tortator.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.tortator.R;
import com.tortator.file.AppStorage;
import com.tortator.model.CategoryList;
import com.tortator.download.DownloadManager;
import com.tortator.provider.UrlSource;
import com.tortator.ui.ads.AdController;
import com.tortator.ui.page.BoardPage;
import com.tortator.ui.page.BookDetailPage;
import com.tortator.ui.page.CategoryPage;
import com.tortator.ui.page.DataSource;
import com.tortator.ui.page.DownloadPage;
import com.tortator.ui.page.PageHost;
import com.tortator.ui.page.RankPage;
import com.tortator.ui.page.RankingBookListPage;
import com.tortator.ui.page.SearchPage;
import com.tortator.ui.page.ViewClickHandler;
import com.tortator.ui.uicontrols.BitmapCache;
import com.tortator.ui.uicontrols.IconToolbar;
import com.tortator.ui.uicontrols.MessageDialog;
import com.tortator.ui.uicontrols.ToastHelper;
import com.tortator.ui.uicontrols.WebImageView;
import com.tortator.util.Analytics;
import com.tortator.util.CrashHandler;
import com.tortator.util.NetworkUtil;
import com.tortator.util.UpdateChecker;

import java.util.ArrayList;

public class HomeActivity extends Activity implements View.OnClickListener,
		PageHost, ViewClickHandler {

	/**
	 * Holds all pages; a child index here is the page index used by showPage and backStack.
	 * HomeResetTask may set it to null.
	 */
	ViewFlipper viewFlipper;
	IconToolbar toolbar;

	RankPage rankPage;
	BoardPage boardPage;
	CategoryPage categoryPage;
	SearchPage searchPage;
	DownloadPage downloadPage;
	RankingBookListPage rankingBookListPage;
	BookDetailPage bookDetailPage;

	View downloadButton;
	View siteButton;

	ViewGroup toolbarContainer;

	/**
	 * Flipper indices to return to, most recent last; cleared whenever a tab (index below 5) is
	 * shown.
	 */
	ArrayList backStack = new ArrayList<Integer>();
	/**
	 * Set on a back key-down so that onKeyUp acts only on a back press that started in this
	 * activity.
	 */
	boolean backPressed = false;
	/**
	 * Set by reload to the bottom of the back stack; the next handleViewClick replaces the whole
	 * stack with this single index.
	 */
	Integer pendingBackIndex = null;

	/**
	 * Receives the startup messages 0, 1 and 2 sent at the end of onCreate.
	 */
	Handler handler = new HomeActivityHandler(this);

	/**
	 * True only when this activity's initializeApp call did the app setup, so onDestroy knows
	 * whether to release it.
	 */
	private boolean appInitialized = false;

	/**
	 * Tears down the services that initializeApp starts; called from onDestroy of whichever
	 * activity did the setup.
	 */
	public static void releaseResources() {
		UpdateChecker.cancel();
		AdController.destroy();
		DownloadManager.release();
		AppStorage.releaseInstance();
		Analytics.reset();
		BitmapCache.clearCache();
		CrashHandler.unregister();
	}

	private void showPage(int pageIndex) {
		// Indices 0–4 are toolbar tabs: going to one starts a fresh navigation history and brings
		// the toolbar back.
		if (pageIndex < 5) {
			backStack.clear();
			setToolbarVisible(true);
		}

		int cur = viewFlipper.getDisplayedChild();
		if (cur != pageIndex) {
			// A higher index slides up and a lower one slides down, so 1 to 4 slides up and 6 to 5
			// slides down; the same index skips the animation.
			if (cur <= pageIndex) {
				viewFlipper.setInAnimation(this, R.anim.slide_up_in);
				viewFlipper.setOutAnimation(this, R.anim.slide_up_out);
			} else {
				viewFlipper.setInAnimation(this, R.anim.slide_down_in);
				viewFlipper.setOutAnimation(this, R.anim.slide_down_out);
			}
			viewFlipper.setDisplayedChild(pageIndex);
		}

		// The title follows the page now shown, even when the index did not change.
		View page = viewFlipper.getCurrentView();
		if (page instanceof DataSource) {
			String s = ((DataSource) page).getName();
			this.setTitle(s);
		}
	}

	private void animateVisibility(View view, int visibility, int resId) {
		// The view still changes visibility when the animation resource fails to load.
		Animation anim = AnimationUtils.loadAnimation(this, resId);
		if (anim != null) {
			view.startAnimation(anim);
		}
		view.setVisibility(visibility);
	}

	// Lets the toolbar listener switch pages while showPage stays private.
	static void switchToPage(HomeActivity activity, int pageIndex) {
		activity.showPage(pageIndex);
	}

	/**
	 * Animates only on a real change, so repeated calls with the same value do not replay the
	 * slide; toolbarContainer must be set before the first call.
	 */
	public void setToolbarVisible(boolean visible) {
		if (!visible) {
			if (toolbarContainer.getVisibility() == View.VISIBLE) {
				animateVisibility(toolbarContainer, View.GONE,
						R.anim.translate_to_bottom);
			}
		} else if (toolbarContainer.getVisibility() != View.VISIBLE) {
			animateVisibility(toolbarContainer, View.VISIBLE,
					R.anim.translate_from_bottom);
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleViewClick(View view) {
		// After reload, the stack is reset to the one saved index instead of growing.
		if (pendingBackIndex != null) {
			backStack.clear();
			backStack.add(pendingBackIndex);
			pendingBackIndex = null;
		} else if (viewFlipper != null) {
			View preview = viewFlipper.getCurrentView();
			// The current index is pushed unless the clicking page is already shown and the stack
			// has an entry, so repeated clicks inside a detail page don't stack the same index.
			if (backStack.isEmpty() || preview != view) {
				backStack.add(viewFlipper.getDisplayedChild());
			}
		}
		setToolbarVisible(false);
		// The book detail page opens index 6; any other sender opens index 5.
		if (view == bookDetailPage) {
			showPage(6);
		} else {
			showPage(5);
		}
	}

	protected void goBack() {
		if (viewFlipper != null) {
			View view = viewFlipper.getCurrentView();
			// While the current page reports isReady(), the back key is ignored.
			if (view instanceof DataSource && ((DataSource) view).isReady()) {
				return;
			}
		}

		if (!backStack.isEmpty()) {
			// Pops the most recent index: with backStack [1, 5] the flipper goes to 5 and the
			// stack becomes [1].
			int lastIndex = backStack.size() - 1;
			int target = (Integer) backStack.get(lastIndex);
			backStack.remove(lastIndex);
			showPage(target);
		} else {
			// With an empty history, the exit dialog decides whether to finish.
			MessageDialog.showDialog(this, 0, R.string.message_exit,
					new ExitDialogListener(this), new CancelDialogListener(this));
		}
	}

	@Override
	public void reload() {
		// Defaults to tab 0 when there is no history; otherwise keeps the oldest entry, so [2, 5]
		// gives 2.
		pendingBackIndex = 0;
		if (backStack.size() > 0) {
			pendingBackIndex = (Integer) backStack.get(0);
		}
	}

	@Override
	public RankingBookListPage getRankingPage() {
		return rankingBookListPage;
	}

	@Override
	public BookDetailPage getBookDetailPage() {
		return bookDetailPage;
	}

	/**
	 * Shows the search tab with its toolbar slot pressed, for a search started from another page.
	 */
	@Override
	public void prepareSearch() {
		toolbar.setPressed(3);
		showPage(3);
	}

	@Override
	public SearchPage getSearchPage() {
		return searchPage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Codes 1002 and 1003 go to the search page; 1001 only shows a toast on RESULT_OK; any
		// other code gets the default handling.
		switch (requestCode) {
		case 1001:
			if (resultCode == RESULT_OK) {
				ToastHelper.showResId(this, R.string.toast_zip_cantreadfile);
			}
			break;
		case 1002:
		case 1003:
			searchPage.handleActivityResult(requestCode, resultCode, data);
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
			break;
		}
	}

	@Override
	public void onClick(View view) {
		if (view == downloadButton) {
			downloadPage.resetSelection();
			toolbar.setPressed(4);
			showPage(4);
		} else if (view == siteButton) {
			// With no ad settings loaded the site button does nothing; siteType 1 opens a fixed
			// address, any other value the provider's home URL.
			if (AdController.getInstance().settings != null) {
				if (AdController.getInstance().settings.siteType == 1) {
					WAPActivity.launch(this, "http://mx.booksite.example", null, null);
				} else {
					WAPActivity.launch(this, UrlSource.getHomeUrl(), null, null);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		appInitialized = initializeApp(this);

		setContentView(R.layout.main_screen);

		viewFlipper = (ViewFlipper) this.findViewById(R.id.pageflipper);
		toolbar = (IconToolbar) this.findViewById(R.id.toolbar);

		rankPage = (RankPage) findViewById(R.id.rankPage);
		boardPage = (BoardPage) findViewById(R.id.boardPage);
		categoryPage = (CategoryPage) findViewById(R.id.categoryPage);
		searchPage = (SearchPage) findViewById(R.id.searchPage);
		downloadPage = (DownloadPage) findViewById(R.id.downloadPage);
		rankingBookListPage = (RankingBookListPage) findViewById(R.id.rankingBookListPage);
		bookDetailPage = (BookDetailPage) findViewById(R.id.bookDetailPage);

		downloadButton = findViewById(R.id.downloadButton);
		siteButton = findViewById(R.id.siteButton);
		downloadButton.setOnClickListener(this);
		siteButton.setOnClickListener(this);

		rankPage.setHost(this);
		boardPage.setHost(this);
		categoryPage.setHost(this);
		searchPage.setHost(this);
		downloadPage.setHost(this);
		rankingBookListPage.setHost(this);
		bookDetailPage.setHost(this);

		// Toolbar slots 0–4 get icons in the same order as the flipper tab indices; slot 1 starts
		// pressed to match showPage(1) below.
		toolbar.setItemIcon(0,
				R.drawable.toolbar_icon_rank_n, 0);
		toolbar.setItemIcon(1,
				R.drawable.toolbar_icon_board_n, 1);
		toolbar.setItemIcon(2,
				R.drawable.toolbar_icon_category_n, 2);
		toolbar.setItemIcon(3,
				R.drawable.toolbar_icon_search_n, 3);
		toolbar.setItemIcon(4,
				R.drawable.toolbar_icon_download_n, 4);
		toolbar.setBackgroundResource(R.drawable.toolbar_bg);
		toolbar.setSelector(R.drawable.toolbar_item_selected_bg);
		toolbar.setPressed(1);
		toolbar.setOnClickListener(new ToolbarClickListener(this));

		// The pixel height of the toolbar background bitmap becomes each tab page's bottom offset
		// or padding; toolbar_bg must be a BitmapDrawable for this cast.
		int barBottom = ((BitmapDrawable) (getResources()
				.getDrawable(R.drawable.toolbar_bg))).getBitmap().getHeight();

		rankPage.setItemOffset(barBottom);
		categoryPage.setBottomPadding(barBottom);
		boardPage.setPage(barBottom);
		searchPage.setBottomPadding(barBottom);
		downloadPage.setItemOffset(barBottom);
		rankingBookListPage.onPageIndex(barBottom);

		// Only these two pages report clicks back through handleViewClick.
		rankingBookListPage.setOnEventListener(this);
		bookDetailPage.setOnEventListener(this);

		// Message 1 schedules HomeResetTask two seconds later.
		handler.sendEmptyMessage(1);

		// Looked up before showPage(1), which reads it through setToolbarVisible.
		toolbarContainer = (ViewGroup) this.findViewById(R.id.toolbarContainer);
		// The boards are the first page; an offline start shows the downloads instead.
		showPage(1);

		Intent intent = getIntent();
		// A board list fetched by SplashActivity arrives under "board" and is bound without a new
		// request; without it the boards load now, or, offline, the download tab is shown and
		// loaded.
		ArrayList list = (ArrayList) (intent.getSerializableExtra("board"));
		if (list != null) {
			// 待展示的打开页数据
			CategoryList data = new CategoryList();
			data.addAll(list);
			boardPage.bindData(data);
		} else {
			if (NetworkUtil.isNetworkAvailable(this)) {
				boardPage.load();
			} else {
				toolbar.setPressed(4);
				showPage(4);
				downloadPage.load();
			}
		}

		// Message 0 adds an overlay ad to the flipper; HomeActivityHandler has no case for message
		// 2.
		handler.sendEmptyMessage(0);
		handler.sendEmptyMessage(2);
	}

	@Override
	protected void onDestroy() {
		// Analytics is flushed before releaseResources resets it.
		Analytics.flush(this);

		super.onDestroy();
		if (appInitialized) {
			releaseResources();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		// Back is consumed on key-down and acted on only at key-up.
		case KeyEvent.KEYCODE_BACK: {
			backPressed = true;
			consumed = true;
			break;
		}

		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}

		return consumed;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			// Only a back press whose key-down reached this activity triggers goBack.
			if (backPressed) {
				backPressed = false;
				goBack();
			}
			consumed = true;
			break;
		}

		// Menu clears the current page's item with setItem(null); with no break it then falls into
		// default, so super.onKeyUp sets the result.
		case KeyEvent.KEYCODE_MENU: {
			View view = viewFlipper.getCurrentView();
			if (view instanceof DataSource) {
				((DataSource) view).setItem(null);
			}
		}

		default:
			consumed = super.onKeyUp(keyCode, event);
			break;
		}
		return consumed;
	}

	@Override
	public void onPause() {
		super.onPause();

		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

	/**
	 * Does the process-wide setup once: a non-null AdController means it already ran, and the call
	 * returns false so the caller releases nothing.
	 */
	public static boolean initializeApp(Context context) {
		if (null == AdController.getInstance()) {
			CrashHandler.register(context);
			Analytics.init(context);
			AppStorage.getInstance(context);
			DownloadManager.getInstance(context);
			AdController.init(context);
			UpdateChecker.checkUpdate(context);
			// Image cache directory, with a trailing slash so file names can be appended.
			WebImageView.cacheDir = AppStorage.getCachePath(context) + "/";
			return true;
		}
		return false;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
	}
}
