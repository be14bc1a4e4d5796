/*
 * Carries one Hashtable of value labels on top of the fields inherited from AdditionalRecord; the
 * getter returns the same table reference the setter stored.
 */
package com.dalrilin.spss.record;

import java.util.Hashtable;

public class ExtendedValueLabelsRecord extends AdditionalRecord {
	
	
	private Hashtable valueLabelsContainer;

	/**
	 * @return the valueLabelsContainer
	 */
	public Hashtable getValueLabelsContainer() {
		return valueLabelsContainer;
	}

	/**
	 * @param valueLabelsContainer the valueLabelsContainer to set
	 */
	public void setValueLabelsContainer(Hashtable valueLabelsContainer) {
		this.valueLabelsContainer = valueLabelsContainer;
	}

}
