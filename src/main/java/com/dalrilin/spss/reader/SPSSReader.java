package com.dalrilin.spss.reader;

import com.dalrilin.spss.record.ExtendedNamesRecord;
import com.dalrilin.spss.record.ExtendedStringsRecord;
import com.dalrilin.spss.record.FinalRecord;
import com.dalrilin.spss.record.GeneralInformationRecord;
import com.dalrilin.spss.record.SPSSRecord;
import com.dalrilin.spss.record.ValueLabelRecord;
import com.dalrilin.spss.record.ValueLabelsIndexRecord;
import com.dalrilin.spss.record.VariableParam;
import com.dalrilin.spss.record.VariableParamsRecord;
import com.dalrilin.spss.record.VariableRecord;
import com.dalrilin.spss.variable.SPSSVariable;
import com.dalrilin.spss.variable.VariableFormat;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * SPSSReader reads a sav file: the whole dictionary when it is created,
 * then one case at each call of read().<br>
 * Numeric values are Double, system-missing being Double.NaN; values of
 * date formats are java.util.Date; strings are String without trailing blanks.
 */
public class SPSSReader {

	/**
	 * Seconds from 14 October 1582, where SPSS dates start, to 1 January 1970.
	 */
	private static final long SPSS_EPOCH = 12219379200L;
	/**
	 * Data strings are read byte for byte in this charset and decoded once whole.
	 */
	private static final String BYTES = "ISO-8859-1";

	private SPSSInputStream in;
	private String charset;
	private RecordsHolder recordsHolder = new RecordsHolder();
	private Vector variables = new Vector();
	/**
	 * For each variable the widths of its variable records: 0 for a number,
	 * one width for a string, one per segment for a very long string.
	 */
	private Vector segments = new Vector();
	private DecompressionInputStream data;
	private Vector values = new Vector();

	/**
	 * Opens the file and reads its dictionary.
	 * @param file sav file name
	 * @param charset charset of the file's strings, the platform's when null
	 * @throws SPSSFormatException if the file is not a sav file
	 */
	public SPSSReader(String file, String charset) throws IOException {
		this.charset = charset;
		in = new SPSSInputStream(new BufferedInputStream(new FileInputStream(file)), charset);
		byte[] signature = new byte[4];
		if (in.read(signature) < signature.length || !"$FL2".equals(new String(signature, BYTES))) {
			in.close();
			throw new SPSSFormatException("Not an SPSS system file: " + file);
		}
		GeneralInformationRecord header = (GeneralInformationRecord) new GeneralInformationReader(in).read();
		recordsHolder.addRecord(header);
		Vector variableRecords = new Vector();
		SPSSRecord record = header;
		while (!(record instanceof FinalRecord)) {
			SPSSRecord previous = record;
			int type = in.readInt();
			record = getRecordReader(type).read();
			if (type == 2) {
				variableRecords.add(record);
			} else if (type == 4) {
				int index = ((ValueLabelsIndexRecord) record).getIndices()[0];
				int width = ((VariableRecord) variableRecords.get(index - 1)).getTypeCode();
				if (width > 0) {
					ValueLabelRecord labels = (ValueLabelRecord) previous;
					labels.setValueLabels(toStringValues(labels.getValueLabels(), width));
				}
			}
			recordsHolder.addRecord(record);
		}
		readVariables(variableRecords);
		data = new DecompressionInputStream(new SPSSInputStream(in, BYTES), header.getCompressionSwitch() == 1, header.getCompressionBias(), BYTES);
	}

	private IRecordReader getRecordReader(int type) throws IOException {
		switch (type) {
		case 2:
			return new VariableReader(in);
		case 3:
			return new ValueLabelReader(in);
		case 4:
			return new ValueLabelsIndexReader(in);
		case 6:
			return new DocumentsReader(in);
		case 7:
			return new AdditionalRecordReader(in);
		case 999:
			return new FinalRecordReader(in);
		default:
			throw new SPSSFormatException("Unknown record type " + type);
		}
	}

	/**
	 * Value labels of a string variable: the 8 bytes of each value as a string
	 * of the variable's width.
	 */
	private Hashtable toStringValues(Hashtable labels, int width) throws UnsupportedEncodingException {
		Hashtable result = new Hashtable();
		for (Iterator i = labels.keySet().iterator(); i.hasNext(); ) {
			Double value = (Double) i.next();
			long bits = Double.doubleToRawLongBits(value.doubleValue());
			byte[] bytes = new byte[8];
			for (int j = 0; j < bytes.length; j++) {
				bytes[j] = (byte) (bits >> 8 * j);
			}
			result.put(decode(new String(bytes, 0, Math.min(width, bytes.length), BYTES)), labels.get(value));
		}
		return result;
	}

	/**
	 * Makes one variable of each variable record but continuations,
	 * and one of all the segments of a very long string.
	 */
	private void readVariables(Vector variableRecords) {
		Vector records = new Vector();
		for (Iterator i = variableRecords.iterator(); i.hasNext(); ) {
			VariableRecord record = (VariableRecord) i.next();
			if (record.getTypeCode() != -1) {
				records.add(record);
			}
		}
		Hashtable longNames = new Hashtable();
		if (recordsHolder.getRecords(ExtendedNamesRecord.class) != null) {
			longNames = ((ExtendedNamesRecord) recordsHolder.getRecord(ExtendedNamesRecord.class, 0)).getExtendedNames();
		}
		Hashtable longStrings = new Hashtable();
		if (recordsHolder.getRecords(ExtendedStringsRecord.class) != null) {
			longStrings = ((ExtendedStringsRecord) recordsHolder.getRecord(ExtendedStringsRecord.class, 0)).getActualStringLength();
		}
		VariableParam[] params = null;
		if (recordsHolder.getRecords(VariableParamsRecord.class) != null) {
			params = ((VariableParamsRecord) recordsHolder.getRecord(VariableParamsRecord.class, 0)).getVariableParams();
		}
		for (int i = 0; i < records.size(); i++) {
			VariableRecord record = (VariableRecord) records.get(i);
			String name = record.getVariableName().trim();
			int format = record.getPrintFormatCode();
			SPSSVariable var = new SPSSVariable();
			var.setName(name);
			var.setLongName(longNames.containsKey(name) ? (String) longNames.get(name) : name);
			var.setLabel(record.getVariableLabel());
			var.setPrintFormat(new VariableFormat(format));
			var.setType(format >> 16 & 0xFF);
			var.setWidth(record.getTypeCode() > 0 ? record.getTypeCode() : format >> 8 & 0xFF);
			var.setDecimals(format & 0xFF);
			if (params != null && i < params.length) {
				var.setMeasure(params[i].getMeasuringLevel());
				var.setColumns(params[i].getColumnWidth());
				var.setAlign(params[i].getAlignment());
			}
			int[] widths = new int[] { record.getTypeCode() };
			if (longStrings.containsKey(name)) {
				var.setWidth(((Integer) longStrings.get(name)).intValue());
				// Each segment holds 252 characters of the width, so 600 takes 3 segments.
				widths = new int[(var.getWidth() + 251) / 252];
				for (int j = 0; j < widths.length; j++) {
					widths[j] = ((VariableRecord) records.get(i + j)).getTypeCode();
				}
				i += widths.length - 1;
			}
			variables.add(var);
			segments.add(widths);
		}
	}

	/**
	 * Reads the next case.
	 * @return false after the last case
	 */
	public boolean read() throws IOException {
		Vector result = new Vector();
		try {
			for (int i = 0; i < variables.size(); i++) {
				int[] widths = (int[]) segments.get(i);
				if (widths[0] == 0) {
					result.add(toValue(data.readDouble(), ((SPSSVariable) variables.get(i)).getType()));
				} else {
					// A segment of a very long string holds 255 bytes, then one of padding.
					StringBuffer value = new StringBuffer();
					for (int j = 0; j < widths.length; j++) {
						String segment = data.readString(widths[j]);
						value.append(segment.length() > widths[j] ? segment.substring(0, widths[j]) : segment);
					}
					result.add(decode(value.toString()));
				}
			}
		} catch (EOFException e) {
			return false;
		}
		values = result;
		return true;
	}

	private Object toValue(double value, int formatType) {
		if (Double.isNaN(value) || value == -Double.MAX_VALUE) {
			return new Double(Double.NaN);
		}
		// The date formats: types 20 to 30 and 38.
		if ((formatType >= 20 && formatType <= 30) || formatType == 38) {
			return new Date(Math.round((value - SPSS_EPOCH) * 1000));
		}
		return new Double(value);
	}

	/**
	 * @param bytes string read in ISO-8859-1
	 * @return the string in the reader's charset, trailing blanks dropped
	 */
	private String decode(String bytes) throws UnsupportedEncodingException {
		byte[] b = bytes.getBytes(BYTES);
		String result = charset == null ? new String(b) : new String(b, charset);
		int end = result.length();
		while (end > 0 && result.charAt(end - 1) == ' ') {
			end--;
		}
		return result.substring(0, end);
	}

	/**
	 * @return the value of variable i in the current case
	 */
	public Object getValue(int i) {
		return values.get(i);
	}

	/**
	 * @return the values of the current case
	 */
	public Vector getValues() {
		return values;
	}

	/**
	 * @return Vector of SPSSVariable, one for each variable
	 */
	public Vector getVariables() {
		return variables;
	}

	public int getNumberOfVariables() {
		return variables.size();
	}

	/**
	 * @return every record of the dictionary
	 */
	public RecordsHolder getRecordsHolder() {
		return recordsHolder;
	}

	public void close() throws IOException {
		in.close();
	}
}
