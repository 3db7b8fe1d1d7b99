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
            String s = FileItem.getExtension(file.getName());
            if(s != null)
                s = s.toUpperCase();
            if(page.thumbnails != null && s != null && page.thumbnails.containsKey(s))
                flag = true;
        }
        return flag;
    }
}
