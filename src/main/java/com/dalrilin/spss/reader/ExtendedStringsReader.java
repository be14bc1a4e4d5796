/*
 * Reads the extended-strings record after its common header, keeps the raw text, and maps each
 * tab-separated variable name to an Integer width parsed from its name=width entry.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.ExtendedStringsRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
import java.util.Hashtable;

/**
* This is a extended strings reader for the
* header stream of the SPSS sav format.
*/
public class ExtendedStringsReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public ExtendedStringsReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		ExtendedStringsRecord result = new ExtendedStringsRecord();
		readCommonParams(result);
		result.setRawStringsDefinition(in.readString(result.getDataTypeCode() * result.getNumberOfElements()));
		parse(result);
		return result;
	}

	private void parse(ExtendedStringsRecord record) {
		String extendedStringsDefinition = record.getRawStringsDefinition();
		Hashtable hash = new Hashtable();
		String[] strings = split(extendedStringsDefinition, "\t");
		for (int i = 0; i < strings.length; i++) {
			String str = strings[i];
			// Blank entries, such as padding between tabs, are skipped.
			if (str.trim().length() == 0) {
				continue;
			}
			// The name is the text before the first '='.
			String varName = str.substring(0, str.indexOf("="));
			// The width is trimmed before parsing, so "A=00010 " maps A to 10; a value that is not
			// a number throws NumberFormatException.
			int width = Integer.parseInt(str.substring(str.indexOf("=") + 1).trim());
			hash.put(varName, new Integer(width));
		}
		record.setActualStringLength(hash);
	}
}
