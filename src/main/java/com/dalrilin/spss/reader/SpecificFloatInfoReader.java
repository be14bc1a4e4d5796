package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.SpecificFloatInfoRecord;

import java.io.IOException;

/**
* This is a specific float info reader (subtype 4) for the
* header stream of the SPSS sav format.
*/
public class SpecificFloatInfoReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public SpecificFloatInfoReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		SpecificFloatInfoRecord result = new SpecificFloatInfoRecord();
		readCommonParams(result);
		result.setSystemMissingValue(in.readDouble());
		result.setHighestValue(in.readDouble());
		result.setLowestValue(in.readDouble());
		return result;
	}
}
