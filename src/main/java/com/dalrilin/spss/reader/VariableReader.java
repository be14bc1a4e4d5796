/*
 * Reads one type 2 variable record: five ints, an 8-byte name, an optional label, then the missing
 * values.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.VariableRecord;

import java.io.IOException;

/**
* This is a variable reader for the
* header stream of the SPSS sav format.
*/
public class VariableReader implements IRecordReader {

	private SPSSInputStream in;

	public VariableReader(SPSSInputStream in) {
		this.in = in;
	}

	public SPSSRecord read() throws IOException {
		VariableRecord result = new VariableRecord();
		// SPSSReader takes 0 as numeric, a positive code as a string width, and -1 as a
		// continuation.
		result.setTypeCode(in.readInt());
		result.setVariableLabelFlag(in.readInt());
		result.setMissingValueFormat(in.readInt());
		result.setPrintFormatCode(in.readInt());
		result.setWriteFormatCode(in.readInt());
		result.setVariableName(in.readString(8));
		if (result.getVariableLabelFlag() == 1) {
			int length = in.readInt();
			result.setVariableLabel(in.readString(length));
			// The label is padded to a multiple of 4, so a length of 5 skips 3 bytes and a length
			// of 8 skips 0.
			in.readString((4 - length % 4) % 4);	//	skip padding to a multiple of 4
		}
		// A negative code marks a range, so -2 reads 2 doubles and -3 reads 3.
		double[] missingValues = new double[Math.abs(result.getMissingValueFormat())];
		for (int i = 0; i < missingValues.length; i++) {
			missingValues[i] = in.readDouble();
		}
		result.setMissingValues(missingValues);
		return result;
	}
}
