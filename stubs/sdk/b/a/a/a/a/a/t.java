// Adapter standing in for the obfuscated archive library (ZIP entry); hands on to Apache Commons Compress' ZipArchiveEntry.
package b.a.a.a.a.a;

import org.apache.commons.compress.archivers.zip.ZipArchiveEntry;

import java.util.zip.ZipEntry;

/**
 * Keeps the library's own entry, which ZipFile.getInputStream needs.
 */
public class t extends ZipEntry {
	final ZipArchiveEntry entry;

	t(ZipArchiveEntry entry) {
		super(entry);
		this.entry = entry;
	}

	@Override
	public String getName() {
		return entry.getName();
	}

	@Override
	public long getSize() {
		return entry.getSize();
	}

	@Override
	public boolean isDirectory() {
		return entry.isDirectory();
	}
}
