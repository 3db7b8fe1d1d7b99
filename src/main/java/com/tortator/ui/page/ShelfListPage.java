/*
 * Lists the book files of one folder as rows with an optional cover, format, detail and modified
 * time, and reports taps to a ShelfListener. initFileList sets the sort mode and listener, loads
 * the folder and announces it. After that, refresh and setSortMode reload the same folder through
 * loadPathSorted, which does nothing before that first load. Sort mode 1 orders by name, 2 by date
 * and 3 by size. Cover drawables are cached by image path across reloads, and their bitmaps are
 * recycled when the page leaves the window.
 */
package com.tortator.ui.page;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;

import com.tortator.file.FileItem;
import com.tortator.file.FileScanner;
import com.tortator.file.FileUtil;
import com.tortator.ui.uicontrols.BitmapCache;
import com.tortator.ui.uicontrols.ItemList;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.util.NetworkUtil;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;

/**
 * 文件列表
 */
public final class ShelfListPage extends StyledBookList implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	/**
	 * Starts as name sorting; a value outside 1 to 3 keeps the scanner's own order.
	 */
	private int sortMode = 1;
	private ShelfListener fileListListener;
	private FileScanner fileScanner;
	/**
	 * Maps a cover image path to its BitmapDrawable so reloads reuse decoded covers.
	 */
	private HashMap drawableCache = new HashMap();
	HashMap thumbnails;
	
	public ShelfListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		getListView().setOnItemClickListener(this);
		getListView().setOnItemLongClickListener(this);
	}

	public ShelfListPage(Context context) {
		this(context, null);
	}

	private void onFileLongClick(FileItem item) {
		if (fileListListener != null) {
			fileListListener.onBookSelected(this, item);
		}
	}

	private void onFolderSelected(String path) {
		if (fileListListener != null) {
			fileListListener.onPathChanged(this, path);
		}
	}

	private final boolean isRegularFile(String path) {
		File file = new File(path);
		return file.isFile() && file.exists();
	}

	private FileFilter fileFilter = new ShelfFileFilter(this);

	private void notifyCurrentFolder() {
		if (fileListListener != null && fileScanner != null) {
			if (fileScanner.directory != null) {
				fileListListener.onDirectorySelected(this, fileScanner.directory.getAbsolutePath());
			}
		}
	}

	/**
	 * Reloads the scanner's current folder with the current sort; before initFileList there is no
	 * scanner and nothing happens.
	 */
	public void refresh() {
		if (fileScanner != null) {
			loadPathSorted(fileScanner.directory.getAbsolutePath(), sortMode);
		}
	}

	/**
	 * A path naming a file lists the folder that contains it. Only items marked as books become
	 * rows, so folders and other files are left out.
	 */
	protected void loadPath(final String path) {
		try {
			String dir = isRegularFile(path) ? FileItem.getDirectory(path) : path;
			File directory = new File(dir);
			fileScanner = new FileScanner(directory, fileFilter);

			switch (sortMode) {
			case 1:
				fileScanner.sortByName(false);
				break;

			case 2:
				fileScanner.sortByDate(true);
				break;

			case 3:
				fileScanner.sortBySize(true);
				break;

			default:
				break;
			}

			ItemList list = new ItemList();
			Date date = new Date();
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			for (int i = 0; i < fileScanner.items.size(); ++i) {
				FileItem item = (FileItem) fileScanner.items.get(i);
				String fileName = item.name;

				if (item.isBook) {
					String nickName = null, extName = null, bookName = null;
					// The name splits at its last dot: "story.part1.txt" gives base name
					// "story.part1" and extension "txt". A name with no dot keeps the whole name
					// and a null extension.
					int extPointer = item.name.lastIndexOf('.');
					if (extPointer != -1) {
						nickName = item.name.substring(0, extPointer);
						extName = item.name.substring(extPointer + 1);
					} else {
						nickName = item.name;
					}

					// 在同一目录下查找封面图片
					String coverPath = fileScanner.findFile(nickName + ".jpeg");
					// The .jpeg name is tried first, then .jpg, then .png; the first that exists
					// becomes the cover, otherwise the row has none.
					if (!FileUtil.exists(coverPath)) {
						coverPath = fileScanner.findFile(nickName + ".jpg");
						if (!FileUtil.exists(coverPath)) {
							coverPath = fileScanner.findFile(nickName + ".png");
							if (!FileUtil.exists(coverPath))
								coverPath = null;
						}
					}

					Drawable drawable = null;
					// 电子图书的缩略图
					if (coverPath != null) {
						// A cached drawable is reused. On a miss the image is decoded, stamped
						// with the screen density so it scales as a screen bitmap, then cached
						// under its path.
						boolean hasCache = drawableCache.containsKey(coverPath);
						if (hasCache) {
							drawable = (Drawable) drawableCache.get(coverPath);
						}

						if (drawable == null) {
							Bitmap bitmap = BitmapCache.loadBitmap(coverPath);
							// A cover that does not decode leaves the row without one.
							if (bitmap != null) {
								DisplayMetrics metrics = NetworkUtil.getMetrics((Activity) getContext());
								bitmap.setDensity(metrics.densityDpi);

								Resources res = getContext().getResources();
								drawable = new BitmapDrawable(res, bitmap);
								drawableCache.put(coverPath, drawable);
							}
						}
					}

					String ext = extName;
					bookName = nickName;
					String extraInfo = item.getDetail();

					if (extraInfo == null)
						extraInfo = "";

					// One Date and one formatter are reused for all rows, and each time is shown
					// as year-month-day hours:minutes.
					date.setTime(item.lastModified);
					String modified = formatter.format(date);

					ListItem newItem = new ListItem(drawable,
							// 去掉扩展名的文件名
							bookName,
							// 格式和详情
							ext + "  " + extraInfo,
							// 最后更新日期
							modified, false, 1, item);
					list.add(newItem);
				}
			}

			// The new rows replace the shown ones only if the whole folder was read; any exception
			// ends the load and keeps the previous rows.
			setAdapterListener(list);
			refreshItemView(5);
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing until a scanner exists, so the first load has to go through initFileList.
	 */
	public void loadPathSorted(String path, int sort) {
		if (fileScanner != null) {
			sortMode = sort;
			loadPath(path);
		}
	}

	/**
	 * The listener is set before loading so notifyCurrentFolder reports the folder actually
	 * opened, which is the parent folder when path names a file.
	 */
	public void initFileList(String path, HashMap thumbnails, int mode, ShelfListener listener) {
		sortMode = mode;
		this.thumbnails = thumbnails;
		setOnFileListEventListener(listener);
		loadPath(path);
		notifyCurrentFolder();
	}

	public void setSortMode(int mode) {
		if (fileScanner != null) {
			loadPathSorted(fileScanner.directory.getAbsolutePath(), mode);
		}
	}

	/**
	 * A shelf put back on a window lists its folder again, as detaching dropped its rows and
	 * covers.
	 */
	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		refresh();
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopLoading();

		// Each cached cover's bitmap is recycled unless it already is, and the cache is emptied so
		// the next load decodes covers afresh.
		Collection<BitmapDrawable> drawables = drawableCache.values();
		for (BitmapDrawable drawable : drawables) {
			if (!drawable.getBitmap().isRecycled())
				drawable.getBitmap().recycle();
		}
		drawableCache.clear();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows hold their FileItem: folders have no row. Positions past the rows are ignored.
		if (position < getDataSource().size()) {
			// The tapped row's file path is reported through onPathChanged.
			String path = ((FileItem) getItem(position).tag).path;
			onFolderSelected(path);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		if (position < getDataSource().size()) {
			onFileLongClick((FileItem) getItem(position).tag);
		}
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}

	public void setOnFileListEventListener(ShelfListener listener) {
		fileListListener = listener;
	}
}
