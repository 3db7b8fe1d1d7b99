/*
 * Runs the search page: a text box with a search button, voice search started from the scan
 * button, hot-word panels, a keyword category panel, and two tabs over a view flipper. On the
 * second flipper child (index 1), a search fills the shared ranking page with text results; on the
 * first, it opens the search URL in a web activity. The first load sends the tag and hot book
 * requests together and counts them in pendingLoads, which playCompletionSound counts down.
 * Activity results come in through handleActivityResult, which routes voice and photo results to
 * their handlers. setHost must run before load, onItemClick or a second-tab search, since it
 * supplies rankingPage and detail.
 */
package com.tortator.ui.page;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.speech.RecognizerIntent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.tortator.R;
import com.tortator.file.AppStorage;
import com.tortator.file.FileUtil;
import com.tortator.model.Book;
import com.tortator.net.BookApi;
import com.tortator.net.EmptyCallback;
import com.tortator.net.ScanUploader;
import com.tortator.provider.UrlSource;
import com.tortator.ui.activity.WAPActivity;
import com.tortator.ui.uicontrols.HotWord;
import com.tortator.ui.uicontrols.MessageDialog;
import com.tortator.ui.uicontrols.ShakeDetector;
import com.tortator.ui.uicontrols.ShakeListener;
import com.tortator.ui.uicontrols.TextToolbar;
import com.tortator.ui.uicontrols.ToastHelper;
import com.tortator.util.Analytics;
import com.tortator.util.NetworkUtil;

import java.io.FileOutputStream;
import java.util.ArrayList;

public class SearchPage extends LinearLayout implements DialogInterface.OnCancelListener, View.OnClickListener, AdapterView.OnItemClickListener, DataSource, ViewClickHandler {
	ViewFlipper viewFlipper;
	/**
	 * tabIndex and pageCount are the page values sent with the hot book and tag requests; load
	 * sets both to 1.
	 */
	int tabIndex, pageCount;
	TextToolbar tabToolbar;
	HotWord hotWordTop, hotWordBottom;
	private HotWord hotWordCategories;
	ProgressDialog progressDialog;
	private EditText searchInput;
	private Button searchButton, scanButton;
	private View paddingView;

	BookDetailPage detail;
	RankingBookListPage rankingPage;
	PageHost host;

	/**
	 * firstLoad lets load send its requests once; pendingLoads counts the requests still expected
	 * to finish.
	 */
	boolean firstLoad = true;
	int pendingLoads = 0;
	EmptyCallback hotWordsCallback = new SearchResultCallback(this);
	EmptyCallback rankingCallback = new SearchSuggestionCallback(this);
	OnClickListener hotWordClickListener = new SearchHotWordClickListener(this);
	OnClickListener moreClickListener = new SearchBookClickListener(this);
	private View.OnClickListener categoryClickListener = new SearchLinkClickListener(this);

	private ViewClickHandler eventListener;
	private ShakeDetector shakeDetector;
	private ShakeListener shakeListener = new SearchLoadMoreListener(this);
	/**
	 * Created on first use by playCompletionSound and released on detach.
	 */
	private MediaPlayer player = null;

	// 图像识别
	private String scanImagePath, scanThumbPath;
	/**
	 * Receives the result of the thumbnail upload started by handleScanResult.
	 */
	private EmptyCallback scanResultCallback = new SearchXmlCallback(this);

	/**
	 * Each call counts one finished load down. The sound plays only when no loads remain and
	 * pageCount is above 1. With pendingLoads at 2, the first call leaves 1 and returns; the
	 * second reaches 0 and plays if pageCount is 2 or more.
	 */
	final void playCompletionSound() {
		--pendingLoads;
		if (pendingLoads > 0 || pageCount <= 1)
			return;
		try {
			// 全部加载完成时播放提示音
			if (player == null)
				player = MediaPlayer.create(getContext(), R.raw.sound_empty);
			// MediaPlayer.create returns null when the sound can't be loaded, hence the second
			// check. A reused player is stopped and prepared again because MediaPlayer needs
			// prepare after stop before start.
			if (player != null) {
				player.stop();
				player.prepare();
				player.start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SearchPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs);
	}

	public SearchPage(Context context) {
		this(context, null);
	}

	@Override
	public String getName() {
		return getContext().getString(R.string.text_new_search);
	}

	/**
	 * The value goes straight to setPadding, which takes pixels.
	 */
	public void setBottomPadding(int dp) {
		if (paddingView != null)
			paddingView.setPadding(0, 0, 0, dp);
	}

	/**
	 * Acts only on RESULT_OK with a match list. A single match is searched at once. Two or more
	 * are listed in a dialog whose click listener receives the whole list.
	 */
	private void handleSpeechResult(int resultCode, Intent data) {
		try {
			if (resultCode == Activity.RESULT_OK) {
				ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (matches != null) {
					if (matches.size() < 2) {
						searchKeyword(matches.get(0));
					} else {
						MessageDialog dialog = new MessageDialog(getContext());
						// The matches are copied into a CharSequence array for the dialog's item
						// list.
						CharSequence[] items = new CharSequence[matches.size()];

						int i = 0;
						for (String item : matches) {
							items[i++] = item;
						}
						
						dialog.setTitle(R.string.text_speak_result);
						dialog.setItems(items, 0, new SearchHistoryClickListener(this, matches));
						dialog.setNegativeButton(R.string.text_cancel, null);
						dialog.clearDimFlags();
						dialog.show();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			// OutOfMemoryError
			e.printStackTrace();
		}
	}

	/**
	 * A null keyword is ignored. Otherwise the keyword is written into the box, sent exactly as a
	 * typed search is, and counted under the same analytics event.
	 */
	void searchKeyword(String keyword) {
		if (keyword != null) {
			searchInput.setText(keyword);

			if (viewFlipper.getDisplayedChild() == 1)
				rankingPage.showKeywordResult(keyword);
			else
				WAPActivity.launch(getContext(), UrlSource.getSearchUrl(keyword), null, null);

			// 统计搜索关键字
			Analytics.onEvent(getContext(), "onNewSearch2", 1);
		}
	}

	/**
	 * Writes a downsampled JPEG thumbnail at quality 20 and uploads it. The cancelable progress
	 * dialog reports cancel to onCancel. A photo that can't be read or written shows the failed
	 * toast, as a failed recognition does.
	 */
	private void handleScanResult(int resultCode, Intent imageReturnedIntent) {
		FileOutputStream f;
		Bitmap b;
		try {
			// Nothing happens unless the camera returned RESULT_OK and the photo exists at the
			// fixed scanImagePath; the returned intent is not read.
			if (resultCode == Activity.RESULT_OK && FileUtil.exists(scanImagePath)) {
				Context context = getContext();
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// This first decode reads only the photo's size into opts, without loading pixels.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(scanImagePath, opts);

				int width = opts.outWidth;
				int height = opts.outHeight;
				opts.inSampleSize = 1;
				// Doubles the sample size while both halved sides stay at least 120. A 1000x800
				// photo halves to 500x400, then 250x200, and stops because 100 is under 120,
				// giving inSampleSize 4.
				while (width / 2 >= 120 && height / 2 >= 120) {
					opts.inSampleSize *= 2;
					width /= 2;
					height /= 2;
				}
				
				opts.inJustDecodeBounds = false;
				// The second decode loads the pixels at that sample size.
				b = BitmapFactory.decodeFile(scanImagePath, opts);
				f = new FileOutputStream(scanThumbPath);
				// The stream is closed in finally even if compressing throws; the bitmap is
				// recycled once written.
				try {
					b.compress(Bitmap.CompressFormat.JPEG, 20, f);
					b.recycle();
					f.flush();
				} finally {
					f.close();
				}
				
				// The upload starts before the dialog appears and reports to scanResultCallback;
				// cancelling the dialog only closes it.
				ScanUploader.upload(getContext(), scanThumbPath, scanResultCallback);
				progressDialog = ProgressDialog.show(context, null, context.getString(R.string.text_image_recognition), true, true, this);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastHelper.showResId((Activity) getContext(), R.string.get_voice_book_failed);
		} catch (Error e) {
			// OutOfMemoryError
			e.printStackTrace();
			ToastHelper.showResId((Activity) getContext(), R.string.get_voice_book_failed);
		}
	}

	/**
	 * 1003 is the code startScan gives voice recognition; any other request code is ignored.
	 */
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// 语音识别
		case 1003:
			handleSpeechResult(resultCode, data);
			break;

		// 拍照识别
		case 1002:
			handleScanResult(resultCode, data);
			break;

		default:
			break;
		}
	}

	protected void initViews(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.layout_page_search, this, true);
		setOrientation(VERTICAL);

		hotWordTop = (HotWord) view.findViewById(R.id.hottop);
		hotWordBottom = (HotWord) view.findViewById(R.id.hotcat);
		searchInput = (EditText) view.findViewById(R.id.search_input);
		searchButton = (Button) view.findViewById(R.id.search_button);
		scanButton = (Button) view.findViewById(R.id.scan_button);
		paddingView = view.findViewById(R.id.pad_view);

		searchButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);

		// The shake detector is registered once here, at construction, and unregistered in
		// onDetachedFromWindow.
		shakeDetector = new ShakeDetector(context);
		shakeDetector.addListener(shakeListener);
		shakeDetector.register();

		// Both scan files have fixed names in the downloads folder, so each new photo and
		// thumbnail overwrites the previous one.
		scanImagePath = AppStorage.getDownloadsPath(context) + "/scan.jpg";
		scanThumbPath = AppStorage.getDownloadsPath(context) + "/scanThumb.jpg";
		viewFlipper = (ViewFlipper) findViewById(R.id.outer_view_flipper);

		hotWordCategories = (HotWord) view.findViewById(R.id.hotkeywords);
		// Each key string is both the shown title and the value handed to the category click
		// listener.
		String[] displayTitlesKey = context.getResources().getStringArray(R.array.recommend_press_keys);
		if (displayTitlesKey != null) {
			CharSequence[] displayTitles = new CharSequence[displayTitlesKey.length];
			for (int i = 0; i < displayTitlesKey.length; ++i) {
				displayTitles[i] = displayTitlesKey[i];
			}
			hotWordCategories.setTextWordsWithBreaks(displayTitles, displayTitlesKey, null, categoryClickListener, R.layout.hotword_view);
		}

		tabToolbar = (TextToolbar) findViewById(R.id.search_toolbar);
		tabToolbar.setTextSize(16);
		tabToolbar.setSelector(R.drawable.point_seek_thumb);

		tabToolbar.setTextColor(context.getResources().getColor(R.color.dark_red), context.getResources().getColor(R.color.border_blue));
		// Two fixed tabs are labelled, tab 0 starts pressed, and tab clicks go to
		// SearchTabClickListener.
		tabToolbar.setItemText(0, "搜连载", null);
		tabToolbar.setItemText(1, "搜全本", null);
		tabToolbar.setPressed(0);
		tabToolbar.setOnClickListener(new SearchTabClickListener(this));
	}

	/**
	 * Moving to a higher child slides the new view in from the right, a lower one from the left.
	 * Asking for the child already shown does nothing, so no animation runs.
	 */
	public void setDisplayView(int index) {
		final int child = viewFlipper.getDisplayedChild();
		final Context context = getContext();

		if (child != index) {
			if (child <= index) {
				// Set the in and out animations
				viewFlipper.setInAnimation(context, R.anim.right_in);
				viewFlipper.setOutAnimation(context, R.anim.left_out);
			} else {
				// Set the in and out animations
				viewFlipper.setInAnimation(context, R.anim.left_in);
				viewFlipper.setOutAnimation(context, R.anim.right_out);
			}
			viewFlipper.setDisplayedChild(index);
		}
	}

	@Override
	public void setItem(Object item) {
	}

	@Override
	public boolean isReady() {
		return false;
	}

	@Override
	public void load() {
		// Only the first call sends requests. It sends the tag and hot book requests with
		// pageCount and tabIndex both 1, and sets pendingLoads to 2 for their two replies.
		if (firstLoad) {
			final Context context = getContext();
			tabIndex = 1;
			pageCount = 1;
			pendingLoads = 2;
			BookApi.getTags(context, 15, pageCount, hotWordsCallback);
			BookApi.getHotBooks(context, 6, tabIndex, rankingCallback);
			firstLoad = false;
			// The cancelable progress dialog reports cancel to onCancel, which dismisses it.
			progressDialog = ProgressDialog.show(getContext(), null, getContext().getString(R.string.loading), true, true, this);
		}
		// Set on every call so clicks in the ranking list reach onItemClick; rankingPage must
		// already have come from setHost.
		rankingPage.setOnItemClickListener(this);
	}

	/**
	 * Starts voice recognition under request code 1003 when it is installed; otherwise shows a
	 * warning dialog whose buttons lead to installing or cancelling.
	 */
	public void startScan() {
		Activity activity = (Activity) getContext();
		if (NetworkUtil.isVoiceInstalled(activity)) {
			NetworkUtil.startVoiceRecognition(activity, 1003);
		} else {
			MessageDialog.showDialog(activity, 0, R.string.text_voice_search_warning, new GoogleVoiceInstallClickListener(this, activity), new SearchCancelClickListener(this));
		}
	}

	/**
	 * Takes the ranking and detail pages from the host; load, second-tab searches and onItemClick
	 * use them.
	 */
	public void setHost(PageHost host) {
		this.host = host;
		rankingPage = this.host.getRankingPage();
		detail = this.host.getBookDetailPage();
	}

	@Override
	public void handleViewClick(View v) {
	}

	public void setOnEventListener(ViewClickHandler listener) {
		this.eventListener = listener;
	}

	/**
	 * Cancel listener for both progress dialogs; it dismisses whichever one is current and clears
	 * the field.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		try {
			if (progressDialog != null){
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			// OutOfMemoryError
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == searchButton) {
			// Surrounding spaces are trimmed and an empty keyword sends nothing, but the keyboard
			// is hidden either way.
			String keyword = searchInput.getText().toString();
			if (keyword != null)
				keyword = keyword.trim();

			if (keyword != null && keyword.length() > 0) {
				if (viewFlipper.getDisplayedChild() == 1)
					rankingPage.showKeywordResult(keyword);
				else
					WAPActivity.launch(getContext(), UrlSource.getSearchUrl(keyword), null, null);

				// 统计搜索关键字
				Analytics.onEvent(getContext(), "onNewSearch2", 1);
			}

			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		} else if (v == scanButton) {
			startScan();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops shake listening and frees the sound player. The player is nulled so a later
		// playCompletionSound would create a fresh one.
		if (shakeDetector != null) {
			shakeDetector.removeListener(shakeListener);
			shakeDetector.unregister();
		}

		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}

		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only clicks on the ranking page's list with a non-negative id act. The id, not the
		// position, picks the row, whose tag holds the Book passed to the detail page.
		if (id >= 0 && rankingPage.getBookList().getListView() == parent) {
			Book book = (Book) rankingPage.getBookList().getItem((int) id).tag;
			if (book != null)
				detail.onBookLoaded(book);
		}
	}
}
