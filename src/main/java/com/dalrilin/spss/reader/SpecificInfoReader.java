/*
 * Reads the body of the subtype 3 additional record, eight little-endian ints, into a
 * SpecificInfoRecord.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.SpecificInfoRecord;

import java.io.IOException;

/**
* This is a specific info reader (subtype 3) for the
* header stream of the SPSS sav format.
*/
public class SpecificInfoReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public SpecificInfoReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		SpecificInfoRecord result = new SpecificInfoRecord();
		// Fills the common fields and leaves the stream at the first int.
		readCommonParams(result);
		// The reads follow the field order of the file, so moving one would shift every field
		// after it.
		result.setReleaseNumber(in.readInt());
		result.setReleaseSubNumber(in.readInt());
		result.setReleaseIdentifier(in.readInt());
		result.setMachineCode(in.readInt());
		result.setFloatingPointCode(in.readInt());
		result.setCompressionSchemeCode(in.readInt());
		result.setEndianCode(in.readInt());
		result.setCharRepresentationCode(in.readInt());
		return result;
	}
}
