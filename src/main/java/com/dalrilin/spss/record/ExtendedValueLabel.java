package com.dalrilin.spss.record;

import java.util.Hashtable;

/**
 * Plain holder, not a record subclass; pairs one variable name with its own label table, which is
 * stored by reference.
 */
public class ExtendedValueLabel {
	
	private String variableName;
	private Hashtable valueLabels;
	
	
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
	}
	
	/**
	 * @return the valueLabels
	 */
	public Hashtable getValueLabels() {
		return valueLabels;
	}
	
	/**
	 * @param valueLabels the valueLabels to set
	 */
	public void setValueLabels(Hashtable valueLabels) {
		this.valueLabels = valueLabels;
	}
	

}
