package com.dalrilin.spss.record;

public class VariableRecord extends SPSSRecord {
	
	/**
	 * Raw int code; this class does not interpret it.
	 */
	private int typeCode;
	/**
	 * Flag and label are set independently, so a label can be stored whatever the flag says.
	 */
	private int variableLabelFlag;
	/**
	 * Nothing checks this format against the length of missingValues.
	 */
	private int missingValueFormat;
	/**
	 * Print and write formats are kept as raw int codes, not decoded here.
	 */
	private int printFormatCode;
	private int writeFormatCode;
	private String variableName;
	private String variableLabel;
	/**
	 * The array is stored and returned by reference, so callers share it; it is null until set.
	 */
	private double [] missingValues;
	
	/**
	 * @return the typeCode
	 */
	public int getTypeCode() {
		return typeCode;
	}
	/**
	 * @param typeCode the typeCode to set
	 */
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}
	/**
	 * @return the variableLabelFlag
	 */
	public int getVariableLabelFlag() {
		return variableLabelFlag;
	}
	/**
	 * @param variableLabelFlag the variableLabelFlag to set
	 */
	public void setVariableLabelFlag(int variableLabelFlag) {
		this.variableLabelFlag = variableLabelFlag;
	}
	/**
	 * @return the missingValueFormat
	 */
	public int getMissingValueFormat() {
		return missingValueFormat;
	}
	/**
	 * @param missingValueFormat the missingValueFormat to set
	 */
	public void setMissingValueFormat(int missingValueFormat) {
		this.missingValueFormat = missingValueFormat;
	}
	/**
	 * @return the printFormatCode
	 */
	public int getPrintFormatCode() {
		return printFormatCode;
	}
	/**
	 * @param printFormatCode the printFormatCode to set
	 */
	public void setPrintFormatCode(int printFormatCode) {
		this.printFormatCode = printFormatCode;
	}
	/**
	 * @return the writeFormatCode
	 */
	public int getWriteFormatCode() {
		return writeFormatCode;
	}
	/**
	 * @param writeFormatCode the writeFormatCode to set
	 */
	public void setWriteFormatCode(int writeFormatCode) {
		this.writeFormatCode = writeFormatCode;
	}
	/**
	 * @return the variableName
	 */
	public String getVariableName() {
		return variableName;
	}
	/**
	 * @param variableName the variableName to set
	 */
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}	/**
	 * @return the variableLabel
	 */
	public String getVariableLabel() {
		return variableLabel;
	}
	/**
	 * @param variableLabel the variableLabel to set
	 */
	public void setVariableLabel(String variableLabel) {
		this.variableLabel = variableLabel;
	}	/**
	 * @return the missingValues
	 */
	public double[] getMissingValues() {
		return missingValues;
	}
	/**
	 * @param missingValues the missingValues to set
	 */
	public void setMissingValues(double[] missingValues) {
		this.missingValues = missingValues;
	}
	
	
}
