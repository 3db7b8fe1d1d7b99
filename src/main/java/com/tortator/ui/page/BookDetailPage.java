package com.tortator.ui.page;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.model.Book;
import com.tortator.model.History;
import com.tortator.net.BookApi;
import com.tortator.ui.uicontrols.HotWord;
import com.tortator.ui.uicontrols.WebImageView;

/**
 * Detail of one book: cover, name, author, publisher, intro, download formats, tags, related books
 * and paged comments. Books opened from here are kept in a history that the back key walks before
 * it leaves the page. setHost must run before any tag click.
 */
public class BookDetailPage extends ScrollView implements View.OnClickListener, DataSource {
	Book book;
	/**
	 * Comment pages loaded so far; BookDetailCallback counts it up.
	 */
	int pageNo;
	ViewGroup tagContainer;
	TextView moreView;
	Handler handler = new BookDetailScrollHandler(this);
	PageHost host;
	/**
	 * Inline ad slot; AdController places no ad here.
	 */
	View adContainer;
	TextView ratingView;
	View relatedContainer;
	HotWord tagWords, searchWords, relatedWords;

	View.OnClickListener onBarClick = new DownloadClickListener(this);
	View.OnClickListener onCopyClick = new ResultClickListener(this);
	/**
	 * A tag word shows the books with that tag, as the banner's tag links do.
	 */
	View.OnClickListener onRelatedClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			host.getRankingPage().showKeyword((String) v.getTag());
		}
	};
	/**
	 * Comment rows carry their Comment as tag; no action is attached to them.
	 */
	View.OnClickListener onTagClick;

	private ViewClickHandler eventListener;
	private History history = new History();
	private WebImageView coverView;
	private TextView nameView, authorView, publisherView, introView;

	public BookDetailPage(Context context) {
		this(context, null);
	}

	public BookDetailPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	protected void initView(Context context, AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.book_detail_page, this, true);

		setBackgroundColor(context.getResources().getColor(R.color.page_background));

		coverView = (WebImageView) findViewById(R.id.detail_cover);
		nameView = (TextView) findViewById(R.id.detail_name);
		authorView = (TextView) findViewById(R.id.detail_author);
		publisherView = (TextView) findViewById(R.id.detail_publisher);
		introView = (TextView) findViewById(R.id.detail_intro);
		ratingView = (TextView) findViewById(R.id.detail_formats);
		tagWords = (HotWord) findViewById(R.id.detail_downloads);
		relatedContainer = findViewById(R.id.detail_tags);
		searchWords = (HotWord) findViewById(R.id.detail_tag_words);
		relatedWords = (HotWord) findViewById(R.id.detail_related_words);
		adContainer = findViewById(R.id.detail_ad);
		tagContainer = (ViewGroup) findViewById(R.id.detail_comments);
		moreView = (TextView) findViewById(R.id.detail_more);

		// The name and the author search for their own text.
		View.OnClickListener titleListener = new TitleClickListener(this);
		nameView.setOnClickListener(titleListener);
		authorView.setOnClickListener(titleListener);
		moreView.setOnClickListener(this);
	}

	/**
	 * Opens a book from a list: starts a new history with it.
	 */
	public void onBookLoaded(Book b) {
		history = new History();
		loadBook(b);
	}

	/**
	 * Shows the book at once with what it carries, clears what belongs to the previous one, and
	 * requests its detail, related books and first comment page. The host then shows this page.
	 */
	public void loadBook(Book b) {
		history.push(b, false);
		book = b;
		showBook(b);
		setPlainText(ratingView, null);
		tagWords.clear();
		searchWords.clear();
		relatedWords.clear();
		tagContainer.removeAllViews();
		pageNo = 0;
		scrollTo(0, 0);

		Context context = getContext();
		BookApi.getBookDetail(context, b.id, new BookFormatCallback(this));
		BookApi.getRecommendedBooks(context, b.id, 10, new RelatedListCallback(this));
		BookApi.getComments(context, b.id, 10, pageNo + 1, new BookDetailCallback(this));

		if (eventListener != null)
			eventListener.handleViewClick(this);
	}

	void showBook(Book b) {
		coverView.setImageUrl(BookApi.coverUrl(b.thumb), 320);
		setPlainText(nameView, b.name);
		setPlainText(authorView, b.author);
		setPlainText(publisherView, b.publisher);
		setPlainText(introView, b.intro);
	}

	/**
	 * Null or empty text hides the view.
	 */
	void setPlainText(TextView view, String text) {
		view.setText(text);
		view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
	}

	/**
	 * The "more" view: the next comment page.
	 */
	@Override
	public void onClick(View v) {
		BookApi.getComments(getContext(), book.id, 10, pageNo + 1, new BookDetailCallback(this));
	}

	@Override
	public String getName() {
		return book.name;
	}

	@Override
	public void setItem(Object item) {
	}

	/**
	 * Back goes to the previous book of the history first; only without one does it leave the
	 * page.
	 */
	@Override
	public boolean isReady() {
		if (history.hasPrevious()) {
			loadBook(history.back());
			return true;
		}
		return false;
	}

	@Override
	public void load() {
	}

	public void setHost(PageHost host) {
		this.host = host;
	}

	public void setOnEventListener(ViewClickHandler listener) {
		eventListener = listener;
	}
}
