package com.dalrilin.spss.reader;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
* This is an input stream of a sav file: little-endian numbers
* and strings in the reader's charset.
*/
public class SPSSInputStream extends FilterInputStream {

	private String charset;

	/**
	 * @param in stream of the sav file
	 * @param charset charset of the strings, the platform's when null
	 */
	public SPSSInputStream(InputStream in, String charset) {
		super(in);
		this.charset = charset;
	}

	/**
	 * Fills the array unless the end of file comes first.
	 * @return number of bytes read, -1 at the end of file
	 */
	public int read(byte[] b) throws IOException {
		int count = 0;
		while (count < b.length) {
			int n = in.read(b, count, b.length - count);
			if (n < 0) {
				return count == 0 ? -1 : count;
			}
			count += n;
		}
		return count;
	}

	/**
	 * @param length number of bytes to read
	 * @throws EOFException if the file ends first
	 */
	public byte[] readBytes(int length) throws IOException {
		byte[] b = new byte[length];
		if (length > 0 && read(b) < length) {
			throw new EOFException();
		}
		return b;
	}

	public int readInt() throws IOException {
		byte[] b = readBytes(4);
		return (b[0] & 0xFF) | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
	}

	public long readLong() throws IOException {
		return (readInt() & 0xFFFFFFFFL) | ((long) readInt()) << 32;
	}

	public double readDouble() throws IOException {
		return Double.longBitsToDouble(readLong());
	}

	/**
	 * @param length number of bytes to read
	 * @return the bytes decoded in the charset
	 */
	public String readString(int length) throws IOException {
		byte[] b = readBytes(length);
		return charset == null ? new String(b) : new String(b, charset);
	}

	public String getCharset() {
		return charset;
	}
}
