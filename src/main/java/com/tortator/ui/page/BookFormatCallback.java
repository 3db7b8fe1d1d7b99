/*
 * Handles a finished book-detail request for BookDetailPage: stores the Book on the page and shows
 * it. It then builds one clickable label per downloadable file, grouped in the fixed order TXT,
 * PDF, EPUB, RAR, DOC, with each FileLink as the click value for page.onBarClick. A
 * space-separated list of the formats found goes into page.ratingView. The book's tags become the
 * related-word buttons, and the related container is visible only when there is at least one tag.
 */
package com.tortator.ui.page;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.tortator.R;
import com.tortator.net.EmptyCallback;
import com.tortator.model.Book;
import com.tortator.model.FileLink;
import com.tortator.model.FileLinkList;

import java.util.ArrayList;

class BookFormatCallback extends EmptyCallback {
	final BookDetailPage page;

	BookFormatCallback(BookDetailPage aSelf) {
		super();
		page = aSelf;
	} // end ctor

	/**
	 * Adds one underlined, coloured label per link, made of text followed by the link's size in
	 * brackets, and the matching FileLink at the same index in objs, so the two lists stay
	 * parallel; a null or empty list adds nothing.
	 */
	private void appendFormatItems(ArrayList texts, ArrayList objs, FileLinkList linkList, String text) {
		if (linkList != null && !linkList.isEmpty()) {
			for (int i = 0; i < linkList.size(); i++) {
				texts.add(Html.fromHtml("<u><font color=\"#008ace\">" + text + "(" + ((FileLink) linkList.get(i)).size + ")</font></u>"));
				objs.add(linkList.get(i));
			} // end for
		} // end if
	} // end appendFormatItems

	@Override
	public void onSuccess(Object result) {
		StringBuffer sbFormats = new StringBuffer();
		page.book = (Book) result;
		page.showBook(page.book);
		ArrayList selectionTags = new ArrayList();
		ArrayList selectionValues = new ArrayList();
		ArrayList selectionCounts = new ArrayList();
		appendFormatItems(selectionTags, selectionValues, page.book.txtLinks, "TXT");
		// Links of unknown format are shown with the TXT label and count toward the TXT group.
		appendFormatItems(selectionTags, selectionValues, page.book.unknownLinks, "TXT");
		// mark is the label count before the next format is appended, so growth past it means that
		// format added links. E.g. 2 TXT and 1 PDF link: mark is 2, size becomes 3, so PDF is
		// named and start index 2 is recorded in selectionCounts.
		int mark = selectionTags.size();
		if (mark > 0)
			sbFormats.append("TXT").append("  ");
		appendFormatItems(selectionTags, selectionValues, page.book.pdfLinks, "PDF");
		if (mark < selectionTags.size()) {
			selectionCounts.add(mark);
			sbFormats.append("PDF").append("  ");
			mark = selectionTags.size();
		} // end if
		appendFormatItems(selectionTags, selectionValues, page.book.epubLinks, "EPUB");
		if (mark < selectionTags.size()) {
			selectionCounts.add(mark);
			sbFormats.append("EPUB").append("  ");
			mark = selectionTags.size();
		} // end if
		appendFormatItems(selectionTags, selectionValues, page.book.rarLinks, "RAR");
		if (mark < selectionTags.size()) {
			selectionCounts.add(mark);
			sbFormats.append("RAR").append("  ");
			mark = selectionTags.size();
		} // end if
		appendFormatItems(selectionTags, selectionValues, page.book.docLinks, "DOC");
		if (mark < selectionTags.size()) {
			selectionCounts.add(mark);
			mark = selectionTags.size();
			sbFormats.append("DOC").append("  ");
		} // end if
		// With no links of any listed format, tagWords and ratingView are left untouched.
		if (selectionTags.size() > 0) {
			Spanned[] tags = new Spanned[selectionTags.size()];
			Object[] vals = new Object[selectionTags.size()];
			selectionTags.toArray(tags);
			selectionValues.toArray(vals);
			page.tagWords.setSpannedWordsWithBreaks(tags, vals, null, page.onBarClick, R.layout.borderless_button);
			page.setPlainText(page.ratingView, sbFormats.toString());
		} // end if
		if (page.book.tags != null && !page.book.tags.isEmpty()) {
			Spanned[] keys = new Spanned[page.book.tags.size()];
			Object[] vals = new Object[page.book.tags.size()];
			// Each tag string is parsed as HTML for its label and also kept raw as the click value
			// handed to onRelatedClick.
			for (int i = 0; i < vals.length; i++) {
				keys[i] = Html.fromHtml((String) page.book.tags.get(i));
				vals[i] = page.book.tags.get(i);
			} // end for
			page.searchWords.setSpannedWords(keys, vals, page.onRelatedClick, R.layout.borderless_button);
			page.relatedContainer.setVisibility(View.VISIBLE);
		} // end if
		else {
			page.relatedContainer.setVisibility(View.GONE);
		} // end else
	} // end onSuccess

}
