package com.dalrilin.spss.record;

/**
 * Plain holder, not a record subclass; one multiple response group of a MultiResponseRecord.
 */
public class MultiResponseGroup {
	
	private String groupName;
	private boolean dichotomous;
	private String dichotomyValue;
	private String label;
	private String[] variables;
	
	
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}
	
	/**
	 * @param groupName the groupName to set
	 */
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
	
	/**
	 * @return true for a multiple dichotomy group
	 */
	public boolean isDichotomous() {
		return dichotomous;
	}
	
	/**
	 * @param dichotomous the dichotomous to set
	 */
	public void setDichotomous(boolean dichotomous) {
		this.dichotomous = dichotomous;
	}
	
	/**
	 * @return the dichotomyValue
	 */
	public String getDichotomyValue() {
		return dichotomyValue;
	}
	
	/**
	 * @param dichotomyValue the dichotomyValue to set
	 */
	public void setDichotomyValue(String dichotomyValue) {
		this.dichotomyValue = dichotomyValue;
	}
	
	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}
	
	/**
	 * @param label the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}
	
	/**
	 * @return the variables
	 */
	public String[] getVariables() {
		return variables;
	}
	
	/**
	 * @param variables the variables to set
	 */
	public void setVariables(String[] variables) {
		this.variables = variables;
	}

}
