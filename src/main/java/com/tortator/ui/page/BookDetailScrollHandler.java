package com.tortator.ui.page;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Scrolls the detail page to the child view whose index is the message's what.
 */
class BookDetailScrollHandler extends Handler {
    final BookDetailPage page;
    BookDetailScrollHandler(BookDetailPage detailpage) {
        page = detailpage;
    }

    public void handleMessage(Message message) {
        View view = page.tagContainer.getChildAt(message.what);
        page.smoothScrollTo(0, view.getTop() + page.tagContainer.getTop());
    }
}
