package com.dalrilin.spss.record;

import java.util.Hashtable;

public class ExtendedStringsRecord extends AdditionalRecord {

	/**
	 * Raw text and parsed lengths are set independently; setting one never updates the other.
	 */
	private String rawStringsDefinition;
	/**
	 * Raw Hashtable: key and value types are left to callers, and null keys or values are
	 * rejected.
	 */
	private Hashtable actualStringLength;
	
	
	
	/**
	 * Get raw strings definition.
	 * @return the value
	 */
	public String getRawStringsDefinition() {
		return rawStringsDefinition;
	}
	
	/**
	 * @param rawStringsDefinition the rawStringsDefinition to set
	 */
	public void setRawStringsDefinition(String rawStringsDefinition) {
		this.rawStringsDefinition = rawStringsDefinition;
	}
	
	/**
	 * @return the actualStringLength
	 */
	public Hashtable getActualStringLength() {
		return actualStringLength;
	}
	
	
	
	/**
	 * @param actualStringLength the actualStringLength to set
	 */
	public void setActualStringLength(Hashtable actualStringLength) {
		this.actualStringLength = actualStringLength;
	}

}
