/*
 * Reads numeric and string values from the data section of a sav file, either straight from the
 * underlying SPSSInputStream or, when compressed, by decoding blocks of eight one-byte control
 * codes. Each compressed read peeks at the current code through currentCompressedByte, which loads
 * the next block through refillBuffer and readBuffer when the current one is used up. readBuffer
 * also loads one raw 8-byte chunk for each not-compressed code in the block. Two cursors are
 * shared by every read method and advance together: compressionBufferPointer over the codes and
 * uncompressedDataPointer over the raw chunks. Values must therefore be read in the same order and
 * with the same types the data was written.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.SPSSWriterImpl;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
* This is a decompression input stream for the
* data section of the SPSS sav format.
*/
public class DecompressionInputStream {

	/**
	 * Source stream; in compressed mode it is read only inside readBuffer, when a block of codes
	 * is exhausted.
	 */
	private SPSSInputStream in;

	/**
	 * Subtracted from a code byte to recover a small number; with a bias of 100, code 105 decodes
	 * to 5.
	 */
	private double compressionBias;

	/**
	 * When false, every read passes straight through to in and the buffers below are never
	 * touched.
	 */
	private boolean isCompressed;

	/**
	 * Name of the charset used to decode string chunks; null means the platform default.
	 */
	private String charset;

	/**
	 * The eight control codes of the current block; null until the first compressed read.
	 */
	private byte[] compressionBuffer;

	/**
	 * Raw 8-byte values that follow the current block in the stream, one per not-compressed code
	 * and in the same order; null when the block has none.
	 */
	private byte[] uncompressedData;

	/**
	 * Index into compressionBuffer; reaching 8 marks the block as used up and triggers a reload on
	 * the next peek.
	 */
	private int compressionBufferPointer;

	/**
	 * Byte offset into uncompressedData; it moves by 8 for each raw chunk consumed.
	 */
	private int uncompressedDataPointer;
	
	/**
	 * Number of skip codes peeked in a row, carried across blocks.
	 */
	private int zeroCodeCount = 0;
	
	/**
	 * Eight spaces encoded in the charset, written when blank chunks are collected as raw bytes.
	 */
	private byte[] blankBytes;

	public DecompressionInputStream(SPSSInputStream in, boolean isCompressed, double compressionBias, String charset) {
		this.in = in;
		this.isCompressed = isCompressed;
		this.compressionBias = compressionBias;
		this.charset = charset;
		compressionBufferPointer = 0;
		uncompressedDataPointer = 0;
		// An unknown charset falls back to the platform encoding here, so construction does not
		// fail.
		try {
			if (charset == null) {
				blankBytes = "        ".getBytes();
			} else {
				blankBytes = "        ".getBytes(charset);
			}
		} catch (UnsupportedEncodingException e) {
			blankBytes = "        ".getBytes();
		}
	}

	public long readLong() throws IOException {
		if (!isCompressed) {
			return in.readLong();
		} else {
			// Skip codes carry no value and are passed over before the real code is examined.
			while (currentCompressedByte() == SPSSWriterImpl.COMPRESS_SKIP_CODE) {
				compressionBufferPointer++;
			}
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_END_OF_FILE) {
				throw new EOFException("Try to read over end of the file.");
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_ALL_BLANKS) {
				throw new IOException("There is blanks in position you tried to read");
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_MISSING_VALUE) {
				compressionBufferPointer++;
				// A missing value reads as 0, because a long has no NaN.
				return 0;
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_NOT_COMPRESSED) {
				return readLongFromBuffer();
			} else {
				long value = currentCompressedByte();
				// The bias is truncated to a long first, so a bias of 100.5 subtracts 100.
				value -= (long)compressionBias;
				compressionBufferPointer++;
				return value;
			}
		}
	}

	private long readLongFromBuffer() {
		// The raw value is little-endian: the first four bytes form the low word and the next four
		// the high word.
		byte[] low = copyOfRange(uncompressedData, uncompressedDataPointer, uncompressedDataPointer + 4);
		byte[] high = copyOfRange(uncompressedData, uncompressedDataPointer + 4, uncompressedDataPointer + 8);
		uncompressedDataPointer += 8;
		compressionBufferPointer++;
		// The low word is masked to 32 bits so its sign does not spread upward; without the mask,
		// a low word of 0xFFFFFFFF would read as -1 and overwrite the high half.
		return (getInt(low) & 0xFFFFFFFFL) | (((long) getInt(high)) << 32 & 0xFFFFFFFF00000000L);
	}

	public double readDouble() throws IOException {
		if (!isCompressed) {
			return in.readDouble();
		} else {
			while (currentCompressedByte() == SPSSWriterImpl.COMPRESS_SKIP_CODE) {
				compressionBufferPointer++;
			}
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_END_OF_FILE) {
				throw new EOFException("Try to read over end of the file.");
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_ALL_BLANKS) {
				throw new IOException("There is blanks in position you tried to read");
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_MISSING_VALUE) {
				compressionBufferPointer++;
				return Double.NaN;
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_NOT_COMPRESSED) {
				return readDoubleFromBuffer();
			} else {
				double value = currentCompressedByte();
				value -= compressionBias;
				compressionBufferPointer++;
				return value;
			}
		}
	}

	private double readDoubleFromBuffer() {
		return Double.longBitsToDouble(readLongFromBuffer());
	}

	private byte[] copyOfRange(byte[] array, int start, int end) {
		byte[] result = new byte[end - start];
		for (int i = 0; i < result.length; i++) {
			result[i] = array[i + start];
		}
		return result;
	}

	private int getInt(byte[] b) {
		// The masks remove sign extension from the shifted bytes; (byte)0x80 << 8 gives
		// 0xFFFF8000, which masks to 0x8000.
		int[] intMask = new int[] { 0xFF, 0xFF00, 0xFF0000, 0xFF000000 };
		return (b[0] & intMask[0]) | (b[1] << 8 & intMask[1]) | (b[2] << 16 & intMask[2]) | (b[3] << 24 & intMask[3]);
	}

	private void refillBuffer() throws IOException {
		if (bufferEmpty()) {
			readBuffer();
		}
	}

	private void readBuffer() throws IOException {
		int i;
		int uncompressedCount = 0;
		compressionBuffer = new byte[8];
		in.read(compressionBuffer);
		compressionBufferPointer = 0;
		uncompressedDataPointer = 0;
		// Raw chunks sit right after the eight codes in the stream, so they are counted and read
		// now, before the next block's codes.
		for (i = 0; i < compressionBuffer.length; i++) {
			if ((compressionBuffer[i] & 0xFF) == SPSSWriterImpl.COMPRESS_NOT_COMPRESSED) {
				uncompressedCount++;
			}
		}
		if (uncompressedCount > 0) {
			uncompressedData = new byte[uncompressedCount * 8];
			in.read(uncompressedData);
		} else {
			uncompressedData = null;
		}
	}

	private boolean bufferEmpty() {
		return compressionBuffer == null || compressionBuffer.length == 0 || compressionBufferPointer >= 8;
	}

	public String readString(int howManyBytes) throws IOException {
		if (!isCompressed) {
			if (howManyBytes == 0) {
				return in.readString(howManyBytes);
			}
			// The width is rounded up to whole 8-byte chunks, so 10 bytes reads 16.
			return in.readString(((howManyBytes - 1) / 8 + 1) * 8);
		} else {
			int howManyIterations = 0;
			if (howManyBytes != 0) {
				// Rounds up the same way (10 bytes gives 2 chunks); a width of 0 returns an empty
				// string.
				howManyIterations = (howManyBytes - 1) / 8 + 1;
			}
			String result = "";
			while (howManyIterations > 0) {
				result += readStringFromBuffer();
				howManyIterations--;
			}
			return result;
		}
	}

	private String readStringFromBuffer() throws IOException {
		while (currentCompressedByte() == SPSSWriterImpl.COMPRESS_SKIP_CODE) {
			compressionBufferPointer++;
		}
		// Codes 1 to 251 carry numbers; reading one as a string still consumes the code and then
		// throws.
		if (currentCompressedByte() < 1 || currentCompressedByte() > 251) {
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_END_OF_FILE) {
				throw new EOFException("Attempted to read over end of the file.");
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_NOT_COMPRESSED) {
				String result = null;
				if (charset == null) {
					result = new String(uncompressedData, uncompressedDataPointer, 8);
				} else {
					result = new String(uncompressedData, uncompressedDataPointer, 8, charset);
				}
				compressionBufferPointer++;
				uncompressedDataPointer += 8;
				return result;
			}
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_MISSING_VALUE) {
				compressionBufferPointer++;
				return "";
			} else {
				compressionBufferPointer++;
				return "        ";
			}
		} else {
			compressionBufferPointer++;
			throw new IOException("Numeric value attempted to read as string");
		}
	}

	/**
	 * Variant that appends to a StringBuffer instead of returning; a missing value appends
	 * nothing.
	 */
	private void readStringFromBuffer(StringBuffer buffer) throws IOException {
		while (currentCompressedByte() == SPSSWriterImpl.COMPRESS_SKIP_CODE) {
			compressionBufferPointer++;
		}
		if (currentCompressedByte() < 1 || currentCompressedByte() > 251) {
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_END_OF_FILE) {
				throw new EOFException("Attempted to read over end of the file.");
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_NOT_COMPRESSED) {
				String result = null;
				if (charset == null) {
					result = new String(uncompressedData, uncompressedDataPointer, 8);
				} else {
					result = new String(uncompressedData, uncompressedDataPointer, 8, charset);
				}
				buffer.append(result);
				compressionBufferPointer++;
				uncompressedDataPointer += 8;
				return;
			}
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_MISSING_VALUE) {
				compressionBufferPointer++;
				return;
			} else {
				compressionBufferPointer++;
				buffer.append("        ");
				return;
			}
		} else {
			compressionBufferPointer++;
			throw new IOException("Numeric value attempted to read as string");
		}
	}

	/**
	 * Variant that writes undecoded bytes, so a multi-byte character split across two chunks can
	 * be decoded whole later.
	 */
	private void readStringFromBuffer(ByteArrayOutputStream baos) throws IOException {
		while (currentCompressedByte() == SPSSWriterImpl.COMPRESS_SKIP_CODE) {
			compressionBufferPointer++;
		}
		if (currentCompressedByte() < 1 || currentCompressedByte() > 251) {
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_END_OF_FILE) {
				throw new EOFException("Attempted to read over end of the file.");
			} else if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_NOT_COMPRESSED) {
				baos.write(uncompressedData, uncompressedDataPointer, 8);
				compressionBufferPointer++;
				uncompressedDataPointer += 8;
				return;
			}
			if (currentCompressedByte() == SPSSWriterImpl.COMPRESS_MISSING_VALUE) {
				compressionBufferPointer++;
				return;
			} else {
				compressionBufferPointer++;
				baos.write(blankBytes);
				return;
			}
		} else {
			compressionBufferPointer++;
			throw new IOException("Numeric value attempted to read as string");
		}
	}

	private int currentCompressedByte() throws IOException {
		// Refilling here lets every caller peek at a code without handling block boundaries
		// itself.
		refillBuffer();
		int value = compressionBuffer[compressionBufferPointer] & 0xFF;
		if (value == SPSSWriterImpl.COMPRESS_SKIP_CODE) {
			zeroCodeCount++;
		} else {
			zeroCodeCount = 0;
		}
		// The skip loops stop at the seventeenth skip code in a row, which ends the stream with
		// EOFException.
		if (zeroCodeCount > 16) {
			throw new EOFException();
		}
		return value;
	}

	public SPSSInputStream getIn() {
		return in;
	}

	public void setIn(SPSSInputStream in) {
		this.in = in;
	}

	public double getCompressionBias() {
		return compressionBias;
	}

	public void setCompressionBias(double compressionBias) {
		this.compressionBias = compressionBias;
	}

	public boolean isCompressed() {
		return isCompressed;
	}

	public void setCompressed(boolean isCompressed) {
		this.isCompressed = isCompressed;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	/**
	 * Collects howManyChunks 8-byte chunks as raw bytes and decodes them with the charset once, at
	 * the end.
	 */
	public String readStringObs(int howManyChunks) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(howManyChunks * 8);
		String result;
		for (int i = 0; i < howManyChunks; i++) {
			readStringFromBuffer(baos);
			// Fires after chunks 32, 64 and so on; for example, 32 raw chunks hold 256 bytes,
			// which become 255 before chunk 33 is appended.
			if ((i % 32) == 31) {
				// every 32 chunks, rebuild the stream without its last byte
				try {
					ByteArrayOutputStream baos2 = new ByteArrayOutputStream(howManyChunks * 8);
					byte[] buf = baos.toByteArray();
					baos2.write(buf, 0, buf.length - 1);
					baos = baos2;
				} catch (Exception ex) {
					//nothing
				}
			}
		}
		if (charset == null) {
			result = baos.toString();
		} else {
			result = baos.toString(charset);
		}
		return result;
	}
}
