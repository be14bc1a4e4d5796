package com.dalrilin.spss.record;

import java.util.Hashtable;

public class ExtendedNamesRecord extends AdditionalRecord {
	
	/**
	 * The raw text and the parsed table are set separately; nothing here keeps them in step.
	 */
	private String rawExtendedNamesDefinition;
	/**
	 * Hashtable, so its keys and values can never be null.
	 */
	private Hashtable extendedNames;

	
	/**
	 * Get raw extended names definition.
	 * @return the value
	 */
	public String getRawExtendedNamesDefinition() {
		return rawExtendedNamesDefinition;
	}

	/**
	 * @param rawExtendedNamesDefinition the rawExtendedNamesDefinition to set
	 */
	public void setRawExtendedNamesDefinition(String rawExtendedNamesDefinition) {
		this.rawExtendedNamesDefinition = rawExtendedNamesDefinition;
	}

	/**
	 * @return the extendedNames
	 */
	public Hashtable getExtendedNames() {
		return extendedNames;
	}

	/**
	 * @param extendedNames the extendedNames to set
	 */
	public void setExtendedNames(Hashtable extendedNames) {
		this.extendedNames = extendedNames;
	}
}
