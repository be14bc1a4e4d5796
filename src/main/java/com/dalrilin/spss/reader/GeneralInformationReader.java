package com.dalrilin.spss.reader;

import com.dalrilin.spss.SPSSWriterImpl;
import com.dalrilin.spss.record.GeneralInformationRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
* This is a general info reader for the
* header stream of the SPSS sav format.
*/
public class GeneralInformationReader implements IRecordReader {

	private SPSSInputStream in;

	public GeneralInformationReader(SPSSInputStream in) {
		this.in = in;
	}

	public SPSSRecord read() throws IOException {
		GeneralInformationRecord result = new GeneralInformationRecord();
		result.setDumpInfo(in.readString(60));			// dump info
		result.setLayoutCode(in.readInt());				// layout code
		result.setNumberOfVariables(in.readInt());		// number of variables
		result.setCompressionSwitch(in.readInt());		// compression switch
		result.setCaseWeightVariable(in.readInt());		// case weight variable
		result.setNumberOfCases(in.readInt());			// number of cases
		result.setCompressionBias(in.readDouble());		// compression bias
		try {
			//									"10 Feb 04" ...							"0:41:04"
			SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yy HH:mm:ss", Locale.ENGLISH);
			result.setCreationDate(sdf.parse(in.readString(9) + " " + in.readString(8)));
		} catch (ParseException e) {
			//	ignore, we will have null in there
			System.err.println(e.getMessage());
		}
		result.setFileLabel(in.readString(SPSSWriterImpl.FILE_LABLE_LENGTH));			// file label
		in.readString(3);								// skip padding
		return result;
	}
}
