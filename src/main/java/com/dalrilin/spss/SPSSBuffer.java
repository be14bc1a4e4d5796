package com.dalrilin.spss;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Holds compression codes and the 8-byte data chunks that follow code 253
 * until a block of 8 codes is complete.
 */
public class SPSSBuffer {

	private byte[] codes;
	private int length;
	private ByteArrayOutputStream data = new ByteArrayOutputStream();

	/**
	 * @param size the most codes that may be pending
	 */
	public SPSSBuffer(int size) {
		codes = new byte[size];
	}

	public void addCompressed(byte code) throws BufferOverflowException {
		if (length >= codes.length) {
			throw new BufferOverflowException("more than " + codes.length + " compression codes pending");
		}
		codes[length++] = code;
	}

	public void addCompressed(byte[] codes) throws BufferOverflowException {
		for (int i = 0; i < codes.length; i++) {
			addCompressed(codes[i]);
		}
	}

	public void addData(byte[] bytes) {
		data.write(bytes, 0, bytes.length);
	}

	/**
	 * @return the number of codes not yet written
	 */
	public int getLength() {
		return length;
	}

	/**
	 * Writes each complete block of 8 codes followed by the data chunks of its
	 * 253 codes, and keeps the rest.
	 */
	public void flushBuffer(OutputStream out) throws IOException {
		byte[] chunks = data.toByteArray();
		int written = length - length % 8;
		int chunk = 0;
		for (int block = 0; block < written; block += 8) {
			out.write(codes, block, 8);
			for (int i = block; i < block + 8; i++) {
				if ((codes[i] & 0xFF) == SPSSWriterImpl.COMPRESS_NOT_COMPRESSED) {
					out.write(chunks, chunk, 8);
					chunk += 8;
				}
			}
		}
		System.arraycopy(codes, written, codes, 0, length - written);
		length -= written;
		data.reset();
		data.write(chunks, chunk, chunks.length - chunk);
	}
}
