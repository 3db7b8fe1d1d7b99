// Adapter standing in for the obfuscated archive library (ZIP file); hands on to Apache Commons Compress' ZipFile.
package b.a.a.a.a.a;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;
import org.apache.commons.compress.archivers.zip.ZipFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

public class ab {
	private final ZipFile zipFile;

	/**
	 * Entry names are decoded with the given encoding.
	 */
	public ab(String path, String encoding) throws IOException {
		zipFile = ZipFile.builder().setFile(path).setCharset(encoding).get();
	}

	/**
	 * The entries, each as a t.
	 */
	public Enumeration b() {
		Vector entries = new Vector();
		Enumeration e = zipFile.getEntries();
		while (e.hasMoreElements()) {
			entries.add(new t((ZipArchiveEntry) e.nextElement()));
		}
		return entries.elements();
	}

	public InputStream a(t entry) throws IOException {
		return zipFile.getInputStream(entry.entry);
	}

	public void a() throws IOException {
		zipFile.close();
	}
}
