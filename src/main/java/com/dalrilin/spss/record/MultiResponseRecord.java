package com.dalrilin.spss.record;

import java.util.Vector;

public class MultiResponseRecord extends AdditionalRecord {
	private String rawMultiResponseDefinition;
	/**
	 * Raw Vector with element type set by callers; it is independent of the raw definition text
	 * and stays null until set.
	 */
	private Vector multiResponseGroups;
	
	
	/**
	 * Get raw multi-response groups definition.
	 * @return the value
	 */
	public String getRawMultiResponseDefinition() {
		return rawMultiResponseDefinition;
	}

	/**
	 * @param rawMultiResponseDefinition the value to set
	 */
	public void setRawMultiResponseDefinition(String rawMultiResponseDefinition) {
		this.rawMultiResponseDefinition = rawMultiResponseDefinition;
	}
	
	/**
	 * @return the multiResponseGroups
	 */
	public Vector getMultiResponseGroups() {
		return multiResponseGroups;
	}

	/**
	 * @param multiResponseGroups the multiResponseGroups to set
	 */
	public void setMultiResponseGroups(Vector multiResponseGroups) {
		this.multiResponseGroups = multiResponseGroups;
	}

}
