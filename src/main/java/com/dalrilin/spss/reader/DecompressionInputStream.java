package com.dalrilin.spss.reader;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

/**
* This is a decompression input stream for the
* data section of the SPSS sav format.
*/
public class DecompressionInputStream {

	private SPSSInputStream in;

	private double compressionBias;

	private boolean isCompressed;

	private String charset;

	private byte[] compressionBuffer;

	private byte[] uncompressedData;

	private int compressionBufferPointer;

	private int uncompressedDataPointer;
	
	private int emptyBytes = 0;
	
	private byte[] EMPTY_BYTES;

	public DecompressionInputStream(SPSSInputStream in, boolean isCompressed, double compressionBias, String charset) {
		this.in = in;
		this.isCompressed = isCompressed;
		this.compressionBias = compressionBias;
		this.charset = charset;
		compressionBufferPointer = 0;
		uncompressedDataPointer = 0;
		try {
			if (charset == null) {
				EMPTY_BYTES = "        ".getBytes();
			} else {
				EMPTY_BYTES = "        ".getBytes(charset);
			}
		} catch (UnsupportedEncodingException e) {
			EMPTY_BYTES = "        ".getBytes();
		}
	}

	public long readLong() throws IOException {
		if (!isCompressed) {
			return in.readLong();
		} else {
			while (currentCompressedByte() == 0) {
				compressionBufferPointer++;
			}
			if (currentCompressedByte() == 252) {
				throw new EOFException("Try to read over end of the file.");
			} else if (currentCompressedByte() == 254) {
				throw new IOException("There is blanks in position you tried to read");
			} else if (currentCompressedByte() == 255) {
				compressionBufferPointer++;
				return 0;
			} else if (currentCompressedByte() == 253) {
				return readLongFromBuffer();
			} else {
				long value = currentCompressedByte();
				value -= (long)compressionBias;
				compressionBufferPointer++;
				return value;
			}
		}
	}

	private long readLongFromBuffer() {
		long value;
		byte[] result1 = copyOfRange(uncompressedData, uncompressedDataPointer, uncompressedDataPointer + 4);
		byte[] result2 = copyOfRange(uncompressedData, uncompressedDataPointer + 4, uncompressedDataPointer + 8);
		uncompressedDataPointer += 8;
		compressionBufferPointer++;
		value = (getInt(result1) & 0xFFFFFFFFL) | (((long) getInt(result2)) << 32 & 0xFFFFFFFF00000000L);
		return value;
	}

	public double readDouble() throws IOException {
		if (!isCompressed) {
			return in.readDouble();
		} else {
			while (currentCompressedByte() == 0) {
				compressionBufferPointer++;
			}
			if (currentCompressedByte() == 252) {
				throw new EOFException("Try to read over end of the file.");
			} else if (currentCompressedByte() == 254) {
				throw new IOException("There is blanks in position you tried to read");
			} else if (currentCompressedByte() == 255) {
				compressionBufferPointer++;
				return Double.NaN;
			} else if (currentCompressedByte() == 253) {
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
		double result;
		long tmpLong = readLongFromBuffer();
		result = Double.longBitsToDouble(tmpLong);
		return result;
	}

	private byte[] copyOfRange(byte[] array, int start, int end) {
		byte[] result = new byte[end - start];
		for (int i = 0; i < result.length; i++) {
			result[i] = array[i + start];
		}
		return result;
	}

	private int getInt(byte[] b) {
		int i;
		int[] intMask = new int[] { 0xFF, 0xFF00, 0xFF0000, 0xFF000000 };
		i = (b[0] & intMask[0]) | (b[1] << 8 & intMask[1]) | (b[2] << 16 & intMask[2]) | (b[3] << 24 & intMask[3]);
		return i;
	}

	private void refillBuffer() throws IOException {
		if (bufferEmpty()) {
			readBuffer();
		}
	}

	private void readBuffer() throws IOException {
		int i;
		int howManyCompressedData = 0;
		compressionBuffer = new byte[8];
		in.read(compressionBuffer);
		compressionBufferPointer = 0;
		uncompressedDataPointer = 0;
		for (i = 0; i < compressionBuffer.length; i++) {
			if ((compressionBuffer[i] & 0xFF) == 253) {
				howManyCompressedData++;
			}
		}
		if (howManyCompressedData > 0) {
			uncompressedData = new byte[howManyCompressedData * 8];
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
			return in.readString(((howManyBytes - 1) / 8 + 1) * 8);
		} else {
			int howManyIterations = 0;
			if (howManyBytes != 0) {
				howManyIterations = (howManyBytes - 1) / 8 + 1;
			}
			String result = "";
			while (howManyIterations > 0) {
				try {
					result += readStringFromBuffer();
				} catch (EOFException e) {
					throw e;
				} catch (Exception ex) {
					throw ex;
				}
				howManyIterations--;
			}
			return result;
		}
	}

	private String readStringFromBuffer() throws IOException {
		while (currentCompressedByte() == 0) {
			compressionBufferPointer++;
		}
		if (currentCompressedByte() < 1 || currentCompressedByte() > 251) {
			if (currentCompressedByte() == 252) {
				throw new EOFException("Attempted to read over end of the file.");
			} else if (currentCompressedByte() == 253) {
				String result = null;
				if (charset == null) {
					result = new String(uncompressedData, (int) uncompressedDataPointer, 8);
				} else {
					result = new String(uncompressedData, (int) uncompressedDataPointer, 8, charset);
				}
				compressionBufferPointer++;
				uncompressedDataPointer += 8;
				return result;
			}
			if (currentCompressedByte() == 255) {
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

	private void readStringFromBuffer(StringBuffer buffer) throws IOException {
		while (currentCompressedByte() == 0) {
			compressionBufferPointer++;
		}
		if (currentCompressedByte() < 1 || currentCompressedByte() > 251) {
			if (currentCompressedByte() == 252) {
				throw new EOFException("Attempted to read over end of the file.");
			} else if (currentCompressedByte() == 253) {
				String result = null;
				if (charset == null) {
					result = new String(uncompressedData, (int) uncompressedDataPointer, 8);
				} else {
					result = new String(uncompressedData, (int) uncompressedDataPointer, 8, charset);
				}
				buffer.append(result);
				compressionBufferPointer++;
				uncompressedDataPointer += 8;
				return;
			}
			if (currentCompressedByte() == 255) {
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

	private void readStringFromBuffer(ByteArrayOutputStream baos) throws IOException {
		while (currentCompressedByte() == 0) {
			compressionBufferPointer++;
		}
		if (currentCompressedByte() < 1 || currentCompressedByte() > 251) {
			if (currentCompressedByte() == 252) {
				throw new EOFException("Attempted to read over end of the file.");
			} else if (currentCompressedByte() == 253) {
				baos.write(uncompressedData, uncompressedDataPointer, 8);
				compressionBufferPointer++;
				uncompressedDataPointer += 8;
				return;
			}
			if (currentCompressedByte() == 255) {
				compressionBufferPointer++;
				return;
			} else {
				compressionBufferPointer++;
				baos.write(EMPTY_BYTES);
				return;
			}
		} else {
			compressionBufferPointer++;
			throw new IOException("Numeric value attempted to read as string");
		}
	}

	private int currentCompressedByte() throws IOException {
		refillBuffer();
		int value = compressionBuffer[compressionBufferPointer] & 0xFF;
		if (value == 0) {
			emptyBytes++;
		} else {
			emptyBytes = 0;
		}
		if (emptyBytes > 16) {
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

	public String readStringObs(int howManyBytes) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(howManyBytes * 8);
		String result;
		for (int i = 0; i < howManyBytes; i++) {
			try {

				readStringFromBuffer(baos);
				if ((i % 32) == 31) {
					// every 32 chunks, rebuild the stream without its last byte
					try {
						ByteArrayOutputStream baos2 = new ByteArrayOutputStream(howManyBytes * 8);
						byte[] buf = baos.toByteArray();
						baos2.write(buf, 0, buf.length - 1);
						baos = baos2;
					} catch (Exception ex) {
						//nothing
					}
				}

			} catch (EOFException e) {
				throw e;
			} catch (Exception ex) {
				throw ex;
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
