/*
 * Reads a record of value labels grouped by variable. Each group holds a length-prefixed variable
 * name, an ignored int, a label count and that many length-prefixed value and label pairs. Groups
 * are read until the bytes counted reach the element size times the element count from the common
 * header. Each group becomes an ExtendedValueLabel keyed by variable name in the record's
 * container.
 */
package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.ExtendedValueLabel;
import com.dalrilin.spss.record.ExtendedValueLabelsRecord;
import com.dalrilin.spss.record.SPSSRecord;

import java.io.IOException;
import java.util.Hashtable;

/**
* This is a extended value labels reader for the
* header stream of the SPSS sav format.
*/
public class ExtendedValueLabelsReader extends BaseAdditionalRecordReader implements IAdditionalRecordReader {

	public ExtendedValueLabelsReader(SPSSInputStream in) {
		super(in);
	}

	public SPSSRecord read() throws IOException {
		ExtendedValueLabelsRecord result = new ExtendedValueLabelsRecord();
		readCommonParams(result);
		int totalBytes = result.getNumberOfElements() * result.getDataTypeCode();
		int readedBytes = 0;
		result.setValueLabelsContainer(new Hashtable());
		// The loop ends only through the byte counts returned by the helpers, so each one must add
		// exactly what it reads.
		while (readedBytes < totalBytes) {
			readedBytes += readVariableInfo(result);
		}
		return result;
	}

	private int readVariableInfo(ExtendedValueLabelsRecord record) throws IOException {
		ExtendedValueLabel curValueLabel;
		int readedBytes = 0;
		int sizeOfName = in.readInt();
		readedBytes += 4;
		String varName = in.readString(sizeOfName);
		readedBytes += sizeOfName;
		curValueLabel = new ExtendedValueLabel();
		curValueLabel.setVariableName(varName);
		Hashtable valueLabels = new Hashtable();
		curValueLabel.setValueLabels(valueLabels);
		// This int is read and discarded, but its 4 bytes still count.
		in.readInt();
		readedBytes += 4;
		int numberOfLabels = in.readInt();
		readedBytes += 4;
		for (int i = 0; i < numberOfLabels; i++) {
			readedBytes += readLabel(curValueLabel);
		}
		// A repeated variable name replaces the earlier group.
		record.getValueLabelsContainer().put(varName, curValueLabel);
		return readedBytes;
	}

	/**
	 * Each pair costs 8 bytes of length fields plus its two strings; a 3-byte value with a 5-byte
	 * label counts as 16.
	 */
	private int readLabel(ExtendedValueLabel curValueLabel) throws IOException {
		int readedBytes = 0;
		int sizeOfValue = in.readInt();
		readedBytes += 4;
		String value = in.readString(sizeOfValue);
		readedBytes += sizeOfValue;
		int sizeOfLabel = in.readInt();
		readedBytes += 4;
		String str = in.readString(sizeOfLabel);
		readedBytes += sizeOfLabel;
		curValueLabel.getValueLabels().put(value, str);
		return readedBytes;
	}
}
