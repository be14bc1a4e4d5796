package com.dalrilin.spss.record;

/**
 * Represents a record carrying additional information.
 *
 */
public class AdditionalRecord extends SPSSRecord {

	/**
	 * Codes and counts are stored as given; no setter checks them against each other or against
	 * the length of rawData.
	 */
	private int subTypeCode;
	private int dataTypeCode;
	private int numberOfElements;
	private Object rawData;

	/**
	 * @return subTypeCode
	 */
	public int getSubTypeCode(){
		return this.subTypeCode;
	}

	/**
	 * @param subTypeCode
	 */
	public void setSubTypeCode(int subTypeCode){
		this.subTypeCode = subTypeCode;
	}

	/**
	 * @return the dataTypeCode
	 */
	public int getDataTypeCode() {
		return dataTypeCode;
	}

	/**
	 * @param dataTypeCode the type to set
	 */
	public void setDataTypeCode(int dataTypeCode) {
		this.dataTypeCode = dataTypeCode;
	}
	
	/**
	 * @return the numberOfElements
	 */
	public int getNumberOfElements() {
		return numberOfElements;
	}

	/**
	 * @param numberOfElements the numberOfElements to set
	 */
	public void setNumberOfElements(int numberOfElements) {
		this.numberOfElements = numberOfElements;
	}



	/**
	 * @return the rawData
	 */
	public Object getRawData() {
		return rawData;
	}

	/**
	 * @param rawData the rawData to set
	 */
	public void setRawData(Object rawData) {
		this.rawData = rawData;
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString(){
		
		// Assumes rawData holds a byte array and decodes it with the platform default charset; any
		// other type fails the cast.
		return new String((byte[]) rawData) ;
	}

}
