package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.AdditionalRecord;

import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

public class BaseAdditionalRecordReader {
	protected SPSSInputStream in;
	
	/**
	 * Instantiates base class for additional record reader
	 * @param in SPSSInputStream
	 */
	public BaseAdditionalRecordReader(SPSSInputStream in) {
		this.in = in;
	}
	

	/**
	 * Read common parameters for additional record (e.g. data type code and number of elements)
	 * @param record AdditionalRecord instance (should be instantiated)
	 * @throws IOException if reading fails
	 */
	protected void readCommonParams(AdditionalRecord record) throws IOException{
		// Order matters: the data type code is read before the element count, both as ints.
		record.setDataTypeCode(in.readInt());
		record.setNumberOfElements(in.readInt());
	}

	/**
	 * Skips one character after each match, so sub is meant to be a single character. Trailing
	 * empty parts are kept: "a=b=" split on "=" gives a, b and an empty string.
	 */
	protected String[] split(String str, String sub) {
		Vector result = new Vector();
		String left = str;
		while(left.indexOf(sub) != -1) {
			result.add(left.substring(0, left.indexOf(sub)));
			left = left.substring(left.indexOf(sub) + 1);
		}
		result.add(left);
		return toArray(result);
	}
	
	private String[] toArray(Vector val) {
		String[] result = new String[val.size()];
		int i = 0;
		for(Iterator it = val.iterator(); it.hasNext(); i++) {
			result[i] = (String)it.next();
		}
		return result;
	}
}
