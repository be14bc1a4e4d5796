package com.dalrilin.spss.record;

/**
 * Keeps the attributes text as one unparsed string, separate from the inherited rawData.
 */
public class DatasetAttributesRecord extends AdditionalRecord {

	private String rawAttributesDefinition;


	/**
	 * Get raw dataset attributes definition.
	 * @return the value
	 */
	public String getRawAttributesDefinition() {
		return rawAttributesDefinition;
	}

	/**
	 * @param rawAttributesDefinition the value to set
	 */
	public void setRawAttributesDefinition(String rawAttributesDefinition) {
		this.rawAttributesDefinition = rawAttributesDefinition;
	}

}
