/*
 * Reads the subtype 5 text and maps each set name, the text before '=', to the variable names
 * after it.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.VariableSetsRecord;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
* This is a variable sets reader (subtype 5) for the
* header stream of the SPSS sav format.
*/
public class VariableSetsReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public VariableSetsReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		VariableSetsRecord result = new VariableSetsRecord();
		readCommonParams(result);
		// The text length in bytes is the data type code times the element count.
		result.setRawSetDefinition(in.readString(result.getDataTypeCode() * result.getNumberOfElements()));
		parse(result);
		return result;
	}

	private void parse(VariableSetsRecord record) {
		Hashtable sets = new Hashtable();
		String[] lines = split(record.getRawSetDefinition(), "\n");
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i];
			// Blank lines are skipped and define no set.
			if (line.trim().length() == 0) {
				continue;
			}
			String[] names = split(line.substring(line.indexOf("=") + 1), " ");
			Vector variables = new Vector();
			for (int j = 0; j < names.length; j++) {
				// Empty pieces from the split are dropped and are not taken as variable names.
				if (names[j].length() != 0) {
					variables.add(names[j]);
				}
			}
			// If a set name appears twice, the later line replaces the earlier one.
			sets.put(line.substring(0, line.indexOf("=")), (String[]) variables.toArray(new String[variables.size()]));
		}
		record.setVariableSets(sets);
	}
}
