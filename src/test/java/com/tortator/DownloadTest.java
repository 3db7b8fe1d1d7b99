/*
 * Drives HomeActivity as a user would and checks the download tasks and the shelf of files under
 * AppStorage's Books folder. A user opens a board from the toolbar, picks a book and taps its
 * first TXT button. That starts a task that fetches the file and its cover from the stub server,
 * whose files served() reads for byte comparisons. Time moves in two ways: later() advances the
 * main looper's clock, and Phone.idleUntil waits for a condition. Menus are shown as dialogs
 * holding a ToolboxGrid, and choose() taps an entry in one by its string resource id.
 */
package com.tortator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortator.file.AppStorage;
import com.tortator.download.DownloadManager;
import com.tortator.download.DownloadThreadPool;
import com.tortator.download.DownloadTask;
import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.uicontrols.BookList;
import com.tortator.ui.uicontrols.ToolboxGrid;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Downloads from a book's detail page, the task list and the shelf. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Kept so a test can destroy the activity and launch a new one; start() replaces both fields
	 * each time.
	 */
	private ActivityController<HomeActivity> app;
	private HomeActivity home;

	@Rule
	public final Phone phone = new Phone();

	@Test
	public void bookDownloadedFromDetailLandsOnShelfWithCover() throws Exception {
		start();
		openBoard(2);
		openBook(0).performClick(); // 雾都旧案: its first TXT link is missing, the next one serves
		// The toast shown right after the tap confirms the task was accepted; the toast announcing
		// the finished download comes later.
		assertEquals(text(R.string.msg_download_done), ShadowToast.getTextOfLatestToast());
		assertEquals("雾都旧案.txt", tasks().getItem(0).title);
		// A new task shows its waiting state with 0K received.
		assertEquals("等待下载：0K", tasks().getItem(0).subtitle);
		Phone.idleUntil(() -> "雾都旧案 下载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertArrayEquals(served("1004.txt"), Files.readAllBytes(book("雾都旧案.txt").toPath()));
		assertTrue(book("雾都旧案.png").isFile());
		// A finished task leaves the task list.
		assertEquals(0, tasks().getDataSource().size());
	}

	@Test
	public void downloadRefusedOfflineAndTwiceArchiveRenamed() throws Exception {
		start();
		openBoard(0);
		TextView txt = openBook(2); // 云上仙途: its txt link serves a RAR archive
		ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// NetworkUtil.isNetworkAvailable reads the active network through ConnectivityManager, so
		// clearing it here makes the tap refuse to start.
		shadowOf(cm).setActiveNetworkInfo(null);
		txt.performClick();
		assertEquals(text(R.string.msg_no_network), ShadowToast.getTextOfLatestToast());
		assertTrue(DownloadManager.getInstance().getTasks().isEmpty());
		shadowOf(cm).setActiveNetworkInfo(network);
		txt.performClick();
		// A second tap on the same book is refused with a toast, and only one task exists.
		txt.performClick();
		assertEquals(text(R.string.msg_duplicate_download), ShadowToast.getTextOfLatestToast());
		assertEquals(1, DownloadManager.getInstance().getTasks().size());
		Phone.idleUntil(() -> book("云上仙途.rar").isFile());
		assertArrayEquals(served("sample.rar"), Files.readAllBytes(book("云上仙途.rar").toPath()));
		// The stored name takes the archive's extension, and no .txt file is left behind.
		assertFalse(book("云上仙途.txt").exists());
		assertTrue(book("云上仙途.png").isFile());
	}

	@Test
	public void taskMenuCommandsAndTasksSurviveRestart() throws Exception {
		// The phone's proxy that accepts but answers only at the end keeps downloads running until paused.
		String proxy = System.getProperty("http.proxyHost");
		List<Socket> held = new ArrayList<>();
		// A socket on port 80 that accepts and never answers stands in for a proxy. Each task
		// whose request reaches it stays in its downloading state.
		try (ServerSocket stalled = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.2"))) {
			start();
			openBoard(0);
			for (int row = 0; row < 4; row++) { // 星际Online, 都市修仙录, 云上仙途, 长安小吏
				TextView txt = openBook(row);
				// The proxy property is set only around the tap that starts the download, so the
				// detail page and covers still load directly.
				System.setProperty("http.proxyHost", "127.0.0.2");
				txt.performClick();
				System.setProperty("http.proxyHost", proxy);
				key(KeyEvent.KEYCODE_BACK);
			}
			stalled.setSoTimeout(15000);
			// One connection per book; they stay held open and unanswered until the end of the
			// test.
			for (int i = 0; i < 4; i++)
				held.add(stalled.accept());
			home.findViewById(R.id.downloadButton).performClick();
			Phone.idleUntil(() -> subtitles().equals(List.of("正在下载：0K/未知大小", "正在下载：0K/未知大小",
					"正在下载：0K/未知大小", "正在下载：0K/未知大小")));
			// The cancel command pauses the first task while the others keep running.
			tapTask(0, R.string.download_cmd_cancel);
			Phone.idleUntil(() -> subtitles().get(0).equals("已暂停：0K"));
			assertEquals("正在下载：0K/未知大小", subtitles().get(1));
			tapTask(0, R.string.download_cmd_delete);
			// Delete removes the paused task from the list.
			assertEquals(List.of("都市修仙录.txt", "云上仙途.txt", "长安小吏.txt"), titles(tasks()));
			key(KeyEvent.KEYCODE_MENU);
			choose(R.string.download_cmd_pause_all);
			Phone.idleUntil(() -> subtitles().equals(List.of("已暂停：0K", "已暂停：0K", "已暂停：0K")));

			// The paused tasks must come back from storage after a full restart.
			app.pause().stop().destroy();
			start();
			home.findViewById(R.id.downloadButton).performClick();
			assertEquals(List.of("都市修仙录.txt", "云上仙途.txt", "长安小吏.txt"), titles(tasks()));
			assertEquals(List.of("已暂停：0K", "已暂停：0K", "已暂停：0K"), subtitles());
		} finally {
			System.setProperty("http.proxyHost", proxy);
		}
		tapTask(0, R.string.download_cmd_resume);
		// Resuming the first row finishes it, so the list drops from three tasks to two.
		Phone.idleUntil(() -> tasks().getDataSource().size() == 2);
		tapTask(0, R.string.download_cmd_restart);
		Phone.idleUntil(() -> tasks().getDataSource().size() == 1);
		// Restart ran on the book whose link serves an archive, so its file gets the .rar name.
		assertTrue(book("云上仙途.rar").isFile());
		key(KeyEvent.KEYCODE_MENU);
		choose(R.string.download_cmd_resume_all);
		Phone.idleUntil(() -> tasks().getDataSource().isEmpty());
		// the paused requests' answers arrive late: they touch no file
		for (Socket socket : held) {
			// Each held socket gets a short late answer, then is read until the paused thread
			// closes it. An IOException means the connection was already gone.
			try (Socket s = socket) {
				s.setSoTimeout(15000);
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 3\r\n\r\nold".getBytes());
				while (s.getInputStream().read() != -1) // until the paused thread has let the connection go
					;
			} catch (IOException e) {
				// let go already
			}
		}
		// The late answers must not overwrite the files written by the resumed downloads.
		assertArrayEquals(served("1008.txt"), Files.readAllBytes(book("都市修仙录.txt").toPath()));
		assertArrayEquals(served("1003.txt"), Files.readAllBytes(book("长安小吏.txt").toPath()));
		// The deleted task never wrote a file.
		assertFalse(book("星际Online.txt").exists());
	}

	@Test
	public void emptyPausedTaskShowsAndThreadsAreAwaited() throws Exception {
		// A task built directly and saved through AppStorage, without going through the UI.
		DownloadTask empty = new DownloadTask("http://a.cdn123.net/files/1001.txt", book("星河彼岸.txt").getPath(), "星河彼岸");
		empty.state = 4;
		empty.totalSize = 0; // paused right after an empty answer's headers
		AppStorage.getInstance(RuntimeEnvironment.getApplication()).saveTasks(List.of(empty));
		start();
		home.findViewById(R.id.downloadButton).performClick();
		assertEquals(List.of("已暂停：0K"), subtitles());
		// With totalSize 0 the detail still reads 0%.
		assertEquals("0%", tasks().getItem(0).detail);

		DownloadThreadPool threads = new DownloadThreadPool();
		// The pool is driven directly, with a handler on the main looper; joinAll waits for the
		// worker threads, so the file is complete before it is read.
		assertTrue(threads.startTask(empty, new Handler(Looper.getMainLooper())));
		threads.joinAll();
		assertArrayEquals(served("1001.txt"), Files.readAllBytes(book("星河彼岸.txt").toPath()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shelfListsBooksWithCoversAndOpensOne() throws Exception {
		shelve();
		// These bytes are no valid image, so that book's row gets no icon.
		Files.write(book("长安小吏.png").toPath(), new byte[] { 1, 2, 3 }); // a cover that does not decode
		start();
		openShelf();
		BookList shelf = shelf();
		// sorted by size, largest first; the cover is no row of its own
		assertEquals(List.of("星河彼岸", "长安小吏", "云上仙途"), titles(shelf));
		assertNotNull(shelf.getItem(0).icon);
		assertNull(shelf.getItem(1).icon);
		// The subtitle is the extension, two spaces and the size in bytes.
		assertEquals("pdf  677B", shelf.getItem(1).subtitle);
		// Tapping a shelf row opens its file with ACTION_VIEW, a file Uri and the type for its
		// extension.
		shelf.getListView().performItemClick(null, 1, 1);
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(Uri.fromFile(book("长安小吏.pdf")), open.getData());
		assertEquals("application/pdf", open.getType());
	}

	@Test
	public void shelfMenuSortsDeletesAndRefreshes() throws Exception {
		shelve();
		// A directory inside Books is listed by no row and survives deleting files.
		assertTrue(book("旧书").mkdir()); // a folder of the user's, listed by no row
		start();
		openShelf();
		key(KeyEvent.KEYCODE_MENU);
		choose(R.string.shelf_cmd_sort_time);
		// Sort by time lists the newest file first; shelve() gives later files later modification
		// times.
		assertEquals(List.of("云上仙途", "长安小吏", "星河彼岸"), titles(shelf()));
		key(KeyEvent.KEYCODE_MENU);
		choose(R.string.shelf_cmd_sort_size);
		assertEquals(List.of("星河彼岸", "长安小吏", "云上仙途"), titles(shelf()));
		key(KeyEvent.KEYCODE_MENU);
		choose(R.string.shelf_cmd_sort_name);
		assertEquals(List.of("云上仙途", "星河彼岸", "长安小吏"), titles(shelf()));

		// Row 1 in name order is the .txt book. The long-click menu's delete command asks for
		// confirmation before the file is removed.
		shelf().getListView().getOnItemLongClickListener().onItemLongClick(shelf().getListView(), null, 1, 1);
		choose(R.string.shelf_cmd_delete_file);
		ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
		Phone.idleUntil(() -> !book("星河彼岸.txt").exists());
		assertEquals(List.of("云上仙途", "长安小吏"), titles(shelf()));
		assertTrue(book("旧书").isDirectory());

		// A file added outside the app shows up only after the refresh command.
		Files.write(book("梧桐树下的夏天.txt").toPath(), served("1007.txt"));
		key(KeyEvent.KEYCODE_MENU);
		choose(R.string.shelf_refresh_view);
		assertEquals(List.of("云上仙途", "梧桐树下的夏天", "长安小吏"), titles(shelf()));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void shelfTakenOffAndPutBackDrawsItsBooks() throws Exception {
		shelve();
		start();
		openShelf();
		// Lets the shelf's delayed fill run before its view is moved.
		later(100);
		ViewGroup flipper = (ViewGroup) shelf().getParent();
		BookList shelf = shelf();
		flipper.removeView(shelf);
		// Removing the shelf and adding it back detaches and reattaches it. After that it must
		// still list its books and draw its covers when the screen is drawn with native graphics.
		flipper.addView(shelf, 1);
		openShelf();
		View screen = home.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
		screen.draw(canvas);
		later(100);
		assertEquals(List.of("星河彼岸", "长安小吏", "云上仙途"), titles(shelf));
		key(KeyEvent.KEYCODE_MENU);
		choose(R.string.shelf_refresh_view);
		later(100);
		screen.draw(canvas);
		// After the refresh and a second draw, the first row has its cover again.
		assertNotNull(shelf.getItem(0).icon);
	}

	// --- the user's steps ---

	private void start() {
		app = Phone.launch();
		home = app.get();
		later(300); // the shelf is filled 100 ms after the page is built
	}

	/** Runs what the main thread has due within that much time, as the phone's clock moves on. */
	private static void later(long ms) {
		// Only tasks due within ms run, and the looper's clock advances by that amount.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void openBoard(int row) {
		home.findViewById(R.id.toolbar).findViewById(R.id.toolButton1).performClick();
		later(300); // the tapped tab loads 300 ms later
		BookList boards = list(R.id.boardPage, R.id.book_list);
		Phone.idleUntil(() -> boards.getDataSource() != null);
		boards.getListView().performItemClick(null, row, row);
		// Tapping a board fills the ranking page's book list; the wait ends once that list has
		// data.
		Phone.idleUntil(() -> list(R.id.rankingBookListPage, R.id.book_list).getDataSource() != null);
	}

	/** Opens the book and returns its first TXT button once the detail and the cover are shown. */
	private TextView openBook(int row) {
		list(R.id.rankingBookListPage, R.id.book_list).getListView().performItemClick(null, row, row);
		View detail = home.findViewById(R.id.bookDetailPage);
		ImageView cover = detail.findViewById(R.id.detail_cover);
		// Returns only once both the cover and a TXT button are shown, so the tap that follows
		// finds the page complete.
		Phone.idleUntil(() -> cover.getDrawable() != null && find(detail, TextView.class, "TXT(") != null);
		return find(detail, TextView.class, "TXT(");
	}

	private void openShelf() {
		home.findViewById(R.id.downloadButton).performClick();
		home.findViewById(R.id.downloadPage).findViewById(R.id.bottom_text_hot).findViewById(R.id.toolButton1).performClick();
	}

	private void key(int code) {
		// Down and up are both sent because the activity may react to either one.
		home.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
		home.onKeyUp(code, new KeyEvent(KeyEvent.ACTION_UP, code));
	}

	private void tapTask(int row, int command) {
		tasks().getListView().performItemClick(null, row, row);
		choose(command);
	}

	/** Taps the entry of the menu just shown. */
	private static void choose(int command) {
		ToolboxGrid grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ToolboxGrid.class, null);
		for (int i = 0; i < grid.getCount(); i++) {
			// Menu entries use their string resource id as item id, so the command is matched
			// against it.
			if (grid.getItemId(i) == command) {
				grid.performItemClick(null, i, i);
				return;
			}
		}
		fail("no menu entry " + command);
	}

	// --- what the user sees ---

	private BookList list(int page, int id) {
		return (BookList) home.findViewById(page).findViewById(id);
	}

	private BookList tasks() {
		return list(R.id.downloadPage, R.id.book_list);
	}

	private BookList shelf() {
		return list(R.id.downloadPage, R.id.shelf_list);
	}

	private List<String> subtitles() {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < tasks().getDataSource().size(); i++)
			l.add(tasks().getItem(i).subtitle);
		return l;
	}

	private static List<String> titles(BookList list) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < list.getDataSource().size(); i++)
			l.add(list.getItem(i).title);
		return l;
	}

	private static <T extends View> T find(View v, Class<T> type, String prefix) {
		// With a prefix the view is cast to TextView, so a prefix may only be given with TextView
		// types.
		if (type.isInstance(v) && (prefix == null || ((TextView) v).getText().toString().startsWith(prefix)))
			return type.cast(v);
		// Depth-first search; the first match in child order is returned, or null if none matches.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), type, prefix);
			if (found != null)
				return found;
		}
		return null;
	}

	private String text(int id) {
		return home.getString(id);
	}

	// --- the phone's storage and the server's files ---

	private static File book(String name) {
		// Paths are built from AppStorage's root, so tests see the same files the app reads and
		// writes.
		return new File(AppStorage.getStorageRoot() + "/Books/" + name);
	}

	private static byte[] served(String name) throws Exception {
		// A path relative to the working directory, where the stub server's files are kept.
		return Files.readAllBytes(new File("stubs/server/files/" + name).toPath());
	}

	/** Books the user copied onto the card, oldest first, and one's cover. */
	private static void shelve() throws Exception {
		String[][] files = { { "1001.txt", "星河彼岸.txt" }, { "1003.pdf", "长安小吏.pdf" }, { "sample.rar", "云上仙途.rar" } };
		book("").mkdirs();
		for (int i = 0; i < files.length; i++) {
			Files.write(book(files[i][1]).toPath(), served(files[i][0]));
			// Modification times increase by one minute per file in array order, which fixes the
			// order sort-by-time expects.
			book(files[i][1]).setLastModified(1300000000000L + i * 60000);
		}
		try (FileOutputStream out = new FileOutputStream(book("星河彼岸.png"))) {
			// An 8×8 PNG beside the first book serves as its decodable cover.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
