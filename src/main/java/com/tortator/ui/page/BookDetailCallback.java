/*
 * Appends one page of book comments to the detail page. Each comment inflates a row showing the
 * user, rating, time and indented text, carries its Comment as tag, and uses the page's tag click
 * listener. The method then updates the more button and, from the second page on, asks the page
 * handler to scroll to the comment that was last before this page was added.
 */
package com.tortator.ui.page;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortator.R;
import com.tortator.net.EmptyCallback;
import com.tortator.model.Comment;
import com.tortator.model.CommentList;

import java.util.Iterator;

class BookDetailCallback extends EmptyCallback {
    final BookDetailPage page;
    BookDetailCallback(BookDetailPage detailpage) {
        page = detailpage;
    }

    public void onSuccess(Object obj) {
        if(obj == null)
            return;
        LayoutInflater layoutinflater = (LayoutInflater)page.getContext().getSystemService("layout_inflater");
        android.view.ViewGroup.LayoutParams layoutparams = new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        CommentList comments = (CommentList)obj;
        String noUser = page.getContext().getString(R.string.no_user);
        // Index of the last existing child, taken before any rows are added; it becomes the
        // message's what for the scroll handler.
        int i = page.tagContainer.getChildCount() - 1;
        // pageNo grows on every non-null result, including an empty one.
        int j = page.pageNo + 1;
        page.pageNo = j;
        String text;
        for(Iterator iterator = comments.iterator(); iterator.hasNext(); ) {
            Comment comment = (Comment)iterator.next();
            ViewGroup viewgroup = (ViewGroup)layoutinflater.inflate(R.layout.book_detail_comment, null);
            TextView userView = (TextView)viewgroup.findViewById(R.id.detail_comment_user);
            TextView timeView = (TextView)viewgroup.findViewById(R.id.detail_comment_time);
            TextView commentView = (TextView)viewgroup.findViewById(R.id.detail_comment_comment);
            text = noUser;
            if(comment.user != null && comment.user.length() >= 1)
                text = comment.user;
            // A rating is appended in colored markup: user A with rating 5 gives A ( 5 ), with the
            // 5 shown in that color once Html.fromHtml renders it.
            if(comment.rating != null && comment.rating.length() > 0) {
                String userArgs[] = new String[3];
                userArgs[0] = text;
                userArgs[1] = "<font color=\"#bf2d19\">";
                userArgs[2] = comment.rating;
                text = String.format("%s ( %s%s</font> )", userArgs);
            }
            userView.setText(Html.fromHtml(text));
            String contentArgs[] = new String[2];
            // Two U+3000 ideographic spaces indent the comment text.
            contentArgs[0] = "\u3000\u3000";
            contentArgs[1] = comment.content;
            text = String.format("%s%s", contentArgs);
            commentView.setText(text);
            timeView.setText(comment.time);
            viewgroup.setTag(comment);
            viewgroup.setOnClickListener(page.onTagClick);
            page.tagContainer.addView(viewgroup, layoutparams);
        }

        if(comments.isEmpty()) {
            page.moreView.setEnabled(false);
            page.moreView.setText(R.string.all_loaded);
        } else {
        	page.moreView.setText(R.string.load_more);
        	page.moreView.setEnabled(true);
        	page.requestLayout();
        	// sendEmptyMessage queues the scroll behind the layout request made just above.
        	if(page.pageNo > 1)
        		page.handler.sendEmptyMessage(i);
        }
    }
}
