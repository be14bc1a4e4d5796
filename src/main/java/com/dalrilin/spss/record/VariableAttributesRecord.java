package com.dalrilin.spss.record;

public class VariableAttributesRecord extends AdditionalRecord{
	
	/**
	 * Holds the attributes text unparsed; it is separate from the inherited rawData and set on its
	 * own.
	 */
	private String rawVariableAttributesDefinition;
	
	/**
	 * Get raw variable attributes definition.
	 * @return the value
	 */
	public String getRawVariableAttributesDefinition() {
		return rawVariableAttributesDefinition;
	}

	/**
	 * @param rawVariableAttributesDefinition the value to set
	 */
	public void setRawVariableAttributesDefinition(String rawVariableAttributesDefinition) {
		this.rawVariableAttributesDefinition = rawVariableAttributesDefinition;
	}
	
}
