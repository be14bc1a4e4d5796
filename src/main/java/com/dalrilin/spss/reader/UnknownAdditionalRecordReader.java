package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.AdditionalRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;

/**
* Reader for additional record subtypes with no registered reader;
* keeps the record's bytes as rawData.
*/
public class UnknownAdditionalRecordReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public UnknownAdditionalRecordReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		AdditionalRecord result = new AdditionalRecord();
		readCommonParams(result);
		result.setRawData(in.readBytes(result.getDataTypeCode() * result.getNumberOfElements()));
		return result;
	}
}
