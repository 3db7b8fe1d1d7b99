/*
 * Starts a search for the text of a clicked TextView through BookDetailPage's host and sets that
 * text as the host title.
 */
package com.tortator.ui.page;

import android.view.View;
import android.widget.TextView;

class TitleClickListener implements View.OnClickListener {
	final BookDetailPage page;

	TitleClickListener(BookDetailPage aSelf) {
		page = aSelf;
	} // end ctor

	@Override
	public void onClick(View v) {
		try {
			if (v != null && v instanceof TextView && page.host != null) {
				String title = ((TextView) v).getText().toString();
				// prepareSearch is called before the search page is asked for the keyword. Any
				// Exception or Error thrown here is caught and dropped, so a click never
				// propagates a throwable.
				page.host.prepareSearch();
				page.host.getSearchPage().searchKeyword(title);

				if (page.host != null)
					page.host.setTitle(title);
				// end if
			} // end if
		} catch (Exception e) {}
		catch (Error e) {}
	} // end onClick

}
