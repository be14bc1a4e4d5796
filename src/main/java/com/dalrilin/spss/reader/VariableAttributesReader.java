package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.VariableAttributesRecord;

import java.io.IOException;

/**
* This is a variable attributes reader (subtype 18) for the
* header stream of the SPSS sav format.
*/
public class VariableAttributesReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public VariableAttributesReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		VariableAttributesRecord result = new VariableAttributesRecord();
		readCommonParams(result);
		result.setRawVariableAttributesDefinition(in.readString(result.getDataTypeCode() * result.getNumberOfElements()));
		return result;
	}
}
