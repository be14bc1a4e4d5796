/*
 * Holds an array of VariableParam entries and renders it as text, one line per entry giving
 * measuring level, column width and alignment.
 */
package com.dalrilin.spss.record;

public class VariableParamsRecord extends AdditionalRecord {
	
	private VariableParam [] variableParams;
	
	
	/**
	 * @return Returns the variableParams.
	 */
	public VariableParam[] getVariableParams() {
		return variableParams;
	}
	/**
	 * @param variableParams The variableParams to set.
	 */
	public void setVariableParams(VariableParam[] variableParams) {
		this.variableParams = variableParams;
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {

		String str = "";

		// An empty array yields an empty string; an array never set makes length throw
		// NullPointerException.
		for (int i = 0; i < variableParams.length; i++) {
			// For example, level 1, width 8, alignment 0 gives the line "ML: 1 CW: 8 AL: 0".
			str += "ML: " + variableParams[i].getMeasuringLevel()
					+ " CW: " + variableParams[i].getColumnWidth()
					+ " AL: " + variableParams[i].getAlignment()
					+ "\n";
		}

		return str;
	}
	
}
