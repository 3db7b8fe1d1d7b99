// Adapter standing in for the obfuscated archive library (RAR file header); hands on to junrar's FileHeader.
package a.a.a.d;

import com.github.junrar.rarfile.FileHeader;

public class g {
	public final FileHeader header;

	public g(FileHeader header) {
		this.header = header;
	}

	public boolean D() {
		return header.isDirectory();
	}

	/**
	 * The Unicode name, or "" when the header has none.
	 */
	public String p() {
		return header.getFileNameW();
	}

	public byte[] n() {
		return header.getFileNameByteArray();
	}

	public String o() {
		return header.getFileNameString();
	}

	public long r() {
		return header.getFullUnpackSize();
	}
}
