package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.ValueLabelsIndexRecord;

import java.io.IOException;

/**
* This is a reader of the variables that the value labels before it belong to,
* for the header stream of the SPSS sav format.
*/
public class ValueLabelsIndexReader implements IRecordReader {

	private SPSSInputStream in;

	public ValueLabelsIndexReader(SPSSInputStream in) {
		this.in = in;
	}

	public SPSSRecord read() throws IOException {
		ValueLabelsIndexRecord result = new ValueLabelsIndexRecord();
		result.setNumberOfVariables(in.readInt());
		int[] indices = new int[result.getNumberOfVariables()];
		for (int i = 0; i < indices.length; i++) {
			indices[i] = in.readInt();
		}
		result.setIndices(indices);
		return result;
	}
}
