/*
 * Keeps the app's persistent state on Android: a singleton that opens a private SQLite database
 * with a download-task table and a one-row parameter table, a SharedPreferences file for two
 * session settings, and static helpers that create and return folders under external storage.
 * getInstance(Context) builds the instance once, and its constructor opens the database and
 * creates both tables. After that, callers can use getInstance() without a context. Tasks are
 * written by saveTask/saveTasks and read back by queryTasks, which rebuilds the book, connection
 * parameters and backup links from JSON columns. releaseInstance closes the database and clears
 * the singleton, so a later getInstance(Context) opens a fresh one.
 */
package com.tortator.file;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.tortator.R;
import com.tortator.model.Book;
import com.tortator.model.FileLinkList;
import com.tortator.model.SessionTimer;
import com.tortator.download.DownloadTask;
import com.tortator.ui.ads.AdConfig;
import com.tortator.util.NetworkUtil;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AppStorage {
	/**
	 * Stays null until getInstance(Context) receives a non-null context, and is reset to null by
	 * releaseInstance.
	 */
	private static AppStorage instance = null;
		
	protected AppStorage(Context context) {
		this.context = context;
		prefs = this.context.getSharedPreferences("tortator", Context.MODE_PRIVATE);
		
		// Runs after context is assigned because openDatabase calls context.openOrCreateDatabase;
		// a failure there is swallowed and leaves database null.
		openDatabase();
	}

	/**
	 * Returns null before any getInstance(Context) with a non-null context, and after
	 * releaseInstance.
	 */
	public static AppStorage getInstance() {
		return instance;
	}
	
	public static AppStorage getInstance(Context context) {
		// A null context with no existing instance returns null instead of creating one; a
		// non-null context is ignored once the instance exists.
		if (instance == null && context != null) {
			instance = new AppStorage(context);
		}
		return getInstance();
	}
	
	/**
	 * Counts sqlite_master rows of type table with this name; returns false when the database is
	 * closed or null, when the query throws, or when the count is zero.
	 */
	private boolean tableExists(String name) {
		long ret = 0;
		try {
			if (database != null && database.isOpen()) {
				Cursor c = database.query(
					"sqlite_master", 
					countColumns, 
					"type='table' and name='" + name + "'", 
					null, null, null, null);
				c.moveToFirst();
				// An empty cursor is treated as a count of zero.
				ret = c.isAfterLast() ? 0 : c.getLong(0);
				c.close();
			}
		} catch (Exception e) {
		} catch (Error e) {
		}

		return ret > 0;
	}
	
	/**
	 * Returns null when the storage root is unavailable or a required folder can't be made,
	 * because ensureDirectories throws and the exception is swallowed here.
	 */
	public static String getBooksPath(Context context) {
		String ret = null;
		try {
			ensureDirectories(context);
			ret = getStorageRoot() + "/Books";
		} catch (Exception e) {
		}
		return ret;
	}
	
	public static void releaseInstance() {
		if (getInstance() != null) {
			getInstance().close();
			instance = null;
		}
	}
	
	/**
	 * Builds the APP_PARAMS row from conf and stamps VER with the app's versionCode, or 1 when
	 * package info is null. Returns null for a null conf or any failure, and saveParams then
	 * writes nothing.
	 */
	private ContentValues toContentValues(AdConfig conf) {
		ContentValues valMap = null;
		if (conf != null) {
			try {
				valMap = new ContentValues();

				PackageInfo pi = NetworkUtil.getPackageInfo(context);
				valMap.put("VER", pi != null ? pi.versionCode : 1);

				valMap.put("M1", conf.primaryAdTypes);
				valMap.put("C1", conf.secondaryAdTypes);
				valMap.put("P2", Double.valueOf(conf.minRatio));
				valMap.put("P3", Double.valueOf(conf.maxRatio));
			} catch (Exception e) {
				valMap = null;
			} catch (Error e) {
				valMap = null;
			}
		}
		return valMap;
	}
	
	public static String getCachePath(Context context) {
		String ret = null;
		try {
			ensureDirectories(context);
			ret = getStorageRoot() + "/.Cache";
		} catch (Exception e) {
		}
		return ret;
	}
	
	public static String getDownloadsPath(Context context) {
		String ret = null;
		try {
			ensureDirectories(context);
			ret = getStorageRoot() + "/Downloads";
		} catch (Exception e) {
		}
		return ret;
	}
	
	public static String getZipCachePath(Context context) {
		String ret = null;
		try {
			ensureDirectories(context);
			ret = getStorageRoot() + "/压缩缓存";
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Returns null when the external storage directory is null or missing; the subfolder name is
	 * appended without checking that it exists.
	 */
	public static String getStorageRoot() {
		String ret = null;
		try {
			File f = Environment.getExternalStorageDirectory();
			if (f != null && f.exists()) {
				ret = f.getAbsolutePath() + "/墨香搜书";
			}
		} catch (Exception e) {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Creates the root and then five subfolders in order. It throws a localized message if the
	 * root path is null, or if Backup, Downloads, Books or the zip cache folder is still missing
	 * after creation; .Cache is created without a check.
	 */
	private static void ensureDirectories(Context context) throws Exception {
		String root = getStorageRoot();
		if (root == null) throw new Exception(context.getString(R.string.create_root_dir_fail));
		if (!FileUtil.exists(root)) {
			FileUtil.createDirectory(root);
		}

		String path = root + "/Backup";
		if (!FileUtil.exists(path)) {
			FileUtil.createDirectory(path);
		}
		if (!FileUtil.exists(path)) {
			throw new Exception(context.getString(R.string.create_dir_fail));
		}

		path = root + "/Downloads";
		if (!FileUtil.exists(path)) {
			FileUtil.createDirectory(path);
		}
		if (!FileUtil.exists(path)) {
			throw new Exception(context.getString(R.string.create_dir_fail));
		}

		path = root + "/Books";
		if (!FileUtil.exists(path)) {
			FileUtil.createDirectory(path);
		}
		if (!FileUtil.exists(path)) {
			throw new Exception(context.getString(R.string.create_dir_fail));
		}

		path = root + "/压缩缓存";
		if (!FileUtil.exists(path)) {
			FileUtil.createDirectory(path);
		}
		if (!FileUtil.exists(path)) {
			throw new Exception(context.getString(R.string.create_dir_fail));
		}
		
		path = root + "/.Cache";
		if (!FileUtil.exists(path)) {
			FileUtil.createDirectory(path);
		}
	}
	
	/**
	 * The unique index on RES_SAVE_PATH stops two rows from sharing a save path. In saveTask, an
	 * insert with a duplicate path comes back as -1 and the task id is reset to 0.
	 */
	private boolean createTaskTable() {
		String sql = "CREATE TABLE IF NOT EXISTS " + "APP_DOWNLOAD_TASKS" + "(" +
				"_ID INTEGER PRIMARY KEY autoincrement, " +
				"RES_URL TEXT, " +
				"RES_DESC TEXT, " +
				"RES_SAVE_PATH TEXT, " +
				"RES_LEN LONG, " +
				"RES_DOWNLOAD_LEN LONG, " +
				"RES_STATUS INTEGER, " +
				"RES_ERR_CODE INTEGER, " +
				"RES_ETAG TEXT, " +
				"RES_LAST_MODIFY TEXT, " +
				"RES_TAG TEXT, " +
				"RES_CONN_PARAMS TEXT, " +
				"RES_BAK_LINKS TEXT); ";
		boolean ret = false;
		try {
			database.execSQL(sql);
			database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " + 
					"IX_FULLPATH ON " + "APP_DOWNLOAD_TASKS" + "(RES_SAVE_PATH);");
			ret = true;
		} catch (Exception e) {
		}
		return ret;
	}
	
	/**
	 * The table is created and seeded with a default AdConfig through saveParams only when
	 * APP_PARAMS is absent, so the seed row is written just once.
	 */
	private boolean createParamsTable() {
		boolean ret = false;
		if (tableExists("APP_PARAMS")) {
			ret = true;
		} else {
			try {
				String sql = "CREATE TABLE IF NOT EXISTS " + "APP_PARAMS" + "(" +
						"_ID INTEGER PRIMARY KEY autoincrement, " +
						"VER  INTEGER, " +
						"M1 TEXT, " +
						"C1 TEXT, " +
						"P1 TEXT, " +
						"P2  FLOAT, " +
						"P3 FLOAT, " +
						"P4 INTEGER, " +
						"L1 INTEGER, " +
						"N1 TEXT, " +
						"N2 TEXT, " +
						"N3  TEXT, " +
						"N4 TEXT, " +
						"N5 TEXT);";
				
				database.execSQL(sql);
				
				saveParams(new AdConfig());
				
				ret = true;
			} catch (Exception e) {
			} catch (Error e) {
			}
		}
		return ret;
	}

	/**
	 * Deletes only tasks for which isNew is false, matched by _ID; returns true even when no row
	 * matched.
	 */
	public boolean deleteTask(DownloadTask dtask) {
		boolean ret = false;
		if (dtask != null && !dtask.isNew()) {
			database.delete("APP_DOWNLOAD_TASKS", "_ID=" + Long.toString(dtask.id), null);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Copies the first APP_PARAMS row into conf using paramColumns positions: 1 is VER, 2 is M1, 3
	 * is C1, 5 is P2 and 6 is P3. Returns true with conf unchanged when the table is empty.
	 */
	public boolean loadParams(AdConfig conf) {
		boolean ret = false;
		try {
			if (database != null && database.isOpen() && conf != null) {
				Cursor c = database.query("APP_PARAMS", paramColumns, null, null, null, null, null);
				c.moveToFirst();
				if (!c.isAfterLast()) {
					int minVersion = c.getInt(1);
					String pri = c.getString(2);
					String sec = c.getString(3);
					double minRatio = c.getDouble(5);
					double maxRatio = c.getDouble(6);
					conf.applyTypes(pri, sec, minRatio, maxRatio);
					conf.minVersionCode = minVersion;
				}
				c.close();
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Adds one DownloadTask per row matching selection, where null means every row. The
	 * constructor receives columns 1, 3 and 2 (URL, save path, description) in that order. Returns
	 * true even when the database is closed and nothing is added.
	 */
	protected boolean queryTasks(String selection, List list) {
		if (database.isOpen()) {
			Cursor c = database.query("APP_DOWNLOAD_TASKS", taskColumns, selection, null, null, null, null);
			c.moveToFirst();
			while (!c.isAfterLast()) {
				DownloadTask task = new DownloadTask(c.getString(1), c.getString(3), c.getString(2));
				task.totalSize = c.getLong(4);
				task.downloadedSize = c.getLong(5);
				task.state = c.getInt(6);
				task.errCode = c.getInt(7);
				task.etag = c.getString(8);
				task.id = c.getInt(0);

				// Bad JSON in one column skips the columns after it, but the task is still added
				// with every field set so far.
				try {
					String tag = c.getString(10);
					if (tag != null) {
						JSONObject json = new JSONObject(tag);
						// RES_TAG becomes a book only when its type is RMBook, ignoring case,
						// which is the marker saveTask writes.
						if (json.has("type") && json.getString("type").equalsIgnoreCase("RMBook")) {
							task.book = Book.fromJson(json);
						}
					}
					
					tag = c.getString(11);
					if (tag != null) {
						task.setConnParams(new JSONObject(tag));
					}
					
					tag = c.getString(12);
					if (tag != null) {
						task.links = FileLinkList.fromJson(new JSONArray(tag));
					}
				} catch (Exception e) {
				} catch (Error e) {
				}

				list.add(task);
				c.moveToNext();
			}
			c.close();
		}
		return true;
	}
	
	public boolean queryAllTasks(List list) {
		return queryTasks(null, list);
	}
	
	/**
	 * Inserts when APP_PARAMS is empty and otherwise updates with no where clause, so every
	 * existing row receives the same values.
	 */
	public void saveParams(AdConfig conf) {
		if (conf != null && database != null && database.isOpen()) {
			try {
				Cursor c = database.query("APP_PARAMS", paramColumns, null, null, null, null, null);
				c.moveToFirst();
				boolean insert = c.isAfterLast();
				c.close();
				
				ContentValues cv = toContentValues(conf);
				if (cv != null) {
					if (insert) {
						database.insert("APP_PARAMS", "_ID", cv);
					} else {
						database.update("APP_PARAMS", cv, null, null);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		}
	}
	
	public void saveTasks(List list) {
		if (list != null) {
			for (Object obj : list) {
				saveTask((DownloadTask)obj);
			}
		}
	}
	
	/**
	 * A task for which isNew is true is inserted and takes the new row id; an insert that returns
	 * -1 sets id to 0. Other tasks are updated by _ID. Returns false only when task or database is
	 * unusable or the write throws.
	 */
	protected boolean saveTask(DownloadTask task) {
		boolean ret = false;
		if (task != null && database != null && database.isOpen()) {
			try {
				ContentValues valMap = new ContentValues();
				valMap.put("RES_URL", task.url);
				valMap.put("RES_DESC", task.name);
				valMap.put("RES_SAVE_PATH", task.path);
				valMap.put("RES_LEN", Long.valueOf(task.totalSize));
				valMap.put("RES_DOWNLOAD_LEN", Long.valueOf(task.downloadedSize));
				valMap.put("RES_STATUS", task.state);
				valMap.put("RES_ERR_CODE", task.errCode);
				valMap.put("RES_ETAG", task.etag);
				
				// The optional JSON columns are filled in their own try, so a serialization
				// failure still saves the base fields. Columns left unset are omitted from valMap,
				// so an update keeps their old values.
				try {
					if (task.book != null && task.book instanceof Book) {
						JSONObject json = ((Book)task.book).toJson();
						if (json != null) {
							json.put("type", "RMBook");
							valMap.put("RES_TAG", json.toString());
						}
					}
					
					if (task.connParams != null) {
						valMap.put("RES_CONN_PARAMS", task.getConnParams());
					}
					
					if (task.links != null) {
						valMap.put("RES_BAK_LINKS", task.links.toJson());
					}
					
				} catch (Exception e) {
				} catch (Error e) {
				}
				
				if (task.isNew()) {
					task.id = database.insert("APP_DOWNLOAD_TASKS", "_ID", valMap);
					if (task.id < 0) {
						task.id = 0;
					}
				} else {
					database.update("APP_DOWNLOAD_TASKS", valMap, "_ID=" + Long.toString(task.id), null);
				}
				ret = true;
			} catch (Exception e) {
			}
		}
		return ret;
	}
	
	/**
	 * Clears the fields only when the database is open; an instance whose database never opened
	 * keeps its context and prefs.
	 */
	public void close() {
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
			context = null;
			prefs = null;
		}
	}
	
	/**
	 * Closes any open handle before reopening. Errors are swallowed, so database may stay null and
	 * later calls must check it.
	 */
	protected void openDatabase() {
		try {
			if (database != null && database.isOpen()) {
				database.close();
			}
			
			database = context.openOrCreateDatabase("tortator.db", Context.MODE_PRIVATE, null);
			createTables();
		} catch (Error e) {
		} catch (Exception e) {
		}
	}
	
	public void createTables() {
		createTaskTable();
		createParamsTable();
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Runs close when the object is finalized, so an open database is not left behind.
		close();
		super.finalize();
	}

	/**
	 * Reads into static SessionTimer fields and keeps their current values as defaults when a key
	 * is missing.
	 */
	public boolean loadSettings() {
		boolean ret = false;
		if (prefs != null) {
			SessionTimer.lastTime = prefs.getLong("last_update", SessionTimer.lastTime);
			SessionTimer.enabled = prefs.getBoolean("show_scan_tips", SessionTimer.enabled);
			ret = true;
		}
		return ret;
	}
	
	/**
	 * commit writes synchronously; the editor field is cleared right after, so it holds an editor
	 * only during this call.
	 */
	public boolean saveSettings() {
		boolean ret = false;
		if (prefs != null) {
			editor = prefs.edit();
			editor.putLong("last_update", SessionTimer.lastTime);
			editor.putBoolean("show_scan_tips", SessionTimer.enabled);
			editor.commit();
			editor = null;
			ret = true;
		}
		return ret;
	}
	
	private SQLiteDatabase database;
	private Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	private static final String[] countColumns = new String[] {
			"COUNT(*)",
		};
	/**
	 * queryTasks reads these positions by number, for example 0 for _ID and 10 for RES_TAG, so
	 * reordering this array changes which columns fill which task fields.
	 */
	private static final String[] taskColumns = new String[] {
			"_ID",
			"RES_URL",
			"RES_DESC",
			"RES_SAVE_PATH",
			"RES_LEN",
			"RES_DOWNLOAD_LEN",
			"RES_STATUS",
			"RES_ERR_CODE",
			"RES_ETAG",
			"RES_LAST_MODIFY",
			"RES_TAG",
			"RES_CONN_PARAMS",
			"RES_BAK_LINKS",
		};
	/**
	 * loadParams reads by position, so VER must stay at 1 and P2/P3 at 5 and 6.
	 */
	private static final String[] paramColumns = new String[] {
			"_ID",
			"VER",
			"M1",
			"C1",
			"P1",
			"P2",
			"P3",
			"P4",
			"L1",
			"N1",
			"N2",
			"N3",
			"N4",
			"N5",
		};
}
