/*
 * Reads the subtype 11 record, a measure, a column width and an alignment for each variable;
 * SPSSReader matches the entries to variables by position.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.VariableParam;
import com.dalrilin.spss.record.VariableParamsRecord;

import java.io.IOException;

/**
* This is a variable params reader (subtype 11) for the
* header stream of the SPSS sav format.
*/
public class VariableParamsReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public VariableParamsReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		VariableParamsRecord result = new VariableParamsRecord();
		readCommonParams(result);
		// The element count counts ints, three per variable, so 9 elements give 3 entries.
		VariableParam[] params = new VariableParam[result.getNumberOfElements() / 3];
		for (int i = 0; i < params.length; i++) {
			params[i] = new VariableParam();
			// The three ints are read in file order: measure, column width, then alignment.
			params[i].setMeasuringLevel(in.readInt());
			params[i].setColumnWidth(in.readInt());
			params[i].setAlignment(in.readInt());
		}
		result.setVariableParams(params);
		return result;
	}
}
