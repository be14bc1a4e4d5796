package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.ValueLabelRecord;

import java.io.IOException;
import java.util.Hashtable;

/**
* This is a value labels reader for the
* header stream of the SPSS sav format.
* The values are read as Double; SPSSReader turns them into
* String for string variables once record 4 tells the variable.
*/
public class ValueLabelReader implements IRecordReader {

	private SPSSInputStream in;

	public ValueLabelReader(SPSSInputStream in) {
		this.in = in;
	}

	public SPSSRecord read() throws IOException {
		ValueLabelRecord result = new ValueLabelRecord();
		result.setNumberOfLabels(in.readInt());
		Hashtable labels = new Hashtable();
		for (int i = 0; i < result.getNumberOfLabels(); i++) {
			Double value = new Double(in.readDouble());
			int length = in.readBytes(1)[0] & 0xFF;
			labels.put(value, in.readString(length));
			in.readString(7 - length % 8);	//	skip padding: length byte and label fill a multiple of 8
		}
		result.setValueLabels(labels);
		return result;
	}
}
