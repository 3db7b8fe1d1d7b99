/*
 * File filter for the shelf list that keeps visible directories and files whose extension is a key
 * of the page's thumbnails map.
 */
package com.tortator.ui.page;

import com.tortator.file.FileItem;

import java.io.File;
import java.io.FileFilter;

class ShelfFileFilter implements FileFilter {

    final ShelfListPage page;

    ShelfFileFilter(ShelfListPage shelfListPage) {
        page = shelfListPage;
    }

    public boolean accept(File file) {
        boolean flag = false;
        if(file.isDirectory()) {
            flag = !file.isHidden() && !file.getAbsolutePath().startsWith(".");
        } else {
            // The extension is upper-cased before the lookup; a file without an extension, or any
            // file when the map is null, is rejected.
            String extension = FileItem.getExtension(file.getName());
            if(extension != null)
                extension = extension.toUpperCase();
            if(page.thumbnails != null && extension != null && page.thumbnails.containsKey(extension))
                flag = true;
        }
        return flag;
    }
}
