package com.dalrilin.spss.record;

import java.util.Hashtable;

public class ValueLabelRecord extends SPSSRecord {
	
	/**
	 * The count is set separately from the table, so it need not equal valueLabels.size().
	 */
	int numberOfLabels;
	Hashtable valueLabels;
	
	/**
	 * @return the numberOfLabels
	 */
	public int getNumberOfLabels() {
		return numberOfLabels;
	}
	
	/**
	 * @param numberOfLabels the numberOfLabels to set
	 */
	public void setNumberOfLabels(int numberOfLabels) {
		this.numberOfLabels = numberOfLabels;
	}
	
	/**
	 * @return the value labels.
	 */
	public Hashtable getValueLabels(){
		return valueLabels;
	}
	
	/**
	 * @param labels the value labels to set.
	 */
	public void setValueLabels(Hashtable labels){
		this.valueLabels = labels;
	}
	
	

}
