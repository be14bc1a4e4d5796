package com.dalrilin.spss.record;

import java.util.Date;

public class GeneralInformationRecord extends SPSSRecord {
	
	/**
	 * Fields are package-private, so classes in this package can set them without the setters.
	 */
	String dumpInfo;
	int layoutCode;
	int numberOfVariables;
	/**
	 * The switch is a raw int; nothing here ties it to compressionBias, which is kept as a double.
	 */
	int compressionSwitch;
	int caseWeightVariable;
	/**
	 * An int count, unlike the long count in NumberOfCasesRecord; the two are never reconciled
	 * here.
	 */
	int numberOfCases;
	double compressionBias;
	/**
	 * Stored by reference, so a caller changing the Date afterwards also changes this record's
	 * value.
	 */
	Date creationDate;
	String fileLabel;
	
	
	
	/**
	 * @return dumpInfo
	 */
	public String getDumpInfo() {
		return dumpInfo;
	}
	/**
	 * @param dumpInfo the dumpInfo to set
	 */
	public void setDumpInfo(String dumpInfo) {
		this.dumpInfo = dumpInfo;
	}
	/**
	 * @return layoutCode
	 */
	public int getLayoutCode() {
		return layoutCode;
	}
	/**
	 * @param layoutCode the layoutCode to set
	 */
	public void setLayoutCode(int layoutCode) {
		this.layoutCode = layoutCode;
	}
	/**
	 * @return the numberOfVariables
	 */
	public int getNumberOfVariables() {
		return numberOfVariables;
	}
	/**
	 * @param numberOfVariables the numberOfVariables to set
	 */
	public void setNumberOfVariables(int numberOfVariables) {
		this.numberOfVariables = numberOfVariables;
	}
	/**
	 * @return the compressionSwitch
	 */
	public int getCompressionSwitch() {
		return compressionSwitch;
	}
	/**
	 * @param compressionSwitch the compressionSwitch to set
	 */
	public void setCompressionSwitch(int compressionSwitch) {
		this.compressionSwitch = compressionSwitch;
	}
	/**
	 * @return the caseWeightVariable
	 */
	public int getCaseWeightVariable() {
		return caseWeightVariable;
	}
	/**
	 * @param caseWeightVariable the caseWeightVariable to set
	 */
	public void setCaseWeightVariable(int caseWeightVariable) {
		this.caseWeightVariable = caseWeightVariable;
	}
	/**
	 * @return the numberOfCases
	 */
	public int getNumberOfCases() {
		return numberOfCases;
	}
	/**
	 * @param numberOfCases the numberOfCases to set
	 */
	public void setNumberOfCases(int numberOfCases) {
		this.numberOfCases = numberOfCases;
	}
	
	
	
	/**
	 * @return compressionBias
	 */
	public double getCompressionBias(){
		return compressionBias;
	}
	
	/**
	 * @param compressionBias
	 */
	public void setCompressionBias(double compressionBias){
		this.compressionBias = compressionBias;
	}
	
	/**
	 * @return creationDate.
	 */
	public Date getCreationDate(){
		return this.creationDate;
	}
	
	/**
	 * @param creationDate
	 */
	public void setCreationDate(Date creationDate){
		this.creationDate = creationDate;
	}
	
	/**
	 * @return fileLabel
	 */
	public String getFileLabel() {
		return fileLabel;
	}
	/**
	 * @param fileLabel
	 */
	public void setFileLabel(String fileLabel){
		this.fileLabel = fileLabel;
	}

}
