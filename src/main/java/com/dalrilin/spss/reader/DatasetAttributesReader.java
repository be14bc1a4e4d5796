package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.DatasetAttributesRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;

/**
 * Reader for SPSS 'Dataset Attributes' additional record type (code number = 17)
 * 
 */
public class DatasetAttributesReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {
	
	/**
	 * Instantiates record reader for 'Dataset Attributes' additional record type 
	 * @param in SPSSInputStream
	 */
	public DatasetAttributesReader(SPSSInputStream in) {
		super(in);
	}


	/**
	 * Read additional record 17
	 */
	public SPSSRecord read() throws IOException {
		DatasetAttributesRecord record = new DatasetAttributesRecord();
		readCommonParams(record);
		// Negative values are rejected before they can produce a negative read length.
		if (record.getNumberOfElements() < 0 || record.getDataTypeCode() < 0) {
			throw new IOException("Invalid dataset attributes record length");
		}
		// Computed in long so the product cannot wrap around. For example, 70000 × 70000 =
		// 4,900,000,000 exceeds Integer.MAX_VALUE and is rejected, while 1000 × 1 reads 1000
		// characters.
		long length = (long) record.getNumberOfElements() * record.getDataTypeCode();
		if (length > Integer.MAX_VALUE) {
			throw new IOException("Invalid dataset attributes record length");
		}
		record.setRawAttributesDefinition(in.readString((int) length));
		return record;
	}
}
