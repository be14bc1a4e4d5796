package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.NumberOfCasesRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;

/**
* This is a number of cases reader for the
* header stream of the SPSS sav format.
*/
public class NumberOfCasesReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public NumberOfCasesReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		NumberOfCasesRecord result = new NumberOfCasesRecord();
		readCommonParams(result);
		result.setByteOrderFlag(in.readLong());
		result.setNumberOfCases(in.readLong());
		return result;
	}
}
