/*
 * Reads the extended-names record after its common header, keeps the raw text and turns its
 * tab-separated name=value entries into a Hashtable on the record.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.ExtendedNamesRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
import java.util.Hashtable;

/**
* This is a extended names reader for the
* header stream of the SPSS sav format.
*/
public class ExtendedNamesReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public ExtendedNamesReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		ExtendedNamesRecord result = new ExtendedNamesRecord();
		readCommonParams(result);
		// The payload length is the element size times the element count, both set by
		// readCommonParams.
		result.setRawExtendedNamesDefinition(in.readString(result.getDataTypeCode() * result.getNumberOfElements()));
		parse(result);
		return result;
	}

	private void parse(ExtendedNamesRecord record) {
		String extendedNamesDefinition = record.getRawExtendedNamesDefinition();
		Hashtable hash = new Hashtable();
		String[] names = split(extendedNamesDefinition, "\t");
		for (int i = 0; i < names.length; i++) {
			String name = names[i];
			// Entries without '=' are dropped, so empty or stray pieces between tabs are ignored.
			if (name.indexOf("=") == -1) {
				continue;
			}
			// Splitting at the first '=' keeps any later '=' in the value; a repeated key
			// overwrites the earlier one.
			hash.put(name.substring(0, name.indexOf("=")), name.substring(name.indexOf("=") + 1));
		}
		record.setExtendedNames(hash);
	}
}
