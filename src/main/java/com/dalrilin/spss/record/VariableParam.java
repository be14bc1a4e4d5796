package com.dalrilin.spss.record;

public class VariableParam {
	
	/**
	 * Three plain int codes with no range checks; a VariableParamsRecord array holds one instance
	 * per entry.
	 */
	private int measuringLevel;
	private int columnWidth;
	private int alignment;
	
	
	
	/**
	 * @return Returns the alignment.
	 */
	public int getAlignment() {
		return alignment;
	}
	/**
	 * @param alignment The alignment to set.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}
	/**
	 * @return Returns the columnWidth.
	 */
	public int getColumnWidth() {
		return columnWidth;
	}
	/**
	 * @param columnWidth The columnWidth to set.
	 */
	public void setColumnWidth(int columnWidth) {
		this.columnWidth = columnWidth;
	}
	/**
	 * @return Returns the measuringLevel.
	 */
	public int getMeasuringLevel() {
		return measuringLevel;
	}
	/**
	 * @param measuringLevel The measuringLevel to set.
	 */
	public void setMeasuringLevel(int measuringLevel) {
		this.measuringLevel = measuringLevel;
	}
	
}
