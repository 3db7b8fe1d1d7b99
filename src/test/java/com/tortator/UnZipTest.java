/*
 * Opens archives in UnZipActivity the way a file manager does, with an ACTION_VIEW intent on a
 * file copied to external storage, and checks the listed entries, the intent that opens a tapped
 * entry, and the cases where nothing is listed. view starts the activity and waits until the list
 * has data or the activity is finishing, so each test reads a settled state. onCard supplies the
 * files.
 */
package com.tortator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;

import com.tortator.file.AppStorage;
import com.tortator.ui.activity.HomeActivity;
import com.tortator.ui.activity.UnZipActivity;
import com.tortator.ui.uicontrols.BookList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Archives opened from a file manager. */
@RunWith(RobolectricTestRunner.class)
public class UnZipTest {

	@Rule
	public final Phone phone = new Phone();

	/** A file manager's VIEW on the data; waits until the list is filled or the activity gives up. */
	private static UnZipActivity view(Uri data) {
		// setup() runs the activity through create, start and resume, so it has already read its
		// intent when the wait begins.
		UnZipActivity a = Robolectric.buildActivity(UnZipActivity.class,
				new Intent(Intent.ACTION_VIEW, data)).setup().get();
		BookList list = a.findViewById(R.id.bookList);
		// Either condition ends the wait: a readable archive fills the list, while an unusable
		// file or null data makes the activity finish.
		Phone.idleUntil(() -> list.getDataSource() != null || a.isFinishing());
		return a;
	}

	/** A server file put on external storage. */
	private static Uri onCard(String name) throws IOException {
		File f = new File(Environment.getExternalStorageDirectory(), name);
		// REPLACE_EXISTING lets the same name be copied again in a later loop pass or test.
		Files.copy(Paths.get("stubs/server/files", name), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return Uri.fromFile(f);
	}

	@Test
	public void archiveListsReadableEntriesAndOpensTappedOne() throws IOException {
		// Each pair is an archive and the title of its one readable entry; the zip and the rar go
		// through the same checks.
		for (String[] archive : new String[][] { { "sample.zip", "示例图书" }, { "sample.rar", "示例小说" } }) {
			String name = archive[0];
			UnZipActivity a = view(onCard(name));
			BookList list = a.findViewById(R.id.bookList);
			// readme.xyz, of an unknown type, is not listed
			assertEquals(name, 1, list.getDataSource().size());
			assertEquals(archive[1], list.getItem(0).title);

			ListView rows = list.getListView();
			// performItemClick needs a row view, so one is taken from the adapter; position 0 and
			// id 0 pick the first entry.
			rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
			Intent[] opened = new Intent[1];
			Phone.idleUntil(() -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
			// The entry is extracted under the zip cache, in a folder named after the archive with
			// its dot turned into an underscore, e.g. sample.zip gives sample_zip/示例图书.txt.
			File entry = new File(AppStorage.getZipCachePath(a) + "/" + name.replace('.', '_') + "/" + archive[1] + ".txt");
			assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
			assertEquals(Uri.fromFile(entry), opened[0].getData());
			assertEquals("text/plain", opened[0].getType());
			assertEquals(50, entry.length());
		}
	}

	@Test
	public void otherFileListsNothingAndMissingPathIsRefused() throws IOException {
		UnZipActivity a = view(onCard("1001.txt"));
		// A plain text file is no archive: the activity finishes and its list stays null.
		assertTrue(a.isFinishing());
		assertNull(((BookList) a.findViewById(R.id.bookList)).getDataSource());

		view(null);
		// Null data is refused with the toast_pathinvalid text, which is read through the first
		// activity.
		assertTrue(ShadowToast.showedToast(a.getString(R.string.toast_pathinvalid)));
	}

	@Test
	public void packageEntryOpensAsPackageAfterAHomeCloses() throws IOException {
		File zip = new File(Environment.getExternalStorageDirectory(), "apps.zip");
		// A one-entry zip whose reader.apk holds only "PK"; the .apk name is what the type check
		// below depends on.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("reader.apk"));
			out.write("PK".getBytes());
		}
		UnZipActivity a = view(Uri.fromFile(zip));
		// a home opened and closed meanwhile leaves the app this activity set up
		Robolectric.buildActivity(HomeActivity.class).setup().destroy();
		// getInstance must still return an instance after the home is destroyed.
		assertNotNull(AppStorage.getInstance());

		ListView rows = ((BookList) a.findViewById(R.id.bookList)).getListView();
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Intent[] opened = new Intent[1];
		Phone.idleUntil(() -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
		// An .apk entry opens with the package-archive type rather than as text.
		assertEquals("application/vnd.android.package-archive", opened[0].getType());
	}
}
