package com.dalrilin.spss.record;

public class NumberOfCasesRecord extends AdditionalRecord {
	
	/**
	 * Both values are long, wider than the int count in GeneralInformationRecord, and are stored
	 * without checks.
	 */
	private long numberOfCases;
	private long byteOrderFlag;
	
	/**
	 * @return numberOfCases
	 */
	public long getNumberOfCases() {
		return numberOfCases;
	}
	
	/**
	 * @param numberOfCases the numberOfCases to set
	 */
	public void setNumberOfCases(long numberOfCases) {
		this.numberOfCases = numberOfCases;
	}
	
	
	/**
	 * @return byteOrderFlag
	 */
	public long getByteOrderFlag(){
		return byteOrderFlag;
	}
	
	/**
	 * @param byteOrderFlag the byteOrderFlag to set
	 */
	public void setByteOrderFlag(long byteOrderFlag){
		this.byteOrderFlag = byteOrderFlag;
	}
}
