/*
 * Lists the readable files inside a RAR or ZIP archive that arrives as an ACTION_VIEW file: URI,
 * and opens the one the user picks. loadRarEntries or loadZipEntries opens the archive and keeps
 * it in rarArchive or zipArchive, with its path in currentPath; the extract methods read from
 * those fields, and closeArchives clears them on load failure and in onDestroy. Each list item
 * carries its archive entry as its tag, and the tag's type picks the extractor in onItemClick.
 * onCreate and onItemClick start worker threads and show a progress dialog.
 */
package com.tortator.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.github.junrar.Archive;
import com.github.junrar.rarfile.FileHeader;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import com.tortator.R;
import com.tortator.file.AppStorage;
import com.tortator.file.FileItem;
import com.tortator.file.FileUtil;
import com.tortator.ui.page.StyledBookList;
import com.tortator.ui.page.DownloadPage;
import com.tortator.ui.uicontrols.ItemList;
import com.tortator.ui.uicontrols.ListItem;
import com.tortator.ui.uicontrols.ToastHelper;
import com.tortator.util.Analytics;
import com.tortator.util.MimeTypes;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class UnZipActivity extends Activity implements DialogInterface.OnCancelListener,
		AdapterView.OnItemClickListener {

	StyledBookList bookList;
	private ProgressDialog progressDialog;
	private ZipFile zipArchive;
	private Archive rarArchive;
	/**
	 * Path of the opened archive; its file name gives the cache subfolder that extracted entries
	 * go into.
	 */
	private String currentPath;
	/**
	 * True only when this activity did the app setup through HomeActivity.initializeApp, so only
	 * then does onDestroy release it.
	 */
	private boolean homeInitialized = false;

	ViewGroup.LayoutParams listLayoutParams = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	Handler handler = new UnZipActivityHandler(this);

	private ItemList loadRarEntries(String path) {
		// Any failure opening the archive or reading its headers returns null and closes both
		// archives; a failure on one entry only skips that entry.
		try {
			currentPath = path;
			rarArchive = new Archive(new File(path));
			List entries = rarArchive.getFileHeaders();
			ItemList items = new ItemList();
			Iterator iterator = entries.iterator();
			while (iterator.hasNext()) {
				final FileHeader entry = (FileHeader) iterator.next();
				// Directory entries are skipped.
				if (!entry.isDirectory()) {
					try {
						String name = this.getRarEntryName(entry);
						// Entries without a usable name or extension, or whose extension has no
						// known MIME type, are left out of the list.
						if (name == null || name.length() <= 0) {
							continue;
						}
						name = FileItem.getFileName(name);

						String ext = FileItem.getExtension(name);
						if (ext == null) {
							continue;
						}
						// Cuts the extension and its separator: "book.txt" with ext "txt" keeps 8
						// - 3 - 1 = 4 characters, "book".
						name = name.substring(0, name.length() - ext.length()
								- 1);

						String mime = MimeTypes.getMimeType(ext);
						if (mime != null) {
							// The header is kept as the item's tag so a click can extract this
							// exact entry.
							ListItem item = new ListItem((String) null, name,
									ext.toUpperCase(),
									FileItem.formatSize(entry.getFullUnpackSize()), false, 0, entry);
							items.add(item);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} catch (Error err) {
						err.printStackTrace();
					}

				}
			}
			return items;

		} catch (Exception ex) {
		} catch (Error err) {
		}
		closeArchives();
		return null;
	}

	/**
	 * Does nothing when no dialog is showing; clearing the field lets showProgress create a new
	 * one.
	 */
	final void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	private ItemList loadZipEntries(String path) {
		try {
			currentPath = path;
			// Entry names are read with the GBK encoding.
			zipArchive = new ZipFile(path, "GBK");
			ItemList files = new ItemList();
			Enumeration entries = zipArchive.getEntries();
			while (entries.hasMoreElements()) {
				ZipArchiveEntry entry = (ZipArchiveEntry) entries.nextElement();
				if (!entry.isDirectory()) {
					try {
						String name = entry.getName();
						if (name != null && name.length() > 0) {
							// Unlike the RAR path, the extension is taken from the full entry name
							// and cut from the bare file name.
							String display = FileItem.getFileName(name);
							String ext = FileItem.getExtension(name);
							if (ext != null) {
								display = display.substring(0, display.length()
										- ext.length() - 1);

								String mime = MimeTypes.getMimeType(ext);
								if (mime != null) {
									ListItem item = new ListItem((String) null, display,
											ext.toUpperCase(), FileItem
													.formatSize(entry.getSize()),
											false, 0, entry);
									files.add(item);
								}
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					} catch (Error err) {
						err.printStackTrace();
					}
				}
			}
			return files;

		} catch (Exception ex) {
		} catch (Error err) {
		}
		closeArchives();
		return null;
	}

	/**
	 * Uses the Unicode name. When that is empty, it decodes the raw name bytes as GBK, falling back to
	 * the plain name string if that fails. Returns null for a directory or when the Unicode name is null.
	 */
	private String getRarEntryName(FileHeader entry) {
		String name = null;
		if (!entry.isDirectory() && entry.getFileNameW() != null) {
			name = entry.getFileNameW();
			if (name.length() < 1) {
				try {
					name = new String(entry.getFileNameByteArray(), "GBK");
				} catch (Exception ex) {
					name = entry.getFileNameString();
				}
			}
		}
		return name;
	}

	/**
	 * Shows at most one cancelable, indeterminate dialog; cancelling it calls onCancel.
	 */
	private void showProgress() {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(this, null,
					getString(R.string.msg_processing), true, true, this);
		}
	}

	final ItemList resolveIntentEntries() {
		Intent intent = this.getIntent();
		String action = intent.getAction();
		// Only ACTION_VIEW intents are handled; other actions return null without a toast.
		if (Intent.ACTION_VIEW.equals(action)) {
			String path = intent.getDataString();
			if (path != null) {
				path = Uri.decode(path);
				if (path.startsWith("file:/")) {
					path = path.substring(7);
					String ext = FileItem.getExtension(path);
					if (ext != null) {
						// The extension match ignores case; a file: path that is neither RAR nor
						// ZIP returns null with no toast, while a missing or non-file: data string
						// shows the invalid-path toast.
						if (ext.equalsIgnoreCase("RAR")) {
							return loadRarEntries(path);
						} else if (ext.equalsIgnoreCase("ZIP")) {
							return loadZipEntries(path);
						}
					}
					return null;
				}
			}
			ToastHelper.showResId(this, R.string.toast_pathinvalid);
		}
		return null;
	}

	/**
	 * Closes whichever archive is open and drops both references even when close throws.
	 */
	private void closeArchives() {
		try {
			if (rarArchive != null) {
				rarArchive.close();
			}
			if (zipArchive != null) {
				zipArchive.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		rarArchive = null;
		zipArchive = null;
	}

	/**
	 * Needs the RAR archive still open; otherwise nothing happens and no message is sent.
	 */
	protected void extractRarEntry(FileHeader entry) {
		if (entry != null && rarArchive != null) {
			try {
				String name = this.getRarEntryName(entry);
				// The target is <unzip path>/<folder from archive name>/<entry file name>. An
				// existing file is reused and not extracted again; a failed extraction leaves none.
				String tempPath = AppStorage.getZipCachePath(this) + "/"
						+ FileItem.toFolderName(FileItem.getFileName(currentPath));
				// The folder is created before the file is opened for writing.
				FileUtil.ensureDirectory(tempPath);
				tempPath += "/" + FileItem.getFileName(name);

				File file = new File(tempPath);
				if (!file.exists()) {
					FileOutputStream out = new FileOutputStream(file);
					boolean extracted = false;
					try {
						rarArchive.extractFile(entry, out);
						extracted = true;
					} finally {
						out.close();
						if (!extracted)
							file.delete();
					}
				}

				// Opens the file whether it was just extracted or left by an earlier pick.
				if (file.exists()) {
					DownloadPage.openFile(this, tempPath);
				}
			} catch (Exception ex) {
				// A read or write failure shows a toast; an Error is swallowed silently.
				ToastHelper.showResId(this, R.string.toast_zip_cantreadfile);
			} catch (Error err) {
			} finally {
				// Message 2 goes out on every path once the entry and archive checks pass.
				handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Same flow as extractRarEntry, copying the entry stream through a byte buffer.
	 */
	protected void extractZipEntry(ZipArchiveEntry entry) {
		if (entry != null && zipArchive != null) {
			try {
				String name = entry.getName();
				String tempPath = AppStorage.getZipCachePath(this) + "/"
						+ FileItem.toFolderName(FileItem.getFileName(currentPath));
				FileUtil.ensureDirectory(tempPath);
				tempPath += "/" + FileItem.getFileName(name);

				File file = new File(tempPath);
				if (!file.exists()) {
					FileOutputStream out = new FileOutputStream(file);
					InputStream in = null;
					boolean extracted = false;
					try {
						in = zipArchive.getInputStream(entry);
						byte[] buffer = new byte[264448];
						int n;
						// read returns -1 at the end of the entry, which ends the copy.
						while ((n = in.read(buffer)) > 0) {
							out.write(buffer, 0, n);
						}
						extracted = true;
					} finally {
						// The output is closed before the delete so the partial file can be
						// removed; the input is closed last.
						out.close();
						// A partial file would pass for an extracted one on the next pick.
						if (!extracted)
							file.delete();
						if (in != null)
							in.close();
					}
				}

				if (file.exists()) {
					DownloadPage.openFile(this, tempPath);
				}
			} catch (Exception ex) {
				ToastHelper.showResId(this, R.string.toast_zip_cantreadfile);
			} catch (Error err) {
			} finally {
				handler.sendEmptyMessage(2);
			}
		}
	}

	/**
	 * Cancelling only dismisses the dialog; a thread started here keeps running.
	 */
	@Override
	public void onCancel(DialogInterface dialog) {
		dismissProgress();
	}

	@Override
	public void onCreate(Bundle bundle) {
		// Setup runs before super.onCreate; its result decides whether onDestroy releases the
		// shared services.
		this.homeInitialized = HomeActivity.initializeApp(this);
		super.onCreate(bundle);
		this.setContentView(R.layout.unzip_screen);

		bookList = (StyledBookList) this.findViewById(R.id.bookList);
		bookList.getListView().setOnItemClickListener(this);

		handler.sendEmptyMessage(1);

		Thread t = new UnZipLoadThread(this);
		t.start();
		showProgress();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Releases the archive file before the shared services.
		closeArchives();

		if (homeInitialized) {
			HomeActivity.releaseResources();
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Negative ids are skipped; otherwise the id is used as the index into the book list.
		if (id >= 0) {
			ListItem item = bookList.getItem((int) id);
			if (item != null && item.tag != null) {
				// The tag type picks the extractor, and the matching archive must still be open.
				if (item.tag instanceof FileHeader && rarArchive != null) {
					Thread t = new RarExtractThread(this, item);
					t.start();
					showProgress();
				} else if (item.tag instanceof ZipArchiveEntry && zipArchive != null) {
					Thread t = new ZipExtractThread(this, item);
					t.start();
					showProgress();
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		Analytics.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}

}
