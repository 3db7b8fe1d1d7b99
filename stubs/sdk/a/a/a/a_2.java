// Adapter standing in for the obfuscated archive library (RAR archive); hands on to junrar's Archive.
package a.a.a;

import a.a.a.d.g;

import com.github.junrar.Archive;
import com.github.junrar.exception.RarException;
import com.github.junrar.rarfile.FileHeader;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class a_2 {
	private final Archive archive;

	public a_2(File file) throws RarException, IOException {
		archive = new Archive(file);
	}

	/**
	 * The file headers, each as a g.
	 */
	public List c() {
		List headers = new ArrayList();
		Iterator iterator = archive.getFileHeaders().iterator();
		while (iterator.hasNext()) {
			headers.add(new g((FileHeader) iterator.next()));
		}
		return headers;
	}

	public void a(g entry, OutputStream out) throws RarException {
		archive.extractFile(entry.header, out);
	}

	public void close() throws IOException {
		archive.close();
	}
}
