/*
 * Reads a documents record: a line count followed by that many fixed-width text lines, which are
 * stored in a DocumentsRecord.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.DocumentsRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
import java.util.Vector;

/**
* This is a document reader for the
* header stream of the SPSS sav format.
*/
public class DocumentsReader implements IRecordReader {

	private SPSSInputStream in;

	public DocumentsReader(SPSSInputStream in) {
		this.in = in;
	}

	public SPSSRecord read() throws IOException {
		DocumentsRecord result = new DocumentsRecord();
		int numberOfLines = in.readInt();
		// A negative count is rejected as a format error before any lines are read; a count of
		// zero yields an empty array.
		if (numberOfLines < 0) {
			throw new SPSSFormatException("Invalid number of document lines: " + numberOfLines);
		}
		result.setNumberOfLines(numberOfLines);
		Vector lines = new Vector();
		for (int i = 0; i < numberOfLines; i++) {
			// Each line is read as exactly 80 bytes and is not trimmed here.
			lines.add(in.readString(80));
		}
		result.setDocumentLines((String[]) lines.toArray(new String[lines.size()]));
		return result;
	}
}
