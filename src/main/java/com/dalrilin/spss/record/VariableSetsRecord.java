package com.dalrilin.spss.record;

import java.util.Hashtable;

public class VariableSetsRecord extends AdditionalRecord{
	

	/**
	 * Raw text and parsed sets are set independently; changing one never updates the other.
	 * Hashtable forbids null keys and values.
	 */
	private String rawSetDefinition;
	private Hashtable variableSets;
	
	
	/**
	 * Get raw set definition.
	 * @return the value
	 */
	public String getRawSetDefinition() {
		return rawSetDefinition;
	}
	
	/**
	 * @param rawSetDefinition the rawSetDefinition to set
	 */
	public void setRawSetDefinition(String rawSetDefinition) {
		this.rawSetDefinition = rawSetDefinition;
	}
	
	/**
	 * @return the variableSets
	 */
	public Hashtable getVariableSets() {
		return variableSets;
	}
	
	/**
	 * @param variableSets the variableSets to set
	 */
	public void setVariableSets(Hashtable variableSets) {
		this.variableSets = variableSets;
	}
}
