/*
 * Callbacks from a shelf list page for a picked book file, a picked directory and a change of
 * current path.
 */
package com.tortator.ui.page;

import com.tortator.file.FileItem;

public interface ShelfListener
{

    public abstract void onBookSelected(ShelfListPage shelfpage, FileItem fileitem);

    public abstract void onDirectorySelected(ShelfListPage shelfpage, String path);

    public abstract void onPathChanged(ShelfListPage shelfpage, String path);
}
