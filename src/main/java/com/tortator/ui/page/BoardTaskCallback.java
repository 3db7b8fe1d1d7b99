/*
 * Fills the board page's banner from a link list on success. Each link in a non-empty result
 * becomes a banner item built from its id and url, with the link itself attached. A null result
 * adds nothing.
 */
package com.tortator.ui.page;

import com.tortator.model.LinkItem;
import com.tortator.model.LinkList;
import com.tortator.net.EmptyCallback;
import com.tortator.ui.uicontrols.BannerItem;

class BoardTaskCallback extends EmptyCallback {
	final BoardPage boardPage;

	BoardTaskCallback(BoardPage page) {
		boardPage = page;
	}

	@Override
	public void onSuccess(Object data) {
		if (data != null) {
			LinkList items = (LinkList) data;
			if (items.size() >= 1) {
				for (LinkItem item : (Iterable<LinkItem>) items) {
					boardPage.banner.addItem(new BannerItem(item.id, item.url, item));
				}
			}
		}
	}
}
